/*
 * Extends BaseUser with login and account details parsed from JSON by Gson and carried in a
 * Parcel. The Parcel form is the BaseUser part first, written by super.writeToParcel and read by
 * super(in), followed by this class's own fields in one fixed order. getId is routed to the uid
 * held by BaseUser, so both methods return the same number.
 */
package com.valtefen.xsoft.x6.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.valtefen.xsoft.x6.entity.contacts.Business;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * <p> 描述：用户实体 </p>
 */
public class User extends BaseUser {

    @Expose
    private String password;
    /**
     * Gson maps this field to the JSON key "hxpwd".
     */
    @Expose
    @SerializedName("hxpwd")
    private String emPassword;
    @Expose
    private String loginTime;
    @Expose
    private String position;
    /**
     * Stored as the int found under "device_lock_status"; a missing key leaves it at 0.
     */
    @Expose
    @SerializedName("device_lock_status")
    private int deviceLockStatus;
    @Expose
    @SerializedName("business")
    private ArrayList<Business> businesses;
    @Expose
    private String employeeName;
    /**
     * Primitive long, so it stays 0 when the JSON has no deadline.
     */
    @Expose
    private long deadline;

    public User() {
    }

    public User(long id) {
        super(id);
    }

    /**
     * Arguments are reordered for the BaseUser constructor, with email moved ahead of phone and
     * token; password, emPassword and deviceLockStatus are the only fields this constructor sets
     * in User itself.
     */
    public User(Long id, String name, String token, String phone, String password, String email, String emPassword, String avatar, String company, Short gender, String province, String city, String district, int deviceLockStatus, String position) {
        super(id, name, email, phone, token, avatar, company, gender, province, city, district, position);
        this.password = password;
        this.emPassword = emPassword;
        this.deviceLockStatus = deviceLockStatus;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }


    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getEmPassword() {
        return emPassword;
    }

    public void setEmPassword(String emPassword) {
        this.emPassword = emPassword;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public int getDeviceLockStatus() {
        return deviceLockStatus;
    }

    public void setDeviceLockStatus(int deviceLockStatus) {
        this.deviceLockStatus = deviceLockStatus;
    }

    public ArrayList<Business> getBusinesses() {
        return businesses;
    }

    public void setBusinesses(ArrayList<Business> businesses) {
        this.businesses = businesses;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    /**
     * Returns the BaseUser uid, so code asking for the id gets the same value as getUid.
     */
    @Override
    public long getId() {
        return getUid();
    }

    @Override
    public long getUid() {
        return super.getUid();
    }

    public long getDeadline() {
        return deadline;
    }

    public void setDeadline(long deadline) {
        this.deadline = deadline;
    }

    /**
     * Shows only uid and loginTime, so logging a User prints none of its other fields.
     */
    @Override
    public String toString() {
        return "User{" +
                "uid='" + getUid() + "'" +
                ", loginTime='" + loginTime + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * BaseUser's fields go first, then the eight fields here in this exact sequence; businesses
     * sits between loginTime and position, unlike the field declarations, and the constructor
     * below must follow this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.password);
        dest.writeString(this.emPassword);
        dest.writeString(this.loginTime);
        dest.writeTypedList(this.businesses);
        dest.writeString(this.position);
        dest.writeInt(this.deviceLockStatus);
        dest.writeString(this.employeeName);
        dest.writeLong(this.deadline);
    }

    /**
     * super(in) must run first to consume the BaseUser part; the reads then follow writeToParcel's
     * order exactly, and the Business list is rebuilt through Business.CREATOR, giving null when a
     * null list was written.
     */
    protected User(Parcel in) {
        super(in);
        this.password = in.readString();
        this.emPassword = in.readString();
        this.loginTime = in.readString();
        this.businesses = in.createTypedArrayList(Business.CREATOR);
        this.position = in.readString();
        this.deviceLockStatus = in.readInt();
        this.employeeName = in.readString();
        this.deadline = in.readLong();
    }

    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
