/*
 * Shows a list of Business entries, one data-bound row each. createItemViewHolder inflates the row
 * layout and wraps it in a holder that keeps only the binding. bindItemViewHolder casts the item
 * at the position to Business and sets its name.
 */
package com.valtefen.xsoft.x6.features.contacts.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.ViewGroup;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.binding.BusinessItemBinding;
import com.valtefen.xsoft.x6.entity.contacts.Business;
import com.android.common.adapter.BaseRecyclerAdapter;

import java.util.List;

/**
 * Shows business names only. Row clicks reach the itemClickListener that BaseRecyclerAdapter sets
 * on each row it creates.
 */
public final class BusinessAdapter extends BaseRecyclerAdapter {
    public BusinessAdapter(Context context, List items) {
        super(context, items);
    }

    static final class BusinessViewHolder extends BaseViewHolder {
        BusinessItemBinding binding;

        public BusinessViewHolder(BusinessItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        BusinessItemBinding binding = DataBindingUtil.inflate(inflater, R.layout.list_business_item, parent, false);
        return new BusinessViewHolder(binding);
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder holder1, int position) {
        BusinessViewHolder holder = (BusinessViewHolder) holder1;
        // The cast throws ClassCastException if the list holds anything other than Business
        // objects.
        Business business = (Business) getItem(position);
        holder.binding.setText(business.getName());
    }

}
