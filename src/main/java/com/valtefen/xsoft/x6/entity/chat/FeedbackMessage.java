/*
 * Feedback notice that adds an address and an action string to the shared NoticeMessage fields,
 * filled by Gson and passed around as a Parcelable.
 */
package com.valtefen.xsoft.x6.entity.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class FeedbackMessage extends NoticeMessage{
    @Expose
    private String address;// 地址

    @Expose
    private String action;

    public String getAddress() {
        return address;
    }

    public String getAction() {
        return action;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's fields go first, and the Parcel constructor calls super(in) before it reads
        // address and action, so both sides keep the same order.
        super.writeToParcel(dest, flags);
        dest.writeString(this.address);
        dest.writeString(this.action);
    }

    public FeedbackMessage() {
    }

    protected FeedbackMessage(Parcel in) {
        super(in);
        this.address = in.readString();
        this.action = in.readString();
    }

    public static final Parcelable.Creator<FeedbackMessage> CREATOR = new Parcelable.Creator<FeedbackMessage>() {
        @Override
        public FeedbackMessage createFromParcel(Parcel source) {
            return new FeedbackMessage(source);
        }

        @Override
        public FeedbackMessage[] newArray(int size) {
            return new FeedbackMessage[size];
        }
    };
}
