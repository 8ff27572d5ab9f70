package com.valtefen.xsoft.x6.features.crm.ui.view;

import com.android.common.presenter.ProgressView;

import java.util.ArrayList;

public interface CustomerStageView extends ProgressView {
    void dismissProgress();

    void finishWithResult(boolean success, String msg);

    void showError(String text);

    /**
     * The stages to show, as the server lists them.
     */
    void onDataUpdated(ArrayList<String> list);
}
