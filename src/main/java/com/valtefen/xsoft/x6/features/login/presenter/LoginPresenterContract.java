/*
 * Requests a login or account screen can make of its presenter: verification codes, registration
 * and phone change, plus Clearable's release.
 */
package com.valtefen.xsoft.x6.features.login.presenter;

import com.android.common.presenter.Clearable;

public interface LoginPresenterContract extends Clearable {

    /**
     * 请求验证码
     *
     * @param phone 手机号码
     * @see com.valtefen.xsoft.x6.features.login.remote.AuthView#sendCode(String,
     * String)
     */
    void sendCode(String phone, String deviceId);

    /**
     * Arguments are passed by position to AuthView.verifyCode.
     */
    void verifyCode(String phone,
                    String code,
                    String device, String os);

    void register(String useName, String pwd, String code);

    /**
     * Unlike sendCode, it takes no device id.
     */
    void sendChangePhoneCode(String newPhone);

    void verifyChangePhoneCode(String newPhone, String code, String pwd);

    void sendLoginCode(String phone);
}
