/*
 * Feeds a paged list of customers. Each row shows name, address through
 * TextHelper.withPlaceholder, claim time, phone and stage. The avatar is loaded from the logo's
 * thumb variant.
 */
package com.valtefen.xsoft.x6.features.crm.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.ViewGroup;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.binding.ListCustomersStageItemBinding;
import com.valtefen.xsoft.x6.entity.contacts.Customer;
import com.valtefen.xsoft.x6.util.ImageLoader;
import com.valtefen.xsoft.x6.util.TextHelper;
import com.android.common.adapter.LoadMoreRecyclerAdapter;

import java.util.List;

public final class CustomersStageAdapter extends LoadMoreRecyclerAdapter {
    public CustomersStageAdapter(Context context, List items) {
        super(context, items);
    }

    @Override
    public final BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        ListCustomersStageItemBinding binding = DataBindingUtil.inflate(inflater, R.layout.list_customers_stage_item, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public final void bindItemViewHolder(BaseViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The cast assumes every data item is a Customer.
        Customer customer = (Customer) getItem(position);
        viewHolder.binding.tvName.setText(customer.getName());
        viewHolder.binding.tvAddress.setText(TextHelper.withPlaceholder(customer.getAddress()));
        // The claim time is shown exactly as stored, with no date formatting.
        viewHolder.binding.tvDate.setText(customer.getClaimTime());
        viewHolder.binding.tvPhone.setText(customer.getPhone());
        viewHolder.binding.tvStage.setText(customer.getStage());
        ImageLoader.showImage(ImageLoader.buildPicUri(customer.getLogo(), "thumb"), viewHolder.binding.avatar);
    }

    static final class ViewHolder extends BaseViewHolder {
        private ListCustomersStageItemBinding binding;

        public ViewHolder(ListCustomersStageItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
