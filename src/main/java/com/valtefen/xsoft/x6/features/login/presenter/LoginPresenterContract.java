package com.valtefen.xsoft.x6.features.login.presenter;

import com.android.common.presenter.Clearable;

public interface LoginPresenterContract extends Clearable {

    /**
     * 请求验证码
     *
     * @param phone 手机号码
     * @see com.valtefen.xsoft.x6.features.login.remote.AuthView#verifyCode(String,
     * String)
     */
    void verifyCode(String phone, String code);

    /**
     * Arguments are passed by position to AuthView.submitRegistration, whose parameter names
     * differ.
     */
    void submitRegistration(String tempUserId,
                            String phone,
                            String code, String userId);

    void submitDevice(String useName, String mobile, String pwd);

    void requestCode(String newPhone);

    /**
     * Changes the phone number; on success the stored user's phone is updated.
     */
    void onLoginError(String newPhone, String code, String pwd);

    void onCodeError(String phone);
}
