/*
 * Callbacks that deliver the list of customer statuses and hide a loading state.
 */
package com.valtefen.xsoft.x6.features.crm.ui.view;

import com.valtefen.xsoft.x6.entity.contacts.CustomerStatus;
import com.android.common.presenter.ProgressView;

import java.util.ArrayList;

public interface CustomerStatusListView extends ProgressView {
    void showStatuses(ArrayList<CustomerStatus> result);

    void hideLoading();
}
