package com.valtefen.xsoft.x6.database;

import android.content.Context;

import com.valtefen.xsoft.x6.dao.UserDao;
import com.valtefen.xsoft.x6.entity.User;
import com.valtefen.xsoft.x6.update.AppUpdate;
import com.valtefen.xsoft.x6.update.AppUpdateDao;

import java.util.Map;

/**
 * 系统数据库会话
 */

public final class AppDaoSession extends org.a.a.c_2 {

    private final org.a.a.f.a_2 userIdentityScope;         // 用户表
    private final org.a.a.f.a_2 appUpdateIdentityScope;   // App 更新表

    public final UserDao userDao;                    // 用户 Dao
    public final AppUpdateDao appUpdateDao;         // App 更新 Dao

    private static AppDaoSession instance;      // 单例对象

    /**
     * Builds its own helper and session on the first call and returns that same session
     * afterwards; it is separate from the session held by AppDatabaseManager.
     */
    private static synchronized AppDaoSession obtainInstance(Context context) {
        if (instance == null) {
            AppDaoMaster.AppDevOpenHelper helper = new AppDaoMaster.AppDevOpenHelper(context, "x6_database.db", (byte) 0);
            instance = new AppDaoMaster(helper.getWritableDatabase()).newSession();
        }
        return instance;
    }

    /**
     * Throws until obtainInstance has run once.
     */
    private static AppDaoSession getInstance() {
        if (instance == null) {
            throw new IllegalStateException("AppDaoSession 未初始化");
        }
        return instance;
    }

    public AppDaoSession(org.a.a.d.a_2 db, org.a.a.e.d_2 type, Map<Class<? extends org.a.a.a_2<?, ?>>, org.a.a.f.a_2> daoConfigMap) {
        super(db);

        // Each scope gets the session's type before its DAO is built, and every DAO is built
        // before it is tied to its entity class below.
        userIdentityScope = daoConfigMap.get(UserDao.class).a();
        userIdentityScope.a(type);
        appUpdateIdentityScope = daoConfigMap.get(AppUpdateDao.class).a();
        appUpdateIdentityScope.a(type);

        userDao = new UserDao(userIdentityScope, this);
        appUpdateDao = new AppUpdateDao(appUpdateIdentityScope, this);

        a(User.class, userDao);
        a(AppUpdate.class, appUpdateDao);
    }

    private void clearAllIdentityScopes() {
        userIdentityScope.j.a();
        appUpdateIdentityScope.j.a();
    }

    private UserDao getUserDao() {
        return userDao;
    }

    private AppUpdateDao getAppUpdateDao() {
        return appUpdateDao;
    }
}
