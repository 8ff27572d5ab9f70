/*
 * Carries one media album between Android components as a Parcelable. The constructor that takes a
 * Parcel must read the fields in exactly the order writeToParcel writes them: coverPath, name,
 * count, path, checked. Adding a field means adding it at the same position in both methods.
 */
package com.valtefen.xsoft.x6.features.photo.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 专辑。<br/>
 */
public class Album implements Parcelable {


    public String coverPath;

    public String name;

    public int count;

    public String path;

    /**
     * New albums start unchecked. Only the parcel constructor or a direct assignment changes this.
     */
    public boolean checked = false;

    public Album() {}

    protected Album(Parcel in) {
        coverPath = in.readString();
        name = in.readString();
        count = in.readInt();
        path = in.readString();
        // A Parcel has no boolean write here, so the flag travels as a byte: 1 for true and 0 for
        // false. Any non-zero byte reads back as true.
        checked = in.readByte() != 0;
    }

    private String getCoverPath() {
        return coverPath;
    }

    private void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    private String getName() {
        return name;
    }

    private void setName(String name) {
        this.name = name;
    }

    private int getCount() {
        return count;
    }

    private void setCount(int count) {
        this.count = count;
    }

    private String getPath() {
        return path;
    }

    private void setPath(String path) {
        this.path = path;
    }

    private boolean isChecked() {
        return checked;
    }

    private void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(coverPath);
        dest.writeString(name);
        dest.writeInt(count);
        dest.writeString(path);
        dest.writeByte((byte) (checked ? 1 : 0));
    }

    /**
     * Android rebuilds an Album through this static CREATOR field, so the field must stay public,
     * static and named CREATOR.
     */
    public static final Creator<Album> CREATOR = new Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel in) {
            return new Album(in);
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };
}
