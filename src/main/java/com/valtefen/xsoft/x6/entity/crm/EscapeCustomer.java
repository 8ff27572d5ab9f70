/*
 * Extends Customer with an application time and a violation count taken from JSON, both kept as
 * strings. Parceling chains through Customer: the parent writes its own fields first, and this
 * class appends its two strings. For that reason the Parcel constructor calls super(in) before
 * reading the two strings in the same order.
 */
package com.valtefen.xsoft.x6.entity.crm;

import android.os.Parcel;

import com.valtefen.xsoft.x6.entity.contacts.Customer;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EscapeCustomer extends Customer {

    @Expose
    @SerializedName("apply_time")
    private String applyTime;

    /**
     * Read from the JSON key "violation_num" and kept as text, so callers must parse it if they
     * need a number.
     */
    @Expose
    @SerializedName("violation_num")
    private String escapeCount;

    public EscapeCustomer() {
    }

    public String getApplyTime() {
        return applyTime;
    }

    public String getEscapeCount() {
        return escapeCount;
    }

    public void setEscapeCount(String escapeCount) {
        this.escapeCount = escapeCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.applyTime);
        dest.writeString(this.escapeCount);
    }

    protected EscapeCustomer(Parcel in) {
        super(in);
        this.applyTime = in.readString();
        this.escapeCount = in.readString();
    }

    public static final Creator<EscapeCustomer> CREATOR = new Creator<EscapeCustomer>() {
        @Override
        public EscapeCustomer createFromParcel(Parcel source) {
            return new EscapeCustomer(source);
        }

        @Override
        public EscapeCustomer[] newArray(int size) {
            return new EscapeCustomer[size];
        }
    };
}
