/*
 * Shows a mixed contact list in a RecyclerView, where each row is either a department or an
 * employee. getDataItemViewType picks the row kind from the item's runtime class.
 * createItemViewHolder inflates the matching layout into one shared holder type.
 * bindItemViewHolder then casts that holder's untyped binding back to the concrete binding class
 * for the row kind before filling it. Employee rows also read the logged-in user id from
 * UserPreferences to decide whether the row is clickable.
 */
package com.valtefen.xsoft.x6.features.crm.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.UserPreferences;
import com.valtefen.xsoft.x6.binding.ContactItemBinding;
import com.valtefen.xsoft.x6.binding.DepartmentItemBinding2;
import com.valtefen.xsoft.x6.entity.contacts.Contacts;
import com.valtefen.xsoft.x6.entity.contacts.Department;
import com.valtefen.xsoft.x6.entity.contacts.Employee;
import com.valtefen.xsoft.x6.util.ImageLoader;
import com.android.common.adapter.BaseRecyclerAdapter;

import java.util.List;

public final class ContactsAdapter extends BaseRecyclerAdapter {
    /**
     * View type codes. Any item that is not a Department instance, including other Contacts
     * subclasses, gets TYPE_EMPLOYEE.
     */
    public static final int TYPE_DEPARTMENT = 0;
    public static final int TYPE_EMPLOYEE = 1;

    public ContactsAdapter(Context context, List items) {
        super(context, items);
    }

    @Override
    public final int getDataItemViewType(int position) {
        Contacts contacts = (Contacts) getItem(position);

        return contacts instanceof Department ? TYPE_DEPARTMENT : TYPE_EMPLOYEE;
    }

    @Override
    public final BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = null;
        switch (viewType) {
            case TYPE_DEPARTMENT:
                binding = DataBindingUtil.inflate(inflater,
                        R.layout.list_department_item, parent, false);
                break;
            case TYPE_EMPLOYEE:
                binding = DataBindingUtil.inflate(inflater,
                        R.layout.list_choice_contact_item, parent, false);
                break;
        }

        // The holder keeps the binding untyped, so bindItemViewHolder relies on the view type to
        // know which concrete binding class it holds.
        return new ContactViewHolder(binding);
    }

    @Override
    public final void bindItemViewHolder(BaseViewHolder holder, int position) {
        ContactViewHolder viewHolder = (ContactViewHolder) holder;
        Contacts contacts = (Contacts) getItem(position);

        switch (viewHolder.getItemViewType()) {
            case TYPE_DEPARTMENT:
                bindDepartmentItem((DepartmentItemBinding2) viewHolder.binding, contacts);
                break;
            case TYPE_EMPLOYEE:
                // Precondition: every non-Department item in the list must be an Employee, or this
                // cast throws ClassCastException.
                bindEmployeeItem((ContactItemBinding) viewHolder.binding, (Employee) contacts);
                break;
        }
    }

    private static void bindDepartmentItem(DepartmentItemBinding2 binding, Contacts contacts) {
        binding.setName(contacts.getName());
        // The subtitle is the department's child count as plain text, so a count of 12 is shown as
        // "12".
        binding.setSubtitle(String.valueOf(contacts.getChildCount()));
    }

    private void bindEmployeeItem(ContactItemBinding binding, Employee employee) {
        // Falls back to the plain name when the name-or-nickname value is null or empty.
        binding.setName(TextUtils.isEmpty(employee.getNameOrNickname()) ?
                employee.getName() : employee.getNameOrNickname());

        final int activated = employee.getActivated();
        // Only the value 1 counts as activated; 0 or any other value shows the inactivated label.
        final boolean isActivated =  activated == 1;
        binding.activatedText.setText(isActivated ? R.string.activated : R.string.inactivated);
        // Text and color are both set on every bind because a recycled row otherwise keeps the
        // state a previous employee left in it.
        if (isActivated) {
            binding.activatedText.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        } else {
            binding.activatedText.setTextColor(ContextCompat.getColor(context, R.color.c999999));
        }

        if (!TextUtils.isEmpty(employee.getPosition())) {
            binding.departmentText.setVisibility(View.VISIBLE);
            binding.setDepartment(employee.getPosition());
        } else {
            binding.departmentText.setVisibility(View.GONE);
        }

        // The choice layout's checkbox is always hidden in this adapter.
        binding.checkBox.setVisibility(View.GONE);

        ImageLoader.loadAvatarImage(employee.getLogo(), employee.getGender(), binding.avatar);

        final long id = UserPreferences.instance.getLong("login_user_id");
        // The logged-in user's own row is made non-clickable. The else branch restores
        // clickability, because a recycled row may have been that user's row before.
        if (id == employee.getUid()) {
            binding.rootLayout.setClickable(false);
        } else {
            binding.rootLayout.setClickable(true);
        }
    }

    /**
     * One holder type serves both row kinds. Its binding is a DepartmentItemBinding2 or a
     * ContactItemBinding, depending on the view type the holder was created for.
     */
    public final class ContactViewHolder extends BaseViewHolder {
        ViewDataBinding binding;

        ContactViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
