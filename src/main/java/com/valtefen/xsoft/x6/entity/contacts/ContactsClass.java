/*
 * Represents one class of contacts: an id, a name, a count, a list of Friend entries and a type.
 * Gson fills these from the keys classid, classname, num, contacts and type. The Contacts getters
 * for logo and icon return fixed values: null and 0. Equality and hashing use only id and name.
 * @Keep tells code shrinking to keep this class.
 */
package com.valtefen.xsoft.x6.entity.contacts;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@Keep
public class ContactsClass extends Contacts {

    public final static int TYPE_FRIENDS_CONTACTS = 1;
    public final static int TYPE_SERVICE_CONTACTS = 2;
    @Expose
    @SerializedName("classid")
    private long id;

    @Expose
    @SerializedName("classname")
    private String name;

    @Expose
    @SerializedName("num")
    private int childCount;

    @Expose
    private ArrayList<Friend> contacts;

    /**
     * {@link #TYPE_FRIENDS_CONTACTS}
     * {@link #TYPE_SERVICE_CONTACTS}
     */
    @Expose
    private int type;

    public ContactsClass() {
    }

    /**
     * Takes a boxed Long and Integer, which are unboxed on assignment, so passing null for id or
     * childCount throws a NullPointerException.
     */
    public ContactsClass(Long id, String name, Integer childCount, int type) {
        this.id = id;
        this.name = name;
        this.childCount = childCount;
        this.type = type;
    }

    @Override
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getChildCount() {
        return childCount;
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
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

    public ArrayList<Friend> getContacts() {
        return contacts;
    }

    public void setContacts(ArrayList<Friend> contacts) {
        this.contacts = contacts;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Compares only id and name, ignoring contacts, childCount and type. Because getClass() is
     * compared, a subclass instance never equals a plain ContactsClass.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ContactsClass that = (ContactsClass) o;

        if (id != that.id) return false;
        return name != null ? name.equals(that.name) : that.name == null;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int the way Long.hashCode does: for example, id 5 gives 5 ^
        // 0 = 5. The name's hash is then mixed in, matching the two fields that equals compares.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The contacts list is written between name and childCount, and the Parcel constructor
        // reads in this same order; a null list is restored as null.
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeTypedList(this.contacts);
        dest.writeInt(this.childCount);
        dest.writeInt(this.type);
    }

    protected ContactsClass(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.contacts = in.createTypedArrayList(Friend.CREATOR);
        this.childCount = in.readInt();
        this.type = in.readInt();
    }

    public static final Parcelable.Creator<ContactsClass> CREATOR = new Parcelable.Creator<ContactsClass>() {
        @Override
        public ContactsClass createFromParcel(Parcel source) {
            return new ContactsClass(source);
        }

        @Override
        public ContactsClass[] newArray(int size) {
            return new ContactsClass[size];
        }
    };
}
