/*
 * Connects the employee list screen to a DispatchCustomerModel, which receives this presenter as
 * its ContactContract. Both requests switch loading on. showContacts, showEmployees and
 * showEmployeeError switch it off, while showLoadError only shows its message.
 */
package com.valtefen.xsoft.x6.features.crm.presenter;

import com.valtefen.xsoft.x6.entity.contacts.ContactResponse;
import com.valtefen.xsoft.x6.entity.contacts.Employee;
import com.valtefen.xsoft.x6.features.crm.customer.DispatchCustomerModel;
import com.valtefen.xsoft.x6.features.crm.ui.view.EmployeeListView;

import java.util.ArrayList;

/**
 * Forwards employee requests to DispatchCustomerModel and sends results to EmployeeListView.
 */
public final class EmployeePresenter implements EmployeeView, ContactContract {
    private DispatchCustomerModel model;
    private EmployeeListView view;

    public EmployeePresenter(EmployeeListView employeeListView) {
        this.view = employeeListView;
        this.model = new DispatchCustomerModel(this);
    }

    @Override
    public final void loadDepartmentEmployees(long j) {
        this.view.onLoadingChanged(true);
        // Forwards the department id to model.loadOwnerInfo.
        this.model.loadOwnerInfo(j);
    }

    @Override
    public final void loadEmployeesByPage(long j, long j2) {
        this.view.onLoadingChanged(true);
        // Both ids go to model.changeOwner in the same order.
        this.model.changeOwner(j, j2);
    }

    @Override
    public final void release() {
        // A repeated release skips the model, which is already null.
        if (this.model != null) {
            this.model.release();
        }
        this.view = null;
        this.model = null;
    }

    @Override
    public final void showContacts(ContactResponse contactResponse) {
        this.view.onLoadingChanged(false);
        this.view.showContacts(contactResponse);
    }

    @Override
    public final void showEmployeeError(String str) {
        this.view.onLoadingChanged(false);
        this.view.showText(str);
    }

    @Override
    public final void showEmployees(ArrayList<Employee> arrayList) {
        this.view.onLoadingChanged(false);
        this.view.showEmployees(arrayList);
    }

    @Override
    public final void showLoadError(String str) {
        // Unlike the other callbacks, this does not clear the loading flag.
        this.view.showMessage(str);
    }
}
