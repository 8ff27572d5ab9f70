/*
 * Declares the general customer-list requests: keyword search, plain load and stage filtering,
 * each taking the id of a previous customer, plus stage loading, deleting and returning a
 * customer.
 */
package com.valtefen.xsoft.x6.features.crm.customer;

import com.valtefen.xsoft.x6.entity.contacts.CustomerStatus;
import com.android.common.presenter.Releasable;

import java.util.ArrayList;

/**一般客户列表请求
 */
public interface CustomerListModel extends Releasable{


    /**
     * preId is sent as pre_customer_id by CustomerListRepo, and each page then holds up to 20
     * customers.
     */
    void searchCustomers(String text,long preId);
    void loadCustomers(long preId);

    void filterCustomers(ArrayList<CustomerStatus> selectedStages,
                         ArrayList<CustomerStatus> selectedResultStages, long preId);

    void loadStages();

    void deleteCustomer(long customerId);

    void returnCustomer(long customerId, String content);
}
