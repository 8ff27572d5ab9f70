/*
 * Submit result callback, implemented by AddCustomerRecordActivity, which toasts error on failure.
 */
package com.valtefen.xsoft.x6.features.crm.ui.view;

import com.android.common.presenter.ProgressView;

public interface ApplyView extends ProgressView {
    void showResult(boolean haveSubmitted, String error);
}
