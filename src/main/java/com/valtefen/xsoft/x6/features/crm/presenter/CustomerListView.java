/*
 * Request contract for customer lists: approve by id and status, search, and add or update records
 * from field maps.
 */
package com.valtefen.xsoft.x6.features.crm.presenter;

import com.android.common.presenter.Clearable;

import java.util.Map;

public interface CustomerListView extends Clearable {
    void approve(long id, long status);
    void searchCustomers(Map<String, Object> data);

    void addCustomerRecord(Map<String, Object> data);
    void updateCustomerRecord(Map<String, Object> data);
}
