/*
 * Callbacks that deliver a list of CRM items or an error message, with progress.
 */
package com.valtefen.xsoft.x6.features.crm.ui.view;

import com.valtefen.xsoft.x6.entity.crm.CrmItem;
import com.android.common.presenter.ProgressView;

import java.util.ArrayList;

public interface CrmItemsView extends ProgressView {
    void showError(String msg);

    void showCrmItems(ArrayList<CrmItem> data);
}
