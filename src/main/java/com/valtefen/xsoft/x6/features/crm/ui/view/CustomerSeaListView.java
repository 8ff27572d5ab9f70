/*
 * Callbacks for the customer sea list: loaded seas, departments and data parameters; claim
 * success; delete and distribute failures; errors and status changes; and calls that set up the
 * web view and refresh.
 */
package com.valtefen.xsoft.x6.features.crm.ui.view;

import com.valtefen.xsoft.x6.entity.contacts.CustomerSea;
import com.valtefen.xsoft.x6.entity.contacts.Department;
import com.android.common.presenter.ProgressView;

import java.util.ArrayList;
import java.util.Map;

public interface CustomerSeaListView extends ProgressView {
    void onDistributeFailed2(String s);

    void getWebView();

    void onClaimSuccess();

    void onDeleteFailed(String result);

    void onDepartmentsLoaded(ArrayList<Department> departmentList);

    void onDistributeFailed(String result);

    void onSeasLoaded(ArrayList<CustomerSea> results);

    void onDataLoaded(Map<String, Object> params);

    void initWebView();

    void setupRefresh();

    void onStatusChanged(String type, boolean isShow);

    void showError(String error);
}
