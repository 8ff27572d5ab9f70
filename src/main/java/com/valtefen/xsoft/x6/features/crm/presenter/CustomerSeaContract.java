/*
 * View callbacks for customer seas: showing the sea list, a sea selection from a parameter map and
 * the departments, a state message with a debug flag, and matching success and error callbacks for
 * transfer, delete and disable.
 */
package com.valtefen.xsoft.x6.features.crm.presenter;

import com.valtefen.xsoft.x6.entity.contacts.CustomerSea;
import com.valtefen.xsoft.x6.entity.contacts.Department;

import java.util.ArrayList;
import java.util.Map;

public interface CustomerSeaContract {

    void showSeaSelect(Map<String, Object> parametersMap);

    void showCustomerSea(ArrayList<CustomerSea> seas);

    void showDepartmentError();

    void showCustomerSeaState(String message, boolean isDebug);

    void showSeaError(String message);

    void showTransferError(String message);

    void showDeleteError(String message);

    void showDisableError(String message);

    void showDepartments(ArrayList<Department> departments);

    void showTransferSuccess();

    void showDeleteSuccess();

    void showDisableSuccess();

}
