/*
 * Inserts a local "new messages below" divider row and scrolls to it. The divider is a received
 * TXT message from "admin" with type "-2", a random id and no unread flag. It is not saved to the
 * conversation. oldCount is how many unread messages lie above the rows already shown, which
 * decides whether older history must be loaded first.
 */
package com.valtefen.xsoft.x6.features.chat.ui.fragment;

import android.view.View;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.util.List;
import java.util.UUID;

final class UnreadBannerClickListener implements View.OnClickListener {
        final ChatFragment fragment;

        UnreadBannerClickListener(ChatFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            fragment.unreadView.setVisibility(View.GONE);
            EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
            message.setMsgId(UUID.randomUUID().toString());
            message.setFrom("admin");
            message.setAttribute("type", "-2");
            message.addBody(new EMTextMessageBody("——已下为新消息——"));
            message.setUnread(false);
            // With 35 unread and 20 rows shown, oldCount is 15: 20 older messages are loaded (at
            // least 20, or oldCount if larger), the divider goes at index 20 - 15 = 5, and after
            // the prepend the scroll target is 41 - 35 - 1 = 5, the divider. With 12 unread and 30
            // rows, oldCount is -18, so the divider goes in at 18, just above the last 12.
            int oldCount = fragment.unreadCount - fragment.adapter.getItemCount();
            if (oldCount > 0) {
                EMMessage lastMsg = (EMMessage) fragment.adapter.getItem(0);
                String oldMessageId = lastMsg.getMsgId();
                int count = oldCount > 20 ? oldCount : 20;
                List<EMMessage> oldMessages = fragment.conversation.loadMoreMsgFromDB(oldMessageId, count);
                // Puts the divider just before the last oldCount loaded messages, which are the
                // oldest unread ones.
                oldMessages.add(oldMessages.size() - oldCount, message);
                fragment.adapter.addAll(0, oldMessages);
                fragment.layoutManager.scrollToPositionWithOffset(fragment.adapter.getItemCount() - fragment.unreadCount - 1, 0);
            } else {
                fragment.adapter.add(-oldCount, message);
                fragment.layoutManager.scrollToPositionWithOffset(-oldCount, 0);
            }
        }
    }
