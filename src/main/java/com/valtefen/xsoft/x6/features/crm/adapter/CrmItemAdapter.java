/*
 * Shows CRM entries in a grid and rounds the row count up with blank cells so the final row is
 * filled. getItemCount adds the padding, and getCrmItem returns null for any position at or past
 * the real data. getDataItemViewType turns that null into the empty-cell layout, and
 * bindItemViewHolder skips null items, so padding cells get no data.
 */
package com.valtefen.xsoft.x6.features.crm.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.crm.CrmItem;
import com.android.common.adapter.BaseRecyclerAdapter;

import java.util.List;

public final class CrmItemAdapter extends BaseRecyclerAdapter {
    /**
     * Number of columns in the grid. It must not be zero, because getItemCount takes the data size
     * modulo this value.
     */
    private int spanCount;

    public CrmItemAdapter(Context context, List<? extends CrmItem> items, int spanCount) {
        super(context, items);
        this.spanCount = spanCount;
    }

    @Override
    public final BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = null;
        switch (viewType) {
            // Every view type other than TYPE_EMPTY gets the related-item layout; the order of the
            // labels does not change the outcome.
            default:
                binding = DataBindingUtil.inflate(inflater, R.layout.layout_customer_detail_related_item, parent, false);
                break;
            case TYPE_EMPTY:
                binding = DataBindingUtil.inflate(inflater, R.layout.list_crm_empty_item, parent, false);
                break;
        }
        return new ViewHolder(binding);
    }

    @Override
    public final void bindItemViewHolder(BaseViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        CrmItem item = getCrmItem(position);
        if (item != null) {
            // Fills two binding variables by their binding ids: the icon drawable, resolved from
            // the item's resource id, and the item's name.
            viewHolder.binding.setVariable(21, ContextCompat.getDrawable(context, item.getIcon()));
            viewHolder.binding.setVariable(40, item.getName());
        }
    }

    @Override
    public final Object getItem(int position) {
        return getCrmItem(position);
    }

    @Override
    public final int getDataItemViewType(int position) {
        return getCrmItem(position) == null ? TYPE_EMPTY : TYPE_ITEM;
    }

    @Override
    public final int getItemCount() {
        // pad the last row with empty cells so that every row is full
        int count = super.getItemCount();
        // Example: with 7 items and 3 columns, 7 % 3 = 1, so 2 blank cells are added. That gives 9
        // cells when the base count is also 7.
        int module = items.size() % spanCount;
        return count + (module != 0 ? spanCount - module : 0);
    }

    public final CrmItem getCrmItem(int position) {
        // A null result marks a padding cell rather than a real entry.
        return position >= super.getItemCount() ? null : (CrmItem) super.getItem(position);
    }

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_EMPTY = 1;


    static final class ViewHolder extends BaseViewHolder {
        ViewDataBinding binding;

        public ViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
