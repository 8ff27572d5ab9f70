/*
 * Binds one chat message row in a RecyclerView: `bind` reads the message at a position from a
 * `ChatAdapter`, picks up the adapter's current user and cache and resolves the peer, then fills
 * the name, avatar, timestamp and send-status views. Received unacknowledged single-chat messages
 * are acknowledged as read while binding. Each bind attaches a status callback that forwards send
 * progress, success or error to a shared `SendMessageCallBack` tagged with this row's position.
 * Clicks and long clicks on the row are routed to the base holder's handlers with the current
 * adapter position.
 */
package com.valtefen.xsoft.x6.features.chat.message;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valtefen.xsoft.x6.ChatNotifier;
import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.adapter.ChatAdapter;
import com.valtefen.xsoft.x6.entity.BaseUser;
import com.valtefen.xsoft.x6.entity.User;
import com.valtefen.xsoft.x6.listener.SendMessageCallBack;
import com.valtefen.xsoft.x6.listener.ViewClickListener;
import com.valtefen.xsoft.x6.util.DateUtils2;
import com.valtefen.xsoft.x6.util.ImageLoader;
import com.android.common.adapter.BaseRecyclerAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.DateUtils;

import java.util.Date;
import java.util.HashMap;

public class MessageViewHolder<T extends ViewDataBinding> extends BaseRecyclerAdapter.BaseViewHolder {
    private static final String TAG = "MessageViewHolder";
    /**
     * Format pattern that joins its two string arguments with a wave-dash separator.
     */
    static final String PAIR_FORMAT = "%1$s～%2$s";

    private User currentUser;
    private BaseUser peerUser;
    /**
     * Adapter cache keyed by user id; as read here, index 0 is a logo, index 1 a display name and
     * index 2 an optional suffix shown in parentheses.
     */
    private HashMap<Long, String[]> userExtras;
    EMMessage message;

    public T binding;
    private SendMessageCallBack listener;
    private TextView nameView;
    private SimpleDraweeView avatarView;
    ProgressBar sendProgress;
    private TextView readStateView;
    private View resendButton;
    private TextView timestampView;

    public MessageViewHolder(T binding, SendMessageCallBack listener) {
        super(binding.getRoot());
        this.binding = binding;
        this.listener = listener;
        // Some of these views may be absent from a given layout; `nameView` and the long-click
        // target are null-checked before use, the others are not.
        nameView = (TextView) itemView.findViewById(R.id.tv_name);
        avatarView = (SimpleDraweeView) itemView.findViewById(R.id.avatar);
        sendProgress = (ProgressBar) itemView.findViewById(R.id.progress);
        readStateView = (TextView) itemView.findViewById(R.id.tv_read_state);
        resendButton = itemView.findViewById(R.id.btn_chat_resend);
        timestampView = (TextView) itemView.findViewById(R.id.tv_timestamp);

        // The position is read at click time, not at construction, so a recycled holder reports
        // the row it currently shows.
        binding.setVariable(44, new ViewClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(v, getAdapterPosition(), getItemViewType());
            }
        });

        View msgView = itemView.findViewById(R.id.v_msg_content);
        if(msgView!=null) {
            msgView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return MessageViewHolder.this.onItemLongClick(v, getAdapterPosition());
                }
            });
        }
    }

    private void bindAvatar(EMMessage message) {
        // Outgoing messages use the signed-in user's logo with gender passed along; incoming ones
        // use the peer's logo, replaced by the cached logo when the cache has an entry for the
        // peer's uid.
        if (message.direct() == EMMessage.Direct.SEND) {
            ImageLoader.loadAvatarImage(currentUser.getLogo(), currentUser.getGender(), avatarView);
        } else {
            String logo = null;

            // With no peer, `logo` stays null and is still passed to the loader, so a recycled
            // view does not keep the previous avatar.
            if (peerUser != null) {
                logo = peerUser.getLogo();
                if (userExtras != null && !userExtras.isEmpty() && userExtras.containsKey(peerUser.getUid())) {
                    logo = userExtras.get(peerUser.getUid())[0];
                }
            }

            ImageLoader.loadImage(logo, avatarView);
        }
    }

    private void bindName(EMMessage message) {
        if (nameView != null) {
            EMMessage.ChatType chatType = message.getChatType();
            boolean isSend = message.direct() == EMMessage.Direct.SEND;
            long key = 0;
            if (isSend) {
                key = currentUser.getId();
            } else {
                key = peerUser.getId();
            }

            // One-to-one chats hide the name; group chats show it only when the cache is set, and
            // other chat types leave visibility as it was.
            if (chatType == EMMessage.ChatType.Chat) {
                nameView.setVisibility(View.GONE);
            } else if (chatType == EMMessage.ChatType.GroupChat) {
                if (userExtras != null) {
                    nameView.setVisibility(View.VISIBLE);

                    String name = null;
                    // Without a cache entry, the name comes from the user object plus the
                    // message's "position" attribute, e.g. name "Ann" and position "Lead" give
                    // "Ann (Lead)"; an empty position gives just "Ann".
                    if (userExtras.isEmpty() || !userExtras.containsKey(key)) {
                        String position = message.getStringAttribute("position", "");

                        if (isSend && !TextUtils.isEmpty(position)) {
                            name = currentUser.getName() + " (" + position + ")";
                        } else if (!isSend && !TextUtils.isEmpty(position)) {
                            name = peerUser.getName() + " (" + position + ")";
                        } else if (isSend) {
                            name = currentUser.getName();
                        } else {
                            name = peerUser.getName();
                        }
                    } else {
                        // With a cache entry, index 1 is the name and a non-empty index 2 is
                        // appended in parentheses.
                        if (TextUtils.isEmpty(userExtras.get(key)[2])) {
                            name = userExtras.get(key)[1];
                        } else {
                            name = userExtras.get(key)[1] + " (" + userExtras.get(key)[2] + ")";
                        }
                    }

                    nameView.setText(name);
                }
            }
        }
    }

    final void bindTimestamp(ChatAdapter adapter, EMMessage message, int pos) {
        String timestamp = null;
        // The "type" attribute is stored as a string; a missing or non-numeric one counts as 0.
        int type = ChatAdapter.messageType(message);

        // messages of type -2 never show a timestamp
        if (type != -2) {
            // The first row always gets a timestamp; later rows get one only when the previous
            // item is missing or its time is not close enough to this one.
            if (pos == 0) {
                timestamp = DateUtils2.formatRelativeDate(new Date(message.getMsgTime()), false);
            } else {
                EMMessage preMsg = (EMMessage) adapter.getItem(pos - 1);
                if ((preMsg == null || !DateUtils.isCloseEnough(message.getMsgTime(), preMsg.getMsgTime()))) {
                    timestamp = DateUtils2.formatRelativeDate(new Date(message.getMsgTime()), false);
                }
            }
        }

        // Text and visibility are always reset, so a recycled row with no timestamp is hidden
        // rather than showing an old value.
        timestampView.setText(timestamp);
        timestampView.setVisibility(TextUtils.isEmpty(timestamp) ? View.GONE : View.VISIBLE);
    }

    public void bind(ChatAdapter adapter, int pos) {
        // The user, peer and cache fields must be set before the bind helpers below, which read
        // them.
        message = (EMMessage) adapter.getItem(pos);
        currentUser = adapter.user;
        peerUser = ChatNotifier.getPeerUser(message);
        userExtras = adapter.cache;
        // Each message gets its own callback that sets this row's position on the shared listener
        // just before passing the status on, so status callbacks report this row.
        final int msgPos = pos;
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                // Locking on the listener keeps the position assignment and the forwarded call
                // together when callbacks for different rows arrive concurrently.
                synchronized (listener) {
                    listener.messageId = msgPos;
                    listener.onSuccess();
                }
            }

            @Override
            public void onError(int code, String error) {
                synchronized (listener) {
                    listener.messageId = msgPos;
                    listener.onError(code, error);
                }
            }

            @Override
            public void onProgress(int progress, String status) {
                synchronized (listener) {
                    listener.messageId = msgPos;
                    listener.onProgress(progress, status);
                }
            }
        });

        // Only incoming one-to-one messages not yet acknowledged are acked; a failed ack is
        // printed and binding continues.
        if (!message.isAcked() && message.getChatType() == EMMessage.ChatType.Chat && message.direct() == EMMessage.Direct.RECEIVE) {
            try {
                EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
            } catch (HyphenateException e) {
                e.printStackTrace();
            }
        }

        bindName(message);
        bindAvatar(message);
        bindTimestamp(adapter, message, pos);
        // Status views and the resend button are updated only for outgoing messages, so incoming
        // rows never touch them.
        if (message.direct() == EMMessage.Direct.SEND) {
            bindStatus(message);
            resendButton.setVisibility(message.status() == EMMessage.Status.FAIL ? View.VISIBLE : View.GONE);
        }
    }

    private void bindStatus(EMMessage message) {
        // The spinner shows for any status other than FAIL or SUCCESS, such as a message still
        // being sent.
        sendProgress.setVisibility(message.status() == EMMessage.Status.FAIL || message.status() == EMMessage.Status.SUCCESS ? View.GONE : View.VISIBLE);
        // The read/unread label appears only for one-to-one messages that were sent successfully;
        // its text is cleared for other chat types, and its color is gray when acknowledged and
        // red otherwise.
        readStateView.setVisibility(message.getChatType() == EMMessage.ChatType.Chat && message.status() == EMMessage.Status.SUCCESS ? View.VISIBLE : View.GONE);
        readStateView.setText(message.getChatType() != EMMessage.ChatType.Chat ? null : message.isAcked() ? "已读" : "未读");
        readStateView.setTextColor(ContextCompat.getColor(getContext(), message.isAcked() ? R.color.c66666 : R.color.holo_red_light));
    }

    private Context getContext() {
        return itemView.getContext();
    }
}
