/*
 * Describes a check-in point: its name, coordinates and address, working hours and work days,
 * early and late card times, and an allowed distance. Gson fills it from JSON, and it can be
 * passed between components as a Parcel. Only id and createTime have setters; the other fields are
 * set by parsing or by the Parcel constructor. writeToParcel and the constructor must list fields
 * in the same order, and that order mixes longs, doubles, Strings and ints instead of following
 * declaration order.
 */
package com.valtefen.xsoft.x6.entity.crm;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 签到点
 */
@SuppressWarnings("unused")
public class AttendancePoint implements Parcelable {
    @Expose
    private long id;

    @Expose
    private String name;

    @Expose
    private double latitude;

    /**
     * JSON key "addr" maps to address; longitude is declared after it but written to the Parcel
     * right after latitude.
     */
    @Expose
    @SerializedName("addr")
    private String address;
    @Expose
    private double longitude;

    /**
     * status and errorDistance are ints that default to 0 when the JSON omits them.
     */
    @Expose
    private int status;

    @Expose
    private String comments;

    @Expose
    @SerializedName("create_time")
    private String createTime;

    @Expose
    @SerializedName("work_time")
    private String workTime;

    @Expose
    @SerializedName("off_work_time")
    private String offWorkTime;

    /**
     * Work days arrive as one string in whatever format the server sends; no parsing happens here.
     */
    @Expose
    @SerializedName("work_days")
    private String workdays;

    @Expose
    @SerializedName("card_time_early")
    private String earlyTime;

    @Expose
    @SerializedName("card_time_late")
    private String lateTime;
    /**
     * Kept as an int; nothing in this class states its unit or checks its range.
     */
    @Expose
    @SerializedName("error_distance")
    private int errorDistance;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getName() {
        return name;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }

    public String getComments() {
        return comments;
    }

    public String getWorkTime() {
        return workTime;
    }

    public String getOffWorkTime() {
        return offWorkTime;
    }

    public String getWorkdays() {
        return workdays;
    }

    public int getStatus() {
        return status;
    }

    public String getEarlyTime() {
        return earlyTime;
    }

    public String getLateTime() {
        return lateTime;
    }

    public int getErrorDistance() {
        return errorDistance;
    }

    public AttendancePoint() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is a contract with the Parcel constructor: id, name, the two doubles, six
        // Strings, then status and errorDistance as ints, then the early and late times.
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeString(this.address);
        dest.writeString(this.comments);
        dest.writeString(this.workTime);
        dest.writeString(this.offWorkTime);
        dest.writeString(this.createTime);
        dest.writeString(this.workdays);
        dest.writeInt(this.status);
        dest.writeInt(this.errorDistance);
        dest.writeString(this.earlyTime);
        dest.writeString(this.lateTime);
    }

    /**
     * Reads back in the same sequence; a mismatch would shift every later value, because a Parcel
     * carries no field names.
     */
    protected AttendancePoint(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.address = in.readString();
        this.comments = in.readString();
        this.workTime = in.readString();
        this.offWorkTime = in.readString();
        this.createTime = in.readString();
        this.workdays = in.readString();
        this.status = in.readInt();
        this.errorDistance = in.readInt();
        this.earlyTime = in.readString();
        this.lateTime = in.readString();
    }

    public static final Parcelable.Creator<AttendancePoint> CREATOR = new Parcelable.Creator<AttendancePoint>() {
        public AttendancePoint createFromParcel(Parcel source) {
            return new AttendancePoint(source);
        }

        public AttendancePoint[] newArray(int size) {
            return new AttendancePoint[size];
        }
    };
}
