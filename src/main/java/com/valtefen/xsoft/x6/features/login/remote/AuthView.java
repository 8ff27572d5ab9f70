package com.valtefen.xsoft.x6.features.login.remote;

import com.android.common.presenter.Releasable;

/**
 * Steps of phone-and-code authentication, from requesting a code to submitting registration, plus
 * their error callbacks.
 */
public interface AuthView extends Releasable {
    void requestCode(String phone);

    void verifyCode(String phone, String code);

    void submitDevice(String phone, String pwd, String device);

    void submitRegistration(String phone, String code, String pwd , String device);

    void onCodeError(String error);

    void onLoginError(String phone, String code, String error);
}
