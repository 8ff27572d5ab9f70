/*
 * Connects a UserDetailScreen to the forbidden model, which gets this presenter as its
 * UserDetailView callback. Loading the detail uses the loading indicator, which showUserDetail or
 * showError clears. Update and remove use the progress indicator, which only showUpdateResult
 * clears.
 */
package com.valtefen.xsoft.x6.features.my.presenter;

import com.valtefen.xsoft.x6.entity.UserDetail;
import com.valtefen.xsoft.x6.features.my.account.ForbiddenActions;
import com.valtefen.xsoft.x6.features.my.ui.screen.UserDetailScreen;

public final class UserDetailPresenter implements UserDetailContract,UserDetailContract.UserDetailView {

    private ForbiddenActions model;
    private UserDetailScreen view;

    public UserDetailPresenter(UserDetailScreen view) {
        this.view = view;
        this.model = new com.valtefen.xsoft.x6.features.my.account.ForbiddenPresenter(this);
    }

    @Override
    public final void loadUserDetail(long id) {
        view.onLoadingChanged(true);
        model.loadDetail(id);
    }

    @Override
    public final void updateUserDetail(long id) {
        view.showProgress(true);
        // Update maps to addForbidden and remove maps to removeForbidden, and the two share one
        // progress indicator.
        model.addForbidden(id);
    }

    @Override
    public final void removeUser(long id) {
        view.showProgress(true);
        model.removeForbidden(id);
    }

    @Override
    public final void showUpdateResult(boolean b) {
        view.showProgress(false);
        view.showUpdateResult(b);
    }

    @Override
    public final void showUserDetail(UserDetail op) {
        view.onLoadingChanged(false);
        view.showUserDetail(op);
    }

    @Override
    public final void showError(String s) {
        view.onLoadingChanged(false);
        view.showError(s);
    }

    /**
     * The model is released before the references are cleared, so no other method may be called
     * afterwards.
     */
    @Override
    public final void release() {
        if (model != null) {
            model.release();
        }
        model = null;
        view = null;
    }
}
