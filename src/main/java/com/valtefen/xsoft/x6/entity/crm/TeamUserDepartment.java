/*
 * One department of a team member, as an id and a name, filled by Gson and copied through a
 * Parcel. TeamMember rebuilds lists of it through CREATOR.
 */
package com.valtefen.xsoft.x6.entity.crm;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * <p> 描述：团队成员所在部门 </p>
 */
public class TeamUserDepartment implements Parcelable {
    @Expose
    private long id;
    @Expose
    private String name;

    public TeamUserDepartment() {
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
    }

    /**
     * Reads id then name, the order writeToParcel wrote them. id is a primitive, so it reads back
     * 0 where Gson found no id.
     */
    protected TeamUserDepartment(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<TeamUserDepartment> CREATOR = new Parcelable.Creator<TeamUserDepartment>() {
        @Override
        public TeamUserDepartment createFromParcel(Parcel source) {
            return new TeamUserDepartment(source);
        }

        @Override
        public TeamUserDepartment[] newArray(int size) {
            return new TeamUserDepartment[size];
        }
    };
}
