/*
 * Records one operation-log entry on a customer: when it happened, its text, a numeric type, the
 * operator and members, an optional date, and two CustomerDetailProgress values with a flag for
 * whether proceed data exists. Gson maps several JSON keys to differently named fields, and the
 * entry is passed between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor agree on a fixed order, including how a null date and the boolean are encoded.
 */
package com.valtefen.xsoft.x6.entity.crm;

import android.os.Parcel;
import android.os.Parcelable;

import com.valtefen.xsoft.x6.entity.CustomerDetailProgress;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class OperationLog implements Parcelable {

    @Expose
    private long timestamp;

    @Expose
    private String content;

    @Expose
    private int type;

    @Expose
    private String operator;

    /**
     * Gson parses the JSON key "content_params" into a Date; the field stays null when the key is
     * absent.
     */
    @Expose
    @SerializedName("content_params")
    private Date contentParams;

    @Expose
    private String members;

    /**
     * The JSON key "contruct" fills duration and the key "proceed" fills funds, and both share the
     * CustomerDetailProgress type.
     */
    @Expose
    @SerializedName("contruct")
    private CustomerDetailProgress duration;

    @Expose
    @SerializedName("proceed")
    private CustomerDetailProgress funds;

    @Expose
    @SerializedName("has_proceed")
    private boolean hasProceed;

    public OperationLog() {
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public Date getContentParams() {
        return contentParams;
    }

    public void setContentParams(Date contentParams) {
        this.contentParams = contentParams;
    }

    public String getMembers() {
        return members;
    }

    public void setMembers(String members) {
        this.members = members;
    }

    public CustomerDetailProgress getDuration() {
        return duration;
    }

    public void setDuration(CustomerDetailProgress duration) {
        this.duration = duration;
    }

    public CustomerDetailProgress getFunds() {
        return funds;
    }

    public void setFunds(CustomerDetailProgress funds) {
        this.funds = funds;
    }

    public boolean isHasProceed() {
        return hasProceed;
    }

    public void setHasProceed(boolean hasProceed) {
        this.hasProceed = hasProceed;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.timestamp);
        dest.writeString(this.content);
        dest.writeInt(this.type);
        dest.writeString(this.operator);
        // -1 marks a missing date
        dest.writeLong(this.contentParams != null ? this.contentParams.getTime() : -1);
        dest.writeString(this.members);
        // writeParcelable records the concrete class name before the object's data and writes a
        // null marker when the field is null, so the reader gets null back.
        dest.writeParcelable(this.duration, flags);
        dest.writeParcelable(this.funds, flags);
        // The boolean is stored as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.hasProceed ? (byte) 1 : (byte) 0);
    }

    protected OperationLog(Parcel in) {
        this.timestamp = in.readLong();
        this.content = in.readString();
        this.type = in.readInt();
        this.operator = in.readString();
        long tmpContentParams = in.readLong();
        // Reverses the marker: -1 becomes null, and any other value becomes a Date that many
        // milliseconds from the epoch, for example 0 gives the epoch itself.
        this.contentParams = tmpContentParams == -1 ? null : new Date(tmpContentParams);
        this.members = in.readString();
        // The class loader of CustomerDetailProgress lets the Parcel find the class named in the
        // stream.
        this.duration = in.readParcelable(CustomerDetailProgress.class.getClassLoader());
        this.funds = in.readParcelable(CustomerDetailProgress.class.getClassLoader());
        // Any nonzero byte reads back as true.
        this.hasProceed = in.readByte() != 0;
    }

    public static final Creator<OperationLog> CREATOR = new Creator<OperationLog>() {
        @Override
        public OperationLog createFromParcel(Parcel source) {
            return new OperationLog(source);
        }

        @Override
        public OperationLog[] newArray(int size) {
            return new OperationLog[size];
        }
    };
}
