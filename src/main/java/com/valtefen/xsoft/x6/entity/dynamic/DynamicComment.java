/*
 * Holds one comment on a feed post, filled by Gson from JSON and passed between Android components
 * in a Parcel. Several fields are bound to snake_case keys with @SerializedName. The Parcel
 * constructor reads the fields back in the same order that writeToParcel writes them, and CREATOR
 * rebuilds comments from that stream.
 */
package com.valtefen.xsoft.x6.entity.dynamic;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * <p> 描述：动态评论 </p>
 * A receiver id above 0 makes the comment a reply to that user.
 */
public class DynamicComment implements Parcelable {
    @Expose
    private long id;
    /**
     * Id of the post, read from dynamic_id. setDynamicId lets the caller tie a comment to its post
     * after construction.
     */
    @Expose
    @SerializedName("dynamic_id")
    private long dynamicId;
    @Expose
    private long uid;
    @Expose
    private String nickname;
    @Expose
    private String logo;
    @Expose
    private String gender;
    @Expose
    @SerializedName("business_name")
    private String businessName;
    @Expose
    private String comment;
    /**
     * Kept as the raw string from createtime; nothing here parses it.
     */
    @Expose
    @SerializedName("createtime")
    private String createTime;
    /**
     * A long that stays 0 when receiver_id is absent, because Gson leaves a missing field at its
     * Java default.
     */
    @Expose
    @SerializedName("receiver_id")
    private long receiverId;
    @Expose
    @SerializedName("receiver_nickname")
    private String receiverNickname;

    public DynamicComment() {
    }

    public long getId() {
        return id;
    }

    public long getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(long dynamicId) {
        this.dynamicId = dynamicId;
    }

    public long getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getLogo() {
        return logo;
    }

    public String getGender() {
        return gender;
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCreateTime() {
        return createTime;
    }

    public long getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(long receiverId) {
        this.receiverId = receiverId;
    }

    public String getReceiverNickname() {
        return receiverNickname;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes eleven values: three longs, six strings, then receiverId and receiverNickname. A new
     * field must go at the same place here and in the Parcel constructor, or every later read is
     * shifted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeLong(this.dynamicId);
        dest.writeLong(this.uid);
        dest.writeString(this.nickname);
        dest.writeString(this.logo);
        dest.writeString(this.gender);
        dest.writeString(this.businessName);
        dest.writeString(this.comment);
        dest.writeString(this.createTime);
        dest.writeLong(this.receiverId);
        dest.writeString(this.receiverNickname);
    }

    /**
     * Must read the same types in the same order as writeToParcel. Reading a long where a string
     * was written misaligns everything after it.
     */
    protected DynamicComment(Parcel in) {
        this.id = in.readLong();
        this.dynamicId = in.readLong();
        this.uid = in.readLong();
        this.nickname = in.readString();
        this.logo = in.readString();
        this.gender = in.readString();
        this.businessName = in.readString();
        this.comment = in.readString();
        this.createTime = in.readString();
        this.receiverId = in.readLong();
        this.receiverNickname = in.readString();
    }

    /**
     * Parcelable requires this field to be named CREATOR; Android finds it by reflection when
     * unparcelling.
     */
    public static final Parcelable.Creator<DynamicComment> CREATOR = new Parcelable.Creator<DynamicComment>() {
        @Override
        public DynamicComment createFromParcel(Parcel source) {
            return new DynamicComment(source);
        }

        @Override
        public DynamicComment[] newArray(int size) {
            return new DynamicComment[size];
        }
    };
}
