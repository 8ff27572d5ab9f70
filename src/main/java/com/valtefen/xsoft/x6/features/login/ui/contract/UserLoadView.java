/*
 * Callbacks for a screen that loads a user: the loaded user, a toast with a duration, and loading
 * progress.
 */
package com.valtefen.xsoft.x6.features.login.ui.contract;

import com.valtefen.xsoft.x6.entity.User;
import com.android.common.presenter.ProgressView;

public interface UserLoadView extends ProgressView {
    void onUserLoaded(User user);

    void showToast(String message, int duration);
}
