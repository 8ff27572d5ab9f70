/*
 * Represents a friend as BaseUser fields plus the id of the contact class it is filed under, built
 * from a FRIEND row, from JSON through Gson, or from a Parcel.
 */
package com.valtefen.xsoft.x6.entity.contacts;

import android.os.Parcel;
import android.os.Parcelable;

import com.valtefen.xsoft.x6.entity.BaseUser;
import com.google.gson.annotations.Expose;

/**
 * 好友 (FRIEND 表), filed under a contact class by classId.
 */
public class Friend extends BaseUser {

    /**
     * Set locally from the class the friend is listed under.
     */
    @Expose
    private Long classId;

    public Friend() {
    }

    /**
     * The column order of FRIEND.
     */
    public Friend(Long uid, String phone, String name, String logo, Long classId, String emUsername,
                  String nickname, String gender, Short activated, String uRemark, String birthday,
                  String city, String email) {
        // BaseUser receives the user values in its own parameter order, which differs from the
        // FRIEND column order of this constructor.
        super(uid, name, emUsername, nickname, phone, logo, gender, activated, uRemark, birthday, city, email);
        this.classId = classId;
    }

    public Long getClassId() {
        return classId;
    }

    public void setClassId(Long classId) {
        this.classId = classId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the BaseUser part and tagged by writeValue, so a null classId reads back
        // as null in the Parcel constructor.
        dest.writeValue(this.classId);
    }

    protected Friend(Parcel in) {
        super(in);
        this.classId = (Long) in.readValue(Long.class.getClassLoader());
    }

    public static final Parcelable.Creator<Friend> CREATOR = new Parcelable.Creator<Friend>() {
        @Override
        public Friend createFromParcel(Parcel source) {
            return new Friend(source);
        }

        @Override
        public Friend[] newArray(int size) {
            return new Friend[size];
        }
    };
}
