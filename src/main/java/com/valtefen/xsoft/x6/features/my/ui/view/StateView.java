package com.valtefen.xsoft.x6.features.my.ui.view;

import com.valtefen.xsoft.x6.features.my.ui.screen.ActionScreen;

/**
 * The settings screen as its logout presenter sees it, plus showEmpty.
 */
public interface StateView extends ActionScreen {

    void showEmpty();
}
