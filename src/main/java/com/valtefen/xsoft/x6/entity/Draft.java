/*
 * Holds one saved draft as six nullable strings and moves it between Android components through a
 * Parcel. writeToParcel and the Parcel constructor handle the fields in the same fixed order, and
 * CREATOR hands the incoming Parcel to that constructor when the object is rebuilt.
 */
package com.valtefen.xsoft.x6.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 草稿箱
 */

public class Draft implements Parcelable {

    /**
     * Set by both the one-argument and six-argument constructors; the no-argument constructor
     * leaves every field null.
     */
    private String emId;
    private String draft;
    private String alertId;
    private String alertName;
    private String msgId;
    private String msgStr;

    public Draft() {
    }

    public Draft(String emId) {
        this.emId = emId;
    }

    /**
     * Parameters map by position: altId goes to alertId, digestName to alertName and msgDigest to
     * msgStr, so callers must pass them in this order.
     */
    public Draft(String emId, String draft, String altId, String digestName, String msgId, String msgDigest) {
        this.emId = emId;
        this.draft = draft;
        this.alertId = altId;
        this.alertName = digestName;
        this.msgId = msgId;
        this.msgStr = msgDigest;
    }

    public String getEmId() {
        return emId;
    }

    public void setEmId(String emId) {
        this.emId = emId;
    }

    public String getDraft() {
        return draft;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    public String getAlertId() {
        return alertId;
    }

    public void setAlertId(String alertId) {
        this.alertId = alertId;
    }

    public String getAlertName() {
        return alertName;
    }

    public void setAlertName(String alertName) {
        this.alertName = alertName;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getMsgStr() {
        return msgStr;
    }

    public void setMsgStr(String msgStr) {
        this.msgStr = msgStr;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the six strings in declaration order; a null value is written as null and comes back
     * as null from readString.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.emId);
        dest.writeString(this.draft);
        dest.writeString(this.alertId);
        dest.writeString(this.alertName);
        dest.writeString(this.msgId);
        dest.writeString(this.msgStr);
    }

    /**
     * Must read in exactly the order writeToParcel writes, since every field is a String: swapping
     * two reads would put one value into the other's field without any error.
     */
    protected Draft(Parcel in) {
        this.emId = in.readString();
        this.draft = in.readString();
        this.alertId = in.readString();
        this.alertName = in.readString();
        this.msgId = in.readString();
        this.msgStr = in.readString();
    }

    public static final Parcelable.Creator<Draft> CREATOR = new Parcelable.Creator<Draft>() {
        @Override
        public Draft createFromParcel(Parcel source) {
            return new Draft(source);
        }

        @Override
        public Draft[] newArray(int size) {
            return new Draft[size];
        }
    };
}
