/*
 * A customer from the pool that employees claim from. It adds the pool's name, claim count,
 * creation time, source and region to the Customer fields, plus a local selection flag. Its parcel
 * extends Customer's, which in turn extends BaseUser's, so all three layers must write and read in
 * the same order.
 */
package com.valtefen.xsoft.x6.entity.contacts;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * <p> 描述：公海客户 </p>
 * A customer in the pool that employees claim from; id, address and logo are the customer's.
 */
public class CustomerSea extends Customer {
    @Expose
    @SerializedName("customer_name")
    private String customerName;
    @Expose
    @SerializedName("claim_num")
    private int claimNum;
    /**
     * Filled from the JSON key create_time.
     */
    @Expose
    @SerializedName("create_time")
    private String createData;
    @Expose
    @SerializedName("data_from")
    private String dataFrom;
    @Expose
    private String regional;
    /**
     * Selection state of the list row; never sent.
     */
    private boolean checked;

    /**
     * Used by Gson, which sets the fields directly since there are no setters except for checked.
     */
    public CustomerSea() {
    }

    public String getCustomerName() {
        return customerName;
    }

    public int getClaimNum() {
        return claimNum;
    }

    public String getCreateData() {
        return createData;
    }

    public String getDataFrom() {
        return dataFrom;
    }

    public String getRegional() {
        return regional;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes BaseUser's fields, then Customer's, and then appends these in the order the
        // reading constructor expects.
        super.writeToParcel(dest, flags);
        dest.writeString(this.customerName);
        dest.writeInt(this.claimNum);
        dest.writeString(this.createData);
        dest.writeString(this.dataFrom);
        dest.writeString(this.regional);
        // The boolean travels as a byte 1 or 0. It is read back with != 0, so any nonzero byte
        // gives true.
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
    }

    protected CustomerSea(Parcel in) {
        super(in);
        this.customerName = in.readString();
        this.claimNum = in.readInt();
        this.createData = in.readString();
        this.dataFrom = in.readString();
        this.regional = in.readString();
        this.checked = in.readByte() != 0;
    }

    /**
     * A CustomerSea parcel must be read with this CREATOR. Customer.CREATOR would build a plain
     * Customer and leave these trailing fields unread.
     */
    public static final Parcelable.Creator<CustomerSea> CREATOR = new Parcelable.Creator<CustomerSea>() {
        @Override
        public CustomerSea createFromParcel(Parcel source) {
            return new CustomerSea(source);
        }

        @Override
        public CustomerSea[] newArray(int size) {
            return new CustomerSea[size];
        }
    };
}
