/*
 * Callbacks a presenter uses to drive an application-detail screen: show or clear the detail,
 * report submit and cancel results, and show text or messages.
 */
package com.valtefen.xsoft.x6.features.crm.ui.view;

import com.valtefen.xsoft.x6.entity.ApplyDetail;
import com.android.common.presenter.ProgressView;

public interface ApplyDetailView extends ProgressView {
    void clearDetail();

    void showText(String text);

    void showMessage(String msg);

    void submitDetail();

    void showDetail(ApplyDetail result);

    void showSubmitResult(String message);

    void cancelDetail();

    void showCancelResult(String message);
}
