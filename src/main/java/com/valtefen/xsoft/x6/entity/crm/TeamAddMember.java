/*
 * Carries a single team class string between Android components as a Parcelable. It has no Gson
 * annotations, and its Parcel layout is just that one string, which may be null.
 */
package com.valtefen.xsoft.x6.entity.crm;

import android.os.Parcel;
import android.os.Parcelable;

public class TeamAddMember implements Parcelable {

    private String teamClass;

    public TeamAddMember() {
    }

    /**
     * Convenience constructor; the no-argument constructor leaves teamClass null.
     */
    public TeamAddMember(String teamClass) {
        this.teamClass = teamClass;
    }

    public String getTeamClass() {
        return teamClass;
    }

    public void setTeamClass(String teamClass) {
        this.teamClass = teamClass;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.teamClass);
    }

    protected TeamAddMember(Parcel in) {
        this.teamClass = in.readString();
    }

    public static final Creator<TeamAddMember> CREATOR = new Creator<TeamAddMember>() {
        @Override
        public TeamAddMember createFromParcel(Parcel source) {
            return new TeamAddMember(source);
        }

        @Override
        public TeamAddMember[] newArray(int size) {
            return new TeamAddMember[size];
        }
    };
}
