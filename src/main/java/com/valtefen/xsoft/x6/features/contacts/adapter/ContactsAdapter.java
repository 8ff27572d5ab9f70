/*
 * Adapter that shows contacts in a RecyclerView, laid out in one of two ways chosen by the public
 * mode string. "initContacts" shows business, class, department and customer-status rows plus
 * title rows that expand and collapse. "!firstPage" shows titles, departments and selectable
 * employee, friend and customer rows. getDataItemViewType maps each item's class to a TYPE_
 * constant for the current mode, createContactsViewHolder inflates the data-binding layout for
 * that type, and bindItem fills it through one bind method per type. View type numbers do not
 * encode the mode, so bindItem casts every holder's binding according to whatever mode is current
 * at bind time.
 */
package com.valtefen.xsoft.x6.features.contacts.adapter;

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
import com.valtefen.xsoft.x6.UserPreferences;
import com.valtefen.xsoft.x6.binding.ContactItemBinding;
import com.valtefen.xsoft.x6.binding.ContactsBusinessItemBinding;
import com.valtefen.xsoft.x6.binding.ContactsClassItemBinding;
import com.valtefen.xsoft.x6.binding.ContactsOtherItemBinding;
import com.valtefen.xsoft.x6.binding.ContactsTitleExpandedItemBinding;
import com.valtefen.xsoft.x6.binding.ContactsTitleItemBinding;
import com.valtefen.xsoft.x6.binding.DepartmentItemBinding2;
import com.valtefen.xsoft.x6.entity.BaseUser;
import com.valtefen.xsoft.x6.entity.contacts.Business;
import com.valtefen.xsoft.x6.entity.contacts.Contacts;
import com.valtefen.xsoft.x6.entity.contacts.ContactsClass;
import com.valtefen.xsoft.x6.entity.contacts.ContactsTitle;
import com.valtefen.xsoft.x6.entity.contacts.Customer;
import com.valtefen.xsoft.x6.entity.contacts.CustomerStatus;
import com.valtefen.xsoft.x6.entity.contacts.Department;
import com.valtefen.xsoft.x6.entity.contacts.Employee;
import com.valtefen.xsoft.x6.entity.contacts.Friend;
import com.valtefen.xsoft.x6.listener.ViewClickListener;
import com.valtefen.xsoft.x6.util.ImageLoader;
import com.android.common.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.Iterator;

public final class ContactsAdapter extends BaseRecyclerAdapter<Contacts, BaseRecyclerAdapter.BaseViewHolder> {

    /**
     * View type numbers shared by both modes. TYPE_TITLE and TYPE_DEPARTMENT exist in both, but
     * their layouts differ: an expandable title versus a plain title, and an "other" row versus a
     * department row.
     */
    public static final int TYPE_TITLE = 0;
    private static final int TYPE_BUSINESS = 1;
    private static final int TYPE_CLASS = 2;
    public static final int TYPE_DEPARTMENT = 3;
    private static final int TYPE_EMPLOYEE = 4;
    private static final int TYPE_FRIEND = 5;
    private static final int TYPE_CUSTOMER_STATUS = 6;
    private static final int TYPE_CUSTOMER = 7;
    /**
     * Status icons chosen in bindCustomerStatus. They are indexed by a value wrapped by
     * avatarColors.length, not by this array's length; getResourceId falls back to ic_customer_01
     * when that index holds no resource.
     */
    private final TypedArray customerStateIcons;
    /**
     * Color strings passed to Color.parseColor for class icons. The array's length also sets the
     * cycle length of the customer status icons.
     */
    private final String[] avatarColors;
    /**
     * Read once at construction. When selectedUsers is set, a row whose uid equals this value is
     * made unclickable.
     */
    private long loginUserId;
    /**
     * Adapter position that customer status icons are counted from, as last recorded by
     * bindCustomerStatus. It starts at 0 and keeps its value across binds.
     */
    private int titlePosition;
    // 用于单选，多选的选中效果
    public ArrayList<BaseUser> selectedUsers;
    /**
     * Only ever tested for null, in multi-select mode, to decide whether checked state is
     * refreshed; the checked value itself always comes from selectedUsers.
     */
    public ArrayList<BaseUser> disabledUsers;

    /**
     * The empty default matches neither mode, so no view holders are inflated until a mode is
     * assigned.
     */
    public String mode = "";
    public boolean multiSelect;

    public ContactsAdapter(Context context, ArrayList<Contacts> items) {
        super(context, items);
        // Resources are loaded once here and shared by every bind call.
        customerStateIcons = context.getResources().obtainTypedArray(R.array.customer_state_icons);
        avatarColors = context.getResources().getStringArray(R.array.contacts_class_avatar_colors);
        loginUserId = UserPreferences.instance.getLong("login_user_id");
    }

    private void bindCustomer(ContactItemBinding itemView, Customer data) {
        Customer customer = data;
        // Only a value of 1 counts as activated; any other value is shown and handled as inactive.
        final int activated = customer.getActivated();

        itemView.setName(data.getName());
        ImageLoader.loadAvatarImage(customer.getLogo(), customer.getGender(), itemView.avatar);
        itemView.activatedText.setText(activated == 1 ? R.string.activated : R.string.inactivated);
        if (activated == 1) {
            itemView.activatedText.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        } else {
            itemView.activatedText.setTextColor(ContextCompat.getColor(context, R.color.c999999));
        }

        // In multi-select mode the check mark is refreshed when either list is non-null, and in
        // single-select mode only when selectedUsers is non-null. Otherwise the recycled binding
        // keeps whatever checked state it had before.
        if (multiSelect) {
            if (!(disabledUsers == null && selectedUsers == null)) {
                if (containsUser(selectedUsers, customer)) {
                    itemView.setChecked(true);
                } else {
                    itemView.setChecked(false);
                }
            }
        } else {
            if (selectedUsers != null) {
                if (containsUser(selectedUsers, customer)) {
                    itemView.setChecked(true);
                } else {
                    itemView.setChecked(false);
                }
            }
        }

        // Clickability is only changed while a selection list exists: the logged-in user and
        // inactive customers cannot be tapped.
        if (selectedUsers != null) {
            if (loginUserId != customer.getUid() && activated == 1) {
                itemView.rootLayout.setClickable(true);
            } else {
                itemView.rootLayout.setClickable(false);
            }
        }
        // INVISIBLE rather than GONE keeps the checkbox's space, so inactive rows stay aligned
        // with the others.
        if (activated == 1) {
            itemView.checkBox.setVisibility(View.VISIBLE);
        } else {
            itemView.checkBox.setVisibility(View.INVISIBLE);
        }
    }

    private void bindClass(ContactsClassItemBinding itemView, Contacts data, int position) {
        GradientDrawable drawable  = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        // The color cycles with position, offset by one. For example, position 3 with 4 colors
        // gives index 2.
        int colorPosition = (position - 1) % avatarColors.length;
        drawable.setColor(Color.parseColor(avatarColors[colorPosition]));
        itemView.contentItem.iconView.setBackgroundDrawable(drawable);
        // The oval shows the class name as its text over the cycled color.
        itemView.contentItem.iconView.setText(data.getName());

        itemView.setName(data.getName());
        // The class's child count is shown as the title string.
        itemView.setTitle(String.valueOf(data.getChildCount()));
    }

    private static void bindBusiness(ContactsBusinessItemBinding itemView, Contacts data) {
        Business business = (Business) data;
        itemView.setName(data.getName());
        itemView.setTitle("组织架构");
        ImageLoader.loadGroupImage(business.getLogo(), itemView.iconView);
    }

    private static void bindOtherItem(ContactsOtherItemBinding itemView, Contacts data) {
        itemView.setName(data.getName());
        // Department rows in "initContacts" mode use the "other" layout with a fixed subtitle and
        // a default department icon instead of a logo.
        itemView.setPhone("我的部门");
        ImageLoader.showResourceImage(R.drawable.ic_contact_dep_default, itemView.avatar);
    }

    private static void bindDepartment(DepartmentItemBinding2 itemView, Department item) {
        itemView.setName(item.getName());
        // The subtitle is the department's child count, converted to text.
        itemView.setSubtitle(String.valueOf(item.getChildCount()));
    }

    private void bindEmployee(ContactItemBinding itemView, Employee item) {
        final Employee employee = item;
        // Prefers getNameOrNickname and falls back to getName when it is null or empty.
        itemView.setName(TextUtils.isEmpty(employee.getNameOrNickname())
                ? employee.getName() : employee.getNameOrNickname());
        ImageLoader.loadAvatarImage(employee.getLogo(), employee.getGender(), itemView.avatar);
        final int activated = employee.getActivated();
        //提示用户未激活的提示文本
        itemView.activatedText.setText(activated == 1 ? R.string.activated : R.string.inactivated);
        if (activated == 1) {
            itemView.activatedText.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        } else {
            itemView.activatedText.setTextColor(ContextCompat.getColor(context, R.color.c999999));
        }
        // Employees without a position have the department line removed entirely, so no empty row
        // is left.
        if (TextUtils.isEmpty(employee.getPosition())) {
            itemView.departmentText.setVisibility(View.GONE);

        } else {
            itemView.departmentText.setVisibility(View.VISIBLE);
            itemView.setDepartment(employee.getPosition());
        }
        // Selection, clickability and checkbox visibility follow the same rules as bindCustomer.
        if (multiSelect) {
            if (!(disabledUsers == null && selectedUsers == null)) {
                if (containsUser(selectedUsers, employee)) {
                    itemView.setChecked(true);
                } else {
                    itemView.setChecked(false);
                }
            }
        } else {
            if (selectedUsers != null) {
                if (containsUser(selectedUsers, employee)) {
                    itemView.setChecked(true);
                } else {
                    itemView.setChecked(false);
                }
            }

        }

        if (selectedUsers != null) {
            if (loginUserId != employee.getUid() && activated == 1) {
                itemView.rootLayout.setClickable(true);
            } else {
                itemView.rootLayout.setClickable(false);
            }
        }
        if (activated == 1) {
            itemView.checkBox.setVisibility(View.VISIBLE);
        } else {
            itemView.checkBox.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Friends carry no activation flag here, so this bind only refreshes the check mark;
     * clickability and checkbox visibility are left as the recycled view had them.
     */
    private void bindFriend(ContactItemBinding itemView, Friend item) {
        Friend friend = item;
        itemView.setName(friend.getName());
        ImageLoader.loadAvatarImage(friend.getLogo(), friend.getGender(), itemView.avatar);
        if (multiSelect) {
            if (!(disabledUsers == null && selectedUsers == null)) {
                if (containsUser(selectedUsers, friend)) {
                    itemView.setChecked(true);
                } else {
                    itemView.setChecked(false);
                }
            }
        } else {
            if (selectedUsers != null) {
                if (containsUser(selectedUsers, friend)) {
                    itemView.setChecked(true);
                } else {
                    itemView.setChecked(false);

                }
            }

        }

    }

    // 客户状态
    private void bindCustomerStatus(ContactsViewHolder holder, Contacts data) {
        ContactsOtherItemBinding itemView = (ContactsOtherItemBinding) holder.binding;

        int position = holder.getAdapterPosition();
        // A status row directly after a title, and not in the last adapter slot, becomes the new
        // starting point for icon numbering.
        if (getItem(position - 1) instanceof ContactsTitle && position < getItemCount() - 1) {
            titlePosition = position;
        }
        // The double modulo keeps the index non-negative even when position is below
        // titlePosition. For example, position 5 with titlePosition 3 and 4 colors gives ((2 % 4)
        // + 4) % 4 = 2, and position 1 gives ((-2 % 4) + 4) % 4 = 2.
        int statePosition = ((position - titlePosition) % avatarColors.length + avatarColors.length)
                % avatarColors.length;
        ImageLoader.showResourceImage(
                customerStateIcons.getResourceId(statePosition, R.drawable.ic_customer_01),
                itemView.avatar);

        itemView.setName(data.getName());
        itemView.setPhone(String.valueOf(data.getChildCount()));
    }

    // 展开或收起 TITLE
    public final synchronized void toggleExpanded(int position) {
        // Expanding only applies to "initContacts" mode, where item at position must be a
        // ContactsTitle. Synchronizing on the adapter serializes toggles made from different
        // threads.
        if (mode.equals("initContacts")) {
            ContactsTitle title = (ContactsTitle) getItem(position);
            final ArrayList data = title.getData();
            // A title with no children changes nothing in the list; only its own row is refreshed
            // below.
            if (data == null || data.isEmpty()) {
                // 无数据
            } else {
                if (!title.isExpended()) {
                    // 展开
                    title.setExpended(true);
                    // Children are inserted directly after the title, at position + 1.
                    addAll(position + 1, data);
                } else {
                    // 收起
                    title.setExpended(false);
                    // Collapsing removes the same child objects and announces a removal range that
                    // starts right after the title and spans data.size() rows.
                    removeAll(data);
                    notifyItemRangeRemoved(position + 1, data.size());
                }
            }
            // Rebinds the title row so its expanded indicator matches the new isExpended value.
            notifyItemChanged(position);
        }
    }

    @Override
    public final BaseViewHolder createItemViewHolder(ViewGroup parent, int i) {
        // The int argument is the view type returned by getDataItemViewType.
        return createContactsViewHolder(parent, i);
    }

    /**
     * Only the type and mode pairs listed below produce a binding; any other pairing, or any other
     * mode string, returns null.
     */
    private ContactsViewHolder createContactsViewHolder(ViewGroup parent, int i) {
        ViewDataBinding binding = null;
        if (mode.equals("initContacts")) {
            switch (i) {
                case TYPE_TITLE:
                    binding = DataBindingUtil.inflate(inflater, R.layout.list_contacts_title_expanded_item, parent, false);
                    break;
                case TYPE_BUSINESS:
                    binding = DataBindingUtil.inflate(inflater, R.layout.list_contacts_business_item, parent, false);
                    break;
                case TYPE_CLASS:
                    binding = DataBindingUtil.inflate(inflater, R.layout.list_contacts_class_item, parent, false);
                    break;
                case TYPE_DEPARTMENT:
                case TYPE_CUSTOMER_STATUS:
                    binding = DataBindingUtil.inflate(inflater, R.layout.list_contacts_other_item, parent, false);
                    break;
            }

        } else if (mode.equals("!firstPage")) {
            switch (i) {
                case TYPE_TITLE:
                    binding = DataBindingUtil.inflate(inflater, R.layout.list_contacts_title_item, parent, false);
                    break;
                case TYPE_DEPARTMENT:
                    binding = DataBindingUtil.inflate(inflater, R.layout.list_department_item, parent, false);
                    break;
                case TYPE_EMPLOYEE:
                case TYPE_FRIEND:
                case TYPE_CUSTOMER:
                    binding = DataBindingUtil.inflate(inflater, R.layout.list_choice_contact_item, parent, false);
                    break;

            }
        }
        if (binding != null) {
            return new ContactsViewHolder(binding);
        } else {
            return null;
        }
    }

    @Override
    public final int getDataItemViewType(int position) {
        // For each mode, the first instanceof check that matches decides the type.
        Contacts item = getItem(position);
        if (mode.equals("initContacts")) {
            if (item instanceof Business) {
                return TYPE_BUSINESS;
            } else if (item instanceof ContactsClass) {
                return TYPE_CLASS;
            } else if (item instanceof ContactsTitle) {
                return TYPE_TITLE;
            } else if (item instanceof Department) {
                return TYPE_DEPARTMENT;
            } else if (item instanceof CustomerStatus) {
                return TYPE_CUSTOMER_STATUS;
            }

        } else if (mode.equals("!firstPage")) {
            if (item instanceof Department) {
                return TYPE_DEPARTMENT;
            } else if (item instanceof Friend) {
                return TYPE_FRIEND;
            } else if (item instanceof Employee) {
                return TYPE_EMPLOYEE;
            } else if (item instanceof Customer) {
                return TYPE_CUSTOMER;
            } else if (item instanceof ContactsTitle) {
                return TYPE_TITLE;
            }
        }
        // Items matching no known class in the current mode fall back to the base adapter's data type,
        // which createContactsViewHolder does not inflate.
        return super.getDataItemViewType(position);
    }

    @Override
    public final void bindItemViewHolder(BaseViewHolder holder, int position) {
        // Every holder this adapter creates is a ContactsViewHolder, so the cast only relies on
        // createItemViewHolder.
        ContactsViewHolder holder1 = (ContactsViewHolder) holder;
        bindItem(holder1, position);
    }

    /**
     * Switches on the holder's stored view type rather than re-deriving it from the item, and
     * casts the binding to the layout inflated for that type in the current mode.
     */
    private void bindItem(ContactsViewHolder holder, int position) {
        Contacts data = getItem(position);
        if (mode.equals("initContacts")) {
            switch (holder.getItemViewType()) {
                case TYPE_TITLE:
                    ContactsTitleExpandedItemBinding expandedItemBinding =
                            (ContactsTitleExpandedItemBinding) holder.binding;
                    expandedItemBinding.setTitle(data.getName());
                    expandedItemBinding.setExpanded(((ContactsTitle) data).isExpended());
                    break;
                case TYPE_BUSINESS:
                    bindBusiness((ContactsBusinessItemBinding) holder.binding, data);
                    break;
                case TYPE_CLASS:
                    bindClass((ContactsClassItemBinding) holder.binding, data, position);
                    break;
                case TYPE_DEPARTMENT:
                    bindOtherItem((ContactsOtherItemBinding) holder.binding, data);
                    break;
                case TYPE_CUSTOMER_STATUS:
                    bindCustomerStatus(holder, data);
                    break;
            }

        } else if (mode.equals("!firstPage")) {
            switch (holder.getItemViewType()) {
                case TYPE_TITLE:
                    ((ContactsTitleItemBinding) holder.binding).setTitle(data.getName());
                    break;
                case TYPE_DEPARTMENT:
                    bindDepartment((DepartmentItemBinding2) holder.binding, (Department) data);
                    break;
                case TYPE_EMPLOYEE:
                    bindEmployee((ContactItemBinding) holder.binding, (Employee) data);
                    break;
                case TYPE_FRIEND:
                    bindFriend((ContactItemBinding) holder.binding, (Friend) data);
                    break;
                case TYPE_CUSTOMER:
                    bindCustomer((ContactItemBinding) holder.binding, (Customer) data);
                    break;
            }
        }
    }

    private void setSelectedUsers(ArrayList<BaseUser> users) {
        this.selectedUsers = users;
    }

    private void setDisabledUsers(ArrayList<BaseUser> users) {
        this.disabledUsers = users;
    }

    private void setMode(String mode1) {
        this.mode = mode1;
    }

    private void setMultiSelect(boolean multiSelect1) {
        this.multiSelect = multiSelect1;
    }

    /**
     * Matches users by uid rather than by object identity, scanning the list in order. A null list
     * yields false, and duplicate uids make no difference.
     */
    private static boolean containsUser(ArrayList<BaseUser> users, BaseUser user) {
        if (users == null) {
            return false;
        }
        Iterator iterator = users.iterator();
        while (iterator.hasNext()) {
            BaseUser baseUser = (BaseUser) iterator.next();
            if (baseUser.getUid() == user.getUid()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Keeps the ViewDataBinding so bindItem can cast it to the concrete binding for its view type.
     */
    public static final class ContactsViewHolder extends BaseViewHolder {

        ViewDataBinding binding;

        ContactsViewHolder(final ViewDataBinding binding) {
            super(binding.getRoot());

            this.binding = binding;
            // binding variable that receives the item click listener
            binding.setVariable(44, new ViewClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when the click happens, so it reflects insertions and
                    // removals made after the row was bound.
                    onItemClick(view, getAdapterPosition(), getItemViewType());
                }
            });
        }
    }
}
