/*
 * Binds a text chat message into a single system-style text row, picking its colour by message
 * type and adding a timestamp for every type except -2.
 */
package com.valtefen.xsoft.x6.features.chat.message;

import android.support.v4.content.ContextCompat;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.adapter.ChatAdapter;
import com.valtefen.xsoft.x6.binding.ListChatSysMsgBinding;
import com.valtefen.xsoft.x6.listener.SendMessageCallBack;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

public final class TextMessageHolder extends MessageViewHolder<ListChatSysMsgBinding> {

    public TextMessageHolder(ListChatSysMsgBinding binding, SendMessageCallBack sendMessageCallBack) {

        super(binding, sendMessageCallBack);
    }

    @Override
    public void bind(ChatAdapter adapter, int position) {
        // super.bind is not called, so the inherited message field is set here by hand; the local
        // variable below shadows it with the same item.
        message = (EMMessage) adapter.getItem(position);
        EMMessage message = (EMMessage) adapter.getItem(position);
        // The body must be an EMTextMessageBody, otherwise this cast throws a ClassCastException.
        EMTextMessageBody textMessageBody = (EMTextMessageBody) message.getBody();

        ListChatSysMsgBinding binding = this.binding;
        binding.sysMsg.setText(textMessageBody.getMessage());

        // A missing or non-numeric "type" reads as 0. Type -2 is drawn lighter and gets no
        // timestamp.
        int msgType = ChatAdapter.messageType(message);
        if (msgType == -2) {
            // The colour is set in both branches so that a recycled row never keeps the colour of
            // the other type.
            binding.sysMsg.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.c9c9c9));
        } else {
            bindTimestamp(adapter, message, position);
            binding.sysMsg.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.c999999));
        }
    }
}
