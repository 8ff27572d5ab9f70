/*
 * Describes one class of team members within a department: the department name and id, the class
 * label, its TeamMember list, and an int read from the JSON key "specific_dept". Gson fills it
 * from JSON, and it travels between Android components as a Parcelable. The Parcel order is name,
 * class, that int, members, then department id. Because this differs from declaration order,
 * writeToParcel and the Parcel constructor must be changed together.
 */
package com.valtefen.xsoft.x6.entity.crm;

import android.os.Parcel;
import android.os.Parcelable;

import com.valtefen.xsoft.x6.entity.contacts.TeamMember;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TeamMemberClass implements Parcelable {

    @Expose
    @SerializedName("department_name")
    private String departmentName;

    @Expose
    @SerializedName("department_id")
    private long departmentId;

    /**
     * Maps the JSON key "class", which is a Java keyword and cannot be a field name, to teamClass.
     */
    @Expose
    @SerializedName("class")
    private String teamClass;

    @Expose
    private ArrayList<TeamMember> members;

    /**
     * Stored as the raw int from "specific_dept"; no getter converts it to a boolean.
     */
    @Expose
    @SerializedName("specific_dept")
    private int isModify;

    public TeamMemberClass() {
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getTeamClass() {
        return teamClass;
    }

    public void setTeamClass(String teamClass) {
        this.teamClass = teamClass;
    }

    public ArrayList<TeamMember> getMembers() {
        return members;
    }

    public void setMembers(ArrayList<TeamMember> members) {
        this.members = members;
    }

    public int getIsModify() {
        return isModify;
    }

    public void setIsModify(int isModify) {
        this.isModify = isModify;
    }

    public long getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(long departmentId) {
        this.departmentId = departmentId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.departmentName);
        dest.writeString(this.teamClass);
        dest.writeInt(this.isModify);
        dest.writeTypedList(this.members);
        dest.writeLong(this.departmentId);
    }

    protected TeamMemberClass(Parcel in) {
        this.departmentName = in.readString();
        this.teamClass = in.readString();
        this.isModify = in.readInt();
        // Members are rebuilt through TeamMember.CREATOR, and a list written as null comes back as
        // null.
        this.members = in.createTypedArrayList(TeamMember.CREATOR);
        this.departmentId = in.readLong();
    }

    public static final Creator<TeamMemberClass> CREATOR = new Creator<TeamMemberClass>() {
        @Override
        public TeamMemberClass createFromParcel(Parcel source) {
            return new TeamMemberClass(source);
        }

        @Override
        public TeamMemberClass[] newArray(int size) {
            return new TeamMemberClass[size];
        }
    };
}
