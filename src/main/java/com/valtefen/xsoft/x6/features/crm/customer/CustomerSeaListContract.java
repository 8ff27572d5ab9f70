/*
 * Declares a customer sea list presenter that creates a sea from a parameter map and loads the sea
 * select options, with release inherited from Releasable.
 */
package com.valtefen.xsoft.x6.features.crm.customer;

import com.android.common.presenter.Releasable;

import java.util.Map;

public interface CustomerSeaListContract extends Releasable {
    void createCustomerSea(Map<String, Object> params);

    void loadSeaSelect();
}
