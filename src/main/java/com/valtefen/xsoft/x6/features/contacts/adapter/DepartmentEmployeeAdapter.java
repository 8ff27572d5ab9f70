/*
 * Lists departments and employees in a RecyclerView, using two data-binding layouts chosen by
 * whether an item is a Department. bindItemViewHolder fetches the item once and hands it to a
 * static binder for that row type. Each holder routes clicks through onItemClick with the live
 * adapter position and view type. The constructor is private, so instances can only be made from
 * inside this class.
 */
package com.valtefen.xsoft.x6.features.contacts.adapter;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.UserPreferences;
import com.valtefen.xsoft.x6.binding.DepartmentItemBinding2;
import com.valtefen.xsoft.x6.binding.LayoutEmployeeItemBinding;
import com.valtefen.xsoft.x6.entity.contacts.Contacts;
import com.valtefen.xsoft.x6.entity.contacts.Department;
import com.valtefen.xsoft.x6.entity.contacts.Employee;
import com.valtefen.xsoft.x6.listener.ViewClickListener;
import com.valtefen.xsoft.x6.util.ImageLoader;
import com.android.common.adapter.BaseRecyclerAdapter;

import java.util.List;

public final class DepartmentEmployeeAdapter extends BaseRecyclerAdapter {

    public static final int TYPE_DEPARTMENT = 0;
    public static final int TYPE_EMPLOYEE = 1;
    /**
     * Read from UserPreferences under "login_user_id" once, when each adapter instance is created.
     */
    private long loginUserId = UserPreferences.instance.getLong("login_user_id");

    private DepartmentEmployeeAdapter(Context context, List<Contacts> contacts) {
        super(context, contacts);
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = null;
        switch (viewType) {
            case TYPE_DEPARTMENT:
                binding = DataBindingUtil.inflate(inflater, R.layout.list_department_item, parent, false);
                break;
            case TYPE_EMPLOYEE:
                binding = DataBindingUtil.inflate(inflater, R.layout.layout_employee_item, parent, false);
                break;
        }
        return new DepartmentEmployeeViewHolder(binding);
    }

    @Override
    public int getDataItemViewType(int position) {
        final Contacts contacts = (Contacts) getItem(position);
        // Every non-Department item becomes an employee row and is later cast to Employee, so the
        // list may hold only those two kinds.
        return contacts instanceof Department ? TYPE_DEPARTMENT : TYPE_EMPLOYEE;
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder viewHolder, int position) {
        DepartmentEmployeeViewHolder holder = (DepartmentEmployeeViewHolder) viewHolder;
        final Contacts contacts = (Contacts) getItem(position);
        switch (holder.getItemViewType()) {
            case TYPE_DEPARTMENT:
                bindDepartment((DepartmentItemBinding2) holder.binding, contacts);
                break;
            case TYPE_EMPLOYEE:
                bindEmployee((LayoutEmployeeItemBinding) holder.binding, (Employee) contacts);
                break;
        }
    }

    private static void bindDepartment(DepartmentItemBinding2 binding, Contacts contacts) {
        binding.setName(contacts.getName());
        binding.setSubtitle(String.valueOf(contacts.getChildCount()));
        // Forces the department row's values to apply immediately when it is bound.
        binding.executePendingBindings();
    }

    /**
     * The email slot shows name-or-nickname, and falls back to getName when that is empty or null.
     * The name slot shows the job position. The avatar loads from logo and gender whatever the
     * activation state.
     */
    private static void bindEmployee(LayoutEmployeeItemBinding binding, Employee employee) {
        binding.setEmail(TextUtils.isEmpty(employee.getNameOrNickname()) ? employee.getName() : employee.getNameOrNickname());
        ImageLoader.loadAvatarImage(employee.getLogo(), employee.getGender(), binding.avatar);
        binding.setActivated(employee.getActivated() == 1);
        binding.setName(employee.getPosition());
        binding.executePendingBindings();
    }

    public static final class DepartmentEmployeeViewHolder extends BaseViewHolder {
        ViewDataBinding binding;

        public DepartmentEmployeeViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // binding variable id 44 takes the item click listener
            binding.setVariable(44, new ViewClickListener() {
                @Override
                public void onClick(View view) {
                    // The outer holder is named explicitly so the call reaches the holder's
                    // onItemClick rather than a member of the anonymous listener.
                    DepartmentEmployeeViewHolder.this.onItemClick(view, getAdapterPosition(), getItemViewType());
                }
            });
        }
    }
}
