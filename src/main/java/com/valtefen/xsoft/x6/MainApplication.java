package com.valtefen.xsoft.x6;

import android.content.Context;

import com.android.common.BaseApplication;
import com.valtefen.xsoft.x6.callback.ResponseCache;
import com.valtefen.xsoft.x6.dao.DaoProvider;
import com.valtefen.xsoft.x6.dao.UserDao;
import com.valtefen.xsoft.x6.entity.User;

import java.io.File;

/**
 * The application: keeps the process-wide state that the screens share (the HTTP response cache,
 * the ready and formal-login flags) and stores the user that a login hands it.
 */
public class MainApplication extends BaseApplication {

    private static boolean ready;
    private static boolean formalLogin;

    public ResponseCache httpCache;

    @Override
    public void onCreate() {
        super.onCreate();
        httpCache = new ResponseCache(new File(getCacheDir(), "http"));
    }

    public static Context getContext() {
        return instance;
    }

    /**
     * Stores the user that logged in as the only current user, and its id as the login user id.
     */
    public static void login(User user) {
        UserDao userDao = DaoProvider.getUserDao();
        userDao.deleteAll();
        userDao.insertOrReplace(user);
        UserPreferences.instance.putLong("login_user_id", user.getUid());
    }

    public static boolean isReady() {
        return ready;
    }

    public static void setReady(boolean ready) {
        MainApplication.ready = ready;
    }

    public static void setFormalLogin(boolean formalLogin) {
        MainApplication.formalLogin = formalLogin;
    }
}
