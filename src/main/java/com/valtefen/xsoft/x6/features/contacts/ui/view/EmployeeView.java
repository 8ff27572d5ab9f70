/*
 * View contract delivering employee lists or an employee-specific error message.
 */
package com.valtefen.xsoft.x6.features.contacts.ui.view;

import com.valtefen.xsoft.x6.entity.contacts.Employee;
import com.android.common.presenter.ProgressView;

import java.util.ArrayList;

public interface EmployeeView extends ProgressView {
    void showEmployeeError(String errorMsg);
    void showEmployees(ArrayList<Employee> employees);
}
