/*
 * View contract for showing one contact class or an error message, extending ProgressView.
 */
package com.valtefen.xsoft.x6.features.contacts.ui.view;

import com.valtefen.xsoft.x6.entity.contacts.ContactsClass;
import com.android.common.presenter.ProgressView;

public interface ContactClassView extends ProgressView {
    void showContactClass(ContactsClass contactsClass);
    void showError(String errorMsg);
}
