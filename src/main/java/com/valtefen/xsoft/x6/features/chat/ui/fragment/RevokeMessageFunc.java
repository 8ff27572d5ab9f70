/*
 * The map step of ChatFragment.revokeMessage, run on an IO thread. It sends a CMD message with
 * action REVOKE_FLAG and the revoked message's id to the current chat. It then removes the message
 * from the conversation, stores a revoke notice in its place and returns that notice for display.
 */
package com.valtefen.xsoft.x6.features.chat.ui.fragment;

import com.valtefen.xsoft.x6.ChatNotifier;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;

final class RevokeMessageFunc implements rx.functions.Func1 {
        final ChatFragment fragment;

        RevokeMessageFunc(ChatFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public Object call(Object arg) {
            EMMessage message = (EMMessage) arg;
            // 撤回消息-发送命令
            String fromName = null;
            String toName = null;
            EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
            // In a group the notice uses the original sender and recipient as they are. In a
            // single chat the two are swapped, so the notice's from is the original recipient.
            if (EMMessage.ChatType.GroupChat == message.getChatType()) {// 群聊
                cmdMsg.setChatType(EMMessage.ChatType.GroupChat);
                fromName = message.getFrom();
                toName = message.getTo();
            } else if (EMMessage.ChatType.Chat == message.getChatType()) {// 单聊
                cmdMsg.setChatType(EMMessage.ChatType.Chat);
                fromName = message.getTo();
                toName = message.getFrom();
            }

            // 撤回消息
            fragment.conversation.removeMessage(message.getMsgId());

            String action = "REVOKE_FLAG";
            EMCmdMessageBody cmdBody = new EMCmdMessageBody(action);
            // 设置消息body
            cmdMsg.addBody(cmdBody);
            // 设置要发给谁,用户username或者群聊groupid
            cmdMsg.setTo(fragment.chatId);
            // The receiving side gets the id of the message to remove from the "msgId" attribute.
            cmdMsg.setAttribute("msgId", message.getMsgId());
            cmdMsg.setAcked(true);
            cmdMsg.setUnread(false);
            fragment.presenter.sendMessage(cmdMsg, false);

            // The notice is built by ChatNotifier with "你" as the display name.
            EMMessage revokeMsg = ChatNotifier.createRevokeMessage(fromName, toName, "你", fragment.chatType, fragment.contact);
            fragment.conversation.insertMessage(revokeMsg);
            fragment.conversation.removeMessage(message.getMsgId());
            fragment.conversation.markAllMessagesAsRead();
            return revokeMsg;
        }
    }
