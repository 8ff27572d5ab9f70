/*
 * Combines the edit and status-list callbacks, adding a customer list and a message that carries a
 * clear flag.
 */
package com.valtefen.xsoft.x6.features.crm.ui.view;

import com.valtefen.xsoft.x6.entity.contacts.Customer;
import com.android.common.presenter.ProgressView;

import java.util.ArrayList;

public interface CustomerListView extends CustomerEditView, CustomerStatusListView, ProgressView {
    void showTextWithFlag(String msg, boolean clear);

    void showCustomers(ArrayList<Customer> customers);
}
