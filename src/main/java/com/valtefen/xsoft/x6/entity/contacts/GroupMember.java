/*
 * Extends the shared BaseUser fields with a section letter for grouping the member list. It
 * parcels both, with the BaseUser part first.
 */
package com.valtefen.xsoft.x6.entity.contacts;

import android.os.Parcel;
import android.os.Parcelable;

import com.valtefen.xsoft.x6.entity.BaseUser;

/**
 * <p> 描述：群成员 </p>
 */
public class GroupMember extends BaseUser {
    /**
     * Section letter of the member list; set locally.
     */
    private String sortLetters;

    public GroupMember() {
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // sortLetters has no @Expose, so a Gson set to honour that annotation skips it. It still
        // travels through the Parcel.
        dest.writeString(this.sortLetters);
    }

    /**
     * Reads after super(in), in the same order writeToParcel wrote.
     */
    protected GroupMember(Parcel in) {
        super(in);
        this.sortLetters = in.readString();
    }

    public static final Parcelable.Creator<GroupMember> CREATOR = new Parcelable.Creator<GroupMember>() {
        @Override
        public GroupMember createFromParcel(Parcel source) {
            return new GroupMember(source);
        }

        @Override
        public GroupMember[] newArray(int size) {
            return new GroupMember[size];
        }
    };
}
