/*
 * Receives a login outcome: a user, or a failure message with its code.
 */
package com.valtefen.xsoft.x6.features.login.presenter;

import com.valtefen.xsoft.x6.entity.User;

public interface LoginCallback {
    void onLoginSuccess(User data);

    void onLoginFailed(String msg, int code);
}
