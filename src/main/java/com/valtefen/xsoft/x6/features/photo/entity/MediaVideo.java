/*
 * A video entry that adds a title and a duration to the MediaItem fields. Its parcel layout is
 * MediaItem's fields followed by title, then duration. The constructor that takes a Parcel reads
 * them back in that same order.
 */
package com.valtefen.xsoft.x6.features.photo.entity;

import android.os.Parcel;

/**
 * 视频类。<br/>
 */
public class MediaVideo extends MediaItem {
    public String title;

    public int duration;

    public MediaVideo() {}

    /**
     * Tags the item as TYPE_VIDEO so its type is set without a separate call.
     */
    public MediaVideo(String videoPath) {
        super(MediaType.TYPE_VIDEO, videoPath);
    }

    private String getTitle() {
        return title;
    }

    private void setTitle(String title) {
        this.title = title;
    }

    private int getDuration() {
        return duration;
    }

    private void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields must be written first, because MediaVideo(Parcel) calls super(in) before
        // it reads title and duration.
        super.writeToParcel(dest, flags);
        dest.writeString(title);
        dest.writeInt(duration);
    }

    protected MediaVideo(Parcel in) {
        super(in);
        title = in.readString();
        duration = in.readInt();
    }

    public static final Creator<MediaVideo> CREATOR = new Creator<MediaVideo>() {
        @Override
        public MediaVideo createFromParcel(Parcel in) {
            return new MediaVideo(in);
        }

        @Override
        public MediaVideo[] newArray(int size) {
            return new MediaVideo[size];
        }
    };
}
