/*
 * Holds three lists of CallScriptClass, personal, business and standard, which are filled by Gson
 * through the @Expose fields and passed between Android components as a Parcelable. writeToParcel
 * and the Parcel constructor must handle the lists in the same order, personal then business then
 * standard. If the order differs, the lists change places when the object is restored. A list that
 * is null when written comes back as null.
 */
package com.valtefen.xsoft.x6.entity.script;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class CallScriptClassResponse implements Parcelable {

    public static final Creator<CallScriptClassResponse> CREATOR = new Creator<CallScriptClassResponse>() {
        @Override
        public CallScriptClassResponse createFromParcel(Parcel in) {
            return new CallScriptClassResponse(in);
        }

        @Override
        public CallScriptClassResponse[] newArray(int size) {
            return new CallScriptClassResponse[size];
        }
    };

    @Expose
    private ArrayList<CallScriptClass> personal;

    @Expose
    private ArrayList<CallScriptClass> business;

    @Expose
    private ArrayList<CallScriptClass> standard;

    public ArrayList<CallScriptClass> getPersonal() {
        return personal;
    }

    public ArrayList<CallScriptClass> getBusiness() {
        return business;
    }

    public ArrayList<CallScriptClass> getStandard() {
        return standard;
    }

    public CallScriptClassResponse() {
    }

    protected CallScriptClassResponse(Parcel in) {
        // createTypedArrayList returns null when writeTypedList was given a null list.
        personal = in.createTypedArrayList(CallScriptClass.CREATOR);
        business = in.createTypedArrayList(CallScriptClass.CREATOR);
        standard = in.createTypedArrayList(CallScriptClass.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.personal);
        dest.writeTypedList(this.business);
        dest.writeTypedList(this.standard);
    }
}
