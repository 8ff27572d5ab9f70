/*
 * Final subclass of ContactsAdapter whose constructor hands its context and contact list straight
 * to the inherited constructor, adding no behavior of its own.
 */
package com.valtefen.xsoft.x6.features.contacts.adapter;

import android.content.Context;

import com.valtefen.xsoft.x6.adapter.ContactsAdapter;
import com.valtefen.xsoft.x6.entity.contacts.Contacts;

import java.util.ArrayList;

public final class ContactsArrayAdapter extends ContactsAdapter {
    public ContactsArrayAdapter(Context context, ArrayList<Contacts> items) {
        super(context, items);
    }

}
