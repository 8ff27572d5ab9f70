/*
 * Groups customers for a status view into a full list, a started list, a not-started list and a
 * total count. Gson parses it from JSON, and Android components carry it as a Parcelable. Each
 * list holds Customer objects, which are rebuilt through Customer.CREATOR when read back from a
 * Parcel. The Parcel layout puts the three lists first and the total last, so writeToParcel and
 * the Parcel constructor must change together.
 */
package com.valtefen.xsoft.x6.entity.crm;

import android.os.Parcel;
import android.os.Parcelable;

import com.valtefen.xsoft.x6.entity.contacts.Customer;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CustomersDoStatus implements Parcelable {

    @Expose
    private ArrayList<Customer> customers;

    /**
     * Comes from the JSON key "total_num" and is stored as given, so it need not match the size of
     * any of the lists.
     */
    @Expose
    @SerializedName("total_num")
    private int total;

    @Expose
    private ArrayList<Customer> start;

    @Expose
    @SerializedName("nostart")
    private ArrayList<Customer> noStart;

    public ArrayList<Customer> getCustomers() {
        return customers;
    }

    public void setCustomers(ArrayList<Customer> customers) {
        this.customers = customers;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public ArrayList<Customer> getStart() {
        return start;
    }

    public void setStart(ArrayList<Customer> start) {
        this.start = start;
    }

    public ArrayList<Customer> getNoStart() {
        return noStart;
    }

    public void setNoStart(ArrayList<Customer> noStart) {
        this.noStart = noStart;
    }

    public CustomersDoStatus() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.customers);
        dest.writeTypedList(this.start);
        dest.writeTypedList(this.noStart);
        // The total goes after the lists even though it is declared second, and the reading
        // constructor mirrors this order exactly.
        dest.writeInt(this.total);
    }

    protected CustomersDoStatus(Parcel in) {
        this.customers = in.createTypedArrayList(Customer.CREATOR);
        this.start = in.createTypedArrayList(Customer.CREATOR);
        this.noStart = in.createTypedArrayList(Customer.CREATOR);
        this.total = in.readInt();
    }

    public static final Creator<CustomersDoStatus> CREATOR = new Creator<CustomersDoStatus>() {
        @Override
        public CustomersDoStatus createFromParcel(Parcel source) {
            return new CustomersDoStatus(source);
        }

        @Override
        public CustomersDoStatus[] newArray(int size) {
            return new CustomersDoStatus[size];
        }
    };
}
