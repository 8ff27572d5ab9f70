package com.valtefen.xsoft.x6.features.crm.ui.view;

import com.valtefen.xsoft.x6.entity.crm.MyCustomerPermission;
import com.valtefen.xsoft.x6.entity.crm.OperationLog;
import com.android.common.presenter.ProgressView;

/**
 * Customer detail callbacks: permission and log data, the concern result, messages and the
 * progress dialog.
 */
public interface CustomerDetailView extends ProgressView {
    void showLoading(boolean active);

    void onConcernedResult(boolean success, String error);

    void showToast(String text);

    void onPermissionLoaded(MyCustomerPermission data);

    void showOperationLog(OperationLog data);

    void hideProgress();

    void clearOperationLogs();
}
