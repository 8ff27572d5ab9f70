/*
 * Connects customer screens to CustomerListRepo. Each action turns on the loading state of one
 * view and delegates to the model. The repository, given this presenter as its CustomerView,
 * answers through the show methods, which turn loading off and forward the result. The constructor
 * decides which view fields are set, so only actions whose view is present can run: the list
 * constructor sets the list and edit views, and the other two set only the detail or the edit
 * view.
 */
package com.valtefen.xsoft.x6.features.crm.presenter;

import com.valtefen.xsoft.x6.entity.contacts.Customer;
import com.valtefen.xsoft.x6.entity.contacts.CustomerStatus;
import com.valtefen.xsoft.x6.features.crm.customer.CustomerListModel;
import com.valtefen.xsoft.x6.features.crm.customer.CustomerListRepo;
import com.valtefen.xsoft.x6.features.crm.ui.view.CustomerDetailView2;
import com.valtefen.xsoft.x6.features.crm.ui.view.CustomerEditView;
import com.valtefen.xsoft.x6.features.crm.ui.view.CustomerListView;

import java.util.ArrayList;

public final class CustomerPresenter implements CustomerContract, CustomerContract.CustomerView {

    private CustomerListView listView;
    private CustomerEditView editView;
    private CustomerDetailView2 detailView;

    private CustomerListModel model;

    public CustomerPresenter(CustomerListView view) {
        this.listView = view;
        // The list view doubles as the edit view, so delete results from showEditResult reach the
        // same screen.
        this.editView = view;
        this.model = new CustomerListRepo(this);
    }

    public CustomerPresenter(CustomerDetailView2 view) {
        this.detailView = view;
        this.model = new CustomerListRepo(this);
    }

    public CustomerPresenter(CustomerEditView view) {
        this.editView = view;
        this.model = new CustomerListRepo(this);
    }

    //-----* 以上为声明 *-----

    /**
     * 下载客户数据
     */
    @Override
    public final void loadCustomer(long orgId) {
        listView.showLoading(true);
        model.loadCustomers(orgId);
    }

    @Override
    public final void loadCustomerByCode(String customerCode, long orgId) {
        listView.showLoading(true);
        model.searchCustomers(customerCode, orgId);
    }

    @Override
    public final void saveStatuses(ArrayList<CustomerStatus> statuses, ArrayList<CustomerStatus> stages, long orgId) {
        listView.showLoading(true);
        model.filterCustomers(statuses, stages, orgId);
    }

    @Override
    public final void refresh() {
        // Turns on no loading indicator; stages reach the list through showStatuses, which leaves
        // the indicator alone.
        model.loadStages();
    }

    @Override
    public final void updateCustomer(long customerId, String message) {
        detailView.onLoadingChanged(true);
        // The reason text goes to the model's returnCustomer call, and the outcome returns through
        // showDetailResult.
        model.returnCustomer(customerId, message);
    }

    @Override
    public final void deleteCustomer(long customerId) {
        editView.showLoading(true);
        model.deleteCustomer(customerId);
    }

    @Override
    public final void showCustomers(ArrayList<Customer> customers) {
        listView.showLoading(false);
        listView.showCustomers(customers);
    }

    @Override
    public final void showMessage(String message, boolean pullToRefresh) {
        // Loading is hidden before the text is shown, and the flag passes through to the list view
        // unchanged.
        listView.showLoading(false);
        listView.showTextWithFlag(message, pullToRefresh);
    }

    @Override
    public final void showStatuses(ArrayList<CustomerStatus> stages) {
        listView.showStatuses(stages);
    }

    @Override
    public final void dismiss() {

    }

    @Override
    public final void showDetailResult(boolean succeeded, String message) {
        detailView.onLoadingChanged(false);
        detailView.showResult(succeeded, message);
    }

    @Override
    public final void showEditResult(boolean succeeded, String message) {
        editView.showLoading(false);
        editView.showResult(succeeded, message);
    }

    //-----* 以上为实现 *-----


    @Override
    public final void release() {
        // Guarded so a repeated release does nothing harmful; afterwards model and listView are
        // null.
        if (model != null) {
            model.release();
        }
        model = null;
        listView = null;
    }
}
