/*
 * View contract for a refreshable contacts list: it shows contacts or an error and toggles both an
 * empty state and the refresh indicator.
 */
package com.valtefen.xsoft.x6.features.contacts.ui.view;

import com.valtefen.xsoft.x6.entity.contacts.Contacts;
import com.android.common.presenter.ProgressView;

import java.util.ArrayList;

public interface ContactsListView extends ProgressView {
    void showContacts(ArrayList<Contacts> contacts);
    void showError(String errorMsg);
    void showEmpty();
    void hideEmpty();
    void setRefreshing(boolean refreshing);
}
