/*
 * Contacts list entry built from a name and an icon through the ContactsItem constructor, with no
 * data of its own. Its Parcel content is just the parent's, and its CREATOR lets it be rebuilt
 * from a Parcel.
 */
package com.valtefen.xsoft.x6.entity.contacts;

import android.os.Parcel;
import android.os.Parcelable;

public class ContactsAttention extends ContactsItem {
    public ContactsAttention(String name, int icon) {
        super(name, icon);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    protected ContactsAttention(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<ContactsAttention> CREATOR = new Parcelable.Creator<ContactsAttention>() {
        @Override
        public ContactsAttention createFromParcel(Parcel source) {
            return new ContactsAttention(source);
        }

        @Override
        public ContactsAttention[] newArray(int size) {
            return new ContactsAttention[size];
        }
    };
}
