/*
 * Renders a mixed contact list in a RecyclerView: section titles, employees, customers,
 * departments and other users. getDataItemViewType picks a type code from each item's class,
 * createItemViewHolder inflates the matching layout, and bindItemViewHolder casts the holder's
 * binding back to that layout's generated class and fills it from the item at the position.
 * Employees, customers and other users share one friend layout. Every holder reports clicks
 * through onItemClick with its current position and view type.
 */
package com.valtefen.xsoft.x6.features.share.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.view.ViewGroup;

import com.android.common.adapter.BaseRecyclerAdapter;
import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.binding.ContactsSearchTitleItemBinding;
import com.valtefen.xsoft.x6.binding.DepartmentItemBinding2;
import com.valtefen.xsoft.x6.binding.FriendItemBinding;
import com.valtefen.xsoft.x6.entity.BaseUser;
import com.valtefen.xsoft.x6.entity.contacts.Contacts;
import com.valtefen.xsoft.x6.entity.contacts.ContactsTitle;
import com.valtefen.xsoft.x6.entity.contacts.Customer;
import com.valtefen.xsoft.x6.entity.contacts.Department;
import com.valtefen.xsoft.x6.entity.contacts.Employee;
import com.valtefen.xsoft.x6.listener.ViewClickListener;
import com.valtefen.xsoft.x6.util.ImageLoader;

import java.util.List;

public final class ContactsAdapter extends BaseRecyclerAdapter {

    /**
     * These codes are the keys that both createItemViewHolder and bindItemViewHolder switch on, so
     * each value must stay distinct; only the title and department codes are visible outside the
     * class.
     */
    public static final int TYPE_TITLE = 0;
    private static final int TYPE_EMPLOYEE = 1;
    private static final int TYPE_CUSTOMER = 2;
    private static final int TYPE_USER = 3;
    public static final int TYPE_DEPARTMENT = 4;

    public ContactsAdapter(Context context, List data) {
        super(context, data);
        // Stable ids are enabled in the constructor, before any observer is registered, because
        // RecyclerView.Adapter rejects this change once observers exist; getItemId supplies the
        // ids.
        setHasStableIds(true);
    }

    /**
     * Users are keyed by uid so a row keeps its identity when the list reorders. Other rows use
     * their position offset from Long.MIN_VALUE, so they stay apart from uid values.
     */
    @Override public long getItemId(int position) {
        Contacts contacts = ((Contacts) getItem(position));
        if (contacts instanceof BaseUser) {
            return ((BaseUser) contacts).getUid();
        }
        return Long.MIN_VALUE + position;
    }

    @Override public int getDataItemViewType(int position) {
        // The checks run in order and the first match wins, so a class that passes more than one
        // instanceof test gets the earlier type.
        Contacts contacts = ((Contacts) getItem(position));
        if (contacts instanceof ContactsTitle) {
            return TYPE_TITLE;
        } else if (contacts instanceof Employee) {
            return TYPE_EMPLOYEE;
        } else if (contacts instanceof Customer) {
            return TYPE_CUSTOMER;
        } else if (contacts instanceof Department) {
            return TYPE_DEPARTMENT;
        } else {
            // Anything not matched above falls here, and bindUser casts it to BaseUser, so such
            // items must be BaseUser instances.
            return TYPE_USER;
        }
    }

    @Override public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = null;
        switch (viewType) {
            case TYPE_TITLE:
                binding = DataBindingUtil.inflate(inflater, R.layout.list_contacts_search_title_item, parent, false);
                break;
            case TYPE_EMPLOYEE:
            case TYPE_CUSTOMER:
            case TYPE_USER:
                // The three person types share one layout but keep separate codes, so binding can
                // still pick a per-type method.
                binding = DataBindingUtil.inflate(inflater, R.layout.list_friend_item, parent, false);
                break;
            case TYPE_DEPARTMENT:
                binding = DataBindingUtil.inflate(inflater, R.layout.list_department_item, parent, false);
                break;
        }
        return new ViewHolder(binding);
    }

    @Override public void bindItemViewHolder(BaseViewHolder holder, int position) {
        ViewHolder _holder = (ViewHolder) holder;
        // The holder's view type is the one it was created with, so each cast below matches the
        // layout that createItemViewHolder inflated.
        switch (_holder.getItemViewType()) {
            case TYPE_DEPARTMENT:
                bindDepartment((DepartmentItemBinding2) _holder.binding, position);
                break;
            case TYPE_TITLE:
                bindTitle((ContactsSearchTitleItemBinding) _holder.binding, position);
                break;
            case TYPE_EMPLOYEE:
                bindEmployee((FriendItemBinding) _holder.binding, position);
                break;
            case TYPE_CUSTOMER:
                bindCustomer((FriendItemBinding) _holder.binding, position);
                break;
            case TYPE_USER:
                bindUser((FriendItemBinding) _holder.binding, position);
                break;
        }
    }

    static final class ViewHolder extends BaseViewHolder {

        ViewDataBinding binding;

        public ViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // 44 is the binding variable id of the click listener
            binding.setVariable(44, new ViewClickListener() {
                @Override public void onClick(View v) {
                    // The position is read when the click happens rather than captured at
                    // creation, so it follows moves; it is RecyclerView.NO_POSITION (-1) if the
                    // row is being removed before the next layout.
                    onItemClick(v, getAdapterPosition(), getItemViewType());
                }
            });
        }
    }

    private void bindDepartment(DepartmentItemBinding2 binding, int position) {
        Contacts contacts = ((Contacts) getItem(position));
        binding.setName(contacts.getName());
        // The child count is shown as plain text; for example, a count of 12 becomes the subtitle
        // "12".
        binding.setSubtitle(String.valueOf(contacts.getChildCount()));
    }

    private void bindTitle(ContactsSearchTitleItemBinding binding, int position) {
        binding.setTitle((((ContactsTitle) getItem(position))).getName());
    }

    private void bindEmployee(FriendItemBinding binding, int position) {
        Employee employee = (Employee) getItem(position);
        // The row counts as activated only when getActivated returns exactly 1; 0, 2 or any other
        // value gives false.
        binding.setActivated(employee.getActivated() == 1);
        ImageLoader.loadAvatarImage(employee.getLogo(), employee.getGender(), binding.avatar);
        binding.setUsername(employee.getName());
    }

    private void bindCustomer(FriendItemBinding binding, int position) {
        // A customer is read only through BaseUser, so it fills the same three fields as bindUser:
        // activated flag, avatar from logo and gender, and name.
        BaseUser user = (BaseUser) getItem(position);
        binding.setActivated(user.getActivated() == 1);
        ImageLoader.loadAvatarImage(user.getLogo(), user.getGender(), binding.avatar);
        binding.setUsername(user.getName());
    }

    private void bindUser(FriendItemBinding binding, int position) {
        BaseUser user = (BaseUser) getItem(position);
        binding.setActivated(user.getActivated() == 1);
        ImageLoader.loadAvatarImage(user.getLogo(), user.getGender(), binding.avatar);
        binding.setUsername(user.getName());
    }
}
