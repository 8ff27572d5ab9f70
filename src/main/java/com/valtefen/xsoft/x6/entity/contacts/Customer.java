/*
 * Extends the shared user fields with a customer record: its own id, the business it belongs to,
 * address, stage, claim time, a concern flag and four progress statuses. The field values come
 * from Gson or from a Parcel, since most fields have no setters. getId reports the customer
 * record, while the account stays available through getUid. The parcel holds BaseUser's fields
 * first and then these.
 */
package com.valtefen.xsoft.x6.entity.contacts;

import android.os.Parcel;
import android.os.Parcelable;

import com.valtefen.xsoft.x6.entity.BaseUser;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * <p> 描述：客户 </p>
 * A customer is a user of the app as well; id is the customer record, uid its user account.
 */
public class Customer extends BaseUser {
    /**
     * A separate field from BaseUser's uid, which is private there, so a customer carries two ids
     * side by side.
     */
    @Expose
    private long id;
    @Expose
    @SerializedName("business_id")
    private long businessId;
    @Expose
    private String address;
    @Expose
    private String stage;
    @Expose
    @SerializedName("claim_time")
    private String claimTime;
    /**
     * Read from JSON into a byte, so any value outside -128..127 does not fit.
     */
    @Expose
    @SerializedName("concerned_type")
    private byte concernedType;
    @Expose
    @SerializedName("measure_status")
    private int measureStatus;
    @Expose
    @SerializedName("design_status")
    private int designStatus;
    @Expose
    @SerializedName("contract_status")
    private int contractStatus;
    @Expose
    @SerializedName("construct_status")
    private int constructStatus;
    @Expose
    @SerializedName("owner_name")
    private String ownerName;

    public Customer() {
    }

    /**
     * Contact lists key customers by this id, not by uid. A customer with uid 7 and id 42 returns
     * 42 here and 7 from getUid.
     */
    @Override
    public long getId() {
        return id;
    }

    public long getBusinessId() {
        return businessId;
    }

    public String getAddress() {
        return address;
    }

    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public String getClaimTime() {
        return claimTime;
    }

    public byte getConcernedType() {
        return concernedType;
    }

    public void setConcernedType(byte concernedType) {
        this.concernedType = concernedType;
    }

    public int getMeasureStatus() {
        return measureStatus;
    }

    public int getDesignStatus() {
        return designStatus;
    }

    public int getContractStatus() {
        return contractStatus;
    }

    public int getConstructStatus() {
        return constructStatus;
    }

    public String getOwnerName() {
        return ownerName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must run first: BaseUser's fields open the parcel, and the reading constructor calls
        // super(in) before reading the fields below.
        super.writeToParcel(dest, flags);
        dest.writeLong(this.id);
        dest.writeLong(this.businessId);
        dest.writeString(this.address);
        dest.writeString(this.stage);
        dest.writeString(this.claimTime);
        // Written and read as a single byte; the other statuses use full ints.
        dest.writeByte(this.concernedType);
        dest.writeInt(this.measureStatus);
        dest.writeInt(this.designStatus);
        dest.writeInt(this.contractStatus);
        dest.writeInt(this.constructStatus);
        dest.writeString(this.ownerName);
    }

    protected Customer(Parcel in) {
        // Consumes BaseUser's fields so the stream is positioned at this class's id.
        super(in);
        this.id = in.readLong();
        this.businessId = in.readLong();
        this.address = in.readString();
        this.stage = in.readString();
        this.claimTime = in.readString();
        this.concernedType = in.readByte();
        this.measureStatus = in.readInt();
        this.designStatus = in.readInt();
        this.contractStatus = in.readInt();
        this.constructStatus = in.readInt();
        this.ownerName = in.readString();
    }

    /**
     * Rebuilds only a Customer. A subclass needs its own CREATOR, or its extra fields are never
     * read.
     */
    public static final Parcelable.Creator<Customer> CREATOR = new Parcelable.Creator<Customer>() {
        @Override
        public Customer createFromParcel(Parcel source) {
            return new Customer(source);
        }

        @Override
        public Customer[] newArray(int size) {
            return new Customer[size];
        }
    };
}
