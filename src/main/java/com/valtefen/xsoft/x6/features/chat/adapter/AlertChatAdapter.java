package com.valtefen.xsoft.x6.features.chat.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.View;
import android.view.ViewGroup;

import com.valtefen.xsoft.x6.ChatNotifier;
import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.binding.AlertChatItemBinding;
import com.valtefen.xsoft.x6.dao.DaoProvider;
import com.valtefen.xsoft.x6.entity.BaseUser;
import com.valtefen.xsoft.x6.entity.User;
import com.valtefen.xsoft.x6.entity.contacts.CustomerOperation;
import com.valtefen.xsoft.x6.listener.ViewClickListener;
import com.valtefen.xsoft.x6.util.DateUtils2;
import com.valtefen.xsoft.x6.util.ImageLoader;
import com.android.common.adapter.BaseRecyclerAdapter;
import com.android.common.adapter.LoadMoreRecyclerAdapter;
import com.android.common.util.JsonUtil;
import com.android.common.widget.SlideItemLayout;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.util.Date;

/**
 * Lists alert chat messages and remembers the one row whose slide panel was opened last, so it can
 * be closed when another row is touched.
 */
public final class AlertChatAdapter extends LoadMoreRecyclerAdapter
        implements SlideItemLayout.PanelSlideListener {

    private User currentUser;
    private SlideItemLayout openedLayout;

    public AlertChatAdapter(Context context) {
        // Starts without a data list.
        super(context, null);
        currentUser = DaoProvider.getUserDao().loadCurrentUser();
    }
    /**
     * 创建回收View的类, 创建当要显示的View不够用的时候该方法被调用
     */
    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        AlertChatItemBinding binding = DataBindingUtil.inflate(inflater, R.layout.list_alert_chat_item,
                parent, false);
        return new AlertChatViewHolder(binding);
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder holder, int position) {
        this.bindAlertChatItem((AlertChatViewHolder) holder, position);
    }

    private AlertChatViewHolder createViewHolder(ViewGroup parent) {
        AlertChatItemBinding binding = DataBindingUtil.inflate(inflater, R.layout.list_alert_chat_item,
                parent, false);
        return new AlertChatViewHolder(binding);
    }

    private void bindAlertChatItem(AlertChatViewHolder holder, int position) {
        EMMessage item = (EMMessage) getItem(position);
        BaseUser sender = ChatNotifier.getSenderUser(item);
        // The "content" attribute defaults to an empty string when it is missing. When co is null,
        // the name and avatar come from the sender instead of the operator.
        CustomerOperation co = JsonUtil.fromJson(item.getStringAttribute("content", ""), CustomerOperation.class);

        // Every item must carry a text body; any other body type throws ClassCastException here.
        EMTextMessageBody body = (EMTextMessageBody) item.getBody();

        holder.binding.messageText.setText(body.getMessage());
        holder.binding.dateText.setText(DateUtils2.formatRelativeDate(new Date(item.getMsgTime()), true));
        if (co != null) {
            holder.binding.usernameText.setText(co.getOperator().getName());
            // The avatar gender always comes from the sender, even when the operator's logo is
            // shown.
            ImageLoader.loadAvatarImage(co.getOperator().getLogo(), sender.getGender(), holder.binding.avatar);
        } else {
            holder.binding.usernameText.setText(sender.getName());
            ImageLoader.loadAvatarImage(sender.getLogo(), sender.getGender(), holder.binding.avatar);
        }

        if (item.isUnread()) {
            holder.binding.unreadIcon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so read and unread rows line up.
            holder.binding.unreadIcon.setVisibility(View.INVISIBLE);
        }
        // Set on every bind because holders are recycled; the adapter itself tracks open and
        // close.
        holder.binding.slideLayout.setOnPanelSlideListener(this);
    }

    @Override
    public void onPanelClosed(SlideItemLayout slideLayout) {
        // Clicks on the row content come back once the panel is closed.
        slideLayout.getChildAt(0).setClickable(true);
    }

    @Override
    public void onPanelOpened(SlideItemLayout slideLayout) {
        // Only one opened panel is tracked; a later open replaces the earlier one.
        openedLayout = slideLayout;
        // Blocks item clicks on the content while the actions are showing.
        slideLayout.getChildAt(0).setClickable(false);
    }

    /**
     * close opened slide menu
     *
     * @param v slide menu
     * @return slide is opened and closed by this call
     */
    @Override
    public boolean closeOpenedSlide(View v) {
        // The panel in v is left open, and false is returned so the caller knows nothing was
        // closed.
        if (openedLayout != null && openedLayout != v) {
            openedLayout.slideTo(0.0F);
            openedLayout = null;
            return true;
        }
        return false;
    }

    /**
     * Holds the item binding and forwards item clicks to the adapter.
     */
    public final class AlertChatViewHolder extends BaseRecyclerAdapter.BaseViewHolder {

        AlertChatItemBinding binding;

        public AlertChatViewHolder(AlertChatItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            // 44: data binding variable id of the click listener
            binding.setVariable(44, new ViewClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition() is RecyclerView.NO_POSITION (-1) if the holder has
                    // already been removed.
                    onItemClick(v, getAdapterPosition(), getItemViewType());
                }
            });
        }
    }

}
