/*
 * A customer stage or progress state shown as a contact-list row. Its name, type, status and count
 * come from Gson, from the constructor, or from a Parcel. getChildCount reports the customer
 * count; there is no id, logo or icon.
 */
package com.valtefen.xsoft.x6.entity.contacts;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * <p> 描述：客户阶段/状态 </p>
 * A stage (type 0) or one of the four progress states (types 1-4: measure, contract, design,
 * construction). status -1 means not selected as a filter. num is the number of customers in it.
 */
public class CustomerStatus extends Contacts {
    @Expose
    private String name;
    @Expose
    private int type;
    @Expose
    private int status;
    @Expose
    private int num;

    public CustomerStatus() {
    }

    /**
     * Sets no count, so num starts at 0 until JSON or a parcel supplies it.
     */
    public CustomerStatus(String name, int type, int status) {
        this.name = name;
        this.type = type;
        this.status = status;
    }

    /**
     * Every status reports 0, so rows are told apart by type and status rather than by id.
     */
    @Override
    public long getId() {
        return 0;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * With num 12 the row shows 12 entries below it.
     */
    @Override
    public int getChildCount() {
        return num;
    }

    /**
     * No remote logo, and getIcon returns 0, so a status row has no picture.
     */
    @Override
    public String getLogo() {
        return null;
    }

    @Override
    public int getIcon() {
        return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * All four fields, num included, must be read back in this same order of name, type, status
     * and num.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeInt(this.type);
        dest.writeInt(this.status);
        dest.writeInt(this.num);
    }

    protected CustomerStatus(Parcel in) {
        this.name = in.readString();
        this.type = in.readInt();
        this.status = in.readInt();
        this.num = in.readInt();
    }

    /**
     * Android uses this to rebuild a status, or an array of them, from a Parcel.
     */
    public static final Parcelable.Creator<CustomerStatus> CREATOR = new Parcelable.Creator<CustomerStatus>() {
        @Override
        public CustomerStatus createFromParcel(Parcel source) {
            return new CustomerStatus(source);
        }

        @Override
        public CustomerStatus[] newArray(int size) {
            return new CustomerStatus[size];
        }
    };
}
