/*
 * View contract through which a verification outcome and its message reach the screen.
 */
package com.valtefen.xsoft.x6.features.contacts.ui.view;

import com.android.common.presenter.ProgressView;

public interface PhoneVerifyView extends ProgressView {
    void onVerifyResult(boolean result, String msg);
}
