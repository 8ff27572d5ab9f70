/*
 * Gson TypeToken subclass that captures List<CustomerSea> as a runtime type, so
 * CustomerSeaCallback can parse the customer_sea array into typed objects; it also keeps the
 * callback that created it.
 */
package com.valtefen.xsoft.x6.features.crm.customer;

import com.valtefen.xsoft.x6.entity.contacts.CustomerSea;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class CustomerSeaTypeToken extends TypeToken<List<CustomerSea>> {
    final CustomerSeaCallback callback;

    CustomerSeaTypeToken(CustomerSeaCallback callback) {
        super();
        this.callback = callback;
    }
}
