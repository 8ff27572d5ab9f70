/*
 * Holds an approval's handling entries, its flow of ApplyDetail records and the applicant's
 * avatar. Gson reads it from JSON and it travels as a Parcelable, with both lists parcelled before
 * the string.
 */
package com.valtefen.xsoft.x6.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

//审批信息

public class ApplyInfo implements Parcelable{
    /**
     * The JSON key "details" fills this ApplyPerson list, and "flow" below fills the ApplyDetail
     * list.
     */
    @Expose
    @SerializedName("details")
    private ArrayList<ApplyPerson> applyPersons;//处理明细
    @Expose
    @SerializedName("flow")
    private ArrayList<ApplyDetail> applyDetail;//审批流程
    @Expose
    @SerializedName("applicant_logo")
    private String applicantLogo;//申请人头像

    /**
     * Parcel rebuilds go through this constructor. It must read in the order writeToParcel writes:
     * persons, then flow records, then logo.
     */
    protected ApplyInfo(Parcel in) {
        applyPersons = in.createTypedArrayList(ApplyPerson.CREATOR);
        applyDetail = in.createTypedArrayList(ApplyDetail.CREATOR);
        applicantLogo = in.readString();
    }

    public static final Creator<ApplyInfo> CREATOR = new Creator<ApplyInfo>() {
        @Override
        public ApplyInfo createFromParcel(Parcel in) {
            return new ApplyInfo(in);
        }

        @Override
        public ApplyInfo[] newArray(int size) {
            return new ApplyInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each list element is written by its own class's writeToParcel, so changes to those
        // layouts carry through into this one.
        dest.writeTypedList(applyPersons);
        dest.writeTypedList(applyDetail);
        dest.writeString(applicantLogo);
    }

    public ArrayList<ApplyPerson> getApplyPersons() {
        return applyPersons;
    }

    public void setApplyPersons(ArrayList<ApplyPerson> applyPersons) {
        this.applyPersons = applyPersons;
    }

    public ArrayList<ApplyDetail> getApplyDetail() {
        return applyDetail;
    }

    public void setApplyDetail(ArrayList<ApplyDetail> applyDetail) {
        this.applyDetail = applyDetail;
    }

    public String getApplicantLogo() {
        return applicantLogo;
    }

    public void setApplicantLogo(String applicantLogo) {
        this.applicantLogo = applicantLogo;
    }
}
