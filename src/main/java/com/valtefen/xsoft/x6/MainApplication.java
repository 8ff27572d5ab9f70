package com.valtefen.xsoft.x6;

import android.content.Context;
import android.content.Intent;

import com.android.common.BaseApplication;
import com.android.common.CrashHandler;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.valtefen.xsoft.x6.callback.ResponseCache;
import com.valtefen.xsoft.x6.dao.DaoProvider;
import com.valtefen.xsoft.x6.dao.UserDao;
import com.valtefen.xsoft.x6.entity.User;
import com.valtefen.xsoft.x6.util.EmojiHelper;

import java.io.File;

/**
 * The application: starts the parts every screen relies on (the crash handler, the settings, the
 * chat client with its incoming-message notification, the image pipeline, the emoji table), keeps
 * the process-wide state that the screens share (the HTTP response cache,
 * the ready and formal-login flags) and stores the user that a login hands it.
 */
public class MainApplication extends BaseApplication {

    private static boolean ready;
    private static boolean formalLogin;

    public ResponseCache httpCache;

    @Override
    public void onCreate() {
        super.onCreate();
        CrashHandler.init(this);
        UserPreferences.init(this);
        ChatNotifier.init(this);
        Fresco.initialize(this);
        EmojiHelper.loadSmileIcons(this);
        httpCache = new ResponseCache(new File(getCacheDir(), "http"));
    }

    public static Context getContext() {
        return instance;
    }

    /**
     * Stores the user that logged in as the only current user, and its id as the login user id;
     * then the businesses the login answer lists (each with the user's employee) in that user's
     * database, where the my page and the contacts read them.
     */
    public static void login(User user) {
        UserDao userDao = DaoProvider.getUserDao();
        userDao.deleteAll();
        userDao.insertOrReplace(user);
        UserPreferences.instance.putLong("login_user_id", user.getUid());
        DaoProvider.getBusinessDao().insertAll(user.getBusinesses());
    }

    public static boolean isReady() {
        return ready;
    }

    /**
     * Ready means the session has ended and a new login is asked for: a session timeout, the web
     * pages' onAppSessionTimeout or a logout set it, and the launcher (the main screen) is brought
     * to the front, which hands over to the login screen and clears the mark.
     */
    public static void setReady(boolean ready) {
        MainApplication.ready = ready;
        if (ready && instance != null) {
            Intent intent = instance.getPackageManager().getLaunchIntentForPackage(instance.getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            instance.startActivity(intent);
        }
    }

    public static void setFormalLogin(boolean formalLogin) {
        MainApplication.formalLogin = formalLogin;
    }
}
