/*
 * Holds one group chat as a Contacts entry, built from a USER_GROUP row, from JSON through Gson,
 * or from a Parcel. The row constructor takes boxed values in column order, and Gson fills only
 * the exposed fields. writeToParcel and the Parcel constructor move all seven fields in one fixed
 * order.
 */
package com.valtefen.xsoft.x6.entity.contacts;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * 群聊 (USER_GROUP 表). localId is the local primary key; id is the server's group id and
 * emGroupId the chat group id.
 */
public class UserGroup extends Contacts {

    private Long localId;
    @Expose
    private long id;
    @Expose
    private String name;
    @Expose
    private String logo;
    @Expose
    private int type;
    @Expose
    private String emGroupId;
    @Expose
    private int childCount;

    public UserGroup() {
    }

    /**
     * The column order of USER_GROUP.
     */
    public UserGroup(Long localId, Long id, String name, String logo, Integer type, String emGroupId, Integer childCount) {
        // id, type and childCount are unboxed into primitives here, so null for any of them throws
        // NullPointerException. localId stays boxed.
        this.localId = localId;
        this.id = id;
        this.name = name;
        this.logo = logo;
        this.type = type;
        this.emGroupId = emGroupId;
        this.childCount = childCount;
    }

    public Long getLocalId() {
        return localId;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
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

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getEmGroupId() {
        return emGroupId;
    }

    public void setEmGroupId(String emGroupId) {
        this.emGroupId = emGroupId;
    }

    @Override
    public int getChildCount() {
        return childCount;
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }

    /**
     * Returns 0 as the icon. getLogo, unlike this method, returns the stored logo string.
     */
    @Override
    public int getIcon() {
        return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags localId so that a null survives. The Parcel constructor reads it with
        // readValue before the primitive id, in the same order.
        dest.writeValue(this.localId);
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.logo);
        dest.writeInt(this.type);
        dest.writeString(this.emGroupId);
        dest.writeInt(this.childCount);
    }

    protected UserGroup(Parcel in) {
        this.localId = (Long) in.readValue(Long.class.getClassLoader());
        this.id = in.readLong();
        this.name = in.readString();
        this.logo = in.readString();
        this.type = in.readInt();
        this.emGroupId = in.readString();
        this.childCount = in.readInt();
    }

    public static final Parcelable.Creator<UserGroup> CREATOR = new Parcelable.Creator<UserGroup>() {
        @Override
        public UserGroup createFromParcel(Parcel source) {
            return new UserGroup(source);
        }

        @Override
        public UserGroup[] newArray(int size) {
            return new UserGroup[size];
        }
    };
}
