/*
 * View contract through which contact search results or an error message reach the screen.
 */
package com.valtefen.xsoft.x6.features.contacts.ui.view;

import com.valtefen.xsoft.x6.entity.contacts.Contacts;
import com.android.common.presenter.ProgressView;

import java.util.ArrayList;

public interface ContactsSearchView extends ProgressView {
    void showResults(ArrayList<Contacts> contactsResult);
    void showError(String errorMsg);
}
