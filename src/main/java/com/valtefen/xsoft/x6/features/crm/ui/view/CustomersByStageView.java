/*
 * Callbacks that deliver the customers for a stage, or a load failure message.
 */
package com.valtefen.xsoft.x6.features.crm.ui.view;

import com.valtefen.xsoft.x6.entity.crm.CustomersDoStatus;
import com.android.common.presenter.ProgressView;

public interface CustomersByStageView extends ProgressView {
    void onLoadFailed(String msg);

    void onCustomersLoaded(CustomersDoStatus data);
}
