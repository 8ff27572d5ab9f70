/*
 * Callbacks through which LoginRemoteModel reports code, registration and phone-change results
 * back to its presenter.
 */
package com.valtefen.xsoft.x6.features.login.presenter;

import com.valtefen.xsoft.x6.entity.User;

public interface LoginView {
    void showUser(User user);

    void onSuccess();

    void onRegisterSuccess();

    void showMessage(String msg);

    void showPhoneNumber(String msg);

    void showChangePhoneMessage(String msg);
}
