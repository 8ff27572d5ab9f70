/*
 * Binds media items into a grid. Items whose type is 0 get a thumbnail layout with a selection
 * checkbox, and every other type gets the camera layout and is left unbound. Each bind sets its
 * checkbox from the separate selection list, and setSelectedData replaces that list and redraws
 * every row. The checkbox is shown only when more than one choice is allowed, and thumbnails are
 * requested at 200 by 200.
 */
package com.valtefen.xsoft.x6.features.photo.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.features.photo.entity.MediaImage;
import com.valtefen.xsoft.x6.features.photo.entity.MediaItem;
import com.valtefen.xsoft.x6.features.photo.entity.MediaVideo;
import com.valtefen.xsoft.x6.util.ImageLoader;
import com.android.common.adapter.BaseRecyclerAdapter;
import com.android.common.adapter.BaseRecyclerAdapter.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.ArrayList;

/**
 * Photo list adapter
 */
public final class MediaAdapter extends BaseRecyclerAdapter<MediaItem, BaseViewHolder> {

    /**
     * Types of views
     */
    private static final int VIEW_TYPE_CAMERA = 0x00;
    private static final int VIEW_TYPE_ITEM = 0x01;
    private static final String TAG = "PhotoSelectorAdapter";
    /**
     * Selection is matched with MediaItem.equals. setSelectedData replaces its contents in place.
     */
    public ArrayList<MediaItem> selectedData = new ArrayList<>();
    /**
     * Taken from maxChoiceNumber; a value of 1 or less hides the per-item checkbox, so a limit of
     * 1 gives single selection without boxes.
     */
    private int choiceLimit;

    public MediaAdapter(Context context, ArrayList<? extends MediaItem> photos, int maxChoiceNumber) {
        super(context, photos);
        this.choiceLimit = maxChoiceNumber;
    }

    private void addItem(MediaItem item) {
        // A null item is ignored, so the selection never holds null.
        if (item != null)
            selectedData.add(item);
    }

    private void removeItem(MediaItem item) {
        // Removes only the first equal element.
        selectedData.remove(item);
    }

    private void clearSelectedItems() {
        selectedData.clear();
    }

    private ArrayList<MediaItem> getSelectedItems() {
        return selectedData;
    }

    private int getSelectedCount() {
        return selectedData.size();
    }

    public final void setSelectedData(ArrayList<? extends MediaItem> items) {

        // A null argument leaves the current selection untouched, and duplicates in items are kept
        // as given.
        if (items != null) {
            selectedData.clear();
            selectedData.addAll(items);
            // Rebinds every row so each checkbox picks up the new selection.
            notifyDataSetChanged();
        }
    }

    @Override
    public final int getDataItemViewType(int position) {
        MediaItem item = getItem(position);
        // Only type 0 counts as a media row, and any other value, including an unknown one, is
        // treated as the camera entry.
        switch (item.type) {
            case 0:
                return VIEW_TYPE_ITEM;
            default:
                break;
        }
        return VIEW_TYPE_CAMERA;
    }

    @Override
    public final BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createMediaViewHolder(parent, viewType);
    }

    @Override
    public final void bindItemViewHolder(BaseViewHolder holder, int position) {
        bindMediaViewHolder((MediaViewHolder) holder, position);
    }

    /**
     * Both layouts share MediaViewHolder, and binding returns early for the camera type, so those
     * fields are never read there.
     */
    private MediaViewHolder createMediaViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case VIEW_TYPE_CAMERA:
                view = inflateView(R.layout.list_photo_selector_camera_item, parent);
                break;
            default:
                view = inflateView(R.layout.list_photo_selector_item, parent);
                break;
        }

        return new MediaViewHolder(view);
    }

    private void bindMediaViewHolder(MediaViewHolder holder, int position) {
        /**
         * Get item
         */
        MediaItem item = getItem(position);

        String thumbnailPath = null;

        // The camera entry has nothing to bind
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_CAMERA:
                return;
        }

        // Images use their own file as the thumbnail and videos their title (the thumbnail's
        // path). Other subclasses fall back to an empty path.
        if (item instanceof MediaImage) {
            thumbnailPath = ((MediaImage) item).path;
        } else if (item instanceof MediaVideo) {
            thumbnailPath = ((MediaVideo) item).title;
        }
        new StringBuilder().append("position ").append(position).append("thumbnails ").append(thumbnailPath);
        // Uses contains, so an equal item that came from another list still shows as selected.
        holder.checkBox.setChecked(selectedData.contains(item));
        // A null path becomes File(""), so the loader always gets a Uri.
        Uri uri = Uri.fromFile(new File(thumbnailPath == null ? "" : thumbnailPath));
        holder.checkBox.setVisibility(choiceLimit > 1 ? View.VISIBLE : View.GONE);
        ImageLoader.showResizedImage(uri, holder.thumbnailView, 200, 200);
    }

    @Override
    public final int getItemCount() {
        // Counts only the data list, so a camera entry has to be an item within that list.
        return items.size();
    }

    /**
     * Caches the thumbnail, checkbox and name views for one row.
     */
    static final class MediaViewHolder extends BaseViewHolder {
        TextView nameView;
        CheckBox checkBox;
        SimpleDraweeView thumbnailView;

        public MediaViewHolder(View itemView) {
            super(itemView);
            thumbnailView = (SimpleDraweeView) itemView.findViewById(R.id.iv_picture);
            checkBox = (CheckBox) itemView.findViewById(R.id.cbtn_picture);
            nameView = (TextView) itemView.findViewById(R.id.name);
        }
    }
}
