/*
 * Request contract, implemented by CustomerSeaPresenter, for loading, paging, refreshing, adding,
 * updating and deleting customer-sea records.
 */
package com.valtefen.xsoft.x6.features.crm.presenter;

import com.android.common.presenter.Clearable;

import java.util.Map;

public interface CustomerSeaView extends Clearable {
    void loadCustomerSeas(Map<String, Object> data);

    void loadCustomerSea(long id);

    void deleteCustomerSeas(long[] data);

    void loadCustomerSeaPage(Map<String, Object> data);

    void refreshCustomerSeas();

    void addCustomerSea(Map<String, Object> data);
    void updateCustomerSea(Map<String, Object> data);
}
