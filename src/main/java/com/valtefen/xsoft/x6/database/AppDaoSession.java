/*
 * Opens one greenDAO session over the app database, with one DAO for users and one for app
 * updates. The constructor clones each DaoConfig from the master's map before giving it an
 * identity scope, builds the DAOs on those copies, and registers them by entity class. A static
 * instance is created lazily by obtainInstance, and getInstance throws until that call has run.
 */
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

public final class AppDaoSession extends org.greenrobot.greendao.AbstractDaoSession {

    private final org.greenrobot.greendao.internal.DaoConfig userIdentityScope;         // 用户表
    private final org.greenrobot.greendao.internal.DaoConfig appUpdateIdentityScope;   // App 更新表

    public final UserDao userDao;                    // 用户 Dao
    public final AppUpdateDao appUpdateDao;         // App 更新 Dao

    private static AppDaoSession instance;      // 单例对象

    /**
     * Synchronized so that concurrent first calls open the file only once; once the instance
     * exists, the context argument is ignored.
     */
    private static synchronized AppDaoSession obtainInstance(Context context) {
        if (instance == null) {
            AppDaoMaster.AppDevOpenHelper helper = new AppDaoMaster.AppDevOpenHelper(context, "x6_database.db", (byte) 0);
            // getWritableDatabase returns a plain SQLiteDatabase, so the AppDaoMaster constructor
            // that wraps it in StandardDatabase is used.
            instance = new AppDaoMaster(helper.getWritableDatabase()).newSession();
        }
        return instance;
    }

    private static AppDaoSession getInstance() {
        if (instance == null) {
            throw new IllegalStateException("AppDaoSession 未初始化");
        }
        return instance;
    }

    public AppDaoSession(org.greenrobot.greendao.database.Database db, org.greenrobot.greendao.identityscope.IdentityScopeType type, Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>, org.greenrobot.greendao.internal.DaoConfig> daoConfigMap) {
        super(db);

        // Cloning leaves the master's shared config untouched, so each session has its own cache.
        // A DAO class that was never registered makes get return null and clone throw
        // NullPointerException.
        userIdentityScope = daoConfigMap.get(UserDao.class).clone();
        userIdentityScope.initIdentityScope(type);
        appUpdateIdentityScope = daoConfigMap.get(AppUpdateDao.class).clone();
        appUpdateIdentityScope.initIdentityScope(type);

        userDao = new UserDao(userIdentityScope, this);
        appUpdateDao = new AppUpdateDao(appUpdateIdentityScope, this);

        registerDao(User.class, userDao);
        registerDao(AppUpdate.class, appUpdateDao);
    }

    /**
     * After clearing, the next load reads rows from the database instead of returning objects
     * already held in memory.
     */
    private void clearAllIdentityScopes() {
        userIdentityScope.clearIdentityScope();
        appUpdateIdentityScope.clearIdentityScope();
    }

    private UserDao getUserDao() {
        return userDao;
    }

    private AppUpdateDao getAppUpdateDao() {
        return appUpdateDao;
    }
}
