/*
 * Describes one entry of the CRM menu: a display name, an icon resource, an optional layout, and
 * the Intent or Class that opens it, plus a permission string, path, summary and request code. It
 * carries no Gson annotations; instances are built through its constructors and setters. It can be
 * parceled, with writeToParcel and the Parcel constructor keeping the same order of nine fields.
 */
package com.valtefen.xsoft.x6.entity.crm;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public class CrmItem implements Parcelable {
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_CUSTOMER_RELATED = 1;

    private String name;
    private int icon;
    private int layout;
    private Class<?> clazz;
    private Intent intent;

    /**
     * 权限
     */
    private String permission;

    private String path;


    private String summary;

    private int requestCode;

    /**
     * Sets the permission and leaves requestCode at 0; the other constructor does the reverse, so
     * each entry fixes only one of the two.
     */
    public CrmItem(String name, int icon, Intent intent, String permission) {
        this.name = name;
        this.icon = icon;
        this.intent = intent;
        this.permission = permission;
    }

    /**
     * Sets requestCode and leaves permission null.
     */
    public CrmItem(String name, int icon, Intent intent, int requestCode) {
        this.name = name;
        this.icon = icon;
        this.intent = intent;
        this.requestCode = requestCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public Class<?> getClazz() {
        return clazz;
    }

    public void setClazz(Class<?> clazz) {
        this.clazz = clazz;
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getLayout() {
        return layout;
    }

    public void setLayout(int layout) {
        this.layout = layout;
    }

    public CrmItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeInt(this.icon);
        // Class implements Serializable, so the target class travels by name and is resolved again
        // when read; a null clazz is written as null.
        dest.writeSerializable(this.clazz);
        // Intent is itself Parcelable and is rebuilt with Intent's class loader; a null Intent
        // comes back as null.
        dest.writeParcelable(this.intent, flags);
        dest.writeString(this.permission);
        dest.writeString(this.path);
        dest.writeString(this.summary);
        dest.writeInt(this.requestCode);
        dest.writeInt(this.layout);
    }

    /**
     * Reads the nine fields back in write order; layout is last in both methods even though it is
     * declared third.
     */
    protected CrmItem(Parcel in) {
        this.name = in.readString();
        this.icon = in.readInt();
        this.clazz = (Class<?>) in.readSerializable();
        this.intent = in.readParcelable(Intent.class.getClassLoader());
        this.permission = in.readString();
        this.path = in.readString();
        this.summary = in.readString();
        this.requestCode = in.readInt();
        this.layout = in.readInt();
    }

    public static final Parcelable.Creator<CrmItem> CREATOR = new Parcelable.Creator<CrmItem>() {
        public CrmItem createFromParcel(Parcel source) {
            return new CrmItem(source);
        }

        public CrmItem[] newArray(int size) {
            return new CrmItem[size];
        }
    };
}
