/*
 * Handles a phone-number contact search. searchFriends turns loading on and passes the phone to
 * the model, which is built with this presenter as its callback. The model's callbacks turn
 * loading off and send the results or the error to the view. release releases the model and drops
 * both references.
 */
package com.valtefen.xsoft.x6.features.contacts.presenter;

import com.valtefen.xsoft.x6.entity.contacts.Contacts;
import com.valtefen.xsoft.x6.features.contacts.model.ContactsSearchModel;
import com.valtefen.xsoft.x6.features.contacts.model.MessageView;
import com.valtefen.xsoft.x6.features.contacts.ui.view.ContactsSearchView;

import java.util.ArrayList;

public final class ContactSearchPresenter implements ContactSearchView, ContactSearchView.ContactSearchCallback {
    private ContactsSearchView view;
    private MessageView model;

    public ContactSearchPresenter(ContactsSearchView view) {
        this.view = view;
        model = new ContactsSearchModel(this);
    }

    @Override
    public final void searchFriends(String phone) {
        view.onLoadingChanged(true);
        // The model answers through showFriends or showSearchError below, and each of them turns
        // loading off.
        model.showError(phone);
    }

    @Override
    public final void showFriends(ArrayList<Contacts> friends) {
        view.onLoadingChanged(false);
        view.showResults(friends);
    }

    @Override
    public final void showSearchError(String info) {
        view.onLoadingChanged(false);
        view.showError(info);
    }

    @Override
    public final void release() {
        if (model != null) {
            model.release();
        }
        model = null;
        view = null;
    }
}
