/*
 * Carries the CRM home response: a map of named counts and the top-level list of permission nodes
 * under "role_tree", each with its own children. The whole response is parceled as one object.
 */
package com.valtefen.xsoft.x6.entity.crm;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings("unused")
public class CrmResponse implements Parcelable {
    @Expose
    private HashMap<String, Integer> counts;

    @Expose
    @SerializedName("role_tree")
    private ArrayList<CrmPermissions> roleTree;

    public HashMap<String, Integer> getCounts() {
        return counts;
    }

    public void setCounts(HashMap<String, Integer> counts) {
        this.counts = counts;
    }

    public ArrayList<CrmPermissions> getRoleTree() {
        return roleTree;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // HashMap is Serializable, so the counts map, Integer values included, goes through Java
        // serialization; null comes back null.
        dest.writeSerializable(this.counts);
        dest.writeTypedList(this.roleTree);
    }

    public CrmResponse() {
    }

    protected CrmResponse(Parcel in) {
        // The cast is unchecked: the map's key and value types are not verified on read.
        this.counts = (HashMap<String, Integer>) in.readSerializable();
        // Each root node rebuilds its whole subtree through CrmPermissions.CREATOR.
        this.roleTree = in.createTypedArrayList(CrmPermissions.CREATOR);
    }

    public static final Parcelable.Creator<CrmResponse> CREATOR = new Parcelable.Creator<CrmResponse>() {
        public CrmResponse createFromParcel(Parcel source) {
            return new CrmResponse(source);
        }

        public CrmResponse[] newArray(int size) {
            return new CrmResponse[size];
        }
    };
}
