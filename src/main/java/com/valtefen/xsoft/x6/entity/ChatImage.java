/*
 * Holds an image path, its position and a message id, and is parcelled so it can be passed between
 * Android components; it carries no JSON annotations.
 */
package com.valtefen.xsoft.x6.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ChatImage implements Parcelable {
    private String path;
    private int position;
    private String messageId;

    public ChatImage() {
    }

    /**
     * Reads position first, then path, then messageId. This matches writeToParcel, not the order
     * the fields are declared in.
     */
    protected ChatImage(Parcel in) {
        position = in.readInt();
        path = in.readString();
        messageId = in.readString();
    }

    public static final Creator<ChatImage> CREATOR = new Creator<ChatImage>() {
        @Override
        public ChatImage createFromParcel(Parcel in) {
            return new ChatImage(in);
        }

        @Override
        public ChatImage[] newArray(int size) {
            return new ChatImage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int goes first because the constructor reads it first. Reordering only here would
        // make the constructor read path's data as the position.
        dest.writeInt(position);
        dest.writeString(path);
        dest.writeString(messageId);
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }
}
