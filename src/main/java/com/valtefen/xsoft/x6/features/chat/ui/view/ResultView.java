/*
 * Screen contract that reports operation and sort results and toggles the progress display.
 */
package com.valtefen.xsoft.x6.features.chat.ui.view;

import com.android.common.presenter.ProgressView;

public interface ResultView extends ProgressView {
    void showResult(boolean ok, String message);
    void showProgress(boolean show);
    void showSortResult(boolean ok, String message);
}
