/*
 * Feeds a paged list of customer-sea entries. Each row shows the creation date, name, address,
 * claim count, optional source and region tags, a check icon and an avatar. The checked state is
 * only read from CustomerSea.isChecked here. Tapping the check icon passes the row position to the
 * listener supplied at construction.
 */
package com.valtefen.xsoft.x6.features.crm.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.binding.ListCustomerSeaItemBinding;
import com.valtefen.xsoft.x6.entity.contacts.CustomerSea;
import com.valtefen.xsoft.x6.util.DateUtils2;
import com.valtefen.xsoft.x6.util.ImageLoader;
import com.valtefen.xsoft.x6.util.TextHelper;
import com.android.common.adapter.LoadMoreRecyclerAdapter;

import java.util.Date;
import java.util.List;

public final class CustomerSeaAdapter extends LoadMoreRecyclerAdapter {
    /**
     * Receives check-icon taps. A null listener would throw when the icon is tapped.
     */
    OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public CustomerSeaAdapter(Context context, List<CustomerSea> items, OnItemClickListener listener) {
        super(context, items);
        this.listener = listener;
    }

    @Override
    public final BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        ListCustomerSeaItemBinding binding = DataBindingUtil.inflate(inflater, R.layout.list_customer_sea_item, parent, false);
        return new SeaViewHolder(binding);
    }

    @Override
    public final void bindItemViewHolder(BaseViewHolder holder, final int position) {
        SeaViewHolder seaHolder = (SeaViewHolder) holder;
        // The cast assumes every data item is a CustomerSea.
        CustomerSea sea = (CustomerSea) getItem(position);

        // The claim count followed by a fixed label.
        String times = sea.getClaimNum() + "次领取";
        String logo = sea.getLogo();

        // 格式化日期 今年的日期使用 MM-dd 格式
        Date date = DateUtils2.parseDate(sea.getCreateData());
        Date now = new Date();
        String dateStr;
        // Both Date.getYear values are offset the same way, so equal values mean the same calendar
        // year. A date from this year shows as MM-dd; older dates use DateUtils2.formatDate's
        // pattern.
        if (date.getYear() == now.getYear()) {
            dateStr = DateUtils2.formatDateWithPattern("MM-dd", date);
        } else {
            dateStr = DateUtils2.formatDate(date);
        }
        seaHolder.binding.tvData.setText(dateStr);
        seaHolder.binding.tvUsername.setText(sea.getCustomerName());

        // The address is written only when it is non-empty and not the "暂无地址" placeholder;
        // otherwise the view is cleared.
        if (!(TextUtils.isEmpty(sea.getAddress()) || sea.getAddress().equals("暂无地址"))) {
            seaHolder.binding.tvAddress.setText(TextHelper.nullIfBlank(sea.getAddress()));
        } else {
            seaHolder.binding.tvAddress.setText(null);
        }

        seaHolder.binding.tvSea.setText(times);

        // 对于空的标签取消显示本标签
        if (!TextUtils.isEmpty(sea.getDataFrom())) {
            seaHolder.binding.tvResource.setText(sea.getDataFrom());
            seaHolder.binding.tvResource.setVisibility(View.VISIBLE);
        } else {
            seaHolder.binding.tvResource.setVisibility(View.GONE);
        }
        // The region tag follows the same rule as the source tag: shown when non-empty, hidden
        // otherwise. Both branches set visibility so a recycled row never keeps a stale state.
        if (!TextUtils.isEmpty(sea.getRegional())) {
            seaHolder.binding.tvTimes.setText(sea.getRegional());
            seaHolder.binding.tvTimes.setVisibility(View.VISIBLE);
        } else {
            seaHolder.binding.tvTimes.setVisibility(View.GONE);
        }

        // The icon only reflects the model, so the row must be rebound after its checked flag
        // changes.
        if (sea.isChecked()) {
            seaHolder.binding.cbCheck.setImageResource(R.drawable.btn_check_crm_customer_item_on);
        } else {
            seaHolder.binding.cbCheck.setImageResource(R.drawable.btn_check_crm_customer_item_off);
        }
        // An empty logo falls back to the bundled no-avatar drawable instead of a network load.
        if (TextUtils.isEmpty(logo)) {
            ImageLoader.showResourceImage(R.drawable.ic_not_avatar, seaHolder.binding.avatar);
        } else {
            ImageLoader.loadAvatarImage(logo, null, seaHolder.binding.avatar);
        }

        // The click reports the position captured at bind time. The row must be rebound whenever
        // its position changes, or the callback reports the old index.
        seaHolder.binding.cbCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position);
            }
        });
    }

    static final class SeaViewHolder extends BaseViewHolder {
        ListCustomerSeaItemBinding binding;

        public SeaViewHolder(ListCustomerSeaItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
