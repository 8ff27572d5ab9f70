/*
 * Request contract for a customer form: save a field map, or reset the form.
 */
package com.valtefen.xsoft.x6.features.crm.presenter;

import com.android.common.presenter.Clearable;

import java.util.Map;

public interface CustomerFormView extends Clearable {
    void saveCustomerSea(Map<String, Object> data);

    void resetForm();
}
