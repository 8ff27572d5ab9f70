/*
 * A single service script: title, text and list position. Gson fills it from JSON, and it is
 * passed between screens in a Parcel. The setters let an edit or a reorder change an instance in
 * place.
 */
package com.valtefen.xsoft.x6.entity.script;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * <p> 描述：服务话术 </p>
 * sort is its place in the list, changed by reordering.
 */
public class CallScript implements Parcelable {
    /**
     * There is no setter, so the id only comes from JSON or from a Parcel.
     */
    @Expose
    private long id;
    @Expose
    private String title;
    @Expose
    private String content;
    @Expose
    private int sort;

    public CallScript() {
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getSort() {
        return sort;
    }

    /**
     * Reordering changes only this value; putting the list in order by it is up to the caller.
     */
    public void setSort(int sort) {
        this.sort = sort;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes id, title, content, sort in the order the Parcel constructor reads them.
        dest.writeLong(this.id);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeInt(this.sort);
    }

    protected CallScript(Parcel in) {
        this.id = in.readLong();
        this.title = in.readString();
        this.content = in.readString();
        this.sort = in.readInt();
    }

    /**
     * Parcelable requires this field to be named CREATOR.
     */
    public static final Parcelable.Creator<CallScript> CREATOR = new Parcelable.Creator<CallScript>() {
        @Override
        public CallScript createFromParcel(Parcel source) {
            return new CallScript(source);
        }

        @Override
        public CallScript[] newArray(int size) {
            return new CallScript[size];
        }
    };
}
