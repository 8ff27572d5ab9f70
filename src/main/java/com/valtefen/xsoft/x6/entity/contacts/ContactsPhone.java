/*
 * Contacts list entry built from a name and an icon through ContactsItem. It always reports zero
 * children and adds nothing to the parent's Parcel content.
 */
package com.valtefen.xsoft.x6.entity.contacts;

import android.os.Parcel;
import android.os.Parcelable;

public class ContactsPhone extends ContactsItem {
    public ContactsPhone(String name, int icon) {
        super(name, icon);
    }

    @Override
    public int getChildCount() {
        return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    protected ContactsPhone(Parcel in) {
        super(in);
    }

    /**
     * Lets Android rebuild the concrete ContactsPhone type from a Parcel, not just its parent
     * type.
     */
    public static final Parcelable.Creator<ContactsPhone> CREATOR = new Parcelable.Creator<ContactsPhone>() {
        @Override
        public ContactsPhone createFromParcel(Parcel source) {
            return new ContactsPhone(source);
        }

        @Override
        public ContactsPhone[] newArray(int size) {
            return new ContactsPhone[size];
        }
    };
}
