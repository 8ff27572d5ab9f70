/*
 * Adapts a list of DynamicImage entries for an AdapterView-style container, one inflated image
 * item per entry. getView reuses recycled item views by keeping a holder in each view's tag,
 * copies the image's width and height onto that holder and starts loading the thumbnail. The list
 * is held by reference and can be swapped through setImages, which triggers a redraw.
 */
package com.valtefen.xsoft.x6.features.dynamic.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.binding.DynamicImageItemBinding;
import com.valtefen.xsoft.x6.entity.dynamic.DynamicImage;
import com.valtefen.xsoft.x6.util.ImageLoader;
import com.android.common.widget.NineGridLayout;

import java.util.ArrayList;

public final class DynamicImageGridAdapter extends BaseAdapter {

    private static final String TAG = "DynamicImagesAdapter";
    private final DisplayMetrics metrics;
    private LayoutInflater inflater;
    /**
     * May be null, and getCount then reports 0; getImage does no check and needs a non-null list
     * and a valid index.
     */
    public ArrayList<DynamicImage> images;

    public DynamicImageGridAdapter(Context context, ArrayList<DynamicImage> images) {
        metrics = context.getResources().getDisplayMetrics();
        this.images = images;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Stores the caller's list itself, then notifies observers so the container rebuilds its
     * items.
     */
    public void setImages(ArrayList<DynamicImage> items) {
        this.images = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public Object getItem(int position) {
        return getImage(position);
    }

    private ArrayList<DynamicImage> getImages() {
        return images;
    }

    private DynamicImage getImage(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they shift whenever the list changes.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageGridViewHolder holder;
        // With no recycled view offered, a new binding is inflated and its holder stored as the
        // tag, which the else branch reads back on reuse.
        if (convertView == null) {
            final DynamicImageItemBinding itemBinding = DataBindingUtil.inflate(inflater, R.layout.list_dynamic_image_item, parent, false);
            holder = new ImageGridViewHolder(itemBinding);
            convertView = itemBinding.getRoot();
            convertView.setTag(holder);
        } else {
            holder = (ImageGridViewHolder) convertView.getTag();
        }
        final DynamicImage dynamicImage = getImage(position);
        // The pixel size goes into the holder's width and height fields inherited from
        // NineGridLayout.ImageTag, the object attached as the view's tag.
        holder.width = dynamicImage.getW();
        holder.height = dynamicImage.getH();
        ImageLoader.showImage(ImageLoader.buildPicUri(dynamicImage.getImg(), "thumb"), holder.binding.imageView);
        return convertView;
    }

    private static final class ImageGridViewHolder extends NineGridLayout.ImageTag {
        DynamicImageItemBinding binding;

        ImageGridViewHolder(DynamicImageItemBinding binding) {
            this.binding = binding;
        }
    }
}
