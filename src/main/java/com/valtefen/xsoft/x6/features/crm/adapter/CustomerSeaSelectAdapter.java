/*
 * Lists plain string titles, one row each, and hides the divider under the last row. Both branches
 * set the divider visibility, so a recycled holder that once sat at the end gets its divider back.
 */
package com.valtefen.xsoft.x6.features.crm.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.View;
import android.view.ViewGroup;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.binding.ListCustomerSeaSelectItemBinding;
import com.android.common.adapter.BaseRecyclerAdapter;

import java.util.List;

public final class CustomerSeaSelectAdapter extends BaseRecyclerAdapter {

    public CustomerSeaSelectAdapter(Context context, List items) {
        super(context, items);
    }

    @Override
    public final BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        ListCustomerSeaSelectItemBinding binding = DataBindingUtil.inflate(inflater, R.layout.list_customer_sea_select_item, parent, false);
        return new SelectViewHolder(binding);
    }

    @Override
    public final void bindItemViewHolder(BaseViewHolder holder, int position) {
        SelectViewHolder selectHolder = (SelectViewHolder) holder;
        // The cast assumes every data item is a String.
        selectHolder.binding.setTitle((String) getItem(position));
        // Example: with 4 titles, only position 3 hides its divider.
        if (position == items.size() - 1) {
            selectHolder.binding.divider.setVisibility(View.GONE);
        } else {
            selectHolder.binding.divider.setVisibility(View.VISIBLE);
        }
    }

    public final class SelectViewHolder extends BaseViewHolder {
        ListCustomerSeaSelectItemBinding binding;

        public SelectViewHolder(ListCustomerSeaSelectItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
