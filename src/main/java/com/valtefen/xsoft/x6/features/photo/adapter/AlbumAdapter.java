/*
 * Binds albums into list rows, each showing a name, a checkable count and a thumbnail resized to
 * 80 by 80. The base adapter supplies the rows and items, and this class only inflates the row
 * layout and fills its three views.
 */
package com.valtefen.xsoft.x6.features.photo.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.features.photo.entity.Album;
import com.valtefen.xsoft.x6.util.ImageLoader;
import com.android.common.adapter.BaseRecyclerAdapter;
import com.android.common.adapter.BaseRecyclerAdapter.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.ArrayList;

/**
 * Album list adapter
 */
public final class AlbumAdapter extends BaseRecyclerAdapter<Album, BaseViewHolder> {

    public AlbumAdapter(Context context, ArrayList<Album> albums) {
        super(context, albums);
    }

    /**
     * Every row uses the same layout, so viewType is ignored.
     */
    @Override
    public final BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createAlbumViewHolder(parent);
    }

    @Override
    public final void bindItemViewHolder(BaseViewHolder holder, int position) {
        // The cast holds because createItemViewHolder only ever makes an AlbumViewHolder.
        bindAlbumViewHolder((AlbumViewHolder)holder, position);
    }

    private AlbumViewHolder createAlbumViewHolder(ViewGroup parent) {
        View view = inflateView(R.layout.list_album_item, parent);
        return new AlbumViewHolder(view);
    }

    private void bindAlbumViewHolder(AlbumViewHolder holder, int position) {
        /**
         * Get item
         */
        Album item = getItem(position);

        // The count view carries both the album's item count and its checked flag.
        holder.countView.setChecked(item.checked);
        holder.nameView.setText(item.coverPath);
        holder.countView.setText(String.valueOf(item.count));
        String thumbnailPath = item.path;
        // The album's newest item is its cover. A null or empty path becomes a Uri for File(""), so
        // the loader always gets a Uri.
        // Thumbnails are requested at 80 by 80.
        ImageLoader.showResizedImage(Uri.fromFile(new File(TextUtils.isEmpty(thumbnailPath) ? "" : thumbnailPath)), holder.thumbnailView, 80, 80);
    }


    /**
     * Looks up the three row views once, so binding needs no further findViewById calls.
     */
    static final class AlbumViewHolder extends BaseViewHolder {
        TextView nameView;
        CheckedTextView countView;
        SimpleDraweeView thumbnailView;

        public AlbumViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView)itemView.findViewById(R.id.tv_name);
            countView = (CheckedTextView)itemView.findViewById(R.id.tv_count);
            thumbnailView = (SimpleDraweeView)itemView.findViewById(R.id.iv_thumbnails);
        }
    }
}
