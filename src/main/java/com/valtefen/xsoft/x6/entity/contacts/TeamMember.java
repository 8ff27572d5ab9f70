/*
 * A member of a customer team: BaseUser fields plus position, position id, a department name and
 * the list of departments. It is filled by Gson and copied through a Parcel, with the BaseUser
 * part first.
 */
package com.valtefen.xsoft.x6.entity.contacts;

import android.os.Parcel;
import android.os.Parcelable;

import com.valtefen.xsoft.x6.entity.BaseUser;
import com.valtefen.xsoft.x6.entity.crm.TeamUserDepartment;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * <p> 描述：客户团队成员 </p>
 */
public class TeamMember extends BaseUser {
    @Expose
    private String position;
    /**
     * This is a primitive, so a JSON answer without position_id leaves it at 0.
     */
    @Expose
    @SerializedName("position_id")
    private long positionId;
    @Expose
    private String department;
    @Expose
    private ArrayList<TeamUserDepartment> departments;

    public TeamMember() {
    }

    public String getPosition() {
        return position;
    }

    public long getPositionId() {
        return positionId;
    }

    public String getDepartment() {
        return department;
    }

    public ArrayList<TeamUserDepartment> getDepartments() {
        return departments;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.position);
        dest.writeLong(this.positionId);
        dest.writeString(this.department);
        // Writes a typed list of TeamUserDepartment. A null list is written as null and read back
        // as null.
        dest.writeTypedList(this.departments);
    }

    /**
     * Each read mirrors a write in writeToParcel and comes after super(in) has read the BaseUser
     * part. TeamUserDepartment.CREATOR rebuilds each department.
     */
    protected TeamMember(Parcel in) {
        super(in);
        this.position = in.readString();
        this.positionId = in.readLong();
        this.department = in.readString();
        this.departments = in.createTypedArrayList(TeamUserDepartment.CREATOR);
    }

    public static final Parcelable.Creator<TeamMember> CREATOR = new Parcelable.Creator<TeamMember>() {
        @Override
        public TeamMember createFromParcel(Parcel source) {
            return new TeamMember(source);
        }

        @Override
        public TeamMember[] newArray(int size) {
            return new TeamMember[size];
        }
    };
}
