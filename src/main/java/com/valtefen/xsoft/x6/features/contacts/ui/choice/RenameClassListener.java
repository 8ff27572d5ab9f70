/*
 * Handles OK on the rename dialog by reading the typed text and the class at the fragment's
 * classPosition, and calls renameClass only when the text differs from the current name, so an
 * unchanged name sends no request.
 */
package com.valtefen.xsoft.x6.features.contacts.ui.choice;

import android.content.DialogInterface;

import com.valtefen.xsoft.x6.entity.contacts.ContactsClass;

final class RenameClassListener implements DialogInterface.OnClickListener {
    final ContactsListFragment fragment;

    RenameClassListener(ContactsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ContactsClass contactsClass = (ContactsClass) fragment.adapter.getItem(fragment.classPosition);
        String name = fragment.nameInput.getText().toString();
        if (!name.equals(contactsClass.getName())) {
            fragment.presenter.renameClass(contactsClass.getId(), name);
        }
    }
}
