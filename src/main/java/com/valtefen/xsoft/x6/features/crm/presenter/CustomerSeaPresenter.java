/*
 * Connects the customer-sea list screen to a CustomerSeaModel, which receives this presenter as
 * its CustomerSeaContract. Each request method forwards its argument to one model method, and each
 * contract callback passes the outcome to one view method. Of the requests, only
 * loadCustomerSeaPage and loadCustomerSeas switch the loading indicator on.
 */
package com.valtefen.xsoft.x6.features.crm.presenter;

import com.valtefen.xsoft.x6.entity.contacts.CustomerSea;
import com.valtefen.xsoft.x6.entity.contacts.Department;
import com.valtefen.xsoft.x6.features.crm.customer.CustomerSeaModel;
import com.valtefen.xsoft.x6.features.crm.ui.view.CustomerSeaListView;

import java.util.ArrayList;
import java.util.Map;

/**
 * Forwards customer-sea requests to CustomerSeaModel and sends its results to the list view.
 */
public final class CustomerSeaPresenter implements CustomerSeaView, CustomerSeaContract {
    private CustomerSeaModel model;
    private CustomerSeaListView view;

    public CustomerSeaPresenter(CustomerSeaListView customerSeaListView) {
        this.view = customerSeaListView;
        this.model = new CustomerSeaModel(this);
    }

    @Override
    public final void addCustomerSea(Map<String, Object> map) {
        // Forwards the map to model.exportContacts and leaves the loading indicator untouched.
        this.model.exportContacts(map);
    }

    @Override
    public final void deleteCustomerSeas(long[] jArr) {
        // The id array goes unchanged to model.deleteContacts.
        this.model.deleteContacts(jArr);
    }

    @Override
    public final void loadCustomerSea(long j) {
        // Forwards the id to model.loadContact, with no loading indicator.
        this.model.loadContact(j);
    }

    @Override
    public final void loadCustomerSeaPage(Map<String, Object> map) {
        // Loading turns on here. Only showCustomerSea and showCustomerSeaState turn it off. The other
        // error callbacks leave it as it is.
        this.view.onLoadingChanged(true);
        this.model.importContacts(map);
    }

    @Override
    public final void loadCustomerSeas(Map<String, Object> map) {
        // Forwards to model.saveContact. Like loadCustomerSeaPage, it relies on showCustomerSea or
        // showCustomerSeaState to clear loading.
        this.view.onLoadingChanged(true);
        this.model.saveContact(map);
    }

    @Override
    public final void refreshCustomerSeas() {
        // Refresh goes straight to model.loadContacts, with no loading indicator.
        this.model.loadContacts();
    }

    @Override
    public final void release() {
        // The null check means a second release call only clears fields that are already null.
        if (this.model != null) {
            this.model.release();
        }
        this.view = null;
        this.model = null;
    }

    @Override
    public final void showCustomerSea(ArrayList<CustomerSea> arrayList) {
        this.view.onLoadingChanged(false);
        this.view.onSeasLoaded(arrayList);
    }

    @Override
    public final void showDepartmentError() {
        this.view.getWebView();
    }

    @Override
    public final void showDepartments(ArrayList<Department> arrayList) {
        // Departments reach the view without any change to the loading state.
        this.view.onDepartmentsLoaded(arrayList);
    }

    @Override
    public final void showTransferSuccess() {
        this.view.onClaimSuccess();
    }

    @Override
    public final void showTransferError(String str) {
        this.view.showError(str);
    }

    @Override
    public final void showDeleteError(String str) {
        this.view.onDeleteFailed(str);
    }

    @Override
    public final void showDeleteSuccess() {
        this.view.setupRefresh();
    }

    @Override
    public final void showDisableError(String str) {
        this.view.onDistributeFailed(str);
    }

    @Override
    public final void showSeaSelect(Map<String, Object> map) {
        // Passes the selection map to onDataLoaded unchanged.
        this.view.onDataLoaded(map);
    }

    @Override
    public final void showSeaError(String str) {
        this.view.onDistributeFailed2(str);
    }

    /**
     * This and showCustomerSea are the only callbacks that clear loading.
     */
    @Override
    public final void showCustomerSeaState(String str, boolean z) {
        this.view.onLoadingChanged(false);
        this.view.onStatusChanged(str, z);
    }

    @Override
    public final void showDisableSuccess() {
        this.view.initWebView();
    }

    @Override
    public final void updateCustomerSea(Map<String, Object> map) {
        // Forwards the map to model.mergeContacts.
        this.model.mergeContacts(map);
    }
}
