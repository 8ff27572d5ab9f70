/*
 * Holds the fields shared by images and videos: media id, type, path, display name and size. It
 * also writes them to a parcel. Subclasses call super.writeToParcel first and then append their
 * own fields, and their parcel constructors call super(in) before reading. Equality and hashing
 * depend only on mediaId and the runtime class.
 */
package com.valtefen.xsoft.x6.features.photo.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 图片和视频基类。<br/>
 * Base class for photos and videos.<br/>
 */
public abstract class MediaItem implements Parcelable {

    public int mediaId;
    public int type;
    public String path;
    public String displayName;
    public long size;

    /**
     * Subclasses pass their MediaType constant here, as MediaVideo passes TYPE_VIDEO.
     */
    public MediaItem(int type, String path) {
        this.type = type;
        this.path = path;
    }

    private int getMediaId() {
        return mediaId;
    }

    private void setMediaId(int mediaId) {
        this.mediaId = mediaId;
    }

    private int getType() {
        return type;
    }

    private void setType(int type) {
        this.type = type;
    }

    private String getPath() {
        return path;
    }

    private void setPath(String path) {
        this.path = path;
    }

    private String getDisplayName() {
        return displayName;
    }

    private void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    private long getSize() {
        return size;
    }

    private void setSize(long size) {
        this.size = size;
    }

    /**
     * Without arguments, type keeps the int default 0, which equals TYPE_UNKNOWN.
     */
    public MediaItem() {}

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof keeps a MediaImage and a MediaVideo
        // apart even if both have mediaId 7. Two MediaImage objects with mediaId 7 but different
        // paths are equal.
        if (o == null || getClass() != o.getClass()) return false;

        MediaItem image = (MediaItem) o;

        return mediaId == image.mediaId;
    }

    @Override
    public int hashCode() {
        // Returning mediaId keeps hashCode consistent with equals.
        return mediaId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mediaId);
        dest.writeInt(type);
        dest.writeString(path);
        dest.writeString(displayName);
        dest.writeLong(size);
    }

    /**
     * The reads follow writeToParcel's order exactly: int, int, String, String, long.
     */
    protected MediaItem(Parcel in) {
        mediaId = in.readInt();
        type = in.readInt();
        path = in.readString();
        displayName = in.readString();
        size = in.readLong();
    }

    public interface MediaType {
        int TYPE_UNKNOWN = 0;
        int TYPE_VIDEO = 1;
        int TYPE_IMAGE = 2;
    }
}
