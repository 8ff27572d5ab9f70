/*
 * Request contract for loading employees by department, or by page.
 */
package com.valtefen.xsoft.x6.features.crm.presenter;

import com.android.common.presenter.Clearable;

public interface EmployeeView extends Clearable {
    void loadDepartmentEmployees(long id);

    void loadEmployeesByPage(long id, long page);
}
