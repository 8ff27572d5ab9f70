/*
 * View contract for customer screens: it receives customer lists, contact classes, error text and
 * a loading toggle beyond ProgressView.
 */
package com.valtefen.xsoft.x6.features.contacts.ui.view;

import com.valtefen.xsoft.x6.entity.contacts.ContactsClass;
import com.valtefen.xsoft.x6.entity.contacts.Customer;
import com.android.common.presenter.ProgressView;

import java.util.ArrayList;

public interface CustomerView extends ProgressView {
    void showError(String errorMsg);
    /**
     * result carries the outcome of an operation, and msg is the text to show for it.
     */
    void showResult(boolean result, String msg);
    void showCustomers(ArrayList<Customer> customers);
    void showContactClasses(ArrayList<ContactsClass> contactsClasses);
    void setLoading(boolean enable);
}
