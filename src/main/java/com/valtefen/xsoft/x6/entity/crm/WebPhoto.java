package com.valtefen.xsoft.x6.entity.crm;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

/**
 * <p> 描述：网页请求拍照/选图 </p>
 * The page passes the photos it already has and how many may be chosen; the chosen photos go
 * back to its callback.
 */
public class WebPhoto extends JsCallback {
    @Expose
    private boolean waterMarker;            // 是否加水印
    @Expose
    private ArrayList<PhotoItem> photos;
    @Expose
    private int maxCount;

    public WebPhoto() {
    }

    public boolean isWaterMarker() {
        return waterMarker;
    }

    public ArrayList<PhotoItem> getPhotos() {
        return photos;
    }

    public int getMaxCount() {
        return maxCount;
    }

    /**
     * One photo: local is the file on this device, service the path returned by the upload,
     * url the address the page shows it by, imgUrl the address of a photo the page already had.
     */
    public static class PhotoItem implements Parcelable {
        @Expose
        private String local;
        @Expose
        private String service;
        @Expose
        private String url;
        @Expose
        private String imgUrl;

        public PhotoItem() {
        }

        public String getLocal() {
            return local;
        }

        public void setLocal(String local) {
            this.local = local;
        }

        public String getService() {
            return service;
        }

        public void setService(String service) {
            this.service = service;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.local);
            dest.writeString(this.service);
            dest.writeString(this.url);
            dest.writeString(this.imgUrl);
        }

        protected PhotoItem(Parcel in) {
            this.local = in.readString();
            this.service = in.readString();
            this.url = in.readString();
            this.imgUrl = in.readString();
        }

        public static final Parcelable.Creator<PhotoItem> CREATOR = new Parcelable.Creator<PhotoItem>() {
            @Override
            public PhotoItem createFromParcel(Parcel source) {
                return new PhotoItem(source);
            }

            @Override
            public PhotoItem[] newArray(int size) {
                return new PhotoItem[size];
            }
        };
    }
}
