/*
 * Describes a topic: its name, count, creation time and a nested DynamicImage. Gson fills it from
 * JSON, and it is passed in a Parcel.
 */
package com.valtefen.xsoft.x6.entity.dynamic;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * <p> 描述：话题 </p>
 * num is the number of posts under the topic.
 */
public class Topic implements Parcelable {
    @Expose
    private String topic;
    @Expose
    private int num;
    @Expose
    @SerializedName("createtime")
    private String createTime;
    /**
     * Gson builds this from the nested img JSON object; it stays null when the key is absent.
     */
    @Expose
    private DynamicImage img;

    public Topic() {
    }

    public String getTopic() {
        return topic;
    }

    public int getNum() {
        return num;
    }

    public String getCreateTime() {
        return createTime;
    }

    public DynamicImage getImg() {
        return img;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.topic);
        dest.writeInt(this.num);
        dest.writeString(this.createTime);
        // writeParcelable records the image's class name before its fields and accepts a null img.
        dest.writeParcelable(this.img, flags);
    }

    protected Topic(Parcel in) {
        this.topic = in.readString();
        this.num = in.readInt();
        this.createTime = in.readString();
        // The class loader lets readParcelable find DynamicImage.CREATOR from the class name
        // written above; it returns null when a null was written.
        this.img = in.readParcelable(DynamicImage.class.getClassLoader());
    }

    public static final Parcelable.Creator<Topic> CREATOR = new Parcelable.Creator<Topic>() {
        @Override
        public Topic createFromParcel(Parcel source) {
            return new Topic(source);
        }

        @Override
        public Topic[] newArray(int size) {
            return new Topic[size];
        }
    };
}
