/*
 * Describes one employee's field check-in history: header values for the employee and business, a
 * count, and a list of RecordInfo entries, each with a place, address, remark, time and pictures.
 * Gson fills both types from JSON, and both travel between Android components as Parcelables. The
 * outer Parcel writes its strings, then the count, then the RecordInfo list. Each entry in turn
 * writes its id, its strings and its WebPictureDetail list, and every reader must consume the
 * fields in that exact order.
 */
package com.valtefen.xsoft.x6.entity.crm;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FieldworkRecord implements Parcelable {

    @Expose
    private String logo;

    @Expose
    @SerializedName("employee_name")
    private String employeeName;

    @Expose
    @SerializedName("business_name")
    private String businessName;

    /**
     * Mapped from the JSON key "counts" and stored as sent; it is not derived from recordList.
     */
    @Expose
    @SerializedName("counts")
    private int count;

    /**
     * Filled from the JSON array "outside_msg"; it stays null when that key is absent.
     */
    @Expose
    @SerializedName("outside_msg")
    private ArrayList<RecordInfo> recordList;

    public FieldworkRecord() {
    }

    public String getLogo() {
        return logo;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public String getBusinessName() {
        return businessName;
    }

    public int getCount() {
        return count;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<RecordInfo> getRecordList() {
        return recordList;
    }

    public void setRecordList(ArrayList<RecordInfo> recordList) {
        this.recordList = recordList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.logo);
        dest.writeString(this.employeeName);
        dest.writeString(this.businessName);
        dest.writeInt(this.count);
        // writeTypedList marks a null list, so createTypedArrayList in the constructor returns
        // null for it rather than an empty list.
        dest.writeTypedList(this.recordList);
    }

    protected FieldworkRecord(Parcel in) {
        this.logo = in.readString();
        this.employeeName = in.readString();
        this.businessName = in.readString();
        this.count = in.readInt();
        this.recordList = in.createTypedArrayList(RecordInfo.CREATOR);
    }

    public static final Creator<FieldworkRecord> CREATOR = new Creator<FieldworkRecord>() {
        @Override
        public FieldworkRecord createFromParcel(Parcel source) {
            return new FieldworkRecord(source);
        }

        @Override
        public FieldworkRecord[] newArray(int size) {
            return new FieldworkRecord[size];
        }
    };

    /**
     * One check-in entry. Its JSON keys differ from its field names; for example "card_time" fills
     * date and "comments" fills remark.
     */
    public static class RecordInfo implements Parcelable {

        @Expose
        private long id;

        /**
         * Filled from the JSON key "points_name".
         */
        @Expose
        @SerializedName("points_name")
        private String pointsMame;

        @Expose
        @SerializedName("addr")
        private String address;

        @Expose
        @SerializedName("comments")
        private String remark;

        @Expose
        @SerializedName("card_time")
        private String date;

        /**
         * Picture entries from the JSON array "imgs"; each is rebuilt from a Parcel through
         * WebPictureDetail.CREATOR.
         */
        @Expose
        @SerializedName("imgs")
        private ArrayList<WebPictureDetail> images;

        public long getId() {
            return id;
        }

        public String getPointsMame() {
            return pointsMame;
        }

        public String getAddress() {
            return address;
        }

        public String getRemark() {
            return remark;
        }

        public String getDate() {
            return date;
        }

        public ArrayList<WebPictureDetail> getImages() {
            return images;
        }

        /**
         * The type has no setters, and its fields are filled by Gson or by the Parcel constructor.
         */
        public RecordInfo() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The id goes first as a long, then the four strings in declaration order, then the
            // picture list; the Parcel constructor below reads in this same order.
            dest.writeLong(this.id);
            dest.writeString(this.pointsMame);
            dest.writeString(this.address);
            dest.writeString(this.remark);
            dest.writeString(this.date);
            dest.writeTypedList(this.images);
        }

        protected RecordInfo(Parcel in) {
            this.id = in.readLong();
            this.pointsMame = in.readString();
            this.address = in.readString();
            this.remark = in.readString();
            this.date = in.readString();
            this.images = in.createTypedArrayList(WebPictureDetail.CREATOR);
        }

        public static final Creator<RecordInfo> CREATOR = new Creator<RecordInfo>() {
            @Override
            public RecordInfo createFromParcel(Parcel source) {
                return new RecordInfo(source);
            }

            @Override
            public RecordInfo[] newArray(int size) {
                return new RecordInfo[size];
            }
        };
    }
}
