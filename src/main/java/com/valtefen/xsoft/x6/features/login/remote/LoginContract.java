package com.valtefen.xsoft.x6.features.login.remote;

import com.valtefen.xsoft.x6.entity.User;
import com.android.common.presenter.Releasable;

/**
 * Password login followed by chat connection, released with its screen.
 */
public interface LoginContract extends Releasable {
    //登录
    void login(String phone, String pwd, String device, String os);
    //连接聊天
    void connectChat(User user);
}
