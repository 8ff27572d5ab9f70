/*
 * Bundles a user's details: the person as a User, their businesses, a Dynamic and three int flags,
 * filled by Gson and carried in a Parcel. Nested User and Dynamic values are written with
 * writeParcelable and read back with the matching class loader, while the business list goes
 * through MyBusiness.CREATOR. The contact flag is kept as the int the JSON sends but exposed to
 * callers as a boolean.
 */
package com.valtefen.xsoft.x6.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.valtefen.xsoft.x6.entity.contacts.MyBusiness;
import com.valtefen.xsoft.x6.entity.dynamic.Dynamic;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * <p> 描述：用户详情实体 </p>
 */
public class UserDetail implements Parcelable {
    @Expose
    private User personal;
    @Expose
    private ArrayList<MyBusiness> businesses;
    @Expose
    private int forbidden;
    /**
     * Filled from the JSON key "do_not_want"; the getter returns the raw int with no mapping done
     * here.
     */
    @Expose
    @SerializedName("do_not_want")
    private int isLookDynamic;
    @Expose
    private Dynamic dynamic;
    /**
     * Example: JSON 1 makes isContact() true; 0, 2 or a missing key (left at 0) all make it false.
     */
    @Expose
    @SerializedName("is_contact")
    private int isContact;  // 是否为联系人

    public User getPersonal() {
        return personal;
    }

    public void setPersonal(User personal) {
        this.personal = personal;
    }

    public ArrayList<MyBusiness> getBusinesses() {
        return businesses;
    }

    public void setBusinesses(ArrayList<MyBusiness> businesses) {
        this.businesses = businesses;
    }

    public int getForbidden() {
        return forbidden;
    }

    public void setForbidden(int forbidden) {
        this.forbidden = forbidden;
    }

    public int getIsLookDynamic() {
        return isLookDynamic;
    }

    public void setIsLookDynamic(int isLookDynamic) {
        this.isLookDynamic = isLookDynamic;
    }

    public Dynamic getDynamic() {
        return dynamic;
    }

    public void setDynamic(Dynamic dynamic) {
        this.dynamic = dynamic;
    }

    public boolean isContact() {
        return isContact==1;
    }

    /**
     * Writes 1 for true and 0 for false, so a value set here always reads back through isContact
     * unchanged.
     */
    public void setIsContact(boolean isContact) {
        this.isContact = isContact?1:0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeParcelable records each nested object's class name before its data and accepts null,
     * which readParcelable returns as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.personal, flags);
        dest.writeTypedList(this.businesses);
        dest.writeInt(this.forbidden);
        dest.writeInt(this.isLookDynamic);
        dest.writeParcelable(this.dynamic, flags);
        dest.writeInt(this.isContact);
    }

    public UserDetail() {
    }

    /**
     * Reads in writeToParcel's order; the class loaders let readParcelable find the User and
     * Dynamic classes when rebuilding them.
     */
    protected UserDetail(Parcel in) {
        this.personal = in.readParcelable(User.class.getClassLoader());
        this.businesses = in.createTypedArrayList(MyBusiness.CREATOR);
        this.forbidden = in.readInt();
        this.isLookDynamic = in.readInt();
        this.dynamic =in.readParcelable(Dynamic.class.getClassLoader());
        this.isContact = in.readInt();
    }

    public static final Parcelable.Creator<UserDetail> CREATOR = new Parcelable.Creator<UserDetail>() {
        @Override
        public UserDetail createFromParcel(Parcel source) {
            return new UserDetail(source);
        }

        @Override
        public UserDetail[] newArray(int size) {
            return new UserDetail[size];
        }
    };
}
