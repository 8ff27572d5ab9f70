/*
 * Keeps one lazily created session over the app database file, opened with the application context
 * from MainApplication. It opens the same file name as AppDaoSession.obtainInstance but keeps its
 * own helper and session.
 */
package com.valtefen.xsoft.x6.database;

import android.content.Context;

import com.valtefen.xsoft.x6.MainApplication;

/**
 * 系统数据库管理
 * @see AppDaoSession
 */

public class AppDatabaseManager {

    private static volatile AppDatabaseManager instance;                // 单例对象
    private AppDaoMaster.AppDevOpenHelper helper;
    private AppDaoMaster daoMaster;
    public AppDaoSession session;

    /**
     * 单例
     */
    public static AppDatabaseManager getInstance() {

        // Double-checked locking on a volatile field: only the first callers take the lock, and
        // each thread sees a fully built manager.
        if (instance == null) {
            synchronized (AppDatabaseManager.class) {
                if (instance == null) {
                    instance = new AppDatabaseManager(MainApplication.getContext());
                }
            }
        }
        return instance;
    }

    private AppDatabaseManager(Context context) {
        helper = new AppDaoMaster.AppDevOpenHelper(context, "x6_database.db", (byte) 0);  // 创建数据库，检视Sql，升级版本
        // getWritableDb runs table creation or the drop-and-rebuild upgrade before the master
        // exists.
        daoMaster = new AppDaoMaster(helper.getWritableDb()); // 创建主控对象
        session = daoMaster.newSession();                                       // 创建会话
    }

    private AppDaoSession getSession() {
        return session;
    }

    /**
     * Closes the session's database and clears the singleton, so the next getInstance opens a new
     * helper and session.
     */
    private static void release() {
        if (instance != null) {
            instance.session.getDatabase().close();
            instance = null;
        }
    }
}
