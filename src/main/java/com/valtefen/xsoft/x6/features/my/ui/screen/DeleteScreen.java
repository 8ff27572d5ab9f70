package com.valtefen.xsoft.x6.features.my.ui.screen;

import com.android.common.presenter.ProgressView;

/**
 * Screen for TagPresenter.updateTag (the avatar upload): onAvatarUploaded with the new avatar
 * address, showError with the server's message on failure.
 */
public interface DeleteScreen extends ProgressView {

    void onAvatarUploaded(String url);

    void showError(String errorMessage);
}
