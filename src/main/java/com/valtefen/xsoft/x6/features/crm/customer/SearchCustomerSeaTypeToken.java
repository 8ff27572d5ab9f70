/*
 * Gson TypeToken subclass that captures List<CustomerSea> as a runtime type, so
 * SearchCustomerSeaCallback can parse search results into typed objects; it also keeps the
 * callback that created it.
 */
package com.valtefen.xsoft.x6.features.crm.customer;

import com.valtefen.xsoft.x6.entity.contacts.CustomerSea;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class SearchCustomerSeaTypeToken extends TypeToken<List<CustomerSea>> {
    final SearchCustomerSeaCallback callback;

    SearchCustomerSeaTypeToken(SearchCustomerSeaCallback callback) {
        super();
        this.callback = callback;
    }
}
