package com.valtefen.xsoft.x6.features.crm.ui.view;

import com.android.common.presenter.ProgressView;

import java.util.ArrayList;

public interface CustomerStageView extends ProgressView {
    void refresh();

    void showResult(boolean success, String msg);

    void showText(String text);

    /**
     * Items are removed by string id rather than by position or object.
     */
    void deleteItems(ArrayList<String> list);
}
