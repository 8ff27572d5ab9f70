/*
 * Fills a RecyclerView grid with emoji icons: small icons, big expression images and a delete key.
 * When the first item is a NORMAL emoji, getItemCount adds one slot past the data; getItem returns
 * null there, and a null item maps to the delete view type and the delete drawable. Normal icons
 * come from drawable resources, big ones from app assets.
 */
package com.valtefen.xsoft.x6.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.EmojiIcon;
import com.valtefen.xsoft.x6.util.ImageLoader;
import com.android.common.adapter.BaseRecyclerAdapter;
import com.facebook.drawee.view.DraweeView;

import java.util.List;

/**
 * Emoji列表
 */

public final class EmojiAdapter extends BaseRecyclerAdapter<EmojiIcon, BaseRecyclerAdapter.BaseViewHolder> {

    private static final int viewTypeNormal = 0;
    private static final int viewTypeBig = 1;
    private static final int viewTypeDelete = 2;

    public EmojiAdapter(Context context, List<EmojiIcon> data) {
        super(context, data);
    }

    @Override
    public int getDataItemViewType(int position) {
        int viewType;

        EmojiIcon item = getItem(position);
        if (item == null) {
            // 删除键
            viewType = viewTypeDelete;
        } else {
            switch (item.getType()) {
                case NORMAL:
                    viewType = viewTypeNormal;
                    break;
                case BIG_EXPRESSION:
                    viewType = viewTypeBig;
                    break;
                default:
                    // Types other than NORMAL and BIG_EXPRESSION fall back to the base class's
                    // view type.
                    viewType = super.getDataItemViewType(position);
                    break;
            }
        }
        return viewType;
    }

    @Override
    public int getItemCount() {
        // Only a list starting with a NORMAL emoji gets the delete slot: 20 normal icons give 21
        // rows, 8 big expressions give 8. An empty list makes getItem(0) null, so no slot is
        // added.
        EmojiIcon first = getItem(0);
        return first != null && first.getType() == EmojiIcon.Type.NORMAL ? super.getItemCount() + 1 : super.getItemCount();
    }

    @Override
    public EmojiIcon getItem(int position) {
        // Positions past the real data, including the delete slot, return null instead of reaching
        // the base getItem.
        return position >= super.getItemCount() ? null : super.getItem(position);
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view;
        // The delete key has no layout of its own and shares list_emoji_item with normal icons.
        switch (viewType) {
            case viewTypeBig:
                view = inflater.inflate(R.layout.list_emoji_big_item, parent, false);
                break;
            default:
                view = inflater.inflate(R.layout.list_emoji_item, parent, false);
                break;
        }
        return new EmojiViewHolder(view);
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder holder, int position) {
        EmojiViewHolder emojiViewHolder = (EmojiViewHolder) holder;
        EmojiIcon icon = getItem(position);
        if (icon == null) {
            emojiViewHolder.iconView.setImageResource(R.drawable.ic_input_delete_svg);
        } else {
            if (icon.getType() == EmojiIcon.Type.NORMAL) {
                emojiViewHolder.iconView.setImageResource(icon.getIcon());
            } else {
                // Big icons are asset paths loaded through Fresco, so the icon view in
                // list_emoji_big_item has to be a DraweeView for this cast to succeed.
                ImageLoader.showImage(Uri.parse("asset:///" + icon.getBigIconPath()), (DraweeView) emojiViewHolder.iconView);
            }
        }
    }

    static final class EmojiViewHolder extends BaseViewHolder {
        ImageView iconView;

        public EmojiViewHolder(View itemView) {
            super(itemView);

            iconView = (ImageView) itemView.findViewById(R.id.icon);
        }
    }
}
