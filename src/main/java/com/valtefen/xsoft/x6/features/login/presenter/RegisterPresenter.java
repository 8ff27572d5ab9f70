/*
 * What a user-loading screen asks of its presenter: a four-argument login, a chat connection, and
 * release.
 */
package com.valtefen.xsoft.x6.features.login.presenter;

import com.valtefen.xsoft.x6.entity.User;
import com.android.common.presenter.Clearable;

public interface RegisterPresenter extends Clearable {
    void login(String phone, String code,
                String token, String deviceId);

    void connectChat(User user);
}
