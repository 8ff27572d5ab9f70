package com.valtefen.xsoft.x6.entity.contacts;

import android.os.Parcel;

/**
 * A fixed entry of a contact list (my groups, phone contacts, attention) shown with a name and a
 * local icon.
 */
public abstract class ContactsItem extends Contacts {
    private String name;
    private int icon;

    public ContactsItem(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }

    @Override
    public long getId() {
        return 0;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getChildCount() {
        return 0;
    }

    @Override
    public String getLogo() {
        return null;
    }

    @Override
    public int getIcon() {
        return icon;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeInt(this.icon);
    }

    protected ContactsItem(Parcel in) {
        this.name = in.readString();
        this.icon = in.readInt();
    }
}
