/*
 * A job position with an id and a name, filled by Gson and carried between components as a
 * Parcelable. There are no setters, so its values come from JSON or from a parcel.
 */
package com.valtefen.xsoft.x6.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * <p> 描述：岗位 </p>
 */
public class UserPosition implements Parcelable {
    @Expose
    private long id;
    @Expose
    private String name;

    public UserPosition() {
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
        // The id is written as a long, so an unset id travels as 0. The read constructor takes id,
        // then name.
        dest.writeLong(this.id);
        dest.writeString(this.name);
    }

    protected UserPosition(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
    }

    /**
     * Needed by Android to rebuild the object from the Parcel written above.
     */
    public static final Parcelable.Creator<UserPosition> CREATOR = new Parcelable.Creator<UserPosition>() {
        @Override
        public UserPosition createFromParcel(Parcel source) {
            return new UserPosition(source);
        }

        @Override
        public UserPosition[] newArray(int size) {
            return new UserPosition[size];
        }
    };
}
