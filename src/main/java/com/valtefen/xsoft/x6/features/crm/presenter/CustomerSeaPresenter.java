package com.valtefen.xsoft.x6.features.crm.presenter;

import com.valtefen.xsoft.x6.entity.contacts.CustomerSea;
import com.valtefen.xsoft.x6.entity.contacts.Department;
import com.valtefen.xsoft.x6.features.crm.customer.CustomerSeaModel;
import com.valtefen.xsoft.x6.features.crm.customer.CustomerSeaModelImpl;
import com.valtefen.xsoft.x6.features.crm.ui.view.CustomerSeaListView;

import java.util.ArrayList;
import java.util.Map;

/**
 * Forwards customer-sea requests to CustomerSeaModelImpl and sends its results to the list view.
 */
public final class CustomerSeaPresenter implements CustomerSeaView, CustomerSeaContract {
    private CustomerSeaModel model;
    private CustomerSeaListView view;

    public CustomerSeaPresenter(CustomerSeaListView customerSeaListView) {
        this.view = customerSeaListView;
        this.model = new CustomerSeaModelImpl(this);
    }

    @Override
    public final void addCustomerSea(Map<String, Object> map) {
        this.model.exportContacts(map);
    }

    @Override
    public final void deleteCustomerSeas(long[] jArr) {
        this.model.deleteContacts(jArr);
    }

    @Override
    public final void loadCustomerSea(long j) {
        this.model.loadContact(j);
    }

    @Override
    public final void loadCustomerSeaPage(Map<String, Object> map) {
        // Loading turns on here. Only showCustomerSeas and showSeaResult turn it off. The other
        // error callbacks leave it as it is.
        this.view.onLoadingChanged(true);
        this.model.importContacts(map);
    }

    @Override
    public final void loadCustomerSeas(Map<String, Object> map) {
        this.view.onLoadingChanged(true);
        this.model.saveContact(map);
    }

    @Override
    public final void refreshCustomerSeas() {
        this.model.loadContacts();
    }

    /**
     * The model is released before both references are cleared. A repeated call skips the model
     * because it is already null.
     */
    @Override
    public final void release() {
        if (this.model != null) {
            this.model.release();
        }
        this.view = null;
        this.model = null;
    }

    @Override
    public final void showCustomerSeas(ArrayList<CustomerSea> arrayList) {
        this.view.onLoadingChanged(false);
        this.view.showCustomerSeas(arrayList);
    }

    @Override
    public final void showDepartmentEmpty() {
        this.view.showDepartmentEmpty();
    }

    @Override
    public final void showDepartments(ArrayList<Department> arrayList) {
        this.view.showDepartments(arrayList);
    }

    @Override
    public final void showEmptyState() {
        this.view.showEmptyState();
    }

    @Override
    public final void showLoadError(String str) {
        this.view.showLoadError(str);
    }

    @Override
    public final void showSaveError(String str) {
        this.view.showSaveError(str);
    }

    @Override
    public final void showSaveSuccess() {
        this.view.showSaveSuccess();
    }

    @Override
    public final void showSearchError(String str) {
        this.view.showSearchError(str);
    }

    @Override
    public final void showSearchResult(Map<String, Object> map) {
        this.view.showSearchResult(map);
    }

    @Override
    public final void showSeaError(String str) {
        this.view.showSeaError(str);
    }

    /**
     * This and showCustomerSeas are the only callbacks that clear loading.
     */
    @Override
    public final void showSeaResult(String str, boolean z) {
        this.view.onLoadingChanged(false);
        this.view.showSeaResult(str, z);
    }

    @Override
    public final void showSeaSuccess() {
        this.view.showSeaSuccess();
    }

    @Override
    public final void updateCustomerSea(Map<String, Object> map) {
        this.model.mergeContacts(map);
    }
}
