/*
 * Contacts list entry for a group, built from a name and an icon through ContactsItem, with a
 * child count that can be updated later. The count is appended after the parent's Parcel fields
 * and read back after super(in), so the two orders must stay aligned.
 */
package com.valtefen.xsoft.x6.entity.contacts;

import android.os.Parcel;
import android.os.Parcelable;

public class ContactsMyGroup extends ContactsItem {
    private int childCount;

    public ContactsMyGroup(String name, int icon, int childCount) {
        super(name, icon);
        this.childCount = childCount;
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }

    @Override
    public int getChildCount() {
        return childCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.childCount);
    }

    protected ContactsMyGroup(Parcel in) {
        super(in);
        this.childCount = in.readInt();
    }

    public static final Parcelable.Creator<ContactsMyGroup> CREATOR = new Parcelable.Creator<ContactsMyGroup>() {
        @Override
        public ContactsMyGroup createFromParcel(Parcel source) {
            return new ContactsMyGroup(source);
        }

        @Override
        public ContactsMyGroup[] newArray(int size) {
            return new ContactsMyGroup[size];
        }
    };
}
