/*
 * Records one like on a feed post: the user who liked it and a timestamp. Gson fills it from JSON
 * with snake_case keys for the post id and business name, and it is passed between components in a
 * Parcel.
 */
package com.valtefen.xsoft.x6.entity.dynamic;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * <p> 描述：动态点赞 </p>
 * timestamp is in seconds.
 */
public class DynamicLike implements Parcelable {
    /**
     * Read from dynamic_id. setDynamicId lets the caller attach the like to its post after
     * construction.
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
    /**
     * Read as a plain long with no conversion here; it stays 0 when the key is absent.
     */
    @Expose
    private long timestamp;

    public DynamicLike() {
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

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes dynamicId, uid, four strings, then timestamp. The Parcel constructor must read
        // this exact sequence.
        dest.writeLong(this.dynamicId);
        dest.writeLong(this.uid);
        dest.writeString(this.nickname);
        dest.writeString(this.logo);
        dest.writeString(this.gender);
        dest.writeString(this.businessName);
        dest.writeLong(this.timestamp);
    }

    /**
     * Mirrors writeToParcel field for field; a change on one side needs the same change on the
     * other.
     */
    protected DynamicLike(Parcel in) {
        this.dynamicId = in.readLong();
        this.uid = in.readLong();
        this.nickname = in.readString();
        this.logo = in.readString();
        this.gender = in.readString();
        this.businessName = in.readString();
        this.timestamp = in.readLong();
    }

    /**
     * Parcelable requires this field to be named CREATOR for unparcelling.
     */
    public static final Parcelable.Creator<DynamicLike> CREATOR = new Parcelable.Creator<DynamicLike>() {
        @Override
        public DynamicLike createFromParcel(Parcel source) {
            return new DynamicLike(source);
        }

        @Override
        public DynamicLike[] newArray(int size) {
            return new DynamicLike[size];
        }
    };
}
