/*
 * Shows departments as single-choice rows, using the selection state from SelectableAdapter. Each
 * bind writes the department name into a checked text view. It checks that view only when the
 * row's position equals the inherited selectedPosition. As a result, selection changes made
 * through toggleSelection appear when that method asks the affected rows to rebind.
 */
package com.valtefen.xsoft.x6.features.crm.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.ViewGroup;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.binding.ListSelectDepartmentItemBinding;
import com.valtefen.xsoft.x6.entity.contacts.Department;

import java.util.List;

public final class SelectDepartmentAdapter extends SelectableAdapter {

    public SelectDepartmentAdapter(Context context, List items) {
        super(context, items);
    }

    @Override
    public final BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        ListSelectDepartmentItemBinding binding =
                DataBindingUtil.inflate(inflater, R.layout.list_select_department_item, parent, false);
        return new SelectDepartmentViewHolder(binding);
    }

    @Override
    public final void bindItemViewHolder(BaseViewHolder holder, int position) {
        SelectDepartmentViewHolder viewHolder = (SelectDepartmentViewHolder) holder;
        Department department = (Department) getItem(position);

        viewHolder.binding.checkedTextView.setText(department.getName());
        // Set on every bind so that a recycled row loses a stale check.
        viewHolder.binding.checkedTextView.setChecked(selectedPosition == position);
    }

    static final class SelectDepartmentViewHolder extends BaseViewHolder {
        ListSelectDepartmentItemBinding binding;

        public SelectDepartmentViewHolder(ListSelectDepartmentItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
