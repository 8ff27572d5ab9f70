/*
 * Holds a float rate and two string counts. Gson reads them from JSON keys named after the fields,
 * and they are parcelled in the order rate, total, num.
 */
package com.valtefen.xsoft.x6.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class CustomerDetailProgress implements Parcelable {
    @Expose
    private float rate;
    @Expose
    private String total;
    @Expose
    private String num;

    public float getRate() { return rate;}

    public void setRate(float rate) { this.rate = rate;}

    public String getTotal() { return total;}

    public void setTotal(String total) { this.total = total;}

    public String getNum() { return num;}

    public void setNum(String num) { this.num = num;}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(this.rate);
        dest.writeString(this.total);
        dest.writeString(this.num);
    }

    public CustomerDetailProgress() {
    }

    /**
     * Reads a float, a string and a string in the same order writeToParcel writes them, so the two
     * methods must always change together.
     */
    protected CustomerDetailProgress(Parcel in) {
        this.rate = in.readFloat();
        this.total = in.readString();
        this.num = in.readString();
    }

    public static final Creator<CustomerDetailProgress> CREATOR = new Creator<CustomerDetailProgress>() {
        @Override
        public CustomerDetailProgress createFromParcel(Parcel source) {
            return new CustomerDetailProgress(source);
        }

        @Override
        public CustomerDetailProgress[] newArray(int size) {
            return new CustomerDetailProgress[size];
        }
    };
}
