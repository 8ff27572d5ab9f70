/*
 * Feeds a photo grid for check-in: one cell per picked photo, plus a trailing "add image" cell
 * while there are fewer than nine photos. Layout resource ids serve as the view types. Photo cells
 * load their image from a local file path, and tapping a cell's delete button reports the cell's
 * position and view type through the adapter's item click callback.
 */
package com.valtefen.xsoft.x6.features.checkin.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.crm.WebPhoto;
import com.valtefen.xsoft.x6.util.ImageLoader;
import com.android.common.adapter.BaseRecyclerAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.List;

public final class CheckInPictureAdapter
        extends BaseRecyclerAdapter<WebPhoto.PhotoItem, BaseRecyclerAdapter.BaseViewHolder> {

    /**
     * Upper limit on photos; once reached, the "add image" cell is no longer offered.
     */
    private static final int MAX_PHOTOS = 9;

    public CheckInPictureAdapter(Context ctx, List<? extends WebPhoto.PhotoItem> items) {
        super(ctx, items);
    }

    // One extra slot for the "add image" item while below the limit
    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        // For example, 3 photos give 4 cells, the last being the add cell, while 9 photos give
        // exactly 9 cells.
        return count < MAX_PHOTOS ? count + 1 : count;
    }

    @Override
    public int getDataItemViewType(int position) {
        // The add cell sits at the index equal to the photo count, so with 3 photos index 3 is the
        // add cell and indexes 0 to 2 are photos.
        if (super.getItemCount() < MAX_PHOTOS && position == super.getItemCount()) {
            return R.layout.list_add_image_item;
        }
        return R.layout.list_check_in_picture_item;
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        switch (viewType) {
            case R.layout.list_add_image_item:
                // The view-type id only selects the case; the add cell actually inflates
                // layout_check_in_add_image.
                holder = new AddImageViewHolder(inflater.inflate(R.layout.layout_check_in_add_image,
                        parent, false));
                break;
            case R.layout.list_check_in_picture_item:
                holder = new PictureViewHolder(inflater.inflate(R.layout.list_check_in_picture_item,
                        parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder holder, int position) {
        // Only photo cells need binding; the add cell shows fixed content.
        switch (holder.getItemViewType()) {
            case R.layout.list_check_in_picture_item:
                ((PictureViewHolder) holder).bindPhoto(this, position);
                break;
        }
    }

    private static final class AddImageViewHolder extends BaseViewHolder {

        AddImageViewHolder(View itemView) {
            super(itemView);
        }
    }

    private static final class PictureViewHolder extends BaseViewHolder {
        SimpleDraweeView photoView;
        ImageView deleteButton;

        PictureViewHolder(View itemView) {
            super(itemView);
            photoView = (SimpleDraweeView) itemView.findViewById(R.id.iv_picture);
            deleteButton = (ImageView) itemView.findViewById(R.id.btn_delete);
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter position is read at tap time, so it stays correct after items
                    // shift.
                    onItemClick(v, getAdapterPosition(), getItemViewType());
                }
            });
        }

        private void bindPhoto(CheckInPictureAdapter adapter, int position) {
            WebPhoto.PhotoItem item = adapter.getItem(position);
            // The item's local value is treated as a file path, and the image is requested resized
            // to 240 by 240.
            Uri uri = Uri.fromFile(new File(item.getLocal()));
            ImageLoader.showResizedImage(uri, photoView, 240, 240);
        }
    }
}
