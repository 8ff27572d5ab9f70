/*
 * Callbacks for a registration screen: success, a message to show, and loading progress.
 */
package com.valtefen.xsoft.x6.features.login.ui.contract;

import com.android.common.presenter.ProgressView;

public interface RegisterView extends ProgressView {
    void onRegisterSuccess();

    void showMessage(String message);
}
