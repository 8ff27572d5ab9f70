/*
 * Shows the extra chat menu options as rows, each with an icon and a name. Every row uses the same
 * inflated layout, and binding reads the ChatMoreMenuItem at that position. That item supplies the
 * icon as a drawable resource id and the name as text.
 */
package com.valtefen.xsoft.x6.features.chat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.ChatMoreMenuItem;
import com.android.common.adapter.BaseRecyclerAdapter;

import java.util.List;

public final class ChatMoreMenuAdapter extends BaseRecyclerAdapter {

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(parent);
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder holder, int position) {
        bindMenuItem((ChatMoreMenuViewHolder) holder, position);
    }

    public ChatMoreMenuAdapter(Context context, List list) {
        super(context, list);
    }

    private ChatMoreMenuViewHolder createViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.list_chat_more_menu_item, parent, false);
        return new ChatMoreMenuViewHolder(view);
    }

    private void bindMenuItem(ChatMoreMenuViewHolder holder, int position) {
        // The list must hold ChatMoreMenuItem objects, or this cast throws. getIcon must return a
        // valid drawable resource id for setImageResource.
        ChatMoreMenuItem item = (ChatMoreMenuItem) getItem(position);
        holder.iconView.setImageResource(item.getIcon());
        holder.nameView.setText(item.getName());
    }

    static final class ChatMoreMenuViewHolder extends BaseViewHolder {

        private ImageView iconView;
        private TextView nameView;

        ChatMoreMenuViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.icon);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
