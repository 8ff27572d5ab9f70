/*
 * Groups the three lists a contact search returns (customers, employees and friends) so Gson can
 * fill them from JSON and the result can travel in a Parcel. Without @SerializedName, Gson matches
 * the JSON keys "customers", "employee" and "contacts" to the field names as written. Each list is
 * written and read as a typed list through its element class's CREATOR, in the same order on both
 * sides.
 */
package com.valtefen.xsoft.x6.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.valtefen.xsoft.x6.entity.contacts.Customer;
import com.valtefen.xsoft.x6.entity.contacts.Employee;
import com.valtefen.xsoft.x6.entity.contacts.Friend;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;

/**
 * <p> 描述：搜索联系人实体 </p>
 */
public class SearchContacts implements Parcelable {
    @Expose
    private ArrayList<Customer> customers;
    @Expose
    private ArrayList<Employee> employee;
    @Expose
    private ArrayList<Friend> contacts;

    public ArrayList<Customer> getCustomers() {
        return customers;
    }

    public void setCustomers(ArrayList<Customer> customers) {
        this.customers = customers;
    }

    public ArrayList<Employee> getEmployee() {
        return employee;
    }

    public void setEmployee(ArrayList<Employee> employee) {
        this.employee = employee;
    }

    public ArrayList<Friend> getContacts() {
        return contacts;
    }

    public void setContacts(ArrayList<Friend> contacts) {
        this.contacts = contacts;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A null list is written as a -1 length marker, which createTypedArrayList turns back into
     * null, so null and empty lists stay distinct after the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(customers);
        dest.writeTypedList(employee);
        dest.writeTypedList(contacts);
    }

    public SearchContacts() {
    }

    /**
     * Reads customers, employee and contacts in the order writeToParcel writes them; each CREATOR
     * must match the element type written at that position.
     */
    protected SearchContacts(Parcel in) {
        this.customers = in.createTypedArrayList(Customer.CREATOR);
        this.employee = in.createTypedArrayList(Employee.CREATOR);
        this.contacts = in.createTypedArrayList(Friend.CREATOR);
    }

    public static final Parcelable.Creator<SearchContacts> CREATOR = new Parcelable.Creator<SearchContacts>() {
        @Override
        public SearchContacts createFromParcel(Parcel source) {
            return new SearchContacts(source);
        }

        @Override
        public SearchContacts[] newArray(int size) {
            return new SearchContacts[size];
        }
    };
}
