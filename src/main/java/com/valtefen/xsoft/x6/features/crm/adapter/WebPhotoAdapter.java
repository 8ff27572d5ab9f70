/*
 * Lays out a photo grid whose first cell is an add button, followed by pending photos and then
 * server photos. getPhotoItem and removePhoto subtract one for the add cell, then index into
 * pendingPhotos first and into servicePhotos after it. Removing a pending photo moves it into
 * selectedPhotos. addServicePhotos appends server photos and announces the inserted range.
 */
package com.valtefen.xsoft.x6.features.crm.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.binding.UploadPictureItemBinding;
import com.valtefen.xsoft.x6.entity.crm.WebPhoto;
import com.valtefen.xsoft.x6.entity.crm.WebPhoto.PhotoItem;
import com.valtefen.xsoft.x6.listener.ViewClickListener;
import com.valtefen.xsoft.x6.util.ImageLoader;
import com.android.common.adapter.BaseRecyclerAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class WebPhotoAdapter extends BaseRecyclerAdapter {
    public static final int TYPE_UPLOAD = 0;
    public static final int TYPE_ADD = 1;

    /**
     * Collects the pending photos removed through removePhoto; server photos removed there are not
     * added.
     */
    public ArrayList<WebPhoto.PhotoItem> selectedPhotos = new ArrayList<>(3);
    private ArrayList<WebPhoto.PhotoItem> pendingPhotos;
    public ArrayList<WebPhoto.PhotoItem> servicePhotos;

    public WebPhotoAdapter(Context context, List items) {
        super(context, items);
        // pendingPhotos refers to the same list object as the base class's items field, so
        // removals through it change that list.
        pendingPhotos = this.items;
    }

    @Override
    public final int getItemCount() {
        // The extra one is the add cell; for example, 2 pending and 3 server photos give 6
        // positions.
        int count = pendingPhotos.size() + 1;

        if (servicePhotos != null) {
            count += servicePhotos.size();
        }

        return count;
    }

    @Override
    public final int getDataItemViewType(int position) {
        // Only position 0 is the add cell. It has no data, so bindItemViewHolder leaves it
        // untouched.
        return position == 0 ? TYPE_ADD : TYPE_UPLOAD;
    }

    @Override
    public final BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding;
        switch (viewType) {
            case TYPE_ADD:
                binding = DataBindingUtil.inflate(inflater, R.layout.list_add_image_item, parent, false);
                break;
            default:
                binding = DataBindingUtil.inflate(inflater, R.layout.list_upload_picture_item, parent, false);
                break;
        }

        return new PhotoViewHolder(binding);
    }

    @Override
    public final void bindItemViewHolder(BaseViewHolder holder, int position) {
        PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
        switch (viewHolder.getItemViewType()) {
            case TYPE_UPLOAD:
                UploadPictureItemBinding binding = (UploadPictureItemBinding) viewHolder.binding;
                WebPhoto.PhotoItem photoItem = getPhotoItem(position);
                Uri uri;
                // A local path takes precedence over a server path, which in turn takes precedence
                // over the raw image URL. The server path is turned into a thumbnail URI.
                if (!TextUtils.isEmpty(photoItem.getLocal())) {
                    uri = Uri.fromFile(new File(photoItem.getLocal()));
                } else if (!TextUtils.isEmpty(photoItem.getService())) {
                    uri = ImageLoader.buildPicUri(photoItem.getService(), "thumb");
                } else {
                    uri = Uri.parse(photoItem.getImgUrl());
                }
                ImageLoader.showResizedImage(uri, binding.picture, 200, 200);
                break;
        }
    }

    private ArrayList<WebPhoto.PhotoItem> getSelectedPhotos() {
        return selectedPhotos;
    }

    private void setSelectedPhotos(ArrayList<WebPhoto.PhotoItem> selectedPhotos) {
        this.selectedPhotos = selectedPhotos;
    }

    private ArrayList<WebPhoto.PhotoItem> getServicePhotos() {
        return servicePhotos;
    }

    private WebPhoto.PhotoItem getPhotoItem(int position) {
        position = position - 1;
        int size = pendingPhotos.size();
        // With 2 pending photos, position 2 maps to index 1 in pendingPhotos. Position 3 maps to
        // index 2, which is not below 2, so it reads servicePhotos index 0.
        return size > 0 && position < size ? pendingPhotos.get(position) : servicePhotos.get(position - size);
    }

    public final PhotoItem removePhoto(int position) {
        position = position - 1;
        int size = pendingPhotos.size();
        PhotoItem photoItem;
        if (size > 0 && position < size) {
            photoItem = pendingPhotos.remove(position);
            selectedPhotos.add(photoItem);
            // Adds back the one subtracted earlier, so the reported position is the adapter
            // position that was removed.
            notifyItemRemoved(position + 1);
        } else {
            photoItem = servicePhotos.remove(position - size);
            notifyItemRemoved(position + 1);
        }

        return photoItem;
    }

    @Override
    public final Object remove(int position) {
        return removePhoto(position);
    }

    @Override
    public final Object getItem(int position) {
        // Uses the same shifted mapping, so position 0 (the add cell) has no item.
        return getPhotoItem(position);
    }

    public final void addServicePhotos(ArrayList<PhotoItem> photoItems) {
        // The count is taken before the lists change, so it is the first new adapter position. For
        // example, 2 pending photos and no server photos give 3, and adding 4 photos inserts
        // positions 3 to 6.
        final int itemCount = getItemCount();

        if (servicePhotos == null) {
            // The first batch is kept as the passed list object itself, so later changes the
            // caller makes to that list show up here.
            servicePhotos = photoItems;
        } else if (photoItems != null) {
            servicePhotos.addAll(photoItems);
        }

        // 需要注意的是：因为第一个item必须是"选择照片"的按钮，所以在通知刷新数据时，要将position推后一个位置
        if (photoItems != null && !photoItems.isEmpty()) {
            notifyItemRangeInserted(itemCount, photoItems.size());
        }
    }

    static final class PhotoViewHolder extends BaseViewHolder {
        private ViewDataBinding binding;

        public PhotoViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // 44 is the binding variable id of the item click listener
            binding.setVariable(44, new ViewClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClick(view, getAdapterPosition(), getItemViewType());
                }
            });
        }
    }
}
