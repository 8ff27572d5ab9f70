/*
 * A script category with an id and a name, filled by Gson and passed between screens in a Parcel.
 */
package com.valtefen.xsoft.x6.entity.script;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * <p> 描述：话术分类 </p>
 */
public class CallScriptClass implements Parcelable {
    /**
     * There is no setter, so the id comes only from JSON or a Parcel.
     */
    @Expose
    private long id;
    @Expose
    private String name;

    public CallScriptClass() {
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes id then name; the Parcel constructor reads them in this same order.
        dest.writeLong(this.id);
        dest.writeString(this.name);
    }

    protected CallScriptClass(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
    }

    /**
     * Parcelable requires this field to be named CREATOR so Android can rebuild categories.
     */
    public static final Parcelable.Creator<CallScriptClass> CREATOR = new Parcelable.Creator<CallScriptClass>() {
        @Override
        public CallScriptClass createFromParcel(Parcel source) {
            return new CallScriptClass(source);
        }

        @Override
        public CallScriptClass[] newArray(int size) {
            return new CallScriptClass[size];
        }
    };
}
