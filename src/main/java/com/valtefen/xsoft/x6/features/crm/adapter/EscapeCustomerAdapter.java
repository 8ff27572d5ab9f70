/*
 * Binds escape-customer rows in a load-more list, each with a checkbox driven by a list of
 * selected customer ids. bindItemViewHolder fills the name, address, apply date, count and avatar.
 * It ticks the checkbox when the row's id is in selectedIds, which toggleSelection adds to or
 * removes from. Row clicks are forwarded from the holder to the inherited item-click handling,
 * together with the row's current adapter position.
 */
package com.valtefen.xsoft.x6.features.crm.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.View;
import android.view.ViewGroup;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.binding.ListEscapeCustomerItemBinding;
import com.valtefen.xsoft.x6.entity.contacts.Customer;
import com.valtefen.xsoft.x6.entity.crm.EscapeCustomer;
import com.valtefen.xsoft.x6.listener.ViewClickListener;
import com.valtefen.xsoft.x6.util.DateUtils2;
import com.valtefen.xsoft.x6.util.ImageLoader;
import com.valtefen.xsoft.x6.util.TextHelper;
import com.android.common.adapter.LoadMoreRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public final class EscapeCustomerAdapter extends LoadMoreRecyclerAdapter {
    /**
     * Selection is kept by customer id rather than by position, so it stays with the customer when
     * rows move or more pages load. toggleSelection never adds an id twice, because it removes an
     * id that is already present.
     */
    public ArrayList<Long> selectedIds = new ArrayList<>();

    public EscapeCustomerAdapter(Context context, List items) {
        super(context, items);
    }

    @Override
    public final BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        ListEscapeCustomerItemBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.list_escape_customer_item, parent, false);

        return new EscapeCustomerViewHolder(binding);
    }

    @Override
    public final void bindItemViewHolder(BaseViewHolder holder, int position) {
        EscapeCustomerViewHolder viewHolder = (EscapeCustomerViewHolder) holder;
        EscapeCustomer customer = (EscapeCustomer) getItem(position);

        viewHolder.binding.tvName.setText(customer.getName());
        viewHolder.binding.tvAddress.setText(TextHelper.withPlaceholder(customer.getAddress()));
        viewHolder.binding.tvDate.setText(DateUtils2.formatDateForList(customer.getApplyTime()));
        // The checkbox is set on every bind so that a recycled row does not keep another
        // customer's tick.
        viewHolder.binding.checkBox.setChecked(selectedIds.contains(customer.getId()));
        String escapeCount = customer.getEscapeCount();
        viewHolder.binding.tvCount.setText(escapeCount);
        ImageLoader.loadAvatarImage(customer.getLogo(), customer.getGender(), viewHolder.binding.avatar);
    }

    private void toggleSelection(int position) {
        Customer customer = (Customer) getItem(position);
        long customerId = customer.getId();
        if (selectedIds.indexOf(customer.getId()) >= 0) {
            // Boxing with Long.valueOf selects List.remove(Object), so the id is removed as a
            // value rather than treated as an index.
            selectedIds.remove(Long.valueOf(customerId));
        } else {
            selectedIds.add(Long.valueOf(customerId));
        }
    }

    private ArrayList<Long> getSelectedIds() {
        return selectedIds;
    }

    static final class EscapeCustomerViewHolder extends BaseViewHolder {
        ListEscapeCustomerItemBinding binding;

        EscapeCustomerViewHolder(ListEscapeCustomerItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.setListener(new ViewClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition is read at click time, so the reported position matches
                    // the row's current place in the list.
                    onItemClick(view, getAdapterPosition(), getItemViewType());
                }
            });
        }
    }
}
