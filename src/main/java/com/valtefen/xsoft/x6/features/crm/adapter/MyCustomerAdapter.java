/*
 * Binds the current user's customer rows in a load-more list with single selection; each row wraps
 * an included customer item layout. bindItemViewHolder fills the name, address, claim date, stage,
 * status, phone and avatar. It shows an edit button only for qualifying customers, and picks the
 * check drawable by comparing the row position with selectedPosition. setSelectedPosition updates
 * that field and asks the adapter to redraw the old and new rows, so only those two rebind.
 */
package com.valtefen.xsoft.x6.features.crm.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.binding.CustomerItemBinding;
import com.valtefen.xsoft.x6.binding.MyCustomerItemBinding;
import com.valtefen.xsoft.x6.entity.contacts.Customer;
import com.valtefen.xsoft.x6.listener.ViewClickListener;
import com.valtefen.xsoft.x6.util.DateUtils2;
import com.valtefen.xsoft.x6.util.ImageLoader;
import com.valtefen.xsoft.x6.util.TextHelper;
import com.android.common.adapter.LoadMoreRecyclerAdapter;

import java.util.List;

public final class MyCustomerAdapter extends LoadMoreRecyclerAdapter {
    private Resources resources;
    /**
     * When this is 1, createItemViewHolder hides the item root view. Holders that already exist
     * keep their current visibility.
     */
    public int displayMode;

    /**
     * -1 means nothing is selected; any other value is an adapter position.
     */
    public int selectedPosition = -1;

    public MyCustomerAdapter(Context context, List items) {
        super(context, items);
        resources = context.getResources();
    }

    @Override
    public final BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        MyCustomerItemBinding binding =
                DataBindingUtil.inflate(inflater, R.layout.list_my_customer_item, parent, false);
        if (displayMode == 1) {
            binding.root.setVisibility(View.GONE);
        }

        return new MyCustomerViewHolder(binding);
    }

    @Override
    public final void bindItemViewHolder(BaseViewHolder holder, int position) {
        MyCustomerViewHolder viewHolder = (MyCustomerViewHolder) holder;

        Customer customer = (Customer) getItem(position);

        final CustomerItemBinding binding = viewHolder.binding.includedItem;
        binding.infoText.setText(customer.getName());
        // A concerned type of 0 clears the background drawable; any other value shows the
        // concerned marker.
        binding.setBackgroundDrawable(customer.getConcernedType() == 0 ? null :
                ContextCompat.getDrawable(context, R.drawable.ic_customer_concerned_checked));
        binding.address.setText(TextHelper.withPlaceholder(customer.getAddress()));
        binding.date.setText(DateUtils2.formatDateForList(customer.getClaimTime()));
        binding.stage.setText(customer.getStage());

        binding.statusView.setCustomer(customer);
        // The edit button appears only when activated is non-zero and EmUsername is non-empty. If
        // either condition fails, the button is hidden.
        viewHolder.binding.btnEdit.setVisibility(
                customer.getActivated() != 0
                        && !TextUtils.isEmpty(customer.getEmUsername())
                        ? View.VISIBLE : View.GONE);

        binding.setImageDrawable(selectedPosition == position ?
                resources.getDrawable(R.drawable.btn_check_crm_customer_item_on) :
                        resources.getDrawable(R.drawable.btn_check_crm_customer_item_off));

        final String phone = customer.getPhone();
        // The owner name is appended after a label only when one exists; otherwise the row shows
        // the phone alone.
        StringBuilder sb = new StringBuilder(phone);
        if (!TextUtils.isEmpty(customer.getOwnerName())) {
            sb.append(" | 所属人：").append(customer.getOwnerName());
        }
        binding.phone.setText(sb);

        ImageLoader.loadImage(customer.getLogo(), binding.avatar);
    }

    private void clearSelection() {
        setSelectedPosition(-1);
    }

    public final void setSelectedPosition(int position) {
        // Redraws the previously selected row first so its check mark turns off. For example,
        // moving from 2 to 5 rebinds rows 2 and 5, while passing -1 rebinds only the old row.
        if (selectedPosition >= 0) {
            notifyItemChanged(selectedPosition);
        }
        selectedPosition = position;
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    private int getSelectedPosition() {
        return selectedPosition;
    }

    static final class MyCustomerViewHolder extends BaseViewHolder {
        MyCustomerItemBinding binding;

        MyCustomerViewHolder(MyCustomerItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.setListener(new ViewClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClick(view, getAdapterPosition(), getItemViewType());
                }
            });
        }
    }

    /**
     * Affects only holders created afterwards, because the mode is read in createItemViewHolder.
     */
    private void setDisplayMode(int mode) {
        displayMode = mode;
    }
}
