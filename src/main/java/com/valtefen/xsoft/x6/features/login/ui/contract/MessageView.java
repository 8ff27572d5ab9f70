/*
 * Callbacks for a screen that reports success, a message and loading progress.
 */
package com.valtefen.xsoft.x6.features.login.ui.contract;

import com.android.common.presenter.ProgressView;

public interface MessageView extends ProgressView {
    void onSuccess();

    void showMessage(String message);
}
