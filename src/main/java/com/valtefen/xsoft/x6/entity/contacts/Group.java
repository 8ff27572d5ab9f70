/*
 * Carries a chat group to and from the network: Gson fills it from JSON, including the nested
 * UserGroup info and the GroupMember list, and it is serialized back for requests. Only id, name,
 * desc, users and company have setters. The other fields are filled by Gson or by the Parcel
 * constructor. As a Parcelable it writes its eleven fields and reads them back in the same order.
 */
package com.valtefen.xsoft.x6.entity.contacts;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * <p> 描述：群组 </p>
 * The group detail answer carries the group's info and its members; the create and add-member
 * requests fill name, desc, users, company and id.
 */
public class Group implements Parcelable {
    @Expose
    private long id;
    @Expose
    private String name;
    @Expose
    private String desc;
    @Expose
    private String logo;
    @Expose
    @SerializedName("hxgroupid")
    private String emGroupId;
    @Expose
    private ArrayList<Long> users;          // 成员 uid
    @Expose
    private int company;
    @Expose
    @SerializedName("lord_id")
    private long lordId;                    // 群主 uid
    @Expose
    @SerializedName("business_name")
    private String businessName;
    @Expose
    @SerializedName("group_info")
    private UserGroup groupInfo;
    @Expose
    private ArrayList<GroupMember> members;

    public Group() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getLogo() {
        return logo;
    }

    public String getEmGroupId() {
        return emGroupId;
    }

    public ArrayList<Long> getUsers() {
        return users;
    }

    public void setUsers(ArrayList<Long> users) {
        this.users = users;
    }

    public int getCompany() {
        return company;
    }

    public void setCompany(int company) {
        this.company = company;
    }

    public long getLordId() {
        return lordId;
    }

    public String getBusinessName() {
        return businessName;
    }

    public UserGroup getGroupInfo() {
        return groupInfo;
    }

    public ArrayList<GroupMember> getMembers() {
        return members;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.desc);
        dest.writeString(this.logo);
        dest.writeString(this.emGroupId);
        // writeList stores each Long with a type tag. readArrayList rebuilds them into a new list
        // through the Long class loader, or returns null if null was written.
        dest.writeList(this.users);
        dest.writeInt(this.company);
        dest.writeLong(this.lordId);
        dest.writeString(this.businessName);
        // writeParcelable records the UserGroup class name before its contents, so the reader
        // needs a class loader that can find UserGroup. A null groupInfo reads back as null.
        dest.writeParcelable(this.groupInfo, flags);
        // Members go in as a typed list and come back through GroupMember.CREATOR, so each one
        // follows GroupMember's own parcel layout.
        dest.writeTypedList(this.members);
    }

    /**
     * readArrayList returns a raw list, so assigning it to ArrayList<Long> is an unchecked
     * conversion; that is why the warning is suppressed.
     */
    @SuppressWarnings("unchecked")
    protected Group(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.desc = in.readString();
        this.logo = in.readString();
        this.emGroupId = in.readString();
        this.users = in.readArrayList(Long.class.getClassLoader());
        this.company = in.readInt();
        this.lordId = in.readLong();
        this.businessName = in.readString();
        this.groupInfo = in.readParcelable(UserGroup.class.getClassLoader());
        this.members = in.createTypedArrayList(GroupMember.CREATOR);
    }

    public static final Parcelable.Creator<Group> CREATOR = new Parcelable.Creator<Group>() {
        @Override
        public Group createFromParcel(Parcel source) {
            return new Group(source);
        }

        @Override
        public Group[] newArray(int size) {
            return new Group[size];
        }
    };
}
