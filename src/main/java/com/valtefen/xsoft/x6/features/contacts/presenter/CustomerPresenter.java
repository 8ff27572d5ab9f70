/*
 * Routes contact class, business, employee and customer requests from several screens to one
 * ContactsModel2, and sends each result to the view field that handles it. Each constructor fills
 * only the view field for its screen type. The exception is the ContactsView constructor, which
 * sets both classView and employeeView so that one instance serves class, customer and employee
 * calls. Calling a method whose view field was not set dereferences null. Requests turn the
 * matching view's loading state on before calling the model, and callbacks turn it off and forward
 * data or errors.
 */
package com.valtefen.xsoft.x6.features.contacts.presenter;

import com.valtefen.xsoft.x6.entity.contacts.Business;
import com.valtefen.xsoft.x6.entity.contacts.ContactResponse;
import com.valtefen.xsoft.x6.entity.contacts.ContactsClass;
import com.valtefen.xsoft.x6.entity.contacts.Customer;
import com.valtefen.xsoft.x6.entity.contacts.Employee;
import com.valtefen.xsoft.x6.features.contacts.model.ContactsModel2;
import com.valtefen.xsoft.x6.features.contacts.model.ContactsOperations;
import com.valtefen.xsoft.x6.features.contacts.ui.view.BusinessView;
import com.valtefen.xsoft.x6.features.contacts.ui.view.ContactClassView;
import com.valtefen.xsoft.x6.features.contacts.ui.view.ContactsView;
import com.valtefen.xsoft.x6.features.contacts.ui.view.CustomerView;
import com.valtefen.xsoft.x6.features.contacts.ui.view.EmployeeView;

import java.util.ArrayList;

/**
 * 分类
 */

public final class CustomerPresenter
        implements ContactListView, ContactsDataView {
    private BusinessView customerView;
    private ContactsOperations employeeModel;
    private EmployeeView employeeView;
    private CustomerView classView;
    private ContactClassView businessView;

    /**
     * customerView is the only view this constructor sets, so only methods that use customerView
     * work on this instance.
     */
    public CustomerPresenter(BusinessView view) {
        customerView = view;
        employeeModel = new ContactsModel2(this);
    }

    private CustomerPresenter(EmployeeView view) {
        employeeView = view;
        employeeModel = new ContactsModel2(this);
    }

    private CustomerPresenter(CustomerView view) {
        classView = view;
        employeeModel = new ContactsModel2(this);
    }

    public CustomerPresenter(ContactClassView view) {
        businessView = view;
        employeeModel = new ContactsModel2(this);
    }

    public CustomerPresenter(ContactsView view) {
        // These two assignments compile only because ContactsView is both a CustomerView and an
        // EmployeeView.
        classView = view;
        employeeView = view;
        employeeModel = new ContactsModel2(this);
    }

    @Override
    public void loadByBusiness(long id) {
        // customerView has two loading states: onLoadingChanged, used here, and setLoading, used
        // by deleteClass, renameClass, showStatus and showMessage.
        customerView.onLoadingChanged(true);
        employeeModel.loadContactSchema(id);
    }

    @Override
    public void showStatus(boolean success, String message) {
        customerView.setLoading(false);
        customerView.showResult(success, message);
    }

    /**
     * Turns customerView's loading state off.
     */
    @Override
    public void hideLoading() {
        customerView.onLoadingChanged(false);
    }

    @Override
    public void loadRange(long classId, long id) {
        employeeView.onLoadingChanged(true);
        // Both ids go to the model in the order received.
        employeeModel.loadBusinessEmployees(classId, id);
    }

    @Override
    public void loadContacts() {
        classView.onLoadingChanged(true);
        employeeModel.loadFriendsAll();
    }

    @Override
    public void queryWithLimit(String user, int limit) {
        businessView.onLoadingChanged(true);
        // Forwards user and limit to addContactClass2; only businessView's loading state changes.
        employeeModel.addContactClass2(user, limit);
    }

    @Override
    public void showClasses(ArrayList<ContactsClass> contactsClasses) {
        // On a ContactsView instance, classView is the same object as employeeView.
        classView.onLoadingChanged(false);
        classView.showContactClasses(contactsClasses);
    }

    @Override
    public void showBusinesses(ArrayList<Business> businesses) {
        // Leaves the loading state unchanged.
        customerView.showBusinesses(businesses);
    }

    @Override
    public void showEmployees(ArrayList<Employee> employees) {
        employeeView.onLoadingChanged(false);
        employeeView.showEmployees(employees);
    }

    @Override
    public void showCustomers(ArrayList<Customer> customerList) {
        classView.onLoadingChanged(false);
        classView.showCustomers(customerList);
    }

    @Override
    public void showClass(ContactsClass contactsClass) {
        businessView.onLoadingChanged(false);
        businessView.showContactClass(contactsClass);
    }

    @Override
    public void showGroupStatus(boolean success, String message) {
        // Clears the setLoading state on classView that loadContactById turns on.
        classView.setLoading(false);
        classView.showResult(success, message);
    }

    @Override
    public void deleteClass(long id) {
        customerView.setLoading(true);
        employeeModel.deleteContactClass2(id);
    }

    @Override
    public void loadContactById(long id) {
        classView.setLoading(true);
        // Calls deleteFriend2 with the given id.
        employeeModel.deleteFriend2(id);
    }

    @Override
    public void renameClass(long id, String name) {
        customerView.setLoading(true);
        employeeModel.editContactClassName(id, name);
    }

    @Override
    public void searchContacts(String name) {
        classView.onLoadingChanged(true);
        // The name is passed to loadCustomers.
        employeeModel.loadCustomers(name);
    }

    @Override
    public void showClassError(String error) {
        classView.onLoadingChanged(false);
        classView.showError(error);
    }

    @Override
    public void release() {
        // The null check lets release run more than once; the model is released before all
        // references are cleared.
        if (employeeModel != null) {
            employeeModel.release();
        }
        customerView = null;
        employeeView = null;
        classView = null;
        businessView = null;
        employeeModel = null;
    }

    @Override
    public void showNameError(String error) {
        customerView.onLoadingChanged(false);
        customerView.showError(error);
    }

    @Override
    public void showEmployeeError(String error) {
        employeeView.onLoadingChanged(false);
        employeeView.showEmployeeError(error);
    }

    @Override
    public void showDetailError(String error) {
        businessView.onLoadingChanged(false);
        businessView.showError(error);
    }

    @Override
    public void showResponse(ContactResponse contactResponse) {
        customerView.onLoadingChanged(false);
        customerView.showResponse(contactResponse);
    }

    @Override
    public void showFailure(String error) {
        customerView.onLoadingChanged(false);
        // Failures are shown through customerView.showMessage, while this class's own showMessage
        // calls showWarning.
        customerView.showMessage(error);
    }

    @Override
    public void showMessage(String error) {
        customerView.setLoading(false);
        customerView.showWarning(error);
    }

}
