/*
 * Carries permission data for a customer record: creator, owner, department and department manager
 * ids, plus three flags for existing data, pending approval and admin rights. Gson reads the flags
 * as bytes, and each boolean getter returns true only when the stored byte is exactly 1. The
 * Parcel layout interleaves longs and bytes in a fixed order that writeToParcel and the Parcel
 * constructor must share.
 */
package com.valtefen.xsoft.x6.entity.crm;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MyCustomerPermission implements Parcelable {

    @Expose
    @SerializedName("creator_id")
    private long creatorId;

    @Expose
    @SerializedName("owner_id")
    private long ownerId;

    @Expose
    @SerializedName("depart_id")
    private long departId;

    /**
     * Raw flag from the JSON key "hasdata"; a missing key leaves it at 0, which isHaveData reports
     * as false.
     */
    @Expose
    @SerializedName("hasdata")
    private byte isHaveData;

    @Expose
    @SerializedName("is_approving")
    private byte isApproving;

    @Expose
    @SerializedName("dept_manager_id")
    private long deptManagerId;

    @Expose
    @SerializedName("is_admin")
    private byte isAdmin;

    public long getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(long creatorId) {
        this.creatorId = creatorId;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public long getDepartId() {
        return departId;
    }

    public void setDepartId(long departId) {
        this.departId = departId;
    }

    /**
     * Compares against 1 only, so a stored 0 gives false, and so do other values such as 2 or -1.
     */
    public boolean isHaveData() {
        return isHaveData == 1;
    }

    public void setIsHaveData(byte isHaveData) {
        this.isHaveData = isHaveData;
    }

    public boolean isApproving() {
        return isApproving == 1;
    }

    public void setIsApproving(byte isApproving) {
        this.isApproving = isApproving;
    }

    public long getDeptManagerId() {
        return deptManagerId;
    }

    public void setDeptManagerId(long deptManagerId) {
        this.deptManagerId = deptManagerId;
    }

    public boolean isAdmin() {
        return isAdmin == 1;
    }

    public void setIsAdmin(byte isAdmin) {
        this.isAdmin = isAdmin;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.creatorId);
        dest.writeLong(this.ownerId);
        dest.writeLong(this.departId);
        // Flags are copied as raw bytes, not booleans, so values other than 0 and 1 survive the
        // round trip unchanged.
        dest.writeByte(this.isHaveData);
        dest.writeByte(this.isApproving);
        // The manager id sits between the approval flag and the admin flag, following field
        // declaration order rather than grouping fields by type.
        dest.writeLong(this.deptManagerId);
        dest.writeByte(this.isAdmin);
    }

    public MyCustomerPermission() {
    }

    protected MyCustomerPermission(Parcel in) {
        this.creatorId = in.readLong();
        this.ownerId = in.readLong();
        this.departId = in.readLong();
        this.isHaveData = in.readByte();
        this.isApproving = in.readByte();
        this.deptManagerId = in.readLong();
        this.isAdmin = in.readByte();
    }

    public static final Creator<MyCustomerPermission> CREATOR = new Creator<MyCustomerPermission>() {
        @Override
        public MyCustomerPermission createFromParcel(Parcel source) {
            return new MyCustomerPermission(source);
        }

        @Override
        public MyCustomerPermission[] newArray(int size) {
            return new MyCustomerPermission[size];
        }
    };
}
