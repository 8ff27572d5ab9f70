/*
 * Drives a logout-style action screen: loadData and cancelLoad forward to a LogoutModel, which
 * reports back through the ActionView callbacks this class also implements. Each callback clears
 * the loading indicator that loadData turned on, and two of them also switch the screen's empty or
 * content state.
 */
package com.valtefen.xsoft.x6.features.my.presenter;

import com.valtefen.xsoft.x6.features.my.account.LogoutActions;
import com.valtefen.xsoft.x6.features.my.ui.screen.ActionScreen;

public final class ActionPresenter implements SimpleContract ,ActionView{

    private LogoutActions model;
    private ActionScreen view;

    public ActionPresenter(ActionScreen view) {
        this.view = view;
        // The model receives this presenter as its callback, so it is created only after view has
        // been set.
        this.model = new com.valtefen.xsoft.x6.features.my.account.LogoutModel(this);
    }

    @Override
    public final void loadData() {
        view.onLoadingChanged(true);
        model.logout2();
    }

    @Override
    public final void cancelLoad() {
        model.logoutIm();
    }

    @Override
    public final void release() {
        if (model != null) {
            model.release();
        }
        model = null;
        view = null;
    }

    @Override
    public final void showEdit() {
        view.onLoadingChanged(false);
        view.hideEmpty();
    }

    @Override
    public final void showDelete() {
        view.onLoadingChanged(false);
        view.showContent();
    }

    @Override
    public final void showComplete() {
        view.onLoadingChanged(false);
    }
}
