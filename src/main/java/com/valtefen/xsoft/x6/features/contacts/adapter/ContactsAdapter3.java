/*
 * Shows a mixed contacts list in a RecyclerView with data-binding rows for section titles,
 * employees, customers, departments and, as the fallback, friends. getDataItemViewType picks the
 * row type from the item's runtime class. createItemViewHolder inflates the matching layout, and
 * bindItemViewHolder casts the holder's binding back to the generated class for that layout before
 * filling it. Every holder forwards clicks to onItemClick with the current adapter position and
 * view type. Stable ids are switched on, so getItemId decides which rows RecyclerView treats as
 * the same item across updates.
 */
package com.valtefen.xsoft.x6.features.contacts.adapter;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.databinding.DataBindingUtil;
import android.view.View;
import android.view.ViewGroup;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.binding.ContactsSearchTitleItemBinding;
import com.valtefen.xsoft.x6.binding.DepartmentItemBinding2;
import com.valtefen.xsoft.x6.binding.FriendToolsItemBinding;
import com.valtefen.xsoft.x6.binding.ListCustomerItemBinding;
import com.valtefen.xsoft.x6.binding.ListDepartmentEmployeeToolsItemBinding;
import com.valtefen.xsoft.x6.entity.BaseUser;
import com.valtefen.xsoft.x6.entity.contacts.Contacts;
import com.valtefen.xsoft.x6.entity.contacts.ContactsTitle;
import com.valtefen.xsoft.x6.entity.contacts.Customer;
import com.valtefen.xsoft.x6.entity.contacts.Department;
import com.valtefen.xsoft.x6.entity.contacts.Employee;
import com.valtefen.xsoft.x6.listener.ViewClickListener;
import com.valtefen.xsoft.x6.util.ImageLoader;
import com.android.common.adapter.BaseRecyclerAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 说明 联系人界面相关adapter
 */

public final class ContactsAdapter3 extends BaseRecyclerAdapter {
    /**
     * Row type values must stay distinct and stay in step across getDataItemViewType,
     * createItemViewHolder and bindItemViewHolder, because each cast in the binders relies on the
     * layout inflated for the same value.
     */
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_DEPARTMENT = 4;
    private static final int TYPE_EMPLOYEE = 1;
    private static final int TYPE_CUSTOMER = 2;
    private static final int TYPE_FRIEND = 3;


    public ContactsAdapter3(Context context, List data) {
        super(context, data);
        // RecyclerView does not allow changing stable-id mode once observers are registered, so
        // this is set in the constructor, before the adapter is attached.
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        // Users are keyed by uid, so uids must be unique within the list. Titles and departments
        // fall back to their position, offset far below any uid, so their ids change when rows shift.
        Contacts item = (Contacts) getItem(position);
        return item instanceof BaseUser ? ((BaseUser) item).getUid() : Long.MIN_VALUE + position;
    }

    @Override
    public int getDataItemViewType(int position) {
        // Checks run in order and the first match wins. Any item that is not a title, employee,
        // customer or department is bound as a friend, so it must be a BaseUser.
        Contacts item = (Contacts) getItem(position);
        if (item instanceof ContactsTitle) {
            return TYPE_TITLE;
        } else if (item instanceof Employee) {
            return TYPE_EMPLOYEE;
        } else if (item instanceof Customer) {
            return TYPE_CUSTOMER;
        } else if (item instanceof Department) {
            return TYPE_DEPARTMENT;
        } else {
            return TYPE_FRIEND;
        }
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // The switch has no default, so viewType must be one of the five constants for a binding
        // to exist.
        ViewDataBinding binding = null;
        switch (viewType) {
            case TYPE_TITLE:
                binding = DataBindingUtil.inflate(inflater, R.layout.list_contacts_search_title_item, parent, false);
                break;
            case TYPE_EMPLOYEE:
                binding = DataBindingUtil.inflate(inflater, R.layout.list_department_employee_tools_item, parent, false);
                break;
            case TYPE_CUSTOMER:
                binding = DataBindingUtil.inflate(inflater, R.layout.list_customer_item, parent, false);
                break;
            case TYPE_FRIEND:
                binding = DataBindingUtil.inflate(inflater, R.layout.list_friend_tools_item, parent, false);
                break;
            case TYPE_DEPARTMENT:
                binding = DataBindingUtil.inflate(inflater, R.layout.list_department_item, parent, false);
                break;
        }
        return new ContactsViewHolder(binding);
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder viewHolder, int position) {
        ContactsViewHolder holder = (ContactsViewHolder) viewHolder;
        // Switches on the type the holder was created with rather than recomputing it from the
        // item, so the binding cast always matches the inflated layout.
        switch (holder.getItemViewType()) {
            case TYPE_TITLE:
                bindTitle((ContactsSearchTitleItemBinding) holder.binding, position);
                break;
            case TYPE_EMPLOYEE:
                bindEmployee((ListDepartmentEmployeeToolsItemBinding) holder.binding, position);
                break;
            case TYPE_CUSTOMER:
                bindCustomer((ListCustomerItemBinding) holder.binding, position);
                break;
            case TYPE_FRIEND:
                bindFriend((FriendToolsItemBinding) holder.binding, position);
                break;
            case TYPE_DEPARTMENT:
                bindDepartment((DepartmentItemBinding2) holder.binding, position);
                break;
        }
    }

    private void bindDepartment(DepartmentItemBinding2 binding, int position) {
        final Contacts contacts = (Contacts) getItem(position);
        binding.setName(contacts.getName());
        // The child count is shown as plain text, for example 12 becomes "12".
        binding.setSubtitle(String.valueOf(contacts.getChildCount()));
    }

    private void bindTitle(ContactsSearchTitleItemBinding binding, int position) {
        final ContactsTitle title = (ContactsTitle) getItem(position);
        binding.setTitle(title.getName());
    }

    /**
     * For customers the phone slot carries the user's name. The activated flag set to 1 turns on
     * the activated state, the real avatar and the action icon, while any other value gives the
     * placeholder avatar and hides ivAction.
     */
    private void bindCustomer(ListCustomerItemBinding binding, int position) {
        BaseUser user = (BaseUser) getItem(position);
        binding.setPhone(user.getName());
        binding.includedItem.setActivated(user.getActivated() == 1);
        loadAvatar(user, binding.includedItem.avatar);
        binding.btnCall.setUser(user);
        binding.ivAction.setVisibility(user.getActivated() == 1 ? View.VISIBLE : View.GONE);
        // Applies the bindings now rather than on the next frame, so a recycled row never briefly
        // shows the previous user's values.
        binding.executePendingBindings();
    }

    /**
     * The phone slot shows name-or-nickname and the included item's name slot shows the employee's
     * position. Activation drives the state, avatar and action icon in the same way as for
     * customers.
     */
    private void bindEmployee(ListDepartmentEmployeeToolsItemBinding binding, int position) {
        Employee employee = (Employee) getItem(position);
        binding.setPhone(employee.getNameOrNickname());
        binding.includedItem.setName(employee.getPosition());
        binding.includedItem.setActivated(employee.getActivated() == 1);
        loadAvatar(employee, binding.includedItem.avatar);
        binding.btnCall.setUser(employee);
        binding.ivAction.setVisibility(employee.getActivated() == 1 ? View.VISIBLE : View.GONE);
        binding.executePendingBindings();
    }

    /**
     * Friend rows use the same activation rule, but the gated icon here is ivSecondAction.
     */
    private void bindFriend(FriendToolsItemBinding binding, int position) {
        BaseUser user = (BaseUser) getItem(position);
        binding.setUsername(user.getNameOrNickname());
        binding.friendItem.setActivated(user.getActivated() == 1);
        loadAvatar(user, binding.friendItem.avatar);
        binding.btnCall.setUser(user);
        binding.ivSecondAction.setVisibility(user.getActivated() == 1 ? View.VISIBLE : View.GONE);
        binding.executePendingBindings();
    }

    /**
     * Only an activated value of exactly 1 loads the logo with gender. Every other value shows the
     * fixed placeholder drawable.
     */
    private static void loadAvatar(BaseUser user, SimpleDraweeView draweeView) {
        if (user.getActivated() == 1) {
            ImageLoader.loadAvatarImage(user.getLogo(), user.getGender(), draweeView);
        } else {
            ImageLoader.showResourceImage(R.drawable.ic_not_avatar, draweeView);
        }
    }

    /**
     * Keeps the binding as the generic type so one holder class serves every row type. The binders
     * cast it according to the view type.
     */
    static final class ContactsViewHolder extends BaseViewHolder {
        ViewDataBinding binding;

        public ContactsViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // binding variable id 44 takes the item click listener
            binding.setVariable(44, new ViewClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when the click happens, not when the row is bound, so
                    // it follows inserts and removals made since binding.
                    onItemClick(view, getAdapterPosition(), getItemViewType());
                }
            });
        }
    }
}
