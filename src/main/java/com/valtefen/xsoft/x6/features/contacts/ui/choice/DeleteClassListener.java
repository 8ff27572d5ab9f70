/*
 * Handles OK on the delete-class dialog by storing the row position on the fragment and asking the
 * presenter to delete the class by id, so that showResult can later remove the row at that
 * position.
 */
package com.valtefen.xsoft.x6.features.contacts.ui.choice;

import android.content.DialogInterface;

import com.valtefen.xsoft.x6.entity.contacts.Contacts;

final class DeleteClassListener implements DialogInterface.OnClickListener {
    final ContactsListFragment fragment;
    final int position;
    final Contacts contacts;

    DeleteClassListener(ContactsListFragment fragment, int position, Contacts contacts) {
        this.fragment = fragment;
        this.position = position;
        this.contacts = contacts;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.selectedPosition = position;
        fragment.presenter.deleteClass(contacts.getId());
    }
}
