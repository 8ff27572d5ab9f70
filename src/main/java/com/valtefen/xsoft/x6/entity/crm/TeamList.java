/*
 * Bundles a UserGroup, a lord TeamMember, a claimer TeamMember and a mixed list of Parcelable
 * items for passing between Android components. None of its fields carry Gson annotations. The
 * Parcel layout is group, list, claimer, lord, which differs from field declaration order, and
 * both directions must keep it.
 */
package com.valtefen.xsoft.x6.entity.crm;

import android.os.Parcel;
import android.os.Parcelable;

import com.valtefen.xsoft.x6.entity.contacts.TeamMember;
import com.valtefen.xsoft.x6.entity.contacts.UserGroup;

import java.util.ArrayList;

public class TeamList implements Parcelable {

    private UserGroup group;

    private TeamMember lord;

    /**
     * Holds items of any Parcelable type; writeList stores each one with its class name so the
     * reader can rebuild mixed types.
     */
    private ArrayList<Parcelable> data;

    private TeamMember claimer;

    public TeamList() {
    }

    public TeamMember getClaimer() {
        return claimer;
    }

    public void setClaimer(TeamMember claimer) {
        this.claimer = claimer;
    }

    public UserGroup getGroup() {
        return group;
    }

    public void setGroup(UserGroup group) {
        this.group = group;
    }

    public ArrayList<Parcelable> getData() {
        return data;
    }

    public void setData(ArrayList<Parcelable> data) {
        this.data = data;
    }

    public TeamMember getLord() {
        return lord;
    }

    public void setLord(TeamMember lord) {
        this.lord = lord;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.group, flags);
        dest.writeList(this.data);
        dest.writeParcelable(this.claimer, flags);
        dest.writeParcelable(this.lord, flags);
    }

    protected TeamList(Parcel in) {
        this.group = in.readParcelable(UserGroup.class.getClassLoader());
        // A fresh list is made first because readList appends into an existing list, and this
        // class's own class loader resolves each item's class.
        this.data = new ArrayList<>();
        in.readList(this.data, getClass().getClassLoader());
        this.claimer = in.readParcelable(TeamMember.class.getClassLoader());
        this.lord = in.readParcelable(TeamMember.class.getClassLoader());
    }

    public static final Creator<TeamList> CREATOR = new Creator<TeamList>() {
        public TeamList createFromParcel(Parcel source) {
            return new TeamList(source);
        }

        public TeamList[] newArray(int size) {
            return new TeamList[size];
        }
    };
}
