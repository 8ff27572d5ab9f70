/*
 * Lists departments and tracks at most one selected row in selectedPosition, where -1 means none.
 * toggleSelection either selects a new row or deselects the current one. It notifies the old and
 * new rows so that bindItemViewHolder redraws their selected state. Each row shows the department
 * name, plus an arrow and a clickable icon when the department has children. Clicks are forwarded
 * to the base adapter's onItemClick.
 */
package com.valtefen.xsoft.x6.features.crm.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.View;
import android.view.ViewGroup;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.binding.DepartmentItemBinding;
import com.valtefen.xsoft.x6.entity.contacts.Department;
import com.valtefen.xsoft.x6.listener.ViewClickListener;
import com.android.common.adapter.BaseRecyclerAdapter;

import java.util.List;

/**
 * 部门列表适配器
 */
public final class DepartmentAdapter extends BaseRecyclerAdapter<Department, BaseRecyclerAdapter.BaseViewHolder> {
    /**
     * Public and read on every bind. Callers that write it directly bypass the change
     * notifications.
     */
    public int selectedPosition = -1;

    public DepartmentAdapter(Context context, List data) {
        super(context, data);
    }

    @Override
    public final BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        DepartmentItemBinding binding = DataBindingUtil.inflate(inflater, R.layout.list_choice_department_item, parent, false);
        return new DepartmentViewHolder(binding);
    }

    // Toggling the currently selected position deselects it.
    private void clearSelection() {
        toggleSelection(selectedPosition);
    }

    /**
     * Example: with 2 selected, toggling 5 notifies row 2, stores 5 and notifies row 5. Toggling 5
     * again stores -1 and notifies row 5 only.
     */
    public final void toggleSelection(int position) {
        if (selectedPosition == position) {
            selectedPosition = -1;
        } else {
            if (selectedPosition >= 0) {
                notifyItemChanged(selectedPosition);
            }
            selectedPosition = position;
        }
        notifyItemChanged(position);
    }

    private int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public final void bindItemViewHolder(BaseViewHolder holder, int position) {
        DepartmentViewHolder departmentViewHolder = (DepartmentViewHolder) holder;
        Department department = getItem(position);
        boolean hasChildren = department.getChildCount() > 0;

        departmentViewHolder.binding.label.setText(department.getName());
        // The icon takes clicks only when there are child departments to open.
        departmentViewHolder.binding.iconView.setClickable(hasChildren);
        departmentViewHolder.binding.setSelected(position == selectedPosition);
        departmentViewHolder.binding.setShowArrow(hasChildren);
        // Applies the bound values immediately, so a recycled row never draws the previous
        // department's state.
        departmentViewHolder.binding.executePendingBindings();
    }

    final static class DepartmentViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
        DepartmentItemBinding binding;

        public DepartmentViewHolder(DepartmentItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Set once per holder. getAdapterPosition is read at click time, so the reported
            // position stays correct after items shift.
            binding.setVariable(44, new ViewClickListener() {
                @Override
                public final void onClick(View view) {
                    onItemClick(view, getAdapterPosition(), getItemViewType());
                }
            });
            binding.executePendingBindings();
        }
    }
}
