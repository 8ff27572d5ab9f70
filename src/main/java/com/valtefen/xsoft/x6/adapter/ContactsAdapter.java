/*
 * Shows contact entries as one flat RecyclerView list, where title rows can expand to show their
 * children inline. Children are kept in each title's data list and spliced into the adapter's
 * items right after that title: at construction, in replaceAll, and when toggleExpanded flips a
 * title. getDataItemViewType maps each entry's class to a type constant, createItemViewHolder
 * picks a layout for that type, and bindItemViewHolder hands the row to a per-type bind helper.
 * Class and customer rows share state recorded during binding: the position of the first row after
 * a title, which sets where their color or icon cycle starts. The customer icon TypedArray is
 * released on detach and obtained again on the next customer bind.
 */
package com.valtefen.xsoft.x6.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.binding.ContactsBusinessItemBinding;
import com.valtefen.xsoft.x6.binding.ContactsClassItemBinding;
import com.valtefen.xsoft.x6.binding.ContactsItemBinding;
import com.valtefen.xsoft.x6.binding.ContactsOtherItemBinding;
import com.valtefen.xsoft.x6.binding.ContactsTitleExpandedItemBinding;
import com.valtefen.xsoft.x6.entity.contacts.Business;
import com.valtefen.xsoft.x6.entity.contacts.Contacts;
import com.valtefen.xsoft.x6.entity.contacts.ContactsAttention;
import com.valtefen.xsoft.x6.entity.contacts.ContactsClass;
import com.valtefen.xsoft.x6.entity.contacts.ContactsMyGroup;
import com.valtefen.xsoft.x6.entity.contacts.ContactsPhone;
import com.valtefen.xsoft.x6.entity.contacts.ContactsTitle;
import com.valtefen.xsoft.x6.entity.contacts.CustomerStatus;
import com.valtefen.xsoft.x6.entity.contacts.Department;
import com.valtefen.xsoft.x6.listener.ViewClickListener;
import com.valtefen.xsoft.x6.util.ImageLoader;
import com.android.common.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * context, items and inflater are not declared here, so they come from BaseRecyclerAdapter and are
 * set up by its constructor.
 */
public class ContactsAdapter extends BaseRecyclerAdapter<Contacts, BaseRecyclerAdapter.BaseViewHolder> {
    /**
     * These values are returned by getDataItemViewType and used by createItemViewHolder and
     * bindItemViewHolder to choose the layout and binder.
     */
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_BUSINESS = 1;
    public static final int TYPE_CONTACT = 2;
    public static final int TYPE_CLASS = 3;
    public static final int TYPE_DEPARTMENT = 4;
    public static final int TYPE_GROUP = 5;
    public static final int TYPE_CUSTOMER = 6;
    public static final int TYPE_PHONE = 7;
    /**
     * Field initializers run only after the superclass constructor returns, so that constructor
     * must already have set context. This array is obtained here, recycled in
     * onDetachedFromRecyclerView and obtained again when a customer row is bound after that.
     */
    private TypedArray customerStateIcons = context.getResources().obtainTypedArray(R.array.customer_state_icons);
    /**
     * Each entry must be a color string that Color.parseColor accepts. The array length is also
     * the wrap period for the customer icon index, so an empty array would make the modulo steps
     * divide by zero.
     */
    private final String[] avatarColors = context.getResources().getStringArray(R.array.contacts_class_avatar_colors);
    /**
     * This is the adapter position of the first class row after a title, written only while
     * binding. Class rows are colored by their distance from it.
     */
    private int classTitlePosition = 0;
    /**
     * This is the customer counterpart of classTitlePosition, used to cycle customer icons.
     */
    private int customerTitlePosition = 0;
    /**
     * Titles that were found expanded with children at construction are recorded here.
     */
    private List<ContactsTitle> expandedTitles = new ArrayList<>();

    /**
     * This runs on items after super has stored the list. Every title already marked expanded with
     * a non-empty child list gets its children inserted directly after it.
     */
    public ContactsAdapter(Context context, ArrayList<Contacts> list) {
        super(context, list);
        //处理状态
        int size = items.size();
        for(int i = 0; i < size; i++){
            Contacts contacts = items.get(i);
            if(contacts instanceof ContactsTitle){
                ContactsTitle contactsTitle = (ContactsTitle) contacts;
                if(contactsTitle.isExpended()){
                    ArrayList<? extends Contacts> contactsList = ((ContactsTitle) contacts).getData();
                    if(contactsList != null) {
                        if (!contactsList.isEmpty()) {
                            expandedTitles.add(contactsTitle);
                            items.addAll(i + 1, contactsList);
                            // skip the inserted children and keep the remaining titles in range
                            size += contactsList.size();
                            // Example: items [A, B], where A is expanded with 3 children. The
                            // children go to indexes 1 to 3, size grows from 2 to 5, and i grows
                            // from 0 to 3, so the loop's i++ lands on B at index 4.
                            i += contactsList.size();
                        }
                    }
                }
            }
        }
    }

    public synchronized void toggleExpanded(int position) {
        // The cast throws ClassCastException if the row at position is not a ContactsTitle, so
        // callers must only pass title rows.
        ContactsTitle titleContacts = (ContactsTitle) getItem(position);
        ArrayList<? extends Contacts> contactsList = titleContacts.getData();
        if (contactsList != null) {
            //如果有数据
            if (!contactsList.isEmpty()) {
                //如果未展开
                if(!titleContacts.isExpended()){
                    titleContacts.setExpended(true);
                    // Children are handed to the base class addAll together with the title's
                    // position. The expanded flag is set first so the redraw at the end shows the
                    // new state.
                    addAll(position, contactsList);
                }else{
                    titleContacts.setExpended(false);
                    // The collapse steps assume the children still sit contiguously right after
                    // the title, at positions position+1 to position+size. That range is what gets
                    // reported as removed.
                    removeAll(contactsList);
                    notifyItemRangeRemoved(position + 1, contactsList.size());
                }
            }
        }
        // This runs even when the title has no children, so tapping an empty title still rebinds
        // its row.
        notifyItemChanged(position);
    }

    @Override
    public final void replaceAll(Collection collection) {
        ArrayList<Contacts> mItems = this.items;
        // The list is cleared before either branch runs, so a null or empty collection leaves the
        // adapter empty when it reaches super.replaceAll.
        mItems.clear();
        if (collection != null && !collection.isEmpty()) {
            // The input is copied into an ArrayList so it can be walked by index whatever
            // Collection type was passed.
            ArrayList<? extends Contacts> list = new ArrayList<>(collection);
            int size = list.size();
            for (int i = 0; i < size; i++) {
                Contacts contact = list.get(i);
                mItems.add(contact);
                if(contact instanceof ContactsTitle){
                    ContactsTitle titleContact = (ContactsTitle) contact;
                    ArrayList<? extends Contacts> contactsList = titleContact.getData();
                    if(contactsList != null) {
                        if (!contactsList.isEmpty()) {
                            if(titleContact.isExpended()){
                                // Because items are appended in input order, an expanded title's
                                // children land directly after it. For example, [T(expanded: x,
                                // y), C] becomes [T, x, y, C]. Collapsed titles contribute only
                                // themselves.
                                mItems.addAll(contactsList);
                            }
                        }
                    }
                }
            }
            notifyDataSetChanged();
        } else {
            super.replaceAll(collection);
        }
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public final int getDataItemViewType(int position) {
        // The first matching instanceof check wins, so if one of these entry classes extends
        // another, the earlier check decides the type.
        Contacts contacts = getItem(position);
        if (contacts instanceof Business) {
            return TYPE_BUSINESS;
        } else if (contacts instanceof ContactsClass) {
            return TYPE_CLASS;
        } else if (contacts instanceof ContactsTitle) {
            return TYPE_TITLE;
        } else if (contacts instanceof ContactsAttention) {
            return TYPE_CONTACT;
        } else if (contacts instanceof ContactsMyGroup) {
            return TYPE_GROUP;
        } else if (contacts instanceof Department) {
            return TYPE_DEPARTMENT;
        } else if (contacts instanceof CustomerStatus) {
            return TYPE_CUSTOMER;
        } else if (contacts instanceof ContactsPhone) {
            return TYPE_PHONE;
        }
        // Entries of any other class fall back to the base class's view type.
        return super.getItemViewType(position);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // The null check lets a second detach pass harmlessly. bindCustomerItem obtains the array
        // again if it is needed.
        if (customerStateIcons != null) {
            customerStateIcons.recycle();
            customerStateIcons = null;
        }
    }

    @Override
    public final BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        ContactsViewHolder holder;
        switch (viewType){
            case TYPE_CLASS:
                ContactsClassItemBinding classItemBinding = DataBindingUtil.inflate(inflater, R.layout.list_contacts_class_item, parent, false);
                // binding variable 10 is set to true for class items
                classItemBinding.setVariable(10, Boolean.valueOf(true));
                classItemBinding.executePendingBindings();
                holder = new ContactsViewHolder(classItemBinding);
                break;
            case TYPE_TITLE:
                ContactsTitleExpandedItemBinding binding = DataBindingUtil.inflate(inflater, R.layout.list_contacts_title_expanded_item, parent, false);
                holder = new ContactsViewHolder(binding);
                break;
            case TYPE_BUSINESS:
                ContactsBusinessItemBinding businessItemBinding = DataBindingUtil.inflate(inflater, R.layout.list_contacts_business_item, parent, false);
                holder = new ContactsViewHolder(businessItemBinding);
                break;
            case TYPE_GROUP:
            // Group, customer and department rows share one layout and differ only in what their
            // binders write into it.
            case TYPE_CUSTOMER:
            case TYPE_DEPARTMENT:
                ContactsOtherItemBinding otherItemBinding = DataBindingUtil.inflate(inflater, R.layout.list_contacts_other_item, parent, false);
                holder = new ContactsViewHolder(otherItemBinding);
                break;
            case TYPE_CONTACT:
            case TYPE_PHONE:
            // Contact rows, phone rows and any unrecognized view type all use the plain contact
            // layout.
            default:
                ContactsItemBinding itemBinding = DataBindingUtil.inflate(inflater, R.layout.list_contacts_item, parent, false);
                holder = new ContactsViewHolder(itemBinding);
                break;
        }
        return holder;
    }

    @Override
    public final void bindItemViewHolder(BaseViewHolder viewHolder, int position) {
        ContactsViewHolder holder1 = (ContactsViewHolder) viewHolder;
        Contacts contacts = getItem(position);
        // The switch uses the holder's view type, so each binding cast below matches the layout
        // that createItemViewHolder inflated for that type.
        switch (holder1.getItemViewType()){
            case TYPE_BUSINESS:
                bindBusinessItem((ContactsBusinessItemBinding) holder1.binding, contacts);
                break;
            case TYPE_CUSTOMER:
                bindCustomerItem(holder1, contacts);
                break;
            case TYPE_CONTACT:
            case TYPE_PHONE:
                bindContactItem((ContactsItemBinding) holder1.binding, contacts);
                break;
            case TYPE_DEPARTMENT:
                bindDepartmentItem((ContactsOtherItemBinding) holder1.binding, contacts);
                break;
            case TYPE_GROUP:
                bindGroupItem((ContactsOtherItemBinding) holder1.binding, contacts);
                break;
            case TYPE_CLASS:
                bindClassTitle(holder1, contacts);
                break;
            case TYPE_TITLE:
                ContactsTitleExpandedItemBinding expandedItemBinding = (ContactsTitleExpandedItemBinding) holder1.binding;
                expandedItemBinding.setTitle(contacts.getName());
                // The cast holds because TYPE_TITLE is returned only for ContactsTitle entries.
                expandedItemBinding.setExpanded(((ContactsTitle)contacts).isExpended());
                break;
            default:
                break;
        }
        // executePendingBindings applies the new values immediately, so a recycled row never shows
        // stale data for a frame.
        holder1.binding.executePendingBindings();
    }

    private ContactsViewHolder createContactsHolder(ViewGroup parent, int viewType) {
        ContactsViewHolder holder;
        switch (viewType){
            case TYPE_CLASS:
                ContactsClassItemBinding classItemBinding = DataBindingUtil.inflate(inflater, R.layout.list_contacts_class_item, parent, false);
                classItemBinding.setVariable(10, Boolean.valueOf(true));
                classItemBinding.executePendingBindings();
                holder = new ContactsViewHolder(classItemBinding);
                break;
            case TYPE_TITLE:
                ContactsTitleExpandedItemBinding binding = DataBindingUtil.inflate(inflater, R.layout.list_contacts_title_expanded_item, parent, false);
                holder = new ContactsViewHolder(binding);
                break;
            case TYPE_BUSINESS:
                ContactsBusinessItemBinding businessItemBinding = DataBindingUtil.inflate(inflater, R.layout.list_contacts_business_item, parent, false);
                holder = new ContactsViewHolder(businessItemBinding);
                break;
            case TYPE_GROUP:
            case TYPE_CUSTOMER:
            case TYPE_DEPARTMENT:
                ContactsOtherItemBinding otherItemBinding = DataBindingUtil.inflate(inflater, R.layout.list_contacts_other_item, parent, false);
                holder = new ContactsViewHolder(otherItemBinding);
                break;
            case TYPE_CONTACT:
            case TYPE_PHONE:
            default:
                ContactsItemBinding itemBinding = DataBindingUtil.inflate(inflater, R.layout.list_contacts_item, parent, false);
                holder = new ContactsViewHolder(itemBinding);
                break;
        }
        return holder;
    }

    private void bindViewHolder(ContactsViewHolder holder, int position) {
        Contacts contacts = getItem(position);
        switch (holder.getItemViewType()){
            case TYPE_BUSINESS:
                bindBusinessItem((ContactsBusinessItemBinding) holder.binding, contacts);
                break;
            case TYPE_CUSTOMER:
                bindCustomerItem(holder, contacts);
                break;
            case TYPE_CONTACT:
            case TYPE_PHONE:
                bindContactItem((ContactsItemBinding) holder.binding, contacts);
                break;
            case TYPE_DEPARTMENT:
                bindDepartmentItem((ContactsOtherItemBinding) holder.binding, contacts);
                break;
            case TYPE_GROUP:
                bindGroupItem((ContactsOtherItemBinding) holder.binding, contacts);
                break;
            case TYPE_CLASS:
                bindClassTitle(holder, contacts);
                break;
            case TYPE_TITLE:
                ContactsTitleExpandedItemBinding expandedItemBinding = (ContactsTitleExpandedItemBinding) holder.binding;
                expandedItemBinding.setTitle(contacts.getName());
                expandedItemBinding.setExpanded(((ContactsTitle)contacts).isExpended());
                break;
            default:
                break;
        }
        holder.binding.executePendingBindings();
    }

    /**
     * This colors the class avatar by the row's distance from the first class row of its section,
     * and shows the class name and child count.
     */
    private void bindClassTitle(ContactsViewHolder holder, Contacts item) {
        ContactsClassItemBinding binding = (ContactsClassItemBinding) holder.binding;
        // The adapter position is read at bind time, and the rows before and after it are looked
        // up through it.
        int position = holder.getAdapterPosition();
        Object prevContact = getItem(position - 1);
        String className = item.getName();
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        int line = View.VISIBLE;
        if (prevContact instanceof ContactsTitle) {
            // A class row that is the last row in the list never updates classTitlePosition, even
            // when a title precedes it.
            if (position < getItemCount() - 1) {
                classTitlePosition = position;
                Object nextData = getItem(position + 1);
                if (!(nextData instanceof ContactsClass)) {
                    line = View.GONE;
                }
            }
        }
        // This depends on bind order: the value is whichever section's first class row was bound
        // most recently. A row above that row gets a negative index and keeps the avatar
        // background it already had.
        int index = (position - classTitlePosition);
        new StringBuilder().append("classTitlePosition ").append(classTitlePosition).append(" position ").append(position);
        if(index>=0){
            // This equals index modulo the number of colors. For example, with 5 colors, position
            // 12 and classTitlePosition 5, index 7 becomes 7 - 1*5 = 2.
            index = index - (index / avatarColors.length) * avatarColors.length;
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
            drawable.setColor(Color.parseColor(avatarColors[index]));
            binding.contentItem.iconView.setBackgroundDrawable(drawable);
        }
        binding.contentItem.iconView.setText(className);
        binding.setName(className);
        // The title slot shows the child count as text.
        binding.setTitle(String.valueOf(item.getChildCount()));
    }

    private static void bindContactItem(ContactsItemBinding holder, Contacts item) {
        holder.setText(item.getName());
        // An icon value of 0 means the entry has none, so the group drawable is used.
        holder.icon.setImageResource(item.getIcon()==0?R.drawable.ic_contact_group:item.getIcon());
    }

    private static void bindBusinessItem(ContactsBusinessItemBinding holder, Contacts item) {
        // The cast relies on TYPE_BUSINESS being returned for Business entries.
        Business business = (Business) item;
        holder.setName(item.getName());
        // Every business row shows the same fixed heading; the logo string is handed straight to
        // ImageLoader.
        holder.setTitle("组织架构");
        String logo = business.getLogo();
        ImageLoader.loadGroupImage(logo, holder.iconView);
    }

    private static void bindDepartmentItem(ContactsOtherItemBinding holder, Contacts item) {
        holder.setName(item.getName());
        // Department rows use the phone slot for a fixed label and always show the default
        // department icon.
        holder.setPhone("我的部门");
        ImageLoader.showResourceImage(R.drawable.ic_contact_dep_default, holder.avatar);
    }

    private static void bindGroupItem(ContactsOtherItemBinding holder, Contacts item) {
        holder.setName(item.getName());
        ImageLoader.showResourceImage(item.getIcon()==0?R.drawable.ic_contact_group:item.getIcon(), holder.avatar);
        // Group rows put the child count in the phone slot.
        holder.setPhone(String.valueOf(item.getChildCount()));
    }

    /**
     * This picks a customer state icon from a cycle that restarts at the first customer row after
     * a title, then shows the name and child count.
     */
    private void bindCustomerItem(ContactsViewHolder holder, Contacts item) {
        ContactsOtherItemBinding binding = (ContactsOtherItemBinding) holder.binding;
        int position = holder.getAdapterPosition();
        Object prevContact = getItem(position - 1);
        if (prevContact instanceof ContactsTitle) {
            if (position < getItemCount() - 1) {
                customerTitlePosition = position;
            }
        }
        // This uses the same cycle as the class rows but wraps by the number of avatar colors. The
        // result picks an entry of customerStateIcons, and ic_customer_01 is the fallback when
        // that entry has no resource or the index is outside the array.
        int index = position - customerTitlePosition;
        // Java's remainder keeps the sign, so a negative index stays negative. For example, with 4
        // colors, position 3 and customerTitlePosition 8, index -5 becomes -5 - (-1)*4 = -1, and
        // the range check below then keeps ic_customer_01.
        index = index - (index / avatarColors.length) * avatarColors.length;
        if (customerStateIcons == null) {
            // The array may have been recycled on detach, so it is obtained again from the row
            // view's resources.
            customerStateIcons = holder.itemView.getResources().obtainTypedArray(R.array.customer_state_icons);
        }
        int iconRes = R.drawable.ic_customer_01;
        if (index >= 0 && index < customerStateIcons.length()) {
            iconRes = customerStateIcons.getResourceId(index, R.drawable.ic_customer_01);
        }
        ImageLoader.showResourceImage(iconRes, binding.avatar);
        binding.setName(item.getName());
        binding.setPhone(String.valueOf(item.getChildCount()));
    }

    /**
     * The holder keeps the generic binding; bind code casts it to the concrete binding class for
     * its view type.
     */
    public static final class ContactsViewHolder extends BaseViewHolder {
        public ViewDataBinding binding;

        public ContactsViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // binding variable 44 is the item click listener
            binding.setVariable(44, new ViewClickListener() {
                @Override
                public final void onClick(View v) {
                    // Position and view type are read at click time, so the click reports where
                    // the row is now, even after inserts or removals. getAdapterPosition returns
                    // RecyclerView.NO_POSITION (-1) while the row has no current position.
                    onItemClick(v, getAdapterPosition(), getItemViewType());
                }
            });
        }
    }
}
