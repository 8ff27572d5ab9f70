/*
 * Drives a RecyclerView of contact entries in two modes chosen by the mode string. "initContacts"
 * shows top-level rows: titles, organisation, classes, departments, my groups and customer
 * statuses. "!firstPage" shows member rows: titles, departments, friends, employees, user groups
 * and customers. For each position, getDataItemViewType maps the item's runtime class to a TYPE_
 * constant, createItemViewHolder inflates a data-binding layout for it, and bindItem casts the
 * binding back and fills it through one helper per type. The same constant maps to different
 * layouts in each mode, so mode must not change between computing a type, creating the holder and
 * binding it.
 */
package com.valtefen.xsoft.x6.features.share.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.binding.ContactItemBinding;
import com.valtefen.xsoft.x6.binding.ContactsBusinessItemBinding;
import com.valtefen.xsoft.x6.binding.ContactsClassItemBinding;
import com.valtefen.xsoft.x6.binding.ContactsOtherItemBinding;
import com.valtefen.xsoft.x6.binding.ContactsTitleExpandedItemBinding;
import com.valtefen.xsoft.x6.binding.ContactsTitleItemBinding;
import com.valtefen.xsoft.x6.binding.DepartmentItemBinding2;
import com.valtefen.xsoft.x6.binding.FriendItemBinding;
import com.valtefen.xsoft.x6.binding.GroupItemBinding;
import com.valtefen.xsoft.x6.entity.contacts.Business;
import com.valtefen.xsoft.x6.entity.contacts.Contacts;
import com.valtefen.xsoft.x6.entity.contacts.ContactsClass;
import com.valtefen.xsoft.x6.entity.contacts.ContactsMyGroup;
import com.valtefen.xsoft.x6.entity.contacts.ContactsTitle;
import com.valtefen.xsoft.x6.entity.contacts.Customer;
import com.valtefen.xsoft.x6.entity.contacts.CustomerStatus;
import com.valtefen.xsoft.x6.entity.contacts.Department;
import com.valtefen.xsoft.x6.entity.contacts.Employee;
import com.valtefen.xsoft.x6.entity.contacts.Friend;
import com.valtefen.xsoft.x6.entity.contacts.UserGroup;
import com.valtefen.xsoft.x6.features.contacts.adapter.GroupAdapter;
import com.valtefen.xsoft.x6.listener.ViewClickListener;
import com.valtefen.xsoft.x6.util.ImageLoader;
import com.android.common.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;

/**
 * Holds two resource arrays for its whole lifetime; both are read by index during binding.
 */
public final class ContactsAdapter2 extends BaseRecyclerAdapter {

    /**
     * These values are returned as view types and switched on in createItemViewHolder and
     * bindItem, so they must stay distinct. A new type needs a case in getDataItemViewType, in
     * both switch blocks of its mode, and a bind helper.
     */
    public static final int TYPE_TITLE = 0; //标题
    public static final int TYPE_BUSINESS = 1;  //组织架构
    public static final int TYPE_CLASS = 2; //分类
    public static final int TYPE_DEPARTMENT = 3;    //部门
    private static final int TYPE_EMPLOYEE = 4; //员工
    private static final int TYPE_FRIEND = 5;   //朋友

    public static final int TYPE_MY_GROUP = 6;  //我的群组
    public static final int TYPE_USER_GROUP = 7;  //用户群组
    public static final int TYPE_CUSTOMER_STATUS = 8; //客户状态
    public static final int TYPE_CUSTOMER = 9;   //客户

    //列表模式："initContacts" 或 "!firstPage"
    public String mode = "";

    /**
     * Shared across bindCustomerStatus calls, so its value depends on the order in which rows are
     * bound, not only on the data.
     */
    private int titlePosition; //标题后第一项的位置

    private final TypedArray stateIcons;
    private final String[] avatarColors;

    public ContactsAdapter2(Context context, ArrayList<Contacts> data) {
        super(context, data);
        // Customer-status icons, indexed by a row's offset within its section.
        this.stateIcons = this.context.getResources().obtainTypedArray(R.array.customer_state_icons);
        // Colour strings parsed with Color.parseColor. They colour the class-row circles and set
        // the cycle length for customer-status icons.
        this.avatarColors = this.context.getResources().getStringArray(R.array.contacts_class_avatar_colors);
    }

    private void setMode(String mode) {
        this.mode = mode;
    }

    @Override
    public final int getDataItemViewType(int position) {
        // The cast assumes every item in the data list is a Contacts.
        Contacts contacts = (Contacts) getItem(position);
        // 首页
        if (mode.equals("initContacts")) {
            if (contacts instanceof Business) {
                return TYPE_BUSINESS;
            } else if (contacts instanceof ContactsClass) {
                return TYPE_CLASS;
            } if (contacts instanceof ContactsTitle) {
                return TYPE_TITLE;
            } else if (contacts instanceof Department) {
                return TYPE_DEPARTMENT;
            } else if (contacts instanceof ContactsMyGroup) {
                return TYPE_MY_GROUP;
            } else if (contacts instanceof CustomerStatus) {
                return TYPE_CUSTOMER_STATUS;
            }
        }
        // 非首页
        else if (mode.equals("!firstPage")) {
            if (contacts instanceof Department) {
                return TYPE_DEPARTMENT;
            } else if (contacts instanceof Friend) {
                return TYPE_FRIEND;
            } else if (contacts instanceof Employee) {
                return TYPE_EMPLOYEE;
            } else if (contacts instanceof UserGroup) {
                return TYPE_USER_GROUP;
            } else if (contacts instanceof Customer) {
                return TYPE_CUSTOMER;
            } else if (contacts instanceof ContactsTitle) {
                return TYPE_TITLE;
            }
        }
        // Reached for classes not listed for the current mode, e.g. a Friend while mode is
        // "initContacts", and for any mode value other than the two literals.
        return super.getDataItemViewType(position);
    }

    @Override
    public final BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // 首页
        if (mode.equals("initContacts")) {
            // Department, customer-status and my-group rows share one layout, so their bind
            // helpers all cast to ContactsOtherItemBinding.
            switch (viewType) {
                case TYPE_TITLE:
                    ViewDataBinding binding0 = DataBindingUtil.inflate(inflater, R.layout.list_contacts_title_expanded_item, parent, false);
                    return new ViewHolder(binding0);
                case TYPE_BUSINESS:
                    ViewDataBinding binding2 = DataBindingUtil.inflate(inflater, R.layout.list_contacts_business_item, parent, false);
                    return new ViewHolder(binding2);
                case TYPE_CLASS:
                    ViewDataBinding binding1 = DataBindingUtil.inflate(inflater, R.layout.list_contacts_class_item, parent, false);
                    return new ViewHolder(binding1);
                case TYPE_DEPARTMENT:
                    ViewDataBinding binding3 = DataBindingUtil.inflate(inflater, R.layout.list_contacts_other_item, parent, false);
                    return new ViewHolder(binding3);
                case TYPE_CUSTOMER_STATUS:
                    ViewDataBinding binding4 = DataBindingUtil.inflate(inflater, R.layout.list_contacts_other_item, parent, false);
                    return new ViewHolder(binding4);
                case TYPE_MY_GROUP:
                    ViewDataBinding binding5 = DataBindingUtil.inflate(inflater, R.layout.list_contacts_other_item, parent, false);
                    return new ViewHolder(binding5);
            }
        }
        // 非首页
        else if (mode.equals("!firstPage")) {
            switch (viewType) {
                case TYPE_TITLE:
                    ViewDataBinding fristBinding0 = DataBindingUtil.inflate(inflater, R.layout.list_contacts_title_item, parent, false);
                    return new ViewHolder(fristBinding0);
                case TYPE_DEPARTMENT:
                    ViewDataBinding fristBinding1 = DataBindingUtil.inflate(inflater, R.layout.list_department_item, parent, false);
                    return new ViewHolder(fristBinding1);
                case TYPE_FRIEND:
                    ViewDataBinding fristBinding2 = DataBindingUtil.inflate(inflater, R.layout.list_friend_item, parent, false);
                    return new ViewHolder(fristBinding2);
                case TYPE_EMPLOYEE:
                    ViewDataBinding fristBinding3 = DataBindingUtil.inflate(inflater, R.layout.list_choice_contact_item, parent, false);
                    return new ViewHolder(fristBinding3);
                case TYPE_USER_GROUP:
                    ViewDataBinding fristBinding0_ = DataBindingUtil.inflate(inflater, R.layout.list_group_item, parent, false);
                    return new ViewHolder(fristBinding0_);
                // Customers reuse the friend layout, and bindCustomer fills the same fields as
                // bindFriend.
                case TYPE_CUSTOMER:
                    ViewDataBinding fristBinding4 = DataBindingUtil.inflate(inflater, R.layout.list_friend_item, parent, false);
                    return new ViewHolder(fristBinding4);
            }
        }
        // Returned for a type with no case in the current mode, including every type that comes
        // from the base class.
        return null;
    }

    @Override
    public final void bindItemViewHolder(BaseViewHolder holder, int position) {
        // The cast holds because createItemViewHolder only creates this ViewHolder class.
        ViewHolder viewHolder = (ViewHolder) holder;
        bindItem(viewHolder, position);
    }

    private void bindItem(ViewHolder holder, int position) {
        ViewHolder viewHolder = holder;
        Contacts contacts = (Contacts) getItem(position);
        // 首页
        if (mode.equals("initContacts")) {
            switch (viewHolder.getItemViewType()) {
                case TYPE_TITLE:
                    ContactsTitleExpandedItemBinding binding0 = (ContactsTitleExpandedItemBinding) viewHolder.binding;
                    binding0.setTitle(contacts.getName());
                    // In this mode TYPE_TITLE comes only from ContactsTitle items. The expanded
                    // flag lets the layout show the state that toggleExpanded sets.
                    binding0.setExpanded(((ContactsTitle) contacts).isExpended());
                    break;
                case TYPE_BUSINESS:
                    ContactsBusinessItemBinding binding1 = (ContactsBusinessItemBinding) viewHolder.binding;
                    bindBusiness(binding1, contacts);
                    break;
                case TYPE_CLASS:
                    ContactsClassItemBinding binding2 = (ContactsClassItemBinding) viewHolder.binding;
                    bindClassItem(binding2, contacts, position);
                    break;
                case TYPE_DEPARTMENT:
                    ContactsOtherItemBinding binding3 = (ContactsOtherItemBinding) viewHolder.binding;
                    bindDepartment(binding3, contacts);
                    break;
                case TYPE_CUSTOMER_STATUS:
                    // Passes the holder instead of the binding because the helper needs the
                    // holder's adapter position.
                    bindCustomerStatus(holder, contacts);
                    break;
                case TYPE_MY_GROUP:
                    ContactsOtherItemBinding binding5 = (ContactsOtherItemBinding) viewHolder.binding;
                    bindMyGroup(binding5, contacts);
                    break;
            }
        }
        // 非首页
        else if (mode.equals("!firstPage")) {
            switch (viewHolder.getItemViewType()) {
                case TYPE_TITLE:
                    ContactsTitleItemBinding binding0 = (ContactsTitleItemBinding) viewHolder.binding;
                    binding0.setTitle(contacts.getName());
                    break;
                case TYPE_DEPARTMENT:
                    DepartmentItemBinding2 binding1 = (DepartmentItemBinding2) viewHolder.binding;
                    // Each cast here matches the instanceof check that produced the view type in
                    // getDataItemViewType.
                    bindDepartmentItem(binding1, (Department) contacts);
                    break;
                case TYPE_FRIEND:
                    FriendItemBinding binding2 = (FriendItemBinding) viewHolder.binding;
                    bindFriend(binding2, (Friend) contacts);
                    break;
                case TYPE_EMPLOYEE:
                    ContactItemBinding binding3 = (ContactItemBinding) viewHolder.binding;
                    bindEmployee(binding3, (Employee) contacts);
                    break;
                case TYPE_USER_GROUP:
                    GroupItemBinding binding4 = (GroupItemBinding) viewHolder.binding;
                    bindUserGroup(binding4, (UserGroup) contacts);
                    break;
                case TYPE_CUSTOMER:
                    FriendItemBinding binding5 = (FriendItemBinding) viewHolder.binding;
                    bindCustomer(binding5, (Customer) contacts);
                    break;
            }
        }
    }

    private static void bindCustomer(FriendItemBinding binding, Customer customer) {
        binding.setUsername(customer.getName());
        // Only the value 1 counts as activated; any other value shows the row as not activated.
        binding.setActivated(customer.getActivated() == 1);
        ImageLoader.loadAvatarImage(customer.getLogo(), customer.getGender(), binding.avatar);
    }

    private void bindClassItem(ContactsClassItemBinding binding, Contacts contacts, int position) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.OVAL);
        // The colour index is position minus one, wrapped by the colour count. With 5 colours,
        // position 1 uses colour 0 and position 7 uses colour 1 (6 % 5). Position must be at least
        // 1, because a negative remainder is not a valid array index.
        int c = position - 1;
        c %= avatarColors.length;
        gradientDrawable.setColor(Color.parseColor(avatarColors[c]));
        // The icon view draws the name as text on top of the coloured oval.
        binding.contentItem.iconView.setBackgroundDrawable(gradientDrawable);
        binding.contentItem.iconView.setText(contacts.getName());
        binding.setName(contacts.getName());
        // The title slot shows the child count as text.
        binding.setTitle(String.valueOf(contacts.getChildCount()));
    }

    private static void bindBusiness(ContactsBusinessItemBinding binding, Contacts contacts) {
        binding.setName(contacts.getName());
        binding.setTitle("组织架构");
    }

    private static void bindDepartment(ContactsOtherItemBinding binding, Contacts contacts) {
        binding.setName(contacts.getName());
        binding.setPhone("我的部门");
        ImageLoader.showResourceImage(R.drawable.ic_contact_dep_default, binding.avatar);
    }

    private static void bindDepartmentItem(DepartmentItemBinding2 binding, Department department) {
        binding.setName(department.getName());
        binding.setSubtitle(String.valueOf(department.getChildCount()));
    }

    private void bindEmployee(ContactItemBinding binding, Employee department) {
        // Prefers getNameOrNickname and falls back to getName when it is null or empty.
        binding.setName(TextUtils.isEmpty(department.getNameOrNickname())
                ? department.getName() : department.getNameOrNickname());

        // Activated (value 1) shows the activated string in colorPrimary; any other value shows
        // the inactivated string in grey.
        boolean selected = (department.getActivated() == 1) ? true : false;
        binding.activatedText.setText(selected ? R.string.activated : R.string.inactivated);
        if (selected) {
            binding.activatedText.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        } else {
            binding.activatedText.setTextColor(ContextCompat.getColor(context, R.color.c999999));
        }

        if (TextUtils.isEmpty(department.getPosition())) {
            binding.departmentText.setVisibility(View.GONE); // 职位存在则显示，不存在则隐藏
        } else {
            binding.departmentText.setVisibility(View.VISIBLE);
            binding.setDepartment(department.getPosition());
        }

        // The checkbox in this layout is always hidden by this adapter.
        binding.checkBox.setVisibility(View.GONE);
        ImageLoader.loadAvatarImage(department.getLogo(), department.getGender(), binding.avatar);
    }

    private static void bindFriend(FriendItemBinding binding, Friend friend) {
        binding.setUsername(friend.getName());
        binding.setActivated((friend.getActivated() == 1) ? true : false);
        ImageLoader.loadAvatarImage(friend.getLogo(), friend.getGender(), binding.avatar);
    }

    private static void bindMyGroup(ContactsOtherItemBinding binding, Contacts contacts) {
        binding.setName(contacts.getName());
        // An icon id of 0 means none is set, so the default group drawable is used.
        int picId = (contacts.getIcon() != 0) ? contacts.getIcon() : R.drawable.ic_contact_group;
        ImageLoader.showResourceImage(picId, binding.avatar);
        // The phone slot is reused to show the child count.
        binding.setPhone(String.valueOf(contacts.getChildCount()));
    }

    private void bindUserGroup(GroupItemBinding binding, UserGroup userGroup) {
        // The title text comes from GroupAdapter.buildGroupTitle, and the member count is
        // formatted with format_num_people.
        binding.usernameText.setText(GroupAdapter.buildGroupTitle(context, userGroup));
        binding.countText.setText(context.getString(R.string.format_num_people, userGroup.getChildCount()));
        String logo = userGroup.getLogo();
        // A null or empty logo shows the local group drawable; otherwise the group image is loaded
        // from the logo value.
        if (!TextUtils.isEmpty(logo)) {
            ImageLoader.loadGroupImage(logo, binding.avatar);
        } else {
            ImageLoader.showResourceImage(R.drawable.ic_contact_group, binding.avatar);
        }
    }

    private void bindCustomerStatus(ViewHolder holder, Contacts contacts) {
        ContactsOtherItemBinding binding = (ContactsOtherItemBinding) holder.binding;
        // All index arithmetic below uses the holder's adapter position, not the position passed
        // to bindItem.
        int position2 = holder.getAdapterPosition();
        // A row directly after a title becomes the section start, except when it is the last item.
        // For example, a title at 4 makes the row at 5 set titlePosition to 5.
        if (getItem(position2 - 1) instanceof ContactsTitle && position2 < getItemCount() - 1) {
            titlePosition = position2;
        }
        // A row bound before the recorded title looks back for the title of its own section.
        if (titlePosition > position2) {
            titlePosition = position2;
            // Walks up until the previous item is a title or index 0 is reached. This leaves
            // titlePosition at the first row of this row's own section.
            while (titlePosition > 0 && !(getItem(titlePosition - 1) instanceof ContactsTitle)) {
                titlePosition--;
            }
        }
        // The cycle length is the number of avatar colours, not the number of state icons.
        int maskColorSize = avatarColors.length;
        int maskPosition = position2 - titlePosition;
        // Remainder by integer division. With 5 colours, titlePosition 5 and position 12, the
        // offset 7 becomes 7 - 1*5 = 2.
        maskPosition = maskPosition - maskPosition/maskColorSize * maskColorSize;
        // Falls back to ic_customer_01 when the typed array has no resource at that index.
        int resId = stateIcons.getResourceId(maskPosition, R.drawable.ic_customer_01);
        ImageLoader.showResourceImage(resId, binding.avatar);
        binding.setName(contacts.getName());
        binding.setPhone(String.valueOf(contacts.getChildCount()));
    }

    /**
     * Synchronized on the adapter. It only acts in "initContacts" mode and expects the item at
     * position to be a ContactsTitle. Expanding inserts the title's child list right after it.
     * Collapsing removes that list and reports data.size() rows removed starting at position+1,
     * which only matches while those children still sit directly under the title.
     */
    public final synchronized void toggleExpanded(int position) {
        if (mode.equals("initContacts")) {
            ContactsTitle contactsTitle = (ContactsTitle) getItem(position);
            ArrayList data = contactsTitle.getData();
            if (data != null && !data.isEmpty()) {
                // 未展开时
                if (!contactsTitle.isExpended()) {
                    contactsTitle.setExpended(true);
                    addAll(position+1, data);
                }
                // 已经展开
                else {
                    contactsTitle.setExpended(false);
                    removeAll(data);
                    notifyItemRangeRemoved(position+1, data.size());
                }
            }
            // Runs even when the title has no children, so the title row is always redrawn with
            // its current expanded flag.
            notifyItemChanged(position);
        }
    }

    /**
     * Keeps the binding so that bindItem can cast it to the class of the inflated layout.
     */
    public static final class ViewHolder extends BaseViewHolder {
        ViewDataBinding binding;
        public ViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.setVariable(44, new ViewClickListener() {
                @Override
                public final void onClick(View v) {
                    // Position and view type are read at click time, so a recycled holder reports
                    // the row it currently shows.
                    ViewHolder.this.onItemClick(v, ViewHolder.this.getAdapterPosition(), ViewHolder.this.getItemViewType());
                }
            });
        }
    }
}
