/*
 * Callback contract for an edit screen: tip and error messages, a success signal and a finish
 * signal.
 */
package com.valtefen.xsoft.x6.features.contacts.model;

import com.android.common.presenter.Releasable;

/**
 * contact edit view
 */
public interface ContactEditView extends Releasable {
    void showTip(String message);

    void onSuccess();

    void showError(String message);

    void onFinish();

}
