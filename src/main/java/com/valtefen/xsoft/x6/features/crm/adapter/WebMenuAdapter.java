/*
 * Binds WebMenuItem rows into a RecyclerView list, each row showing the item title and an optional
 * icon. createItemViewHolder inflates the row layout through data binding and wraps it in
 * ViewHolder. bindItemViewHolder then picks the icon source: a remote URL first, otherwise a
 * bundled drawable derived from the icon name. When neither yields an image, the icon is hidden.
 */
package com.valtefen.xsoft.x6.features.crm.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.binding.ListWebMoreItemBinding;
import com.valtefen.xsoft.x6.entity.crm.WebMenuItem;
import com.valtefen.xsoft.x6.util.ImageLoader;
import com.android.common.adapter.BaseRecyclerAdapter;
import com.facebook.drawee.view.DraweeView;

import java.util.List;

public final class WebMenuAdapter extends BaseRecyclerAdapter {

    public WebMenuAdapter(Context context, List dataList) {
        super(context, dataList);
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        ListWebMoreItemBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.list_web_more_item, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        WebMenuItem item = (WebMenuItem) getItem(position);
        viewHolder.binding.title.setText(item.getTitle());
        String iconUrl = item.getUrl();
        String iconName = item.getIcon();
        // Row views are reused across positions, so every branch sets the icon's visibility
        // explicitly rather than relying on its earlier state.
        if (TextUtils.isEmpty(iconUrl) && TextUtils.isEmpty(iconName)) {
            ImageLoader.showImage((Uri) null, (DraweeView) viewHolder.binding.icon);
            viewHolder.binding.icon.setVisibility(View.GONE);
        } else {
            // A URL takes priority over a named icon when both are present.
            if (!TextUtils.isEmpty(iconUrl)) {
                viewHolder.binding.icon.setVisibility(View.VISIBLE);

                ImageLoader.showImage(Uri.parse(item.getUrl()), viewHolder.binding.icon);
            } else {
                // look up a bundled drawable named after the menu icon
                int iconResId = context.getResources().getIdentifier(
                        TextUtils.concat("ic_crm_menu_", iconName).toString(),
                        "drawable", context.getPackageName());
                // getIdentifier returns 0 when no drawable matches. For icon name "phone" it looks
                // for "ic_crm_menu_phone", and if that drawable is absent the icon is hidden.
                viewHolder.binding.icon.setVisibility(iconResId == 0 ? View.GONE : View.VISIBLE);
                ImageLoader.showResourceImage(iconResId, viewHolder.binding.icon);
            }
        }
    }

    /**
     * Holds the row binding so bindItemViewHolder can reach the title and icon directly.
     */
    static final class ViewHolder extends BaseViewHolder {
        ListWebMoreItemBinding binding;

        public ViewHolder(ListWebMoreItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
