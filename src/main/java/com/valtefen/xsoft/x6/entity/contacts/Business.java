/*
 * Represents a business as a contact-list entry: id, name, logo and short name, plus the logged-in
 * user's Employee record inside it. The same object is filled by Gson, built from a table row, or
 * rebuilt from a Parcel. Because the employee is stored separately from the row, it is filled in
 * later through setEmployee.
 */
package com.valtefen.xsoft.x6.entity.contacts;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * 企业 (BUSINESS 表). The employee is the logged-in user's own employee record in this business;
 * it is stored in BUSINESS_EMPLOYEE, not in this table.
 */
public class Business extends Contacts {

    @Expose
    private long id;
    @Expose
    private String name;
    @Expose
    private String logo;
    @Expose
    private String shortName;
    /**
     * Null when the business comes from its table row, since the row constructor does not set it.
     */
    @Expose
    private Employee employee;

    public Business() {
    }

    /**
     * The parameters follow the table's columns. The employee is not among them because it lives
     * in a separate table.
     */
    public Business(Long id, String name, String logo, String shortName) {
        this.id = id;
        this.name = name;
        this.logo = logo;
        this.shortName = shortName;
    }

    @Override
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public Employee getEmployee() {
        return employee;
    }

    public void setEmployee(Employee employee) {
        this.employee = employee;
    }

    /**
     * A business row has no count of entries under it.
     */
    @Override
    public int getChildCount() {
        return 0;
    }

    @Override
    public int getIcon() {
        return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.logo);
        dest.writeString(this.shortName);
        // writeParcelable writes the Employee's class name before its contents, and null is
        // written as null. The reader needs Employee's class loader to find that class again.
        dest.writeParcelable(this.employee, flags);
    }

    protected Business(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.logo = in.readString();
        this.shortName = in.readString();
        // Gets back null when no employee was written.
        this.employee = in.readParcelable(Employee.class.getClassLoader());
    }

    public static final Parcelable.Creator<Business> CREATOR = new Parcelable.Creator<Business>() {
        @Override
        public Business createFromParcel(Parcel source) {
            return new Business(source);
        }

        @Override
        public Business[] newArray(int size) {
            return new Business[size];
        }
    };
}
