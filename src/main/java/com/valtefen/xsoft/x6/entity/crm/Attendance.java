/*
 * Holds one employee attendance record for a card date: a clock-in and a clock-out punch, each
 * with its point, coordinates, address, time and status. Gson fills the fields from JSON, and the
 * record can be passed between Android components as a Parcel. The class has only getters, so
 * values change only through parsing or unparceling. The Parcel constructor reads fields in
 * exactly the order writeToParcel writes them, and that order differs from declaration order, so a
 * new field must be added at the same position in both methods.
 */
package com.valtefen.xsoft.x6.entity.crm;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Desc:考勤对象
 */
@SuppressWarnings("unused")
public class Attendance implements Parcelable {
    @Expose
    private long id;
    @Expose
    private String type;
    @Expose
    @SerializedName("card_date")
    private String cardDate;

    /**
     * Key "point_id" carries the clock-in point, while the clock-out point has its own
     * "off_work_point_id" key below.
     */
    @Expose
    @SerializedName("point_id")
    private long toWorkPointId;

    @Expose
    @SerializedName("point_name")
    private String toWorkPointName;

    @Expose
    @SerializedName("off_work_point_name")
    private String offWorkPointName;

    @Expose
    @SerializedName("off_work_point_id")
    private long offWorkPointId;


    /**
     * Coordinates stay 0.0 when the JSON lacks them, because Gson leaves a primitive at its
     * default, and that cannot be told apart from a real zero.
     */
    @Expose
    @SerializedName("go_work_card_latitude")
    private double toWorkLatitude;

    @Expose
    @SerializedName("go_work_card_longtitude")
    private double toWorkLongitude;

    @Expose
    @SerializedName("go_work_card_addr")
    private String toWorkAddress;

    /**
     * Times, dates and statuses are kept as the raw strings from the server; nothing here parses
     * them.
     */
    @Expose
    @SerializedName("go_work_card_time")
    private String toWorkTime;
    @Expose
    @SerializedName("go_work_card_status")
    private String toWorkStatus;

    @Expose
    @SerializedName("off_work_card_latitude")
    private double offWorkLatitude;

    @Expose
    @SerializedName("off_work_card_longitude")
    private double offWorkLongitude;

    @Expose
    @SerializedName("off_work_card_addr")
    private String offWorkAddress;

    @Expose
    @SerializedName("off_work_card_time")
    private String offWorkTime;

    @Expose
    @SerializedName("off_work_card_status")
    private String offWorkStatus;

    @Expose
    @SerializedName("create_time")
    private String createTime;

    @Expose
    @SerializedName("creator_id")
    private String creatorId;

    /**
     * Gives Gson an instance to create before it fills the fields.
     */
    public Attendance() {
    }

    public long getId() {
        return id;
    }

    public long getToWorkPointId() {
        return toWorkPointId;
    }

    public String getType() {
        return type;
    }

    public String getCardDate() {
        return cardDate;
    }

    public double getToWorkLatitude() {
        return toWorkLatitude;
    }

    public double getToWorkLongitude() {
        return toWorkLongitude;
    }

    public String getToWorkAddress() {
        return toWorkAddress;
    }

    public String getToWorkTime() {
        return toWorkTime;
    }

    public String getToWorkStatus() {
        return toWorkStatus;
    }

    public double getOffWorkLatitude() {
        return offWorkLatitude;
    }

    public double getOffWorkLongitude() {
        return offWorkLongitude;
    }

    public String getOffWorkAddress() {
        return offWorkAddress;
    }

    public String getOffWorkTime() {
        return offWorkTime;
    }

    public String getOffWorkStatus() {
        return offWorkStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public String getOffWorkPointName() {
        return offWorkPointName;
    }

    public long getOffWorkPointId() {
        return offWorkPointId;
    }

    public String getToWorkPointName() {
        return toWorkPointName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel is positional: each read in the constructor takes the next value of the
        // matching type. Swapping two writes of the same type, such as the latitude and longitude
        // doubles, would silently swap the values instead of failing.
        dest.writeLong(this.id);
        dest.writeLong(this.toWorkPointId);
        dest.writeString(this.type);
        dest.writeString(this.cardDate);
        dest.writeString(this.toWorkPointName);
        dest.writeDouble(this.toWorkLatitude);
        dest.writeDouble(this.toWorkLongitude);
        dest.writeString(this.toWorkAddress);
        dest.writeString(this.toWorkTime);
        dest.writeString(this.toWorkStatus);
        // The clock-out block starts with its point id, while in the declarations the name comes
        // first.
        dest.writeLong(this.offWorkPointId);
        dest.writeString(this.offWorkPointName);
        dest.writeDouble(this.offWorkLatitude);
        dest.writeDouble(this.offWorkLongitude);
        dest.writeString(this.offWorkAddress);
        dest.writeString(this.offWorkTime);
        dest.writeString(this.offWorkStatus);
        dest.writeString(this.createTime);
        dest.writeString(this.creatorId);
    }

    /**
     * Mirrors writeToParcel line for line; String fields may be null and come back null.
     */
    protected Attendance(Parcel in) {
        this.id = in.readLong();
        this.toWorkPointId = in.readLong();
        this.type = in.readString();
        this.cardDate = in.readString();
        this.toWorkPointName = in.readString();
        this.toWorkLatitude = in.readDouble();
        this.toWorkLongitude = in.readDouble();
        this.toWorkAddress = in.readString();
        this.toWorkTime = in.readString();
        this.toWorkStatus = in.readString();
        this.offWorkPointId = in.readLong();
        this.offWorkPointName = in.readString();
        this.offWorkLatitude = in.readDouble();
        this.offWorkLongitude = in.readDouble();
        this.offWorkAddress = in.readString();
        this.offWorkTime = in.readString();
        this.offWorkStatus = in.readString();
        this.createTime = in.readString();
        this.creatorId = in.readString();
    }

    /**
     * Lets Android rebuild Attendance objects and arrays, for example when AttendanceResult reads
     * its nested record.
     */
    public static final Parcelable.Creator<Attendance> CREATOR = new Parcelable.Creator<Attendance>() {
        public Attendance createFromParcel(Parcel source) {
            return new Attendance(source);
        }

        public Attendance[] newArray(int size) {
            return new Attendance[size];
        }
    };
}
