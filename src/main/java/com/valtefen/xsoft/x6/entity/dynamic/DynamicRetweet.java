/*
 * Records one reshare of a feed post: the user who reshared it and a timestamp. Gson fills it from
 * JSON, and it is passed between components in a Parcel.
 */
package com.valtefen.xsoft.x6.entity.dynamic;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * <p> 描述：动态转发 </p>
 * timestamp is in seconds.
 */
public class DynamicRetweet implements Parcelable {
    @Expose
    private long uid;
    @Expose
    private String nickname;
    @Expose
    private String logo;
    @Expose
    private String gender;
    /**
     * Bound to the business_name key rather than the field name.
     */
    @Expose
    @SerializedName("business_name")
    private String businessName;
    /**
     * Read as a plain long with no conversion here; it stays 0 when the key is absent.
     */
    @Expose
    private long timestamp;

    public DynamicRetweet() {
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
        // Writes uid, four strings, then timestamp. The Parcel constructor reads the same
        // sequence, so both must change together.
        dest.writeLong(this.uid);
        dest.writeString(this.nickname);
        dest.writeString(this.logo);
        dest.writeString(this.gender);
        dest.writeString(this.businessName);
        dest.writeLong(this.timestamp);
    }

    /**
     * Mirrors writeToParcel; reading out of order would shift every later value.
     */
    protected DynamicRetweet(Parcel in) {
        this.uid = in.readLong();
        this.nickname = in.readString();
        this.logo = in.readString();
        this.gender = in.readString();
        this.businessName = in.readString();
        this.timestamp = in.readLong();
    }

    /**
     * Parcelable requires this field to be named CREATOR.
     */
    public static final Parcelable.Creator<DynamicRetweet> CREATOR = new Parcelable.Creator<DynamicRetweet>() {
        @Override
        public DynamicRetweet createFromParcel(Parcel source) {
            return new DynamicRetweet(source);
        }

        @Override
        public DynamicRetweet[] newArray(int size) {
            return new DynamicRetweet[size];
        }
    };
}
