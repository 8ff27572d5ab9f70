/*
 * Runs on the IO thread of the load pipeline set up in ChatFragment. It resets the conversation's
 * in-memory messages, records the unread count, loads older history and marks everything read. For
 * group chats it also clears the message fields of the saved draft, then emits the conversation's
 * messages once and completes.
 */
package com.valtefen.xsoft.x6.features.chat.ui.fragment;

import com.valtefen.xsoft.x6.dao.DaoProvider;
import com.valtefen.xsoft.x6.entity.Draft;
import com.valtefen.xsoft.x6.entity.contacts.UserGroup;
import com.hyphenate.chat.EMMessage;

import rx.Subscriber;

import java.util.List;

final class LoadMessagesOnSubscribe implements rx.Observable.OnSubscribe {
        final ChatFragment fragment;

        LoadMessagesOnSubscribe(ChatFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void call(Object o) {
            Subscriber<? super List<EMMessage>> subscriber = (Subscriber) o;
            fragment.conversation.clear();
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Read before markAllMessagesAsRead below; afterwards the count would be zero, and the
            // unread banner depends on this value.
            fragment.unreadCount = fragment.conversation.getUnreadMsgCount();
            List<EMMessage> messages = fragment.conversation.getAllMessages();
            int msgCount = messages != null ? messages.size() : 0;
            if (msgCount > 0 && msgCount < fragment.conversation.getAllMsgCount()) {
                String msgId = messages.get(0).getMsgId();
                // When fewer messages are loaded than the database holds, up to 19 more older than
                // the first loaded one are fetched.
                fragment.conversation.loadMoreMsgFromDB(msgId, 19);
            }
            fragment.conversation.markAllMessagesAsRead();
            if (fragment.chatType == EMMessage.ChatType.GroupChat) {// 清空群聊草稿中的消息信息
                Draft draft = DaoProvider.getDraftDao().load(((UserGroup) fragment.contact).getEmGroupId());
                if (draft != null) {
                    draft.setMsgId("");
                    draft.setMsgStr("");
                    DaoProvider.getDraftDao().update(draft);
                }
            }
            // getAllMessages is called again so the list sent to the main thread includes the
            // older messages fetched above.
            subscriber.onNext(fragment.conversation.getAllMessages());
            subscriber.onCompleted();
        }
    }
