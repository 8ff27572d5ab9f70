/*
 * Holds one page of approval records parsed from JSON, where the list arrives under the key
 * "customers", together with a count, and carries both between Android components as a Parcel.
 * writeToParcel and the Parcel constructor must keep the same order, count first and then the
 * list.
 */
package com.valtefen.xsoft.x6.entity.crm;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ApprovalList implements Parcelable {

    @Expose
    private int count;

    @Expose
    @SerializedName("customers")
    private ArrayList<Approval> approvalList;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<Approval> getApprovalList() {
        return approvalList;
    }

    public void setApprovalList(ArrayList<Approval> approvalList) {
        this.approvalList = approvalList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.count);
        // A null list is written as a length marker and comes back as null, not as an empty list.
        dest.writeTypedList(this.approvalList);
    }

    public ApprovalList() {
    }

    protected ApprovalList(Parcel in) {
        this.count = in.readInt();
        // Each element is rebuilt through Approval's CREATOR, in the order it was written.
        this.approvalList = in.createTypedArrayList(Approval.CREATOR);
    }

    public static final Parcelable.Creator<ApprovalList> CREATOR = new Parcelable.Creator<ApprovalList>() {
        public ApprovalList createFromParcel(Parcel source) {
            return new ApprovalList(source);
        }

        public ApprovalList[] newArray(int size) {
            return new ApprovalList[size];
        }
    };
}
