/*
 * Holds one department as a Contacts entry, built from a table row, from JSON through Gson, or
 * from a Parcel. writeToParcel and the Parcel constructor move its five fields in one fixed order,
 * and the platform uses CREATOR to rebuild it.
 */
package com.valtefen.xsoft.x6.entity.contacts;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 部门 (DEPARTMENT 表). The top unit of a business has parent id 0.
 */
public class Department extends Contacts {

    @Expose
    private long id;
    @Expose
    private Long businessId;
    /**
     * Gson binds this to the JSON key pid. A null here is not the same as the 0 that a top unit
     * carries.
     */
    @Expose
    @SerializedName("pid")
    private Long parentId;
    @Expose
    private String name;
    @Expose
    private int childCount;

    public Department() {
    }

    /**
     * Takes boxed values in DEPARTMENT column order. Passing null for id or childCount throws
     * NullPointerException when it is unboxed into the primitive field.
     */
    public Department(Long id, Long businessId, Long parentId, String name, Integer childCount) {
        this.id = id;
        this.businessId = businessId;
        this.parentId = parentId;
        this.name = name;
        this.childCount = childCount;
    }

    @Override
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Long getBusinessId() {
        return businessId;
    }

    public void setBusinessId(Long businessId) {
        this.businessId = businessId;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int getChildCount() {
        return childCount;
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }

    /**
     * A department has no logo or icon of its own, so these Contacts overrides return null and 0.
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        // writeValue tags each nullable Long, so a null businessId or parentId survives the round
        // trip. The primitive id uses writeLong and has no null case.
        dest.writeValue(this.businessId);
        dest.writeValue(this.parentId);
        dest.writeString(this.name);
        dest.writeInt(this.childCount);
    }

    /**
     * Reads in exactly the order writeToParcel wrote. Reordering either side shifts every later
     * field.
     */
    protected Department(Parcel in) {
        this.id = in.readLong();
        this.businessId = (Long) in.readValue(Long.class.getClassLoader());
        this.parentId = (Long) in.readValue(Long.class.getClassLoader());
        this.name = in.readString();
        this.childCount = in.readInt();
    }

    public static final Parcelable.Creator<Department> CREATOR = new Parcelable.Creator<Department>() {
        @Override
        public Department createFromParcel(Parcel source) {
            return new Department(source);
        }

        @Override
        public Department[] newArray(int size) {
            return new Department[size];
        }
    };
}
