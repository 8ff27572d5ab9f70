package com.valtefen.xsoft.x6.features.my.ui.screen;

import com.valtefen.xsoft.x6.features.my.presenter.UserDetailContract;
import com.android.common.presenter.ProgressView;

/**
 * Screen driven by UserDetailPresenter: the detail results plus a loading state for the detail and
 * a progress dialog for the dynamic-visibility changes.
 */
public interface UserDetailScreen extends ProgressView, UserDetailContract.UserDetailView {

    void showProgress(boolean show);
}
