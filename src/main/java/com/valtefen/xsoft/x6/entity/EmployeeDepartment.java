/*
 * Links one department to one employee. The id and name come from JSON, and employeeId is filled
 * in locally. The class implements Parcelable, with a write method and a read constructor that
 * must keep the same field order.
 */
package com.valtefen.xsoft.x6.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * 员工所属部门 (EMPLOYEE_DEPARTMENT 表): one row per department an employee belongs to.
 */
public class EmployeeDepartment implements Parcelable {

    /**
     * Boxed, so a missing id stays null instead of becoming 0.
     */
    @Expose
    private Long id;
    @Expose
    private String name;
    /**
     * Set locally when the row is stored under its employee.
     */
    private Long employeeId;

    public EmployeeDepartment() {
    }

    public EmployeeDepartment(Long id, String name, Long employeeId) {
        this.id = id;
        this.name = name;
        this.employeeId = employeeId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(Long employeeId) {
        this.employeeId = employeeId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue and readValue carry a null Long through the parcel, which writeLong could
        // not. The reader expects id, then name, then employeeId.
        dest.writeValue(this.id);
        dest.writeString(this.name);
        dest.writeValue(this.employeeId);
    }

    protected EmployeeDepartment(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.name = in.readString();
        this.employeeId = (Long) in.readValue(Long.class.getClassLoader());
    }

    /**
     * Android uses this to rebuild instances, and arrays of them, from a Parcel.
     */
    public static final Parcelable.Creator<EmployeeDepartment> CREATOR = new Parcelable.Creator<EmployeeDepartment>() {
        @Override
        public EmployeeDepartment createFromParcel(Parcel source) {
            return new EmployeeDepartment(source);
        }

        @Override
        public EmployeeDepartment[] newArray(int size) {
            return new EmployeeDepartment[size];
        }
    };
}
