package com.valtefen.xsoft.x6.features.chat.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtefen.xsoft.x6.ChatNotifier;
import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.binding.AlertConversationItemBinding;
import com.valtefen.xsoft.x6.binding.ListConversationItemBinding;
import com.valtefen.xsoft.x6.dao.DaoProvider;
import com.valtefen.xsoft.x6.entity.BaseUser;
import com.valtefen.xsoft.x6.entity.Draft;
import com.valtefen.xsoft.x6.entity.contacts.Contacts;
import com.valtefen.xsoft.x6.entity.contacts.UserGroup;
import com.valtefen.xsoft.x6.listener.ViewClickListener;
import com.valtefen.xsoft.x6.util.AppUtils;
import com.valtefen.xsoft.x6.util.DateUtils2;
import com.valtefen.xsoft.x6.util.ImageLoader;
import com.android.common.adapter.BaseRecyclerAdapter;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.util.Date;
import java.util.List;

/**
 * Conversations of the main screen, each shown by its latest message. A chat or group conversation
 * is a list_conversation_item row, which slides open to its delete button; a system alert
 * conversation is a list_alert_conversation_item row. The layout id is the view type.
 */
public final class ConversationAdapter
        extends BaseRecyclerAdapter<EMConversation, BaseRecyclerAdapter.BaseViewHolder> {

    public ConversationAdapter(Context context, List<EMConversation> conversations) {
        super(context, conversations);
    }

    /**
     * The newest loaded message, or null for a conversation without messages.
     */
    public static EMMessage getLastMessage(EMConversation conversation) {
        List<EMMessage> messages = conversation.getAllMessages();
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    /**
     * The other side of the conversation, read off its latest message: the group of a group
     * conversation, else the peer user. The peer of a sent message would carry the sender's em
     * username, so it gets the conversation id, which is the peer's.
     */
    public static Contacts getContact(EMConversation conversation) {
        EMMessage message = getLastMessage(conversation);
        if (conversation.getType() == EMConversation.EMConversationType.GroupChat) {
            return ChatNotifier.getUserGroup(message);
        }
        BaseUser user = ChatNotifier.getPeerUser(message);
        user.setEmUsername(conversation.conversationId());
        return user;
    }

    @Override
    public int getDataItemViewType(int position) {
        return AppUtils.isSystemAlertType(getItem(position).conversationId())
                ? R.layout.list_alert_conversation_item : R.layout.list_conversation_item;
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == R.layout.list_alert_conversation_item) {
            AlertConversationItemBinding binding = DataBindingUtil.inflate(inflater, viewType, parent, false);
            return new AlertConversationViewHolder(binding);
        }
        ListConversationItemBinding binding = DataBindingUtil.inflate(inflater, viewType, parent, false);
        return new ConversationViewHolder(binding);
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder holder, int position) {
        EMConversation conversation = getItem(position);
        if (holder instanceof AlertConversationViewHolder) {
            bindAlertConversation(((AlertConversationViewHolder) holder).binding, conversation);
        } else {
            ListConversationItemBinding binding = ((ConversationViewHolder) holder).binding;
            bindConversation(binding, conversation);
            binding.executePendingBindings();
        }
    }

    private void bindConversation(ListConversationItemBinding binding, EMConversation conversation) {
        Context context = binding.getRoot().getContext();
        EMMessage message = getLastMessage(conversation);
        Contacts contact = getContact(conversation);
        CharSequence digest = ChatNotifier.getMessageDigest(context, message);
        if (contact instanceof UserGroup) {
            UserGroup group = (UserGroup) contact;
            binding.usernameText.setText(group.getName());
            binding.memberCountText.setText(context.getString(R.string.format_member_count, group.getChildCount()));
            binding.memberCountText.setVisibility(View.VISIBLE);
            ImageLoader.loadGroupImage(group.getLogo(), binding.avatar);
            // A message that mentions the user is kept in the group's draft until the chat is
            // opened, and is shown in place of the latest message.
            Draft draft = DaoProvider.getDraftDao().load(group.getEmGroupId());
            if (draft != null && !TextUtils.isEmpty(draft.getMsgId())) {
                SpannableStringBuilder sb = new SpannableStringBuilder(context.getString(R.string.conversation_mention));
                sb.setSpan(new ForegroundColorSpan(Color.parseColor("#e5446b")), 0, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                digest = sb.append(draft.getMsgStr());
            }
        } else {
            BaseUser user = (BaseUser) contact;
            binding.usernameText.setText(user.getNameOrNickname());
            binding.memberCountText.setVisibility(View.GONE);
            ImageLoader.loadAvatarImage(user.getLogo(), user.getGender(), binding.avatar);
        }
        binding.messageText.setText(digest);
        binding.dateText.setText(DateUtils2.formatRelativeDate(new Date(message.getMsgTime()), true));
        showUnreadCount(binding.unreadCountText, conversation.getUnreadMsgCount());
    }

    private void bindAlertConversation(AlertConversationItemBinding binding, EMConversation conversation) {
        Context context = binding.getRoot().getContext();
        EMMessage message = getLastMessage(conversation);
        BaseUser user = (BaseUser) getContact(conversation);
        binding.username.setText(user.getNameOrNickname());
        ImageLoader.loadAvatarImage(user.getLogo(), user.getGender(), binding.avatar);
        binding.message.setText(ChatNotifier.getMessageDigest(context, message));
        binding.date.setText(DateUtils2.formatRelativeDate(new Date(message.getMsgTime()), true));
        showUnreadCount(binding.unreadCount, conversation.getUnreadMsgCount());
    }

    /**
     * Hidden without unread messages; above 99 the count reads number_more.
     */
    private static void showUnreadCount(TextView view, int count) {
        view.setText(count > 99 ? view.getContext().getString(R.string.number_more) : String.valueOf(count));
        view.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Clicks on the row and on its delete button both go to the item click listener, with the
     * clicked view.
     */
    static final class ConversationViewHolder extends BaseRecyclerAdapter.BaseViewHolder {

        final ListConversationItemBinding binding;

        ConversationViewHolder(ListConversationItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            // 44: data binding variable id of the click listener
            binding.setVariable(44, new ViewClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(v, getAdapterPosition(), getItemViewType());
                }
            });
        }
    }

    static final class AlertConversationViewHolder extends BaseRecyclerAdapter.BaseViewHolder {

        final AlertConversationItemBinding binding;

        AlertConversationViewHolder(AlertConversationItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
