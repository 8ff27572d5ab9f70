/*
 * Header entry for a contacts list: a name, an expanded flag that starts as true, and an optional
 * list of the entries under it. The Contacts getters return fixed values: id 0, no children, no
 * logo and icon 0. Equality depends only on the name. Only the name and the expanded flag go into
 * a Parcel, so a title rebuilt from a Parcel has a null data list.
 */
package com.valtefen.xsoft.x6.entity.contacts;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class ContactsTitle extends Contacts {
    /**
     * Starts as true for titles built from a name; the Parcel constructor replaces it with the
     * stored value.
     */
    private boolean isExpended = true;

    @Expose
    private String name;

    private ArrayList<? extends Contacts> data;

    protected ContactsTitle(Parcel in) {
        this.name = in.readString();
        // The flag is stored as one byte, matching the writeByte call in writeToParcel: 1 means
        // true and 0 means false.
        this.isExpended = in.readByte() != 0;
    }

    public ContactsTitle(String name) {
        this.name = name;
    }

    public ContactsTitle(String name, ArrayList<? extends Contacts> data) {
        this.name = name;
        this.data = data;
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
        return 0;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<? extends Contacts> getData() {
        return data;
    }

    public void setData(ArrayList<? extends Contacts> data) {
        this.data = data;
    }

    public boolean isExpended() {
        return isExpended;
    }

    public void setExpended(boolean expended) {
        isExpended = expended;
    }

    /**
     * Two titles with the same name are equal regardless of their data or expanded state.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ContactsTitle that = (ContactsTitle) o;

        return name != null ? name.equals(that.name) : that.name == null;
    }

    @Override
    public int hashCode() {
        return name != null ? name.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeByte(this.isExpended ? (byte) 1 : (byte) 0);
    }

    public static final Parcelable.Creator<ContactsTitle> CREATOR = new Parcelable.Creator<ContactsTitle>() {
        @Override
        public ContactsTitle createFromParcel(Parcel source) {
            return new ContactsTitle(source);
        }

        @Override
        public ContactsTitle[] newArray(int size) {
            return new ContactsTitle[size];
        }
    };
}
