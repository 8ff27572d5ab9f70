// Chat service: replacement written for this project. The in-process chat store behind
// EMClient.getInstance().chatManager(): conversations by id, sending, receipts, file downloads.
// Nothing leaves this process: a sent message is stored in its conversation and succeeds at once;
// a one-to-one message addressed to the signed-in user is delivered to the message listeners as a
// received copy, which is stored as well. Messages are kept in memory for the process's life.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.exceptions.HyphenateException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    static final int NOT_SIGNED_IN = 201;
    static final int MESSAGE_NOT_FOUND = 404;
    static final int FILE_ERROR = 400;

    private final EMClient client;
    private final Map<String, EMConversation> conversations = new HashMap<>();
    /** Conversations deleted with their messages kept: opened again, they come back with them. */
    private final Map<String, EMConversation> deletedKeepingMessages = new HashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    public void addMessageListener(EMMessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized EMConversation getConversation(String id) {
        return conversations.get(id);
    }

    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        EMConversation conversation = conversations.get(id);
        if (conversation == null && createIfNotExists) {
            conversation = deletedKeepingMessages.remove(id);
            if (conversation == null) {
                conversation = new EMConversation(id, type);
            }
            conversations.put(id, conversation);
        }
        return conversation;
    }

    /**
     * Every kept conversation by its id.
     */
    public synchronized Map<String, EMConversation> getAllConversations() {
        return new HashMap<>(conversations);
    }

    public synchronized EMMessage getMessage(String msgId) {
        for (EMConversation conversation : conversations.values()) {
            EMMessage message = conversation.getMessage(msgId);
            if (message != null) {
                return message;
            }
        }
        return null;
    }

    /**
     * Unread messages of all conversations together.
     */
    public synchronized int getUnreadMessageCount() {
        int count = 0;
        for (EMConversation conversation : conversations.values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    public synchronized void deleteConversation(String id, boolean deleteMessages) {
        EMConversation conversation = conversations.remove(id);
        if (conversation != null && !deleteMessages) {
            deletedKeepingMessages.put(id, conversation);
        }
    }

    /**
     * Every conversation gets its newest message loaded.
     */
    public synchronized void loadAllConversations() {
        for (EMConversation conversation : conversations.values()) {
            conversation.getAllMessages();
        }
    }

    /**
     * Keeps the message in its conversation without sending it.
     */
    public void saveMessage(EMMessage message) {
        conversationOf(message).insertMessage(message);
    }

    public boolean updateMessage(EMMessage message) {
        EMConversation conversation = getConversation(conversationIdOf(message));
        return conversation != null && conversation.updateMessage(message);
    }

    /**
     * Stores the message (a resent one keeps its place) and reports the outcome to its status
     * callback. It fails when no user is signed in or a file to send is missing.
     */
    public void sendMessage(EMMessage message) {
        message.setStatus(EMMessage.Status.INPROGRESS);
        boolean command = message.getType() == EMMessage.Type.CMD;
        if (!command && getMessage(message.getMsgId()) == null) {
            conversationOf(message).insertMessage(message);
        }

        String me = client.getCurrentUser();
        if (me == null) {
            fail(message, NOT_SIGNED_IN, "no user is signed in");
            return;
        }
        if (message.getBody() instanceof EMFileMessageBody) {
            EMFileMessageBody body = (EMFileMessageBody) message.getBody();
            if (body.getLocalUrl() == null || !new File(body.getLocalUrl()).isFile()) {
                fail(message, FILE_ERROR, "file not found: " + body.getLocalUrl());
                return;
            }
            body.remoteUrl = new File(body.getLocalUrl()).toURI().toString();
            if (body instanceof EMVideoMessageBody) {
                EMVideoMessageBody video = (EMVideoMessageBody) body;
                video.thumbnailUrl = video.getLocalThumb() == null ? null : new File(video.getLocalThumb()).toURI().toString();
            }
        }
        message.setStatus(EMMessage.Status.SUCCESS);
        EMCallBack callback = message.statusCallback;
        if (callback != null) {
            callback.onSuccess();
        }

        if (message.getChatType() == EMMessage.ChatType.Chat && me.equals(message.getTo())) {
            deliver(message);
        }
    }

    private void deliver(EMMessage sent) {
        EMMessage received = sent.receivedCopy();
        ArrayList<EMMessage> batch = new ArrayList<>(1);
        batch.add(received);
        if (received.getType() == EMMessage.Type.CMD) {
            for (EMMessageListener listener : listeners) {
                listener.onCmdMessageReceived(batch);
            }
        } else {
            conversationOf(received).insertMessage(received);
            for (EMMessageListener listener : listeners) {
                listener.onMessageReceived(batch);
            }
        }
        if (client.options.requireDeliveryAck) {
            sent.setDelivered(true);
            ArrayList<EMMessage> delivered = new ArrayList<>(1);
            delivered.add(sent);
            for (EMMessageListener listener : listeners) {
                listener.onMessageDelivered(delivered);
            }
        }
    }

    private static void fail(EMMessage message, int code, String error) {
        message.setStatus(EMMessage.Status.FAIL);
        EMCallBack callback = message.statusCallback;
        if (callback != null) {
            callback.onError(code, error);
        }
    }

    /**
     * Marks a received message read by the signed-in user. When it was sent from here, the sent
     * message is marked read too and the listeners get its read receipt.
     */
    public void ackMessageRead(String to, String msgId) throws HyphenateException {
        if (client.getCurrentUser() == null) {
            throw new HyphenateException(NOT_SIGNED_IN, "no user is signed in");
        }
        EMMessage received = getMessage(msgId);
        if (received == null) {
            throw new HyphenateException(MESSAGE_NOT_FOUND, "message not found: " + msgId);
        }
        received.setAcked(true);
        EMMessage sent = received.sentMsgId == null ? null : getMessage(received.sentMsgId);
        if (sent != null && client.options.requireAck) {
            sent.setAcked(true);
            ArrayList<EMMessage> read = new ArrayList<>(1);
            read.add(sent);
            for (EMMessageListener listener : listeners) {
                listener.onMessageRead(read);
            }
        }
    }

    /**
     * Copies the file named by remoteUrl (a file: URI or a path) to localPath, reporting progress
     * up to 100 before success. The headers have no use for a local copy.
     */
    public void downloadFile(String remoteUrl, String localPath, Map<String, String> headers, EMCallBack callback) {
        if (remoteUrl == null || localPath == null) {
            callback.onError(FILE_ERROR, "nothing to download from " + remoteUrl + " to " + localPath);
            return;
        }
        File source = remoteUrl.startsWith("file:") ? new File(URI.create(remoteUrl)) : new File(remoteUrl);
        File target = new File(localPath);
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        long total = source.length();
        long copied = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                copied += n;
                if (copied < total) {
                    callback.onProgress((int) (copied * 100 / total), null);
                }
            }
        } catch (IOException e) {
            callback.onError(FILE_ERROR, e.getMessage());
            return;
        }
        callback.onProgress(100, null);
        callback.onSuccess();
    }

    synchronized void clear() {
        conversations.clear();
        deletedKeepingMessages.clear();
    }

    /**
     * Forgets the conversations and the message listeners.
     */
    synchronized void reset() {
        clear();
        listeners.clear();
    }

    private EMConversation conversationOf(EMMessage message) {
        return getConversation(conversationIdOf(message), conversationTypeOf(message), true);
    }

    /**
     * Group and room messages belong to their group; one-to-one messages to the other user.
     */
    private static String conversationIdOf(EMMessage message) {
        if (message.getChatType() != EMMessage.ChatType.Chat || message.direct() == EMMessage.Direct.SEND) {
            return message.getTo();
        }
        return message.getFrom();
    }

    private static EMConversation.EMConversationType conversationTypeOf(EMMessage message) {
        switch (message.getChatType()) {
            case GroupChat:
                return EMConversation.EMConversationType.GroupChat;
            case ChatRoom:
                return EMConversation.EMConversationType.ChatRoom;
            default:
                return EMConversation.EMConversationType.Chat;
        }
    }
}
