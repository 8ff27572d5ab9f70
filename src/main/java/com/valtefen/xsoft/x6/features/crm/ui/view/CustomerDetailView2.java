/*
 * A single result callback with a success flag and error text, plus progress.
 */
package com.valtefen.xsoft.x6.features.crm.ui.view;

import com.android.common.presenter.ProgressView;

public interface CustomerDetailView2 extends ProgressView {
    void showResult(boolean success, String error);
}
