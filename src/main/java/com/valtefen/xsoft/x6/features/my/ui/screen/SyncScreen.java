package com.valtefen.xsoft.x6.features.my.ui.screen;

/**
 * A DeleteScreen that also serves TagPresenter.removeTag (loading a user's detail): hideEmpty when
 * it loaded, refreshDetail when it failed.
 */
public interface SyncScreen extends DeleteScreen {

    void hideEmpty();

    void refreshDetail();
}
