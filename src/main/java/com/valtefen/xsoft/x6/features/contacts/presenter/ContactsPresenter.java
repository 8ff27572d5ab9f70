/*
 * Connects one of two contact screens to a ContactsModel. Each constructor stores only its own
 * view and leaves the other view field null, so an instance supports only the methods that use the
 * view it was built with. Requests switch that view's loading indicator on and call the model.
 * Callbacks switch it off and pass on the results or errors.
 */
package com.valtefen.xsoft.x6.features.contacts.presenter;

import com.valtefen.xsoft.x6.entity.contacts.Contacts;
import com.valtefen.xsoft.x6.entity.contacts.Friend;
import com.valtefen.xsoft.x6.features.contacts.model.ContactSelectView;
import com.valtefen.xsoft.x6.features.contacts.model.ContactsModel;
import com.valtefen.xsoft.x6.features.contacts.ui.view.ContactsListView;

import java.util.ArrayList;

/**
 * 联系人列表或选择的P层
 */

public final class ContactsPresenter
        implements FriendListView, ContactOperationView {
    private ContactSelectView model;
    private com.valtefen.xsoft.x6.features.contacts.ui.view.FriendListView contactsView;
    private ContactsListView phoneView;

    public ContactsPresenter(com.valtefen.xsoft.x6.features.contacts.ui.view.FriendListView view) {
        contactsView = view;
        model = new ContactsModel(this);
    }

    public ContactsPresenter(ContactsListView view) {
        phoneView = view;
        model = new ContactsModel(this);
    }

    @Override
    public void searchByPhone(String phone) {
        // Needs the FriendListView constructor; with the other constructor contactsView is null
        // here.
        contactsView.setLoading(true);
        model.showMessage(phone);
    }

    @Override
    public void loadByRange(long classId, long userId, int state) {
        // Uses setRefreshing, which hideLoading and showSearchError switch off. loadAll uses
        // onLoadingChanged instead, which showContacts and loadLetters switch off.
        phoneView.setRefreshing(true);
        model.onEmployeeSelected(classId, userId, state);
    }

    @Override
    public void loadAll() {
        phoneView.onLoadingChanged(true);
        model.onComplete();
    }

    @Override
    public void showFriends(ArrayList<Friend> employees) {
        contactsView.setLoading(false);
        contactsView.showFriends(employees);
    }

    @Override
    public void showContacts(ArrayList<Contacts> contacts) {
        phoneView.onLoadingChanged(false);
        phoneView.showContacts(contacts);
    }

    @Override
    public void loadLetters() {
        phoneView.onLoadingChanged(false);
        // Ends loading and hides the empty state.
        phoneView.hideEmpty();
    }

    @Override
    public void showSearchResults(String error) {
        contactsView.setLoading(false);
        contactsView.showError(error);
    }

    @Override
    public void hideLoading() {
        phoneView.setRefreshing(false);
        // Stops refreshing and shows the empty state.
        phoneView.showEmpty();
    }

    @Override
    public void showSearchError(String error) {
        phoneView.setRefreshing(false);
        phoneView.showError(error);
    }

    @Override
    public void release() {
        // The model is released before the references are cleared.
        model.release();
        model = null;
        contactsView = null;
        phoneView = null;
    }
}
