/*
 * Final ContactsAdapter subclass that adds nothing; its constructor passes the context and
 * ArrayList of contacts to the parent unchanged.
 */
package com.valtefen.xsoft.x6.features.contacts.adapter;

import android.content.Context;

import com.valtefen.xsoft.x6.adapter.ContactsAdapter;
import com.valtefen.xsoft.x6.entity.contacts.Contacts;

import java.util.ArrayList;

public final class ContactsListAdapter extends ContactsAdapter {

    public ContactsListAdapter(Context context, ArrayList<Contacts> items) {
        super(context, items);
    }

}
