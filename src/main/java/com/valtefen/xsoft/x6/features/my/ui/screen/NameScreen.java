package com.valtefen.xsoft.x6.features.my.ui.screen;

import com.android.common.presenter.ProgressView;

/**
 * Screen for TagPresenter.renameTag (the username change): hideEmpty on success, showError with the
 * server's message on failure.
 */
public interface NameScreen extends ProgressView {

    void hideEmpty();

    void showError(String errorMessage);
}
