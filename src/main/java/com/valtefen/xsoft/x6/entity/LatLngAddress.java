/*
 * Stores a latitude/longitude pair together with the address text for that point. It can be filled
 * by Gson, built directly, or passed through a Parcel.
 */
package com.valtefen.xsoft.x6.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * <p> 描述：带地址的经纬度 </p>
 */
public class LatLngAddress implements Parcelable {
    @Expose
    private double latitude;
    @Expose
    private double longitude;
    @Expose
    private String address;

    public LatLngAddress() {
    }

    /**
     * The coordinates are plain doubles with no range check; a default instance holds 0.0, 0.0 and
     * a null address.
     */
    public LatLngAddress(double latitude, double longitude, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both doubles must be read back first and in the same order. Swapping the two lines on
        // only one side would silently exchange latitude and longitude.
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeString(this.address);
    }

    /**
     * Used only by CREATOR. It reads the fields in the order writeToParcel wrote them.
     */
    protected LatLngAddress(Parcel in) {
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.address = in.readString();
    }

    /**
     * Rebuilds instances from a Parcel so they can travel in an Intent or Bundle.
     */
    public static final Parcelable.Creator<LatLngAddress> CREATOR = new Parcelable.Creator<LatLngAddress>() {
        @Override
        public LatLngAddress createFromParcel(Parcel source) {
            return new LatLngAddress(source);
        }

        @Override
        public LatLngAddress[] newArray(int size) {
            return new LatLngAddress[size];
        }
    };
}
