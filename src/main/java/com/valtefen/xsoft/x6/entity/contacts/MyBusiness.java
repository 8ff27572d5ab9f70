/*
 * Read-only summary of one business the user belongs to, with the department, employee name and
 * email there. Gson fills it from snake_case JSON keys, and the Parcel pair copies its four
 * strings in a fixed order.
 */
package com.valtefen.xsoft.x6.entity.contacts;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * <p> 描述：用户所在的企业 </p>
 */
public class MyBusiness implements Parcelable {
    @Expose
    @SerializedName("business_name")
    private String businessName;
    @Expose
    @SerializedName("dep_name")
    private String depName;
    @Expose
    @SerializedName("employee_name")
    private String employeeName;
    @Expose
    private String email;

    /**
     * Has no setters, so values come only from Gson reflection or from the Parcel constructor.
     */
    public MyBusiness() {
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getDepName() {
        return depName;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public String getEmail() {
        return email;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.businessName);
        dest.writeString(this.depName);
        dest.writeString(this.employeeName);
        dest.writeString(this.email);
    }

    /**
     * Must read the four strings in the same order writeToParcel writes them. readString gives
     * back null wherever null was written.
     */
    protected MyBusiness(Parcel in) {
        this.businessName = in.readString();
        this.depName = in.readString();
        this.employeeName = in.readString();
        this.email = in.readString();
    }

    public static final Parcelable.Creator<MyBusiness> CREATOR = new Parcelable.Creator<MyBusiness>() {
        @Override
        public MyBusiness createFromParcel(Parcel source) {
            return new MyBusiness(source);
        }

        @Override
        public MyBusiness[] newArray(int size) {
            return new MyBusiness[size];
        }
    };
}
