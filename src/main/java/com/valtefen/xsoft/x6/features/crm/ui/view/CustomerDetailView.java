package com.valtefen.xsoft.x6.features.crm.ui.view;

import com.valtefen.xsoft.x6.entity.crm.MyCustomerPermission;
import com.valtefen.xsoft.x6.entity.crm.OperationLog;
import com.android.common.presenter.ProgressView;

/**
 * Customer detail callbacks: permission and log data, result text, list refresh and closing the
 * screen.
 */
public interface CustomerDetailView extends ProgressView {
    void showLoading(boolean active);

    void showResult(boolean success, String error);

    void showText(String text);

    void showPermission(MyCustomerPermission data);

    void showLog(OperationLog data);

    void refreshList();

    void finishView();
}
