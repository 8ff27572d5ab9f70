// Chat service: replacement written for this project. One chat message of the chat kept by
// EMClient.getInstance().chatManager(): addressing, body, status flags and ext attributes, and its
// JSON form for the chat service (toJson/fromJson; a received copy keeps the sender's msgId).
// Attributes are JSON-like values: a string read gives the text of any value, a number or boolean
// read also accepts its text. Parcelling writes the message id only; reading it back looks the
// message up in the chat store, which lives in this process.
package com.hyphenate.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class EMMessage implements Parcelable {

    public enum Type {TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD}

    public enum Direct {SEND, RECEIVE}

    public enum Status {SUCCESS, FAIL, INPROGRESS, CREATE}

    public enum ChatType {Chat, GroupChat, ChatRoom}

    static final int ATTRIBUTE_NOT_FOUND = 500;

    private final Type type;
    private final Direct direct;
    private String msgId;
    private String from;
    private String to;
    private long msgTime;
    private ChatType chatType = ChatType.Chat;
    private Status status = Status.CREATE;
    private EMMessageBody body;
    private boolean unread;
    private boolean acked;
    private boolean delivered;
    private boolean listened;
    private final Map<String, Object> attributes = new LinkedHashMap<>();
    EMCallBack statusCallback;

    private EMMessage(Type type, Direct direct) {
        this.type = type;
        this.direct = direct;
        this.msgId = UUID.randomUUID().toString();
        this.msgTime = System.currentTimeMillis();
        this.unread = direct == Direct.RECEIVE;
    }

    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage(type, Direct.SEND);
        message.from = EMClient.getInstance().getCurrentUser();
        return message;
    }

    public static EMMessage createReceiveMessage(Type type) {
        EMMessage message = new EMMessage(type, Direct.RECEIVE);
        message.to = EMClient.getInstance().getCurrentUser();
        return message;
    }

    private static EMMessage createSendMessage(Type type, EMMessageBody body, String to) {
        EMMessage message = createSendMessage(type);
        message.body = body;
        message.to = to;
        return message;
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        return createSendMessage(Type.TXT, new EMTextMessageBody(content), to);
    }

    public static EMMessage createImageSendMessage(String imagePath, boolean sendOriginal, String to) {
        return createSendMessage(Type.IMAGE, new EMImageMessageBody(imagePath, sendOriginal), to);
    }

    public static EMMessage createVoiceSendMessage(String voicePath, int seconds, String to) {
        return createSendMessage(Type.VOICE, new EMVoiceMessageBody(voicePath, seconds), to);
    }

    public static EMMessage createVideoSendMessage(String videoPath, String thumbPath, int seconds, String to) {
        return createSendMessage(Type.VIDEO, new EMVideoMessageBody(videoPath, thumbPath, seconds), to);
    }

    public static EMMessage createLocationSendMessage(double latitude, double longitude, String address, String to) {
        return createSendMessage(Type.LOCATION, new EMLocationMessageBody(latitude, longitude, address), to);
    }

    public static EMMessage createFileSendMessage(String filePath, String to) {
        return createSendMessage(Type.FILE, new EMFileMessageBody(filePath), to);
    }

    /**
     * The message as the chat service takes it: addressing, time, body (an attachment by its remote
     * URL) and attributes. The service sets the sender.
     */
    synchronized JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject().put("msgId", msgId).put("to", to).put("chatType", chatType.name())
                .put("type", type.name()).put("time", msgTime);
        JSONObject content = new JSONObject();
        if (body instanceof EMTextMessageBody) {
            content.put("text", ((EMTextMessageBody) body).getMessage());
        } else if (body instanceof EMCmdMessageBody) {
            content.put("action", ((EMCmdMessageBody) body).action());
        } else if (body instanceof EMLocationMessageBody) {
            EMLocationMessageBody location = (EMLocationMessageBody) body;
            content.put("latitude", location.getLatitude()).put("longitude", location.getLongitude())
                    .put("address", location.getAddress());
        } else if (body instanceof EMFileMessageBody) {
            EMFileMessageBody file = (EMFileMessageBody) body;
            content.put("fileName", file.getFileName()).put("url", file.getRemoteUrl());
            if (body instanceof EMVoiceMessageBody) {
                content.put("length", ((EMVoiceMessageBody) body).getLength());
            } else if (body instanceof EMVideoMessageBody) {
                content.put("duration", ((EMVideoMessageBody) body).duration)
                        .put("thumbnailUrl", ((EMVideoMessageBody) body).getThumbnailUrl());
            }
        }
        json.put("body", content);
        JSONObject ext = new JSONObject();
        for (Map.Entry<String, Object> attribute : attributes.entrySet()) {
            ext.put(attribute.getKey(), attribute.getValue());
        }
        return json.put("ext", ext);
    }

    /**
     * A message the chat service delivered to the signed-in user, with the sender's id. An
     * attachment's local path is its place in dir, where it is fetched to.
     */
    static EMMessage fromJson(JSONObject json, File dir) throws JSONException {
        EMMessage message = new EMMessage(Type.valueOf(json.getString("type")), Direct.RECEIVE);
        message.msgId = json.getString("msgId");
        message.from = json.getString("from");
        message.to = json.getString("to");
        message.msgTime = json.getLong("time");
        message.chatType = ChatType.valueOf(json.getString("chatType"));
        message.status = Status.SUCCESS;
        JSONObject content = json.getJSONObject("body");
        String local = new File(dir, message.msgId + "_" + new File(content.optString("fileName", "file")).getName()).getPath();
        switch (message.type) {
            case TXT:
                message.body = new EMTextMessageBody(content.getString("text"));
                break;
            case CMD:
                message.body = new EMCmdMessageBody(content.getString("action"));
                break;
            case LOCATION:
                message.body = new EMLocationMessageBody(content.getDouble("latitude"), content.getDouble("longitude"),
                        content.optString("address"));
                break;
            case IMAGE:
                message.body = new EMImageMessageBody(local, true);
                break;
            case VOICE:
                message.body = new EMVoiceMessageBody(local, content.optInt("length"));
                break;
            case VIDEO:
                EMVideoMessageBody video = new EMVideoMessageBody(local, null, content.optInt("duration"));
                video.thumbnailUrl = content.optString("thumbnailUrl", null);
                message.body = video;
                break;
            default:
                message.body = new EMFileMessageBody(local);
                break;
        }
        if (message.body instanceof EMFileMessageBody) {
            ((EMFileMessageBody) message.body).fileName = content.optString("fileName", null);
            ((EMFileMessageBody) message.body).remoteUrl = content.optString("url", null);
        }
        JSONObject ext = json.optJSONObject("ext");
        if (ext != null) {
            for (Iterator<String> keys = ext.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (!ext.isNull(key)) {
                    message.attributes.put(key, ext.get(key));
                }
            }
        }
        return message;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    /**
     * The user name of the sender.
     */
    public String getUserName() {
        return from;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public Type getType() {
        return type;
    }

    public Direct direct() {
        return direct;
    }

    public synchronized Status status() {
        return status;
    }

    public synchronized void setStatus(Status status) {
        this.status = status;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public void addBody(EMMessageBody body) {
        this.body = body;
    }

    public synchronized boolean isUnread() {
        return unread;
    }

    public synchronized void setUnread(boolean unread) {
        this.unread = unread;
    }

    public synchronized boolean isAcked() {
        return acked;
    }

    public synchronized void setAcked(boolean acked) {
        this.acked = acked;
    }

    public synchronized void setDelivered(boolean delivered) {
        this.delivered = delivered;
    }

    public synchronized boolean isListened() {
        return listened;
    }

    public synchronized void setListened(boolean listened) {
        this.listened = listened;
    }

    /**
     * Told the outcome when this message is sent.
     */
    public synchronized void setMessageStatusCallback(EMCallBack callback) {
        this.statusCallback = callback;
    }

    public synchronized void setAttribute(String name, String value) {
        attributes.put(name, value);
    }

    public synchronized void setAttribute(String name, int value) {
        attributes.put(name, value);
    }

    public synchronized void setAttribute(String name, JSONObject value) {
        attributes.put(name, value);
    }

    public synchronized void setAttribute(String name, JSONArray value) {
        attributes.put(name, value);
    }

    public synchronized Map<String, Object> ext() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(attributes));
    }

    public synchronized String getStringAttribute(String name) throws HyphenateException {
        Object value = attributes.get(name);
        if (value == null) {
            throw missing(name);
        }
        return value.toString();
    }

    public synchronized String getStringAttribute(String name, String defaultValue) {
        Object value = attributes.get(name);
        return value == null ? defaultValue : value.toString();
    }

    public synchronized int getIntAttribute(String name) throws HyphenateException {
        Object value = attributes.get(name);
        if (value instanceof Integer) {
            return (Integer) value;
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt(((String) value).trim());
            } catch (NumberFormatException e) {
                throw new HyphenateException(ATTRIBUTE_NOT_FOUND, "attribute " + name + " is not a number: " + value);
            }
        }
        throw missing(name);
    }

    public synchronized int getIntAttribute(String name, int defaultValue) {
        try {
            return getIntAttribute(name);
        } catch (HyphenateException e) {
            return defaultValue;
        }
    }

    public synchronized boolean getBooleanAttribute(String name, boolean defaultValue) {
        Object value = attributes.get(name);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if ("true".equals(value) || "false".equals(value)) {
            return Boolean.parseBoolean((String) value);
        }
        return defaultValue;
    }

    public synchronized JSONObject getJSONObjectAttribute(String name) throws HyphenateException {
        Object value = attributes.get(name);
        if (value instanceof JSONObject) {
            return (JSONObject) value;
        }
        if (value instanceof String) {
            try {
                return new JSONObject((String) value);
            } catch (JSONException e) {
                throw new HyphenateException(ATTRIBUTE_NOT_FOUND, "attribute " + name + " is not a JSON object");
            }
        }
        throw missing(name);
    }

    private static HyphenateException missing(String name) {
        return new HyphenateException(ATTRIBUTE_NOT_FOUND, "attribute " + name + " not found");
    }

    @Override
    public String toString() {
        return "msg{id:" + msgId + " type:" + type + " from:" + from + " to:" + to + " body:" + body + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msgId);
    }

    public static final Creator<EMMessage> CREATOR = new Creator<EMMessage>() {
        @Override
        public EMMessage createFromParcel(Parcel source) {
            return EMClient.getInstance().chatManager().getMessage(source.readString());
        }

        @Override
        public EMMessage[] newArray(int size) {
            return new EMMessage[size];
        }
    };
}
