/*
 * Shows a grid of WebPictureDetail thumbnails with a single view type. Each cell asks for the
 * picture's "thumb" variant at 320 by 320, and every item must be a WebPictureDetail or the cast
 * in bindHolder fails.
 */
package com.valtefen.xsoft.x6.features.checkin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.crm.WebPictureDetail;
import com.valtefen.xsoft.x6.util.ImageLoader;
import com.android.common.adapter.BaseRecyclerAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * The raw type means items are stored as plain objects and cast back when bound.
 */
public final class PictureGridAdapter extends BaseRecyclerAdapter {
    public PictureGridAdapter(Context ctx, List items) {
        super(ctx, items);
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent);
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder viewHolder, int position) {
        bindHolder((GridPictureViewHolder) viewHolder, position);
    }

    private GridPictureViewHolder createHolder(ViewGroup parent) {
        return new GridPictureViewHolder(inflater.inflate(R.layout.list_field_attendance_picture_item,
                parent, false));
    }

    private void bindHolder(GridPictureViewHolder holder, int position) {
        WebPictureDetail picture = (WebPictureDetail) getItem(position);
        // Passes the "thumb" variant name to WebPictureDetail.getUri and requests the image
        // resized to 320 by 320.
        ImageLoader.showResizedImage(WebPictureDetail.getUri(picture, "thumb"), holder.thumbnail,
                320, 320);
    }

    static final class GridPictureViewHolder extends BaseViewHolder {
        SimpleDraweeView thumbnail;

        public GridPictureViewHolder(View itemView) {
            super(itemView);
            thumbnail = (SimpleDraweeView) itemView.findViewById(R.id.iv_picture);
        }
    }
}
