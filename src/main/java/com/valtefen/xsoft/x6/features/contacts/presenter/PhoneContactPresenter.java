/*
 * Connects a phone-contacts screen to PhoneContactsModel, which receives the ContentResolver and
 * this presenter as its callback. Each request turns loading on and calls one model method:
 * loading contacts uses onSuccess, searching uses showTip, inviting uses showError and loading
 * accepted invitations uses onFinish. The contact callbacks turn loading off and fill the view.
 * release releases the model and drops both references.
 */
package com.valtefen.xsoft.x6.features.contacts.presenter;

import android.content.ContentResolver;

import com.valtefen.xsoft.x6.entity.contacts.PhoneContact;
import com.valtefen.xsoft.x6.features.contacts.model.ContactEditView;
import com.valtefen.xsoft.x6.features.contacts.model.PhoneContactsModel;

import java.util.ArrayList;

public final class PhoneContactPresenter implements PhoneContactView, PhoneContactView.PhoneContactCallback {
    private com.valtefen.xsoft.x6.features.contacts.ui.view.PhoneContactView view;
    private ContactEditView model;


    public PhoneContactPresenter(com.valtefen.xsoft.x6.features.contacts.ui.view.PhoneContactView view, ContentResolver resolver) {
        this.view = view;
        model = new PhoneContactsModel(this, resolver);
    }

    @Override
    public final void loadContacts() {
        view.onLoadingChanged(true);
        model.onSuccess();
    }

    @Override
    public final void searchContacts(String keyword) {
        view.onLoadingChanged(true);
        model.showTip(keyword);
    }

    @Override
    public final void inviteByPhone(String phone) {
        view.onLoadingChanged(true);
        model.showError(phone);
    }

    @Override
    public final void loadFriends() {
        view.onLoadingChanged(true);
        model.onFinish();
    }


    @Override
    public final void showPhoneContacts(ArrayList<PhoneContact> contacts) {
        view.onLoadingChanged(false);
        // Results from showPhoneContacts go to the view's showNewContacts, and results from
        // showMoreContacts go to the view's showPhoneContacts.
        view.showNewContacts(contacts);
    }

    @Override
    public final void showMoreContacts(ArrayList<PhoneContact> contacts) {
        view.onLoadingChanged(false);
        view.showPhoneContacts(contacts);
    }

    @Override
    public final void showInvitedPhones(ArrayList<String> phones) {
        // The invited-phone list does not change the loading state.
        view.showPhoneNumbers(phones);
    }

    @Override
    public final void release() {
        if (model != null) {
            model.release();
        }
        view = null;
        model = null;
    }
}
