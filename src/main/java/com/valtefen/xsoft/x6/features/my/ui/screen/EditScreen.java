package com.valtefen.xsoft.x6.features.my.ui.screen;

import com.android.common.presenter.ProgressView;

/**
 * Screen for TagPresenter.searchTag (the gender change); the result carries a success flag and a
 * message.
 */
public interface EditScreen extends ProgressView {

    void showResult(boolean success, String errorMessage);
}
