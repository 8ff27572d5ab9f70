/*
 * Holds an approval notice that Gson fills from JSON and that moves between Android components as
 * a Parcelable. Gson reads the JSON key approvalObjInfo into info and apply_time into applyTime.
 * writeToParcel writes the parent NoticeMessage fields first and then this class's fields. The
 * Parcel constructor calls super(in) and then reads its fields in that same order, so the write
 * list and the read list must change together.
 */
package com.valtefen.xsoft.x6.entity.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.valtefen.xsoft.x6.entity.contacts.Customer;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApprovalMessage extends NoticeMessage {
    @Expose
    @SerializedName("approvalObjInfo")
    private String info;
    @Expose
    private long businessId;
    @Expose
    private String comment;
    @Expose
    private Customer customer;
    @Expose
    private int status;
    @Expose
    private String applicant;
    @Expose
    @SerializedName("apply_time")
    private String applyTime;

    public String getInfo() {
        return info;
    }

    /**
     * This replaces the parent's getter, so callers get this class's own businessId field, filled
     * from the JSON key businessId. The parent's field, filled from businessid, is not returned;
     * each class keeps its own private field of that name.
     */
    @Override
    public long getBusinessId() {
        return businessId;
    }

    public String getComment() {
        return comment;
    }

    public int getStatus() {
        return status;
    }

    public Customer getCustomer() {
        return customer;
    }

    /**
     * Returns null when no customer was decoded or unparcelled, instead of throwing;
     * getCustomerName below works the same way.
     */
    public String getCustomerAddress() {
        return customer == null ? null : customer.getAddress();
    }

    public String getCustomerName() {
        return customer == null ? null : customer.getName();
    }

    /**
     * Unlike the other getters, this never returns null: a missing applicant comes back as an
     * empty string.
     */
    public String getApplicant() {
        return applicant == null ? "" : applicant;
    }

    public String getApplyTime() {
        return applyTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.info);
        dest.writeLong(this.businessId);
        dest.writeString(this.comment);
        // The customer is written as a nested Parcelable, together with its class name so the
        // reader can rebuild it; a null customer is written as null and reads back as null.
        dest.writeParcelable(this.customer, flags);
        dest.writeInt(this.status);
        dest.writeString(this.applicant);
        dest.writeString(this.applyTime);
    }

    public ApprovalMessage() {

    }

    protected ApprovalMessage(Parcel in) {
        super(in);
        this.info = in.readString();
        this.businessId = in.readLong();
        this.comment = in.readString();
        // Customer's class loader is passed so the nested object's class can be resolved when the
        // Parcel is read.
        this.customer = in.readParcelable(Customer.class.getClassLoader());
        this.status = in.readInt();
        this.applicant = in.readString();
        this.applyTime = in.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild ApprovalMessage objects, and arrays of them,
     * from a Parcel.
     */
    public static final Parcelable.Creator<ApprovalMessage> CREATOR = new Parcelable.Creator<ApprovalMessage>() {
        @Override
        public ApprovalMessage createFromParcel(Parcel source) {
            return new ApprovalMessage(source);
        }

        @Override
        public ApprovalMessage[] newArray(int size) {
            return new ApprovalMessage[size];
        }
    };
}
