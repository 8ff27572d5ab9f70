/*
 * Holds one contacts payload as six lists that Gson fills: departments, contact classes, user
 * groups, the user's own departments, customer statuses and customer contact classes. The JSON
 * keys depts, mydep and customer_contact map onto fields with different names. The whole response
 * can pass between components as a Parcelable. Each list is written as a typed list and read back
 * in the same order using the CREATOR of its element type.
 */
package com.valtefen.xsoft.x6.entity.contacts;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ContactResponse implements Parcelable {
    @Expose
    @SerializedName("depts")
    private ArrayList<Department> departments;

    @Expose
    private ArrayList<ContactsClass> contact;
    @Expose
    private ArrayList<UserGroup> group;
    @Expose
    @SerializedName("mydep")
    private ArrayList<Department> myDepartments;

    @Expose
    private ArrayList<CustomerStatus> customers;

    @Expose
    @SerializedName("customer_contact")
    private ArrayList<ContactsClass> customerContact;

    public ContactResponse() {
    }

    public ArrayList<ContactsClass> getContact() {
        return contact;
    }

    public void setContact(ArrayList<ContactsClass> contact) {
        this.contact = contact;
    }

    public ArrayList<UserGroup> getGroup() {
        return group;
    }

    public void setGroup(ArrayList<UserGroup> group) {
        this.group = group;
    }

    public ArrayList<Department> getDepartments() {
        return departments;
    }

    public void setDepartments(ArrayList<Department> departments) {
        this.departments = departments;
    }

    public ArrayList<Department> getMyDepartments() {
        return myDepartments;
    }

    public void setMyDepartments(ArrayList<Department> myDepartments) {
        this.myDepartments = myDepartments;
    }

    public ArrayList<CustomerStatus> getCustomers() {
        return customers;
    }

    public void setCustomers(ArrayList<CustomerStatus> customers) {
        this.customers = customers;
    }

    public ArrayList<ContactsClass> getCustomerContact() {
        return customerContact;
    }

    public void setCustomerContact(ArrayList<ContactsClass> customerContact) {
        this.customerContact = customerContact;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor exactly. departments and myDepartments share
        // a type, as do contact and customerContact, so swapping either pair would still read
        // without error but put the data in the wrong list. A null list is written as a count of
        // -1.
        dest.writeTypedList(this.departments);
        dest.writeTypedList(this.contact);
        dest.writeTypedList(this.group);
        dest.writeTypedList(this.myDepartments);
        dest.writeTypedList(this.customers);
        dest.writeTypedList(this.customerContact);
    }

    protected ContactResponse(Parcel in) {
        // Each list is rebuilt with its element class's CREATOR; a list that was null when written
        // comes back null, and an empty list comes back empty.
        this.departments = in.createTypedArrayList(Department.CREATOR);
        this.contact = in.createTypedArrayList(ContactsClass.CREATOR);
        this.group = in.createTypedArrayList(UserGroup.CREATOR);
        this.myDepartments = in.createTypedArrayList(Department.CREATOR);
        this.customers = in.createTypedArrayList(CustomerStatus.CREATOR);
        this.customerContact = in.createTypedArrayList(ContactsClass.CREATOR);
    }

    public static final Creator<ContactResponse> CREATOR = new Creator<ContactResponse>() {
        @Override
        public ContactResponse createFromParcel(Parcel source) {
            return new ContactResponse(source);
        }

        @Override
        public ContactResponse[] newArray(int size) {
            return new ContactResponse[size];
        }
    };
}
