/*
 * Passes login and chat requests from a UserLoadView screen to a LoginModel and turns the login
 * outcome back into screen calls. The loading indicator goes on before a login and off when either
 * callback arrives.
 */
package com.valtefen.xsoft.x6.features.login.presenter;

import com.valtefen.xsoft.x6.entity.User;
import com.valtefen.xsoft.x6.features.login.remote.LoginContract;
import com.valtefen.xsoft.x6.features.login.remote.LoginModel;
import com.valtefen.xsoft.x6.features.login.ui.contract.UserLoadView;

public final class RegisterPresenterImpl implements RegisterPresenter, LoginCallback {
    private UserLoadView view;
    private LoginContract model;

    /**
     * The model is built with this object as its LoginCallback, so its results arrive in
     * onLoginSuccess and onLoginFailed.
     */
    public RegisterPresenterImpl(UserLoadView userLoadView) {
        this.view = userLoadView;
        this.model = new LoginModel(this);
    }

    @Override
    public void login(String pwd, String deviceId,
                       String cityCode, String areaCode) {
        // The arguments pass through in the order given; the model gives them their meaning.
        view.onLoadingChanged(true);
        model.login(pwd, deviceId, cityCode, areaCode);
    }

    @Override
    public void connectChat(User user) {
        // Unlike login, this starts no loading indicator.
        model.connectChat(user);
    }

    @Override
    public void release() {
        // The model is released before the references are dropped; after that, the null checks in
        // both callbacks make any later callback do nothing.
        if (model != null) {
            model.release();
        }
        view = null;
        model = null;
    }

    @Override
    public void onLoginSuccess(User data) {
        if (view == null) {
            return;
        }
        view.onLoadingChanged(false);
        view.onUserLoaded(data);
    }

    @Override
    public void onLoginFailed(String msg, int code) {
        if (view == null) {
            return;
        }
        view.onLoadingChanged(false);
        view.showToast(msg, code);
    }
}
