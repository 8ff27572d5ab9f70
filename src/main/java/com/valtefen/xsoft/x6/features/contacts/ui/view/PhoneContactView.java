/*
 * View contract for phone-book features: it receives device contacts, plain phone number lists and
 * contacts marked as new, plus a loading toggle beyond ProgressView.
 */
package com.valtefen.xsoft.x6.features.contacts.ui.view;

import com.valtefen.xsoft.x6.entity.contacts.PhoneContact;
import com.android.common.presenter.ProgressView;

import java.util.ArrayList;

public interface PhoneContactView extends ProgressView {
    void showPhoneContacts(ArrayList<PhoneContact> contacts);
    void showPhoneNumbers(ArrayList<String> numbers);
    void showNewContacts(ArrayList<PhoneContact> contacts);
    void setLoading(boolean enable);
}
