/*
 * Groups two view contracts used by group screens; the outer interface adds nothing beyond
 * ProgressView.
 */
package com.valtefen.xsoft.x6.features.contacts.ui.view;

import com.valtefen.xsoft.x6.entity.contacts.ContactResponse;
import com.valtefen.xsoft.x6.entity.contacts.ContactsClass;
import com.valtefen.xsoft.x6.entity.contacts.Customer;
import com.valtefen.xsoft.x6.entity.contacts.Employee;
import com.valtefen.xsoft.x6.entity.contacts.Group;
import com.android.common.presenter.ProgressView;

import java.util.ArrayList;

public interface GroupContactsView extends ProgressView {
    /**
     * For a group form: a general message, errors tied to the name or member fields, and a group
     * to display.
     */
    interface GroupFormView extends ProgressView {
        void showMessage(String errorMsg);
        void showNameError(String errorMsg);
        void showMemberError(String errorMsg);
        void showGroup(Group group);
    }

    /**
     * For picking customers and employees: lists of customers, employees and contact classes, a
     * contact response, and message callbacks at error, failure, warning and info levels.
     */
    interface CustomerEmployeeView extends ProgressView {
        void showError(String errorMsg);
        void showResponse(ContactResponse response);
        void showCustomers(ArrayList<Customer> customers);
        void showEmployees(ArrayList<Employee> employees);
        void showContactClasses(ArrayList<ContactsClass> contactsClasses);
        void showFailure(String errorMsg);
        void showInfo(String errorMsg);
        void showWarning(String errorMsg);
    }
}
