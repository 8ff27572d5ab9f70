package com.valtefen.xsoft.x6.features.my.ui.screen;

import com.android.common.presenter.ProgressView;

/**
 * Screen driven by ActionPresenter: the logout answer comes back as hideEmpty (accepted) or
 * showContent (refused).
 */
public interface ActionScreen extends ProgressView {

    void hideEmpty();

    void showContent();
}
