/*
 * Callbacks for a customer edit: a loading flag and a success or error result.
 */
package com.valtefen.xsoft.x6.features.crm.ui.view;

import com.android.common.presenter.ProgressView;

public interface CustomerEditView extends ProgressView {
    void showLoading(boolean active);

    void showResult(boolean success, String error);
}
