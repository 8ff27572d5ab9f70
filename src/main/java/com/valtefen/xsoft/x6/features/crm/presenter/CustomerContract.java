/*
 * Customer actions a presenter offers: loading, searching by code, filtering by statuses and
 * stages, refreshing, updating with a reason and deleting, plus release inherited from Clearable.
 */
package com.valtefen.xsoft.x6.features.crm.presenter;

import com.valtefen.xsoft.x6.entity.contacts.Customer;
import com.valtefen.xsoft.x6.entity.contacts.CustomerStatus;
import com.android.common.presenter.Clearable;

import java.util.ArrayList;

public interface CustomerContract extends Clearable {

    void loadCustomer(long orgId);

    void loadCustomerByCode(String customerCode, long orgId);

    void saveStatuses(ArrayList<CustomerStatus> statusList, ArrayList<CustomerStatus> stages, long orgId);

    void refresh();

    void updateCustomer(long customerId, String reason);

    void deleteCustomer(long customerId);

    /**
     * Result callbacks the data layer calls; CustomerPresenter implements them and passes itself
     * to its repository, so results come back through these methods.
     */
    interface CustomerView {
        void showCustomers(ArrayList<Customer> customers);

        void showMessage(String message, boolean isDebug);

        void showStatuses(ArrayList<CustomerStatus> stages);

        void showDetailResult(boolean succeeded, String message);

        void showEditResult(boolean succeeded, String message);

        void dismiss();
    }

}
