/*
 * Shows the local images picked for a new post in a RecyclerView, followed by an "add" cell while
 * there is room. The visible count is the data count plus one for that cell, and the view type of
 * the position just past the last image tells the cell apart. Removing the last image first
 * reports the add cell as removed, then removes the data item. Both kinds of cell pass clicks to
 * onItemClick with position and type.
 */
package com.valtefen.xsoft.x6.features.dynamic.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.binding.PublishImageItemBinding;
import com.valtefen.xsoft.x6.features.photo.entity.MediaImage;
import com.valtefen.xsoft.x6.listener.ViewClickListener;
import com.valtefen.xsoft.x6.util.ImageLoader;
import com.android.common.adapter.BaseRecyclerAdapter;

import java.io.File;
import java.util.Collection;
import java.util.List;

public final class PublishImageAdapter extends BaseRecyclerAdapter {
    public static final int TYPE_IMAGE = 0;
    public static final int TYPE_ADD = 1;

    public PublishImageAdapter(Context context, List images) {
        super(context, images);
    }

    @Override
    public int getItemCount() {
        // For example, 0 images give 0 cells and no add cell, 3 give 4 with the add cell at
        // position 3, and 9 give 9 with no add cell.
        int count = super.getItemCount();
        // one extra slot for the "add" item while fewer than 9 images are chosen
        if (count > 0 && count < 9) {
            count++;
        }
        return count;
    }

    @Override
    public Object remove(int position) {
        // The removal is carried out by getImage, which both removes and returns the item.
        return getImage(position);
    }

    /**
     * Not a plain read: it deletes the item at position from the data, so each call removes one
     * more item.
     */
    public MediaImage getImage(int position) {
        // Two cells means one image plus the add cell; removing that image empties the list, so
        // the add cell at position 1, the value of TYPE_ADD, is reported removed before the data
        // changes.
        if (getItemCount() == 2) {
            notifyItemRemoved(TYPE_ADD);
        }
        return (MediaImage) super.remove(position);
    }

    @Override
    public int getDataItemViewType(int position) {
        // Compares against the data count, not the padded count, so only the position one past the
        // last image is the add cell.
        if (super.getItemCount() < 9 && position == super.getItemCount()) {
            return TYPE_ADD;
        }
        return TYPE_IMAGE;
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = null;
        switch (viewType) {
            case TYPE_ADD:
                binding = DataBindingUtil.inflate(inflater, R.layout.list_add_image_item, parent, false);
                break;
            case TYPE_IMAGE:
            default:
                binding = DataBindingUtil.inflate(inflater, R.layout.list_publish_image_item, parent, false);
                break;
        }
        return new PublishImageViewHolder(binding);
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder viewHolder, int position) {
        final PublishImageViewHolder holder = (PublishImageViewHolder) viewHolder;
        switch (holder.getItemViewType()) {
            // The add cell's layout takes no data.
            case TYPE_ADD:
                break;
            case TYPE_IMAGE:
                PublishImageItemBinding binding = (PublishImageItemBinding) holder.binding;
                MediaImage dto = (MediaImage) getItem(position);
                // path is a local file path. The image is decoded at 100×100 to
                // keep memory low.
                ImageLoader.showResizedImage(Uri.fromFile(new File(dto.path)), binding.ivPicture, 100, 100);
                break;
            default:
                break;
        }

    }

    @Override
    public void replaceAll(Collection datas) {
        super.replaceAll(datas);
    }

    static final class PublishImageViewHolder extends BaseViewHolder {
        ViewDataBinding binding;

        public PublishImageViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Clicks report the current adapter position and the view type, so the caller can tell
            // the add cell from an image.
            binding.setVariable(44, new ViewClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(v, getAdapterPosition(), getItemViewType());
                }
            });
        }
    }
}
