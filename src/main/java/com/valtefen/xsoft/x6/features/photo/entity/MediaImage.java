package com.valtefen.xsoft.x6.features.photo.entity;

import android.os.Parcel;

/**
 * 图片信息类。<br/>
 */
public class MediaImage extends MediaItem {

    /**
     * Name of the media store folder (album) the image is in. It is not written to a parcel.
     */
    public String bucketName;

    /**
     * Leaves type at 0, which is MediaType.TYPE_UNKNOWN, not TYPE_IMAGE.
     */
    public MediaImage(){}

    public MediaImage(String imagePath) {
        super(MediaType.TYPE_IMAGE, imagePath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // bucketName is not written, so the parcel layout is exactly MediaItem's.
        super.writeToParcel(dest, flags);
    }

    protected MediaImage(Parcel in) {
        super(in);
    }

    public static final Creator<MediaImage> CREATOR = new Creator<MediaImage>() {
        @Override
        public MediaImage createFromParcel(Parcel in) {
            return new MediaImage(in);
        }

        @Override
        public MediaImage[] newArray(int size) {
            return new MediaImage[size];
        }
    };
}
