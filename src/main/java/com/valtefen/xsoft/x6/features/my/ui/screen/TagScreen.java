package com.valtefen.xsoft.x6.features.my.ui.screen;

import com.android.common.presenter.ProgressView;

/**
 * Screen for TagPresenter.addTag (the nickname change): hideEmpty on success, showMessage with the
 * server's message on failure.
 */
public interface TagScreen extends ProgressView {

    void hideEmpty();

    void showMessage(String message);
}
