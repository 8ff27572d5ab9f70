package com.valtefen.xsoft.x6.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.valtefen.xsoft.x6.dao.UserDao;
import com.valtefen.xsoft.x6.update.AppUpdateDao;

/**
 * AppDaoMaster -> AppDaoSession -> Dao, eg: UserDao
 * {@link AppDaoSession}
 */
public final class AppDaoMaster extends org.a.a.b_2 {
    /**
     * Raising this runs AppDevOpenHelper's upgrade, which drops and recreates every table here, so
     * stored users and app updates are lost.
     */
    public static final int SCHEMA_VERSION = 1;

    /**
     * Keep this list, dropAllTables and the constructor's registrations in step; each new table
     * needs all three.
     */
    private static void createAllTables(org.a.a.d.a_2 db) {
        UserDao.createTable(db);
        AppUpdateDao.createTable(db);
    }

    private static void dropAllTables(org.a.a.d.a_2 db) {
        UserDao.dropTable(db);
        AppUpdateDao.dropTable(db);
    }

    private static AppDaoSession openSession(Context context, String name) {
        org.a.a.d.a_2 db = org.a.a.d.b_2.a(new AppDevOpenHelper(context, name).getWritableDatabase());
        AppDaoMaster daoMaster = new AppDaoMaster(db);
        return daoMaster.newSession();
    }

    public AppDaoMaster(SQLiteDatabase db) {
        this(new org.a.a.d.f(db));
    }

    public AppDaoMaster(org.a.a.d.a_2 db) {
        super(db, SCHEMA_VERSION);
        // AppDaoSession looks each DAO class up in the config map, so a class left out here makes
        // its constructor throw NullPointerException.
        a(UserDao.class);
        a(AppUpdateDao.class);
    }

    public final AppDaoSession newSession() {
        return new AppDaoSession(b, org.a.a.e.d_2.Session, d);
    }

    @Override
    public final org.a.a.c_2 a(org.a.a.e.d_2 type) {
        return new AppDaoSession(b, type, d);
    }

    @Override
    public final org.a.a.c_2 b() {
        return newSession();
    }

    private AppDaoSession createSession(org.a.a.e.d_2 type) {
        return new AppDaoSession(b, type, d);
    }

    /**
     * 升级时删除并重建所有表的数据库帮助类
     */
    public static final class AppDevOpenHelper extends AppOpenHelperBase {
        /**
         * @param context 上下文
         * @param name    数据库名
         */
        public AppDevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public AppDevOpenHelper(Context context, String name, byte b) {
            super(context, name, b);
        }

        /**
         * 升级数据库，先删除所有的表格，再重新创建表格
         */
        @Override
        public final void a(org.a.a.d.a_2 db, int oldVersion, int newVersion) {
            StringBuilder sb = new StringBuilder();
            sb.append("Upgrading schema from version ").append(oldVersion).append(" to ").append(newVersion).append(" by dropping all tables");
            // Drop before create, so the rebuilt tables start empty and never meet an old
            // definition.
            AppDaoMaster.dropAllTables(db);
            a(db);
        }
    }

    public static abstract class AppOpenHelperBase extends org.a.a.d.b_2 {
        public AppOpenHelperBase(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public AppOpenHelperBase(Context context, String name, byte b) {
            // The byte argument is not forwarded; the super call always receives 0.
            super(context, name, SCHEMA_VERSION, (byte) 0);
        }

        @Override
        public final void a(org.a.a.d.a_2 db) {
            AppDaoMaster.createAllTables(db);
        }
    }
}
