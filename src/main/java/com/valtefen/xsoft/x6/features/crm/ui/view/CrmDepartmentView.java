/*
 * Callbacks for a department screen: a department list, plain text, an operation result with a
 * message, and a loading flag separate from ProgressView.
 */
package com.valtefen.xsoft.x6.features.crm.ui.view;

import com.valtefen.xsoft.x6.entity.contacts.Department;
import com.android.common.presenter.ProgressView;

import java.util.ArrayList;

public interface CrmDepartmentView extends ProgressView {
    void showText(String text);

    void showDepartments(ArrayList<Department> list);

    void showResult(boolean success, String msg);

    void showLoading(boolean active);
}
