package com.valtefen.xsoft.x6.features.crm.presenter;

import com.valtefen.xsoft.x6.entity.contacts.CustomerSea;
import com.valtefen.xsoft.x6.entity.contacts.Department;

import java.util.ArrayList;
import java.util.Map;

/**
 * Screen contract for customer seas. It is the only contract here that also takes a request,
 * submitRecord, alongside its view callbacks.
 */
public interface CustomerSeaContract {

    void submitRecord(Map<String, Object> parametersMap);

    void showSeas(ArrayList<CustomerSea> seas);

    void showEmpty();

    void showMessage(String message, boolean isDebug);

    void showTip(String message);

    void showWarning(String message);

    void showError(String message);

    void showNotice(String message);

    void showDepartments(ArrayList<Department> departments);

    void resetForm();

    void clearForm();

    void dismiss();

}
