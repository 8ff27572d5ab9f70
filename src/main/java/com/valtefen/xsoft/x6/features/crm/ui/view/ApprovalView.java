/*
 * Callbacks for creating an approval: the loaded apply types, creation done, and toast or
 * error-toast messages.
 */
package com.valtefen.xsoft.x6.features.crm.ui.view;

import com.android.common.presenter.ProgressView;

import java.util.ArrayList;

public interface ApprovalView extends ProgressView {
    void onApplyTypesLoaded(ArrayList<String> types);

    void showErrorToast(String message);

    void onApprovalCreated();

    void showToast(String message);
}
