package com.valtefen.xsoft.x6.entity.contacts;

import android.os.Parcelable;

/**
 * Base of every row a contact list shows: users, businesses, departments, groups, classes,
 * titles and the fixed entries. Subclasses parcel their own state.
 */
public abstract class Contacts implements Parcelable {

    public abstract long getId();

    public abstract String getName();

    /**
     * Number of entries under this row; 0 for a single person.
     */
    public abstract int getChildCount();

    public abstract String getLogo();

    /**
     * Drawable resource for rows without a logo; 0 when there is none.
     */
    public abstract int getIcon();
}
