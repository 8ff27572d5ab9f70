/*
 * Carries an approval record's two numeric ids and three text fields, filled from JSON by Gson and
 * passed between components as a Parcel. Each @SerializedName matches its Java field name, and
 * @Expose keeps the fields in play for a Gson instance set to handle only exposed fields. The
 * Parcel constructor reads the two longs and then the three strings in the order writeToParcel
 * writes them.
 */
package com.valtefen.xsoft.x6.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * <p> 描述：逃避聊天实体 </p>
 */
public class EscapeChat implements Parcelable {

    /**
     * Primitive long, so a JSON object without this key leaves it at 0 rather than null;
     * approvalId behaves the same way.
     */
    @Expose
    @SerializedName("businessId")
    private long businessId;
    @Expose
    @SerializedName("approvalId")
    private long approvalId;
    @Expose
    @SerializedName("approvalObjInfo")
    private String approvalObjInfo;
    @Expose
    @SerializedName("approvalType")
    private String approvalType;
    @Expose
    @SerializedName("comment")
    private String comment;

    public EscapeChat() {

    }


    /**
     * Reading order must mirror writeToParcel: the two longs first, then approvalObjInfo,
     * approvalType and comment.
     */
    protected EscapeChat(Parcel in) {
        businessId = in.readLong();
        approvalId = in.readLong();
        approvalObjInfo = in.readString();
        approvalType = in.readString();
        comment = in.readString();
    }


    /**
     * The strings may be null; Parcel writes a null marker and readString returns null on the
     * receiving side.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(businessId);
        dest.writeLong(approvalId);
        dest.writeString(approvalObjInfo);
        dest.writeString(approvalType);
        dest.writeString(comment);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EscapeChat> CREATOR = new Creator<EscapeChat>() {
        @Override
        public EscapeChat createFromParcel(Parcel in) {
            return new EscapeChat(in);
        }

        @Override
        public EscapeChat[] newArray(int size) {
            return new EscapeChat[size];
        }
    };

    public long getBusinessId() {
        return businessId;
    }

    public void setBusinessId(long businessId) {
        this.businessId = businessId;
    }

    public long getApprovalId() {
        return approvalId;
    }

    public void setApprovalId(long approvalId) {
        this.approvalId = approvalId;
    }

    public String getApprovalObjInfo() {
        return approvalObjInfo;
    }

    public void setApprovalObjInfo(String approvalObjInfo) {
        this.approvalObjInfo = approvalObjInfo;
    }

    public String getApprovalType() {
        return approvalType;
    }

    public void setApprovalType(String approvalType) {
        this.approvalType = approvalType;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
