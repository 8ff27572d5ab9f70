/*
 * Holds a list of picture URLs and a selected position, which Gson fills from JSON and Android
 * components pass along as a Parcelable. Parcel writing and the Parcel constructor must keep the
 * same field order: the list first, then the index.
 */
package com.valtefen.xsoft.x6.entity.crm;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CrmWebPicturesUrl implements Parcelable {

    @Expose
    private ArrayList<String> urlList;

    /**
     * Read from the JSON key "currentIndex" and kept as given, without being bounded by the size
     * of urlList.
     */
    @Expose
    @SerializedName("currentIndex")
    private int index;

    public ArrayList<String> getUrlList() {
        return urlList;
    }

    public void setUrlList(ArrayList<String> urlList) {
        this.urlList = urlList;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public CrmWebPicturesUrl() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(this.urlList);
        dest.writeInt(this.index);
    }

    protected CrmWebPicturesUrl(Parcel in) {
        // A list written as null by writeStringList comes back as null here, not as an empty list.
        this.urlList = in.createStringArrayList();
        this.index = in.readInt();
    }

    public static final Creator<CrmWebPicturesUrl> CREATOR = new Creator<CrmWebPicturesUrl>() {
        @Override
        public CrmWebPicturesUrl createFromParcel(Parcel source) {
            return new CrmWebPicturesUrl(source);
        }

        @Override
        public CrmWebPicturesUrl[] newArray(int size) {
            return new CrmWebPicturesUrl[size];
        }
    };
}
