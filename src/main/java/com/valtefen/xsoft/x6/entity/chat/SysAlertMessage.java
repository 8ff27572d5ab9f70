/*
 * System alert notice with no fields of its own. Its Parcel content is exactly the NoticeMessage
 * fields, and its CREATOR supplies the concrete type needed to rebuild it.
 */
package com.valtefen.xsoft.x6.entity.chat;

import android.os.Parcel;
import android.os.Parcelable;

public class SysAlertMessage extends NoticeMessage {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public SysAlertMessage() {
    }

    protected SysAlertMessage(Parcel in) {
        super(in);
    }

    /**
     * Needed because NoticeMessage is abstract and cannot be created from a Parcel on its own.
     */
    public static final Parcelable.Creator<SysAlertMessage> CREATOR = new Parcelable.Creator<SysAlertMessage>() {
        @Override
        public SysAlertMessage createFromParcel(Parcel source) {
            return new SysAlertMessage(source);
        }

        @Override
        public SysAlertMessage[] newArray(int size) {
            return new SysAlertMessage[size];
        }
    };
}
