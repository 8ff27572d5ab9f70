package com.valtefen.xsoft.x6.entity.contacts;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.valtefen.xsoft.x6.entity.BaseUser;

/**
 * <p> 描述：手机通讯录联系人 </p>
 * The uid is the id of the phone's contact. A contact with several numbers gives one entry per
 * number, all with the same uid, so two entries are equal when uid and phone both match.
 */
public class PhoneContact extends BaseUser {

    public PhoneContact() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PhoneContact that = (PhoneContact) o;
        return getUid() == that.getUid() && TextUtils.equals(getPhone(), that.getPhone());
    }

    @Override
    public int hashCode() {
        long uid = getUid();
        int result = (int) (uid ^ (uid >>> 32));
        result = 31 * result + (getPhone() != null ? getPhone().hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    protected PhoneContact(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<PhoneContact> CREATOR = new Parcelable.Creator<PhoneContact>() {
        @Override
        public PhoneContact createFromParcel(Parcel source) {
            return new PhoneContact(source);
        }

        @Override
        public PhoneContact[] newArray(int size) {
            return new PhoneContact[size];
        }
    };
}
