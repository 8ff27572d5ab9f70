/*
 * Holds one image with its pixel width and height, filled by Gson and passed in a Parcel. Topic
 * nests it as its img.
 */
package com.valtefen.xsoft.x6.entity.dynamic;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * <p> 描述：动态图片 </p>
 * img is the stored path; w and h the size in pixels.
 */
public class DynamicImage implements Parcelable {
    @Expose
    private String img;
    @Expose
    private int w;
    @Expose
    private int h;

    /**
     * Gson uses this constructor; w and h stay 0 when their keys are absent.
     */
    public DynamicImage() {
    }

    public String getImg() {
        return img;
    }

    public int getW() {
        return w;
    }

    public int getH() {
        return h;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order img, w, h must match the reads in the Parcel constructor.
        dest.writeString(this.img);
        dest.writeInt(this.w);
        dest.writeInt(this.h);
    }

    protected DynamicImage(Parcel in) {
        this.img = in.readString();
        this.w = in.readInt();
        this.h = in.readInt();
    }

    public static final Parcelable.Creator<DynamicImage> CREATOR = new Parcelable.Creator<DynamicImage>() {
        @Override
        public DynamicImage createFromParcel(Parcel source) {
            return new DynamicImage(source);
        }

        @Override
        public DynamicImage[] newArray(int size) {
            return new DynamicImage[size];
        }
    };
}
