/*
 * Callbacks a presenter uses to push business lists, contact responses, result flags and error,
 * warning or plain messages to a screen. It also adds a loading toggle on top of ProgressView.
 */
package com.valtefen.xsoft.x6.features.contacts.ui.view;

import com.valtefen.xsoft.x6.entity.contacts.Business;
import com.valtefen.xsoft.x6.entity.contacts.ContactResponse;
import com.android.common.presenter.ProgressView;

import java.util.ArrayList;

public interface BusinessView extends ProgressView {
    void showError(String errorMsg);
    void showWarning(String warningMsg);
    void showMessage(String message);
    void showBusinesses(ArrayList<Business> businesses);
    void showResponse(ContactResponse response);
    void showResult(boolean result, String status);
    void setLoading(boolean enable);
}
