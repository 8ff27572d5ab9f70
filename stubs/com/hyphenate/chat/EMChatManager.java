// Chat service: replacement written for this project. The chat store behind
// EMClient.getInstance().chatManager(): conversations by id, sending, receipts, file downloads.
// Sending goes to the chat service (EMServer) before the call returns: attachments are stored there
// and get their HTTP address as remote URL, then the message is handed over. What the service holds
// for the signed-in user (messages of other users, the server's notices, read and delivery
// receipts) reaches receive() on the main thread: messages are stored and told to the message
// listeners, commands only told. Messages are kept in memory for the process's life.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    static final int INVALID_PASSWORD = 102;
    static final int NOT_SIGNED_IN = 201;
    static final int SERVER_NOT_REACHABLE = 300;
    static final int FILE_ERROR = 400;
    static final int MESSAGE_NOT_FOUND = 404;
    static final int MESSAGE_REFUSED = 500;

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
     * Stores the message (a resent one keeps its place), sends it to the chat service and reports
     * the outcome to its status callback. It fails when no user is signed in, a file to send is
     * missing, the service is away or refuses it.
     */
    public void sendMessage(EMMessage message) {
        message.setStatus(EMMessage.Status.INPROGRESS);
        boolean command = message.getType() == EMMessage.Type.CMD;
        if (!command && getMessage(message.getMsgId()) == null) {
            conversationOf(message).insertMessage(message);
        }

        EMServer server = client.server;
        if (client.getCurrentUser() == null || server == null) {
            fail(message, NOT_SIGNED_IN, "no user is signed in");
            return;
        }
        try {
            if (message.getBody() instanceof EMFileMessageBody) {
                EMFileMessageBody body = (EMFileMessageBody) message.getBody();
                if (body.getLocalUrl() == null || !new File(body.getLocalUrl()).isFile()) {
                    fail(message, FILE_ERROR, "file not found: " + body.getLocalUrl());
                    return;
                }
                body.remoteUrl = server.upload(new File(body.getLocalUrl()));
                if (body instanceof EMVideoMessageBody) {
                    EMVideoMessageBody video = (EMVideoMessageBody) body;
                    video.thumbnailUrl = video.getLocalThumb() == null ? null : server.upload(new File(video.getLocalThumb()));
                }
            }
            server.post("chat/send", message.toJson());
        } catch (EMServer.Refused e) {
            fail(message, MESSAGE_REFUSED, e.getMessage());
            return;
        } catch (IOException | JSONException e) {
            fail(message, SERVER_NOT_REACHABLE, String.valueOf(e));
            return;
        }
        message.setStatus(EMMessage.Status.SUCCESS);
        EMCallBack callback = message.statusCallback;
        if (callback != null) {
            callback.onSuccess();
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
     * Fetches the recording of each received voice message to its local path, as the service's
     * client does before telling of it (pictures, clips and files are fetched when shown or opened).
     */
    void fetchAttachments(JSONArray items) {
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item != null && "VOICE".equals(item.optString("type"))) {
                try {
                    EMVoiceMessageBody body = (EMVoiceMessageBody) EMMessage.fromJson(item, client.downloadDir()).getBody();
                    download(body.getRemoteUrl(), new File(body.getLocalUrl()), null, null);
                } catch (JSONException | IOException e) {
                    // Left to fetch when played.
                }
            }
        }
    }

    /**
     * What the chat service delivered to the signed-in user: new messages are stored (one already
     * kept, sent from here, is not received again) and told to the listeners, commands only told,
     * and read and delivery receipts mark the sent messages they name.
     */
    void receive(JSONArray items) {
        ArrayList<EMMessage> received = new ArrayList<>();
        ArrayList<EMMessage> commands = new ArrayList<>();
        ArrayList<EMMessage> read = new ArrayList<>();
        ArrayList<EMMessage> delivered = new ArrayList<>();
        File dir = client.downloadDir();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item == null) {
                continue;
            }
            if (item.has("msgId")) {
                EMMessage message;
                try {
                    message = EMMessage.fromJson(item, dir);
                } catch (JSONException | IllegalArgumentException e) {
                    continue;
                }
                if (message.getType() == EMMessage.Type.CMD) {
                    commands.add(message);
                } else if (getMessage(message.getMsgId()) == null) {
                    conversationOf(message).insertMessage(message);
                    received.add(message);
                }
            } else {
                EMMessage sent = getMessage(item.has("read") ? item.optString("read") : item.optString("delivered"));
                if (sent != null && sent.direct() == EMMessage.Direct.SEND) {
                    if (item.has("read")) {
                        sent.setAcked(true);
                        read.add(sent);
                    } else {
                        sent.setDelivered(true);
                        delivered.add(sent);
                    }
                }
            }
        }
        for (EMMessageListener listener : listeners) {
            if (!received.isEmpty()) {
                listener.onMessageReceived(received);
            }
            if (!commands.isEmpty()) {
                listener.onCmdMessageReceived(commands);
            }
            if (!read.isEmpty() && client.options.requireAck) {
                listener.onMessageRead(read);
            }
            if (!delivered.isEmpty() && client.options.requireDeliveryAck) {
                listener.onMessageDelivered(delivered);
            }
        }
    }

    /**
     * Marks a received message read by the signed-in user and sends its sender a read receipt.
     */
    public void ackMessageRead(String to, String msgId) throws HyphenateException {
        EMServer server = client.server;
        if (client.getCurrentUser() == null || server == null) {
            throw new HyphenateException(NOT_SIGNED_IN, "no user is signed in");
        }
        EMMessage received = getMessage(msgId);
        if (received == null) {
            throw new HyphenateException(MESSAGE_NOT_FOUND, "message not found: " + msgId);
        }
        received.setAcked(true);
        if (client.options.requireAck && received.direct() == EMMessage.Direct.RECEIVE) {
            try {
                server.post("chat/ack", new JSONObject().put("to", received.getFrom()).put("msgId", msgId));
            } catch (IOException | JSONException e) {
                throw new HyphenateException(SERVER_NOT_REACHABLE, String.valueOf(e));
            }
        }
    }

    /**
     * Fetches the file at remoteUrl (the chat service's HTTP address) to localPath, reporting
     * progress up to 100 before success. The headers go with the request.
     */
    public void downloadFile(String remoteUrl, String localPath, Map<String, String> headers, EMCallBack callback) {
        if (remoteUrl == null || localPath == null) {
            callback.onError(FILE_ERROR, "nothing to download from " + remoteUrl + " to " + localPath);
            return;
        }
        try {
            download(remoteUrl, new File(localPath), headers, callback);
        } catch (IOException e) {
            callback.onError(FILE_ERROR, e.getMessage());
            return;
        }
        callback.onProgress(100, null);
        callback.onSuccess();
    }

    private static void download(String remoteUrl, File target, Map<String, String> headers, EMCallBack progress) throws IOException {
        URLConnection connection = new URL(remoteUrl).openConnection();
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        long total = connection.getContentLengthLong();
        long copied = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                copied += n;
                if (progress != null && copied < total) {
                    progress.onProgress((int) (copied * 100 / total), null);
                }
            }
        }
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
