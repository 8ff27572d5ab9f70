/*
 * Wraps the attendance response: the list of check-in points under "points_list" and the
 * employee's record under "emp_attendances". Both are parceled, so the whole result can be handed
 * to another component at once.
 */
package com.valtefen.xsoft.x6.entity.crm;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class AttendanceResult implements Parcelable {
    @Expose
    @SerializedName("points_list")
    private ArrayList<AttendancePoint> attendancePoints;

    @Expose
    @SerializedName("emp_attendances")
    private Attendance attendance;

    public ArrayList<AttendancePoint> getAttendancePoints() {
        return attendancePoints;
    }

    public Attendance getAttendance() {
        return attendance;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.attendancePoints);
        // The nested Attendance is written with its class name, so readParcelable needs a class
        // loader that can find Attendance.
        dest.writeParcelable(this.attendance, flags);
    }

    public AttendanceResult() {
    }

    protected AttendanceResult(Parcel in) {
        // A null point list round-trips as null; the attendance record is read second, matching
        // the write order.
        this.attendancePoints = in.createTypedArrayList(AttendancePoint.CREATOR);
        this.attendance = in.readParcelable(Attendance.class.getClassLoader());
    }

    public static final Parcelable.Creator<AttendanceResult> CREATOR = new Parcelable.Creator<AttendanceResult>() {
        public AttendanceResult createFromParcel(Parcel source) {
            return new AttendanceResult(source);
        }

        public AttendanceResult[] newArray(int size) {
            return new AttendanceResult[size];
        }
    };
}
