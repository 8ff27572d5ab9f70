/*
 * Wraps one page of results, a page count plus a list of items of any type T, read from JSON by
 * Gson and sent between components as a Parcel.
 */
package com.valtefen.xsoft.x6.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 *   分页实体
 */

public class PageEntity<T> implements Parcelable {

    /**
     * Gson reads either "pagecount" or "count" into this field and writes it back as "pagecount";
     * "list" and "customers" work the same way for mData.
     */
    @Expose
    @SerializedName(value = "pagecount", alternate = "count")
    private int pageCount;
    @Expose
    @SerializedName(value = "list", alternate = "customers")
    private ArrayList<T> mData;

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public ArrayList<T> getData() {
        return mData;
    }

    public void setData(ArrayList<T> datas) {
        this.mData = datas;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeList tags each element with its value type, so elements must be of a kind
     * Parcel.writeValue accepts.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.pageCount);
        dest.writeList(this.mData);
    }

    public PageEntity() {
    }

    /**
     * A new list is created before reading, so mData is never null after unparcelling.
     */
    protected PageEntity(Parcel in) {
        this.pageCount = in.readInt();
        this.mData = new ArrayList<T>();
        in.readList(this.mData, getClass().getClassLoader());
    }

    public static final Parcelable.Creator<PageEntity> CREATOR = new Parcelable.Creator<PageEntity>() {
        @Override
        public PageEntity createFromParcel(Parcel source) {
            return new PageEntity(source);
        }

        @Override
        public PageEntity[] newArray(int size) {
            return new PageEntity[size];
        }
    };
}
