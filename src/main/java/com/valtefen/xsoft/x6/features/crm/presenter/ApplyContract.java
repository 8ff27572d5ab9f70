/*
 * View callbacks to show an ApplyDetail, notices, messages, warnings, errors or an empty state,
 * and to clear or reset the form.
 */
package com.valtefen.xsoft.x6.features.crm.presenter;

import com.valtefen.xsoft.x6.entity.ApplyDetail;

public interface ApplyContract {

    void showDetail(ApplyDetail detail);

    void showNotice(String message);

    void showError(String message);

    void showEmpty();

    void clearForm();

    void resetForm();

    void showWarning(String message);

    void showMessage(String message);

}
