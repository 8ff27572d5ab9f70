/*
 * Serves three kinds of login screen, chosen by the constructor. Each constructor stores one view,
 * leaves the other two null, and builds a LoginRemoteModel that reports back through the LoginView
 * methods. Request methods turn on the matching view's loading indicator and pass the call to the
 * model; the LoginView callbacks turn it off and pass the outcome on. Most methods use a single
 * view field without a null check, so which ones may be called depends on the constructor used.
 */
package com.valtefen.xsoft.x6.features.login.presenter;

import com.valtefen.xsoft.x6.entity.User;
import com.valtefen.xsoft.x6.features.login.remote.AuthView;
import com.valtefen.xsoft.x6.features.login.remote.LoginRemoteModel;
import com.valtefen.xsoft.x6.features.login.ui.contract.AccountView;
import com.valtefen.xsoft.x6.features.login.ui.contract.MessageView;
import com.valtefen.xsoft.x6.features.login.ui.contract.RegisterView;

public final class LoginPresenterImpl implements LoginPresenterContract, LoginView {

    /**
     * Set only by the MessageView constructor; onSuccess and showMessage fall back to it whenever
     * registerView is null.
     */
    private MessageView loginView;
    /**
     * Set only by the RegisterView constructor; register, onRegisterSuccess and
     * showChangePhoneMessage use it.
     */
    private RegisterView changePhoneView;
    /**
     * Set only by the AccountView constructor; when set, it takes onSuccess and showMessage ahead
     * of loginView.
     */
    private AccountView registerView;

    private AuthView model;

    public LoginPresenterImpl(MessageView loginView) {
        this.loginView = loginView;
        this.model = new LoginRemoteModel(this);
    }

    public LoginPresenterImpl(AccountView loadView) {
        this.registerView = loadView;
        this.model = new LoginRemoteModel(this);
    }

    public LoginPresenterImpl(RegisterView accountView) {
        this.changePhoneView = accountView;
        this.model = new LoginRemoteModel(this);
    }

    @Override
    public void sendCode(String phone, String deviceId) {
        // Either of two screens may call this, so both are checked; a presenter built with
        // RegisterView starts no indicator here.
        if (registerView != null) {
            registerView.onLoadingChanged(true);
        }
        if (loginView != null) {
            loginView.onLoadingChanged(true);
        }
        model.sendCode(phone, deviceId);
    }

    @Override
    public void verifyCode(String phone,
                           String code,
                           String device, String os) {
        registerView.onLoadingChanged(true);
        model.verifyCode(phone, code, device, os);
    }

    @Override
    public void register(String useName,
                         String pwd,
                         String code) {
        changePhoneView.onLoadingChanged(true);
        model.register(useName, pwd, code);
    }

    @Override
    public void sendChangePhoneCode(String phone) {
        // No loading indicator is started here, yet the onSuccess or showMessage that follows
        // still turns one off.
        model.sendChangePhoneCode(phone);
    }

    @Override
    public void verifyChangePhoneCode(String newPhone, String code, String pwd) {
        registerView.onLoadingChanged(true);
        model.verifyChangePhoneCode(newPhone, code, pwd);
    }

    @Override
    public void sendLoginCode(String phone) {
        if (registerView != null) {
            registerView.onLoadingChanged(true);
        }
        if (loginView != null) {
            loginView.onLoadingChanged(true);
        }
        model.sendLoginCode(phone);
    }

    /**
     * This needs the AccountView constructor; showPhoneNumber and verifyChangePhoneCode do too.
     */
    @Override
    public void showUser(User user) {
        registerView.showUser(user);
    }

    @Override
    public void onSuccess() {
        // Example: built with MessageView, sendCode turns loginView's indicator on; the model's
        // onSuccess then arrives with registerView null, so loginView's indicator goes off and its
        // onSuccess runs.
        if (registerView == null) {
            loginView.onLoadingChanged(false);
            loginView.onSuccess();
        } else {
            registerView.onLoadingChanged(false);
            registerView.onSuccess();
        }
    }

    @Override
    public void showMessage(String msg) {
        if (registerView == null) {
            loginView.onLoadingChanged(false);
            loginView.showMessage(msg);
        } else {
            registerView.onLoadingChanged(false);
            registerView.showMessage(msg);
        }
    }

    @Override
    public void onRegisterSuccess() {
        changePhoneView.onLoadingChanged(false);
        changePhoneView.onRegisterSuccess();
    }

    @Override
    public void showPhoneNumber(String msg) {
        registerView.onLoadingChanged(false);
        registerView.showPhoneNumber(msg);
    }

    @Override
    public void showChangePhoneMessage(String msg) {
        // The text goes to the screen's general showMessage.
        changePhoneView.onLoadingChanged(false);
        changePhoneView.showMessage(msg);
    }

    @Override
    public void release() {
        if (model != null) {
            model.release();
        }
        // Once released, the presenter holds no view or model and must not be used again.
        loginView = null;
        changePhoneView = null;
        registerView = null;
        model = null;
    }
}
