/*
 * Connects a user-info screen to a VerificationPresenter model. Each of the three request methods
 * turns the loading indicator on and passes its arguments unchanged to the model's phone-named
 * counterpart. Each result method turns the indicator off before handing the outcome to the
 * screen. view and presenter are not declared here: the constructor hands view to super and then
 * builds the model with this presenter.
 */
package com.valtefen.xsoft.x6.features.login.presenter;

import com.valtefen.xsoft.x6.entity.User;
import com.valtefen.xsoft.x6.features.login.remote.VerificationPresenter;
import com.valtefen.xsoft.x6.features.login.ui.contract.LoginContracts;
import com.android.common.presenter.BasePresenter;

public final class LoginPresenter extends BasePresenter<LoginContracts.UserInfoView,
        LoginContracts.PhoneRegisterView>
        implements LoginContracts.EmailRegisterView, LoginContracts.BusinessLoginView {

    public LoginPresenter(LoginContracts.UserInfoView view) {
        super(view);
        presenter = new VerificationPresenter(this);
    }

    @Override
    public void showEmail(String phone) {
        view.onLoadingChanged(true);
        presenter.showPhone(phone);
    }

    @Override
    public void showEmailAndCode(String phone, String code) {
        view.onLoadingChanged(true);
        presenter.showPhoneAndCode(phone, code);
    }

    @Override
    public void onEmailRegisterRequest(String phone, String code,
                                       String token, String deviceId) {
        view.onLoadingChanged(true);
        presenter.onPhoneRegisterRequest(phone, code, token, deviceId);
    }

    @Override
    public void onLoginSuccess(User user) {
        // Only the two login callbacks allow a cleared view; the three message methods below
        // assume it is still set.
        if (view == null) {
            return;
        }
        view.onLoadingChanged(false);
        view.showUserInfo(user);
    }


    @Override
    public void onLoginFailed(String msg, int code) {
        if (view == null) {
            return;
        }
        view.onLoadingChanged(false);
        view.showNotice(msg);
    }

    /**
     * The code comes before the message here and is passed on in that same order to
     * showCodeMessage.
     */
    @Override
    public void showErrorMessage(int code, String msg) {
        view.onLoadingChanged(false);
        view.showCodeMessage(code, msg);
    }


    @Override
    public void showTimedMessage(String msg, int time) {
        view.onLoadingChanged(false);
        view.showDelayedMessage(msg, time);
    }

    @Override
    public void showResultMessage(boolean success, String msg) {
        view.onLoadingChanged(false);
        view.showStatusMessage(success, msg);
    }
}
