/*
 * Callbacks for an employee screen: an employee list, a contact response, and text or message
 * strings, with progress from ProgressView.
 */
package com.valtefen.xsoft.x6.features.crm.ui.view;

import com.valtefen.xsoft.x6.entity.contacts.ContactResponse;
import com.valtefen.xsoft.x6.entity.contacts.Employee;
import com.android.common.presenter.ProgressView;

import java.util.ArrayList;

public interface EmployeeListView extends ProgressView {
    void showEmployees(ArrayList<Employee> arrayList);

    void showText(String text);

    void showContacts(ContactResponse contactResponse);

    void showMessage(String message);
}
