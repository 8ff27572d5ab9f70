/*
 * Declares releasable calls for phone-based authentication: sending login, registration and
 * phone-change codes, verifying them, and registering.
 */
package com.valtefen.xsoft.x6.features.login.remote;

import com.android.common.presenter.Releasable;

public interface AuthView extends Releasable {
    void sendChangePhoneCode(String phone);

    void sendCode(String phone, String deviceId);

    void register(String useName, String pwd, String code);

    void verifyCode(String phone, String code, String device, String os);

    void sendLoginCode(String phone);

    void verifyChangePhoneCode(String phone, String code, String pwd);
}
