/*
 * Lists departments as single-choice checked text rows on top of SelectableAdapter. Each row is
 * bound through the list_select_department_item data-binding layout. The row whose position equals
 * the inherited selectedPosition is shown checked, and every other row is unchecked.
 */
package com.valtefen.xsoft.x6.features.crm.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.ViewGroup;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.binding.ListSelectDepartmentItemBinding;
import com.android.common.adapter.BaseRecyclerAdapter;

import java.util.List;

public final class DepartmentSelectAdapter extends SelectableAdapter {
    public DepartmentSelectAdapter(Context context, List departments) {
        super(context, departments);
    }

    @Override
    public final BaseRecyclerAdapter.BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        ListSelectDepartmentItemBinding binding =
                DataBindingUtil.inflate(inflater, R.layout.list_select_department_item, parent, false);
        return new DepartmentHolder(binding);
    }

    @Override
    public final void bindItemViewHolder(BaseRecyclerAdapter.BaseViewHolder viewHolder, int position) {
        DepartmentHolder holder = (DepartmentHolder) viewHolder;
        // Each item is cast to CharSequence, so the list passed in must hold text values such as
        // Strings. Any other item type throws ClassCastException on bind.
        holder.binding.checkedTextView.setText((CharSequence) getItem(position));
        // Non-selected rows are set unchecked as well, so a recycled holder never keeps a stale
        // check mark.
        holder.binding.checkedTextView.setChecked(selectedPosition == position);
    }

    static final class DepartmentHolder extends BaseViewHolder {
        ListSelectDepartmentItemBinding binding;

        DepartmentHolder(ListSelectDepartmentItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
