/*
 * Holds one approval entry as Gson parses it from JSON, with snake_case keys mapped by
 * @SerializedName, and copies it through a Parcel. There are only getters, so fields are set only
 * by Gson or by the Parcel constructor.
 */
package com.valtefen.xsoft.x6.entity.crm;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * <p> 描述：审批 </p>
 */
public class Approval implements Parcelable {
    @Expose
    private long id;
    @Expose
    @SerializedName("business_id")
    private long businessId;
    @Expose
    @SerializedName("customer_name")
    private String customerName;
    /**
     * Kept as the string the server sends. Nothing here parses it into a date.
     */
    @Expose
    @SerializedName("apply_time")
    private String applyTime;
    /**
     * This is a primitive int, so a missing status key leaves it at 0. Its values pass through
     * unchanged.
     */
    @Expose
    private int status;
    @Expose
    private String detail;
    @Expose
    private String logo;

    public Approval() {
    }

    public long getId() {
        return id;
    }

    public long getBusinessId() {
        return businessId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public int getStatus() {
        return status;
    }

    public String getDetail() {
        return detail;
    }

    public String getLogo() {
        return logo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeLong(this.businessId);
        dest.writeString(this.customerName);
        dest.writeString(this.applyTime);
        dest.writeInt(this.status);
        dest.writeString(this.detail);
        dest.writeString(this.logo);
    }

    /**
     * Reads the seven fields in the order writeToParcel writes them. id and businessId are
     * primitives, so neither can come back null.
     */
    protected Approval(Parcel in) {
        this.id = in.readLong();
        this.businessId = in.readLong();
        this.customerName = in.readString();
        this.applyTime = in.readString();
        this.status = in.readInt();
        this.detail = in.readString();
        this.logo = in.readString();
    }

    public static final Parcelable.Creator<Approval> CREATOR = new Parcelable.Creator<Approval>() {
        @Override
        public Approval createFromParcel(Parcel source) {
            return new Approval(source);
        }

        @Override
        public Approval[] newArray(int size) {
            return new Approval[size];
        }
    };
}
