/*
 * Holds one person's entry in an approval, which Gson maps from JSON and which is passed between
 * Android components as a Parcelable. Each JSON key comes from @SerializedName, and the keys mix
 * snake_case and camelCase. The key, not the field name, is what has to match the incoming JSON.
 * writeToParcel and the Parcel constructor share one fixed order: seven longs followed by eleven
 * strings.
 */
package com.valtefen.xsoft.x6.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApplyPerson implements Parcelable{
    @Expose
    @SerializedName("id")
    private long id;
    @Expose
    @SerializedName("approver_id")
    private long approverId;
    @Expose
    @SerializedName("applicant_id")
    private long applicantId;//申请id
    /**
     * Filled from the JSON key "user_id", not from a key that matches the field name.
     */
    @Expose
    @SerializedName("user_id")
    private long establishId;
    /**
     * This key and the three after it are camelCase, unlike the snake_case keys around them. Gson
     * matches keys exactly, so JSON carrying "business_id" would leave this field at 0.
     */
    @Expose
    @SerializedName("businessId")
    private long businessId;//业务id
    @Expose
    @SerializedName("approvalId")
    private long approvalId;
    @Expose
    @SerializedName("creator_id")
    private long creatorId;
    @Expose
    @SerializedName("approvalObjInfo")
    private String approvalObjInfo;
    @Expose
    @SerializedName("approvalType")
    private String approvalType;
    @Expose
    @SerializedName("comment")
    private String comment;
    @Expose
    @SerializedName("approver_name")
    private String approverName;//处理人名字
    @Expose
    @SerializedName("applicant_name")
    private String applicantName;//申请人名字
    @Expose
    @SerializedName("approval_time")
    private String approvalTime;//审批时间
    /**
     * Stored as text. Comparing two values with String.compareTo puts "10" before "9", so convert
     * them to numbers before ordering.
     */
    @Expose
    @SerializedName("approval_order")
    private String approvalOrder;
    @Expose
    @SerializedName("approval_status")
    private String approvalStatus;//审批状态
    /**
     * Filled from "approval_comment". The getter and setter keep the field's name exactly as
     * written.
     */
    @Expose
    @SerializedName("approval_comment")
    private String aapprovalComment;//审批备注
    @Expose
    @SerializedName("logo")
    private String logo;//头像地址
    @Expose
    @SerializedName("gender")
    private String gender;//性别

    /**
     * Gson uses this constructor when it exists, so any key missing from the JSON leaves its field
     * at 0 or null.
     */
    public ApplyPerson() {
    }

    /**
     * Reads the seven longs and eleven strings in the same order writeToParcel writes them. If
     * establishId were dropped only from the write side, this constructor would put businessId's
     * value into establishId and approvalId's value into businessId, and every later value would
     * shift the same way.
     */
    protected ApplyPerson(Parcel in) {
        id = in.readLong();
        approverId = in.readLong();
        applicantId = in.readLong();
        establishId = in.readLong();
        businessId = in.readLong();
        approvalId = in.readLong();
        creatorId = in.readLong();
        approvalObjInfo = in.readString();
        approvalType = in.readString();
        comment = in.readString();
        approverName = in.readString();
        applicantName = in.readString();
        approvalTime = in.readString();
        approvalOrder = in.readString();
        approvalStatus = in.readString();
        aapprovalComment = in.readString();
        logo = in.readString();
        gender = in.readString();
    }

    /**
     * ApplyDetail and ApplyInfo also use this to rebuild their typed lists of this class.
     */
    public static final Creator<ApplyPerson> CREATOR = new Creator<ApplyPerson>() {
        @Override
        public ApplyPerson createFromParcel(Parcel in) {
            return new ApplyPerson(in);
        }

        @Override
        public ApplyPerson[] newArray(int size) {
            return new ApplyPerson[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The layout written here must stay in step with the constructor above, and with any
        // parent list that nests these entries.
        dest.writeLong(id);
        dest.writeLong(approverId);
        dest.writeLong(applicantId);
        dest.writeLong(establishId);
        dest.writeLong(businessId);
        dest.writeLong(approvalId);
        dest.writeLong(creatorId);
        dest.writeString(approvalObjInfo);
        dest.writeString(approvalType);
        dest.writeString(comment);
        dest.writeString(approverName);
        dest.writeString(applicantName);
        dest.writeString(approvalTime);
        dest.writeString(approvalOrder);
        dest.writeString(approvalStatus);
        dest.writeString(aapprovalComment);
        dest.writeString(logo);
        dest.writeString(gender);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getApproverId() {
        return approverId;
    }

    public void setApproverId(long approverId) {
        this.approverId = approverId;
    }

    public long getApplicantId() {
        return applicantId;
    }

    public void setApplicantId(long applicantId) {
        this.applicantId = applicantId;
    }

    public long getEstablishId() {
        return establishId;
    }

    public void setEstablishId(long establishId) {
        this.establishId = establishId;
    }

    public long getBusinessId() {
        return businessId;
    }

    public void setBusinessId(long businessId) {
        this.businessId = businessId;
    }

    public long getApprovalId() {
        return approvalId;
    }

    public void setApprovalId(long approvalId) {
        this.approvalId = approvalId;
    }

    public long getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(long creatorId) {
        this.creatorId = creatorId;
    }

    public String getApprovalObjInfo() {
        return approvalObjInfo;
    }

    public void setApprovalObjInfo(String approvalObjInfo) {
        this.approvalObjInfo = approvalObjInfo;
    }

    public String getApprovalType() {
        return approvalType;
    }

    public void setApprovalType(String approvalType) {
        this.approvalType = approvalType;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getApproverName() {
        return approverName;
    }

    public void setApproverName(String approverName) {
        this.approverName = approverName;
    }

    public String getApplicantName() {
        return applicantName;
    }

    public void setApplicantName(String applicantName) {
        this.applicantName = applicantName;
    }

    public String getApprovalTime() {
        return approvalTime;
    }

    public void setApprovalTime(String approvalTime) {
        this.approvalTime = approvalTime;
    }

    public String getApprovalOrder() {
        return approvalOrder;
    }

    public void setApprovalOrder(String approvalOrder) {
        this.approvalOrder = approvalOrder;
    }

    public String getApprovalStatus() {
        return approvalStatus;
    }

    public void setApprovalStatus(String approvalStatus) {
        this.approvalStatus = approvalStatus;
    }

    public String getAapprovalComment() {
        return aapprovalComment;
    }

    public void setAapprovalComment(String aapprovalComment) {
        this.aapprovalComment = aapprovalComment;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
