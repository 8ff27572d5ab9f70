/*
 * Holds one approval record, which Gson maps from JSON and which is passed between Android
 * components as a Parcelable. Each field reads from the JSON key named in its @SerializedName. The
 * ApplyPerson entries under "details" are nested inside the record. writeToParcel and the Parcel
 * constructor must handle the fields in exactly the same order and with the same types, because a
 * Parcel carries values by position, not by name.
 */
package com.valtefen.xsoft.x6.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

//审批详情

public class ApplyDetail implements Parcelable {
    @Expose
    @SerializedName("id")
    private long id;
    @Expose
    @SerializedName("approval_obj_id")
    private long approvalObjId;
    @Expose
    @SerializedName("applicant_id")
    private long applicantId;//申请id
    @Expose
    @SerializedName("business_id")
    private long businessId;//业务id
    @Expose
    @SerializedName("applicant_name")
    private String applicantName;
    /**
     * Times are kept as the strings the JSON provides; this class does no date parsing.
     */
    @Expose
    @SerializedName("apply_time")
    private String applyTime;
    @Expose
    @SerializedName("comment_class")
    private String commentClass;
    @Expose
    @SerializedName("approval_status")
    private String approvalStatus;//审批状态
    @Expose
    @SerializedName("approval_type")
    private String approvalType;
    @Expose
    @SerializedName("finish_time")
    private String finishTime;
    @Expose
    @SerializedName("approval_comment")
    private String approvalComment;
    @Expose
    @SerializedName("logo")
    private String logo;
    @Expose
    @SerializedName("customer_name")
    private String customerName;//客户姓名
    @Expose
    @SerializedName("customer_phone")
    private String customerPhone;//客户手机
    @Expose
    @SerializedName("stages")
    private String stages;//进度
    @Expose
    @SerializedName("create_timestamp")
    private String createTimestamp;//创建时间戳
    @Expose
    @SerializedName("mobile")
    private String mobile;//手机号
    /**
     * Ints stay 0 when their key is missing from the JSON, so a stored 0 cannot be told apart from
     * an absent value.
     */
    @Expose
    @SerializedName("measure_status")
    private int measureStatus;//测量状态
    @Expose
    @SerializedName("contract_status")
    private int contractStatus;//签单状态
    @Expose
    @SerializedName("design_status")
    private int designStatus;//设计状态
    @Expose
    @SerializedName("construct_status")
    private int constructStatus;//施工状态
    @Expose
    @SerializedName("address")
    private String address;//客户地址
    /**
     * Filled from the JSON key "creat_time" exactly as written. Changing the key here would leave
     * the field null for the same input.
     */
    @Expose
    @SerializedName("creat_time")
    private String createTime;//创建时间
    /**
     * Each element is parsed as an ApplyPerson, the same type ApplyInfo uses for its own "details"
     * list.
     */
    @Expose
    @SerializedName("details")
    private ArrayList<ApplyPerson> details;//处理明细

    /**
     * Gson uses this constructor when it exists, so fields not present in the JSON keep their Java
     * defaults.
     */
    public ApplyDetail() {
    }

    /**
     * Reads in the exact order writeToParcel writes: four longs, thirteen strings, four ints, two
     * strings, then the list. If a new string field is added to only one of the two methods, every
     * later read shifts, and measureStatus would be taken from a string slot.
     */
    protected ApplyDetail(Parcel in) {
        id = in.readLong();
        approvalObjId = in.readLong();
        applicantId = in.readLong();
        businessId = in.readLong();
        applicantName = in.readString();
        applyTime = in.readString();
        commentClass = in.readString();
        approvalStatus = in.readString();
        approvalType = in.readString();
        finishTime = in.readString();
        approvalComment = in.readString();
        logo = in.readString();
        customerName = in.readString();
        customerPhone = in.readString();
        stages = in.readString();
        createTimestamp = in.readString();
        mobile = in.readString();
        measureStatus = in.readInt();
        contractStatus = in.readInt();
        designStatus = in.readInt();
        constructStatus = in.readInt();
        address = in.readString();
        createTime = in.readString();
        // A null list written by writeTypedList comes back here as null, and an empty list comes
        // back empty.
        details = in.createTypedArrayList(ApplyPerson.CREATOR);
    }

    /**
     * Parcel and Intent extras use this to rebuild instances; it must be public, static and named
     * CREATOR.
     */
    public static final Creator<ApplyDetail> CREATOR = new Creator<ApplyDetail>() {
        @Override
        public ApplyDetail createFromParcel(Parcel in) {
            return new ApplyDetail(in);
        }

        @Override
        public ApplyDetail[] newArray(int size) {
            return new ApplyDetail[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of writes here defines the Parcel layout that the constructor above reads
        // back.
        dest.writeLong(id);
        dest.writeLong(approvalObjId);
        dest.writeLong(applicantId);
        dest.writeLong(businessId);
        dest.writeString(applicantName);
        dest.writeString(applyTime);
        dest.writeString(commentClass);
        dest.writeString(approvalStatus);
        dest.writeString(approvalType);
        dest.writeString(finishTime);
        dest.writeString(approvalComment);
        dest.writeString(logo);
        dest.writeString(customerName);
        dest.writeString(customerPhone);
        dest.writeString(stages);
        dest.writeString(createTimestamp);
        dest.writeString(mobile);
        dest.writeInt(measureStatus);
        dest.writeInt(contractStatus);
        dest.writeInt(designStatus);
        dest.writeInt(constructStatus);
        dest.writeString(address);
        dest.writeString(createTime);
        // Each ApplyPerson writes itself through its own writeToParcel, so any change to that
        // class also changes this layout.
        dest.writeTypedList(details);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getApprovalObjId() {
        return approvalObjId;
    }

    public void setApprovalObjId(long approvalObjId) {
        this.approvalObjId = approvalObjId;
    }

    public long getApplicantId() {
        return applicantId;
    }

    public void setApplicantId(long applicantId) {
        this.applicantId = applicantId;
    }

    public long getBusinessId() {
        return businessId;
    }

    public void setBusinessId(long businessId) {
        this.businessId = businessId;
    }

    public String getApplicantName() {
        return applicantName;
    }

    public void setApplicantName(String applicantName) {
        this.applicantName = applicantName;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getCommentClass() {
        return commentClass;
    }

    public void setCommentClass(String commentClass) {
        this.commentClass = commentClass;
    }

    public String getApprovalStatus() {
        return approvalStatus;
    }

    public void setApprovalStatus(String approvalStatus) {
        this.approvalStatus = approvalStatus;
    }

    public String getApprovalType() {
        return approvalType;
    }

    public void setApprovalType(String approvalType) {
        this.approvalType = approvalType;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public String getApprovalComment() {
        return approvalComment;
    }

    public void setApprovalComment(String approvalComment) {
        this.approvalComment = approvalComment;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public String getStages() {
        return stages;
    }

    public void setStages(String stages) {
        this.stages = stages;
    }

    public String getCreateTimestamp() {
        return createTimestamp;
    }

    public void setCreateTimestamp(String createTimestamp) {
        this.createTimestamp = createTimestamp;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getMeasureStatus() {
        return measureStatus;
    }

    public void setMeasureStatus(int measureStatus) {
        this.measureStatus = measureStatus;
    }

    public int getContractStatus() {
        return contractStatus;
    }

    public void setContractStatus(int contractStatus) {
        this.contractStatus = contractStatus;
    }

    public int getDesignStatus() {
        return designStatus;
    }

    public void setDesignStatus(int designStatus) {
        this.designStatus = designStatus;
    }

    public int getConstructStatus() {
        return constructStatus;
    }

    public void setConstructStatus(int constructStatus) {
        this.constructStatus = constructStatus;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Returns the stored list itself, not a copy. Changes the caller makes appear in this object
     * and in what writeToParcel writes.
     */
    public ArrayList<ApplyPerson> getDetails() {
        return details;
    }

    /**
     * Keeps the caller's list reference as given, without copying it.
     */
    public void setDetails(ArrayList<ApplyPerson> details) {
        this.details = details;
    }
}
