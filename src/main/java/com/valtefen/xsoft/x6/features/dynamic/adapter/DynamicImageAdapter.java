/*
 * Shows the images of one dynamic as a RecyclerView list, binding each DynamicImage to an inflated
 * item layout and loading its thumbnail through ImageLoader. The aspect ratio of each row depends
 * on how many images the list holds, so the same image shown alone or among others gets a
 * different shape.
 */
package com.valtefen.xsoft.x6.features.dynamic.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.binding.DynamicImageItemBinding;
import com.valtefen.xsoft.x6.entity.dynamic.DynamicImage;
import com.valtefen.xsoft.x6.util.ImageLoader;
import com.android.common.adapter.BaseRecyclerAdapter;

import java.util.List;

public final class DynamicImageAdapter extends BaseRecyclerAdapter {

    private static final String TAG = "DynamicImagesAdapter";
    final DisplayMetrics metrics = context.getResources().getDisplayMetrics();

    public DynamicImageAdapter(Context context, List<DynamicImage> images) {
        super(context, images);
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        DynamicImageItemBinding itemBinding = DataBindingUtil.inflate(inflater, R.layout.list_dynamic_image_item, parent, false);
        return new ImageViewHolder(itemBinding);
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder viewHolder, int position) {
        final ImageViewHolder holder = (ImageViewHolder) viewHolder;
        final DynamicImage dynamicImage = (DynamicImage) getItem(position);
        // a single image keeps its own proportions, several are shown square
        float ratio = 1F;
        // Ratio is width over height in float arithmetic, e.g. 1080 by 720 gives 1.5, so a lone
        // landscape image is drawn wider than tall.
        if (getItemCount() == 1) {
            int width = dynamicImage.getW();
            int height = dynamicImage.getH();
            ratio = 1F * width / height;
        }
        holder.binding.imageView.setAspectRatio(ratio);
        // Set after the ratio on the same view; the URI is built from getImg() with the "thumb"
        // argument.
        ImageLoader.showImage(ImageLoader.buildPicUri(dynamicImage.getImg(), "thumb"), holder.binding.imageView);
    }

    /**
     * Keeps the item binding so bindItemViewHolder reaches the image view directly each time the
     * holder is recycled.
     */
    static final class ImageViewHolder extends BaseViewHolder {
        DynamicImageItemBinding binding;

        public ImageViewHolder(DynamicImageItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
