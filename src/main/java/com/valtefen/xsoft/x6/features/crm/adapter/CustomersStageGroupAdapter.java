/*
 * Shows the customers of a CustomersDoStatus as two consecutive sections: the not-started list
 * followed by the started list. getItemCount sums the two sizes. getDataItemViewType and
 * getCustomer map a flat position into the lists by subtracting the not-started size. The first
 * row of each non-empty section uses a title layout that embeds a customer item, so the section
 * label and that section's first customer share one row.
 */
package com.valtefen.xsoft.x6.features.crm.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.ViewGroup;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.binding.ListCustomersStageItemBinding;
import com.valtefen.xsoft.x6.binding.ListCustomersStageTitleItemBinding;
import com.valtefen.xsoft.x6.entity.contacts.Customer;
import com.valtefen.xsoft.x6.entity.crm.CustomersDoStatus;
import com.valtefen.xsoft.x6.util.DateUtils2;
import com.valtefen.xsoft.x6.util.ImageLoader;
import com.valtefen.xsoft.x6.util.TextHelper;
import com.android.common.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;

public final class CustomersStageGroupAdapter extends BaseRecyclerAdapter {
    /**
     * The real data source. getItemCount treats null as empty, while getDataItemViewType and
     * getCustomer dereference it directly. Assigning this field does not notify the list.
     */
    public CustomersDoStatus status;

    public CustomersStageGroupAdapter(Context context, CustomersDoStatus status) {
        // The base list is null because all counts and lookups come from status.
        super(context, null);
        this.status = status;
    }

    @Override
    public final int getDataItemViewType(int position) {
        ArrayList<Customer> noStart = status.getNoStart();
        int itemCount = noStart == null ? 0 : noStart.size();
        if (itemCount > 0) {
            if (position < itemCount) {
                return position == 0 ? VIEW_TYPE_NOT_STARTED : VIEW_TYPE_CUSTOMER;
            }
        }
        ArrayList<Customer> started = status.getStart();
        // Shifts the position so 0 is the first started customer.
        position -= itemCount;
        itemCount = started == null ? 0 : started.size();
        if (itemCount > 0) {
            if (position < itemCount) {
                return position == 0 ? VIEW_TYPE_STARTED : VIEW_TYPE_CUSTOMER;
            }
        }
        // Positions past both lists fall back to the plain customer layout.
        return VIEW_TYPE_CUSTOMER;
    }

    @Override
    public final BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;
        switch (viewType) {
            case VIEW_TYPE_NOT_STARTED:
            case VIEW_TYPE_STARTED:
                // Both section headers share one title layout; the label text is chosen at bind
                // time.
                holder = new ViewHolder(DataBindingUtil.inflate(inflater, R.layout.list_customers_stage_title_item, parent, false));
                break;
            case VIEW_TYPE_CUSTOMER:
            default:
                holder = new ViewHolder(DataBindingUtil.inflate(inflater, R.layout.list_customers_stage_item, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public final void bindItemViewHolder(BaseViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Customer customer = getCustomer(position);
        // Switches on the holder's own view type, so the cast below matches the layout that was
        // inflated.
        switch (viewHolder.getItemViewType()) {
            case VIEW_TYPE_CUSTOMER:
                bindCustomerItem((ListCustomersStageItemBinding) viewHolder.binding, customer);
                break;
            case VIEW_TYPE_NOT_STARTED:
                bindStatusItem(viewHolder, "未做", customer);
                break;
            case VIEW_TYPE_STARTED:
                bindStatusItem(viewHolder, "已做", customer);
                break;
        }
    }

    @Override
    public final Object getItem(int position) {
        return getCustomer(position);
    }

    public final Customer getCustomer(int position) {
        ArrayList<Customer> notStarted = status.getNoStart();
        int notStartedSize = notStarted == null ? 0 : notStarted.size();
        Customer customer;
        // Uses the same position split as getDataItemViewType, so a header row and its customer
        // stay in step.
        if (notStartedSize > 0 && position < notStartedSize) {
            customer = notStarted.get(position);
        } else {
            ArrayList<Customer> started = status.getStart();
            int startedPosition = position - notStartedSize;
            int startedSize = started == null ? 0 : started.size();
            if (startedSize > 0 && startedPosition < startedSize) {
                customer = started.get(startedPosition);
            } else {
                customer = (Customer) super.getItem(position);
            }
        }
        return customer;
    }

    private CustomersDoStatus getStatus() {
        return status;
    }

    /**
     * Replaces the data source and redraws every row.
     */
    private void setStatus(CustomersDoStatus status) {
        this.status = status;
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        int itemCount = 0;
        if (status != null) {
            ArrayList<Customer> notStarted = status.getNoStart();
            itemCount = notStarted == null ? 0 : notStarted.size();
            ArrayList<Customer> started = status.getStart();
            itemCount += started == null ? 0 : started.size();
        }
        return itemCount;
    }

    /**
     * Emptiness follows the two status lists, not the base list.
     */
    @Override
    public final boolean isEmpty() {
        return getItemCount() == 0;
    }

    private static void bindCustomerItem(ListCustomersStageItemBinding binding, Customer customer) {
        binding.tvName.setText(customer.getName());
        binding.tvAddress.setText(TextHelper.withPlaceholder(customer.getAddress()));
        // Parses the claim time and shows it as yyyy-MM-dd.
        binding.tvDate.setText(DateUtils2.formatParsedDate("yyyy-MM-dd", customer.getClaimTime()));
        binding.tvPhone.setText(customer.getPhone());
        ImageLoader.showImage(ImageLoader.buildPicUri(customer.getLogo(), "thumb"), binding.avatar);
    }

    /**
     * A header row is also the first customer of its section: it sets the section label and fills
     * the included customer item.
     */
    private static void bindStatusItem(ViewHolder holder, String statusStr, Customer customer) {
        ListCustomersStageTitleItemBinding binding = (ListCustomersStageTitleItemBinding) holder.binding;
        binding.vTitle.setText(statusStr);
        bindCustomerItem(binding.includedItem, customer);
    }

    private static final int VIEW_TYPE_NOT_STARTED = 1;
    private static final int VIEW_TYPE_STARTED = 2;
    /**
     * Type 0 is the plain customer row, and any unknown type is created as one.
     */
    private static final int VIEW_TYPE_CUSTOMER = 0;


    /**
     * Holds the generic binding; each bind path casts it to the layout its view type inflated.
     */
    static final class ViewHolder extends BaseViewHolder {
        private ViewDataBinding binding;

        private ViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
