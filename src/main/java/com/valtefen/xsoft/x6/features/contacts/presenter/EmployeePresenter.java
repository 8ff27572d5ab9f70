/*
 * Serves two group screens: a member list backed by ContactsModel2, and a group form backed by
 * both ContactsModel2 and GroupModel. Member-list requests turn employeeView's loading state on
 * and call the contacts model, and the matching callbacks turn it off and forward data or errors.
 * The form asks GroupModel for a group's detail and shows the group or a member error on
 * groupView. Six callbacks, among them showBusinesses and showStatus, have empty bodies and change
 * nothing on either screen.
 */
package com.valtefen.xsoft.x6.features.contacts.presenter;

import com.valtefen.xsoft.x6.entity.contacts.Business;
import com.valtefen.xsoft.x6.entity.contacts.ContactResponse;
import com.valtefen.xsoft.x6.entity.contacts.ContactsClass;
import com.valtefen.xsoft.x6.entity.contacts.Customer;
import com.valtefen.xsoft.x6.entity.contacts.Employee;
import com.valtefen.xsoft.x6.entity.contacts.Group;
import com.valtefen.xsoft.x6.features.contacts.model.ContactsModel2;
import com.valtefen.xsoft.x6.features.contacts.model.ContactsOperations;
import com.valtefen.xsoft.x6.features.contacts.model.GroupDetailView;
import com.valtefen.xsoft.x6.features.contacts.model.GroupModel;
import com.valtefen.xsoft.x6.features.contacts.ui.view.GroupContactsView;

import java.util.ArrayList;

/**
 * 罗列分组成员的P层逻辑
 */

public final class EmployeePresenter
        implements GroupView, GroupSelectView, ContactsDataView {
    private ContactsOperations employeeModel;
    private GroupDetailView groupModel;
    private GroupContactsView.CustomerEmployeeView employeeView;
    private GroupContactsView.GroupFormView groupView;

    /**
     * Only the contacts model is created. groupModel and groupView stay null, so loadGroupDetail
     * needs the other constructor.
     */
    public EmployeePresenter(GroupContactsView.CustomerEmployeeView view) {
        employeeView = view;
        employeeModel = new ContactsModel2(this);
    }

    public EmployeePresenter(GroupContactsView.GroupFormView view) {
        groupView = view;
        employeeModel = new ContactsModel2(this);
        // employeeView stays null on this instance, so the member-list methods need the first
        // constructor.
        groupModel = new GroupModel(this);
    }

    @Override
    public void loadGroup(long classId) {
        employeeView.onLoadingChanged(true);
        // The class id goes to loadContactSchema.
        employeeModel.loadContactSchema(classId);
    }

    @Override
    public void showClasses(ArrayList<ContactsClass> contactsClasses) {
        employeeView.onLoadingChanged(false);
        employeeView.showContactClasses(contactsClasses);
    }

    @Override
    public void showBusinesses(ArrayList<Business> businesses) {

    }

    @Override
    public void showEmployees(ArrayList<Employee> employees) {
        employeeView.onLoadingChanged(false);
        employeeView.showEmployees(employees);
    }

    @Override
    public void showCustomers(ArrayList<Customer> customerList) {
        employeeView.onLoadingChanged(false);
        employeeView.showCustomers(customerList);
    }

    @Override
    public void showClassError(String error) {
        employeeView.onLoadingChanged(false);
        // Class errors are shown through showInfo.
        employeeView.showInfo(error);
    }

    @Override
    public void loadGroupDetail(Group group) {
        groupView.onLoadingChanged(true);
        // The group object is passed to GroupModel as received.
        groupModel.showGroupDetail(group);
    }

    @Override
    public void loadAllEmployees() {
        employeeView.onLoadingChanged(true);
        employeeModel.loadFriendsAll();
    }

    @Override
    public void showLoadingState() {
        // Turns the indicator on without starting any request.
        employeeView.onLoadingChanged(true);
    }

    @Override
    public void loadEmployeesInRange(long businessId, long classId) {
        employeeView.onLoadingChanged(true);
        // businessId and classId go to the model in that order.
        employeeModel.loadBusinessEmployees(businessId, classId);
    }

    @Override
    public void searchEmployees(String name) {
        employeeView.onLoadingChanged(true);
        // The name is passed to loadCustomers.
        employeeModel.loadCustomers(name);
    }

    @Override
    public void showGroupStatus(boolean success, String message) {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showGroup(Group group) {
        // Clears the groupView loading state that loadGroupDetail turns on.
        groupView.onLoadingChanged(false);
        groupView.showGroup(group);
    }

    @Override
    public void showMemberError(String error) {
        groupView.onLoadingChanged(false);
        groupView.showMemberError(error);
    }

    @Override
    public void showNameError(String name) {
        employeeView.onLoadingChanged(false);
        // Name errors appear through showError.
        employeeView.showError(name);
    }

    @Override
    public void showFailure(String error) {
        employeeView.onLoadingChanged(false);
        employeeView.showWarning(error);
    }

    /**
     * The models are released before their references are cleared. The null checks let release run
     * more than once without failing.
     */
    @Override
    public void release() {
        if (employeeModel != null) {
            employeeModel.release();
        }
        if (groupModel != null) {
            groupModel.release();
        }
        employeeView = null;
        groupView = null;
        employeeModel = null;
        groupModel = null;
    }

    @Override
    public void showClass(ContactsClass contactsClass) {

    }

    @Override
    public void showDetailError(String message) {

    }

    @Override
    public void showStatus(boolean success, String message) {

    }

    @Override
    public void showEmployeeError(String error) {
        employeeView.onLoadingChanged(false);
        // Employee errors appear through employeeView.showFailure, while this class's own
        // showFailure routes to showWarning.
        employeeView.showFailure(error);
    }

    @Override
    public void showResponse(ContactResponse contactResponse) {
        employeeView.onLoadingChanged(false);
        employeeView.showResponse(contactResponse);
    }

}
