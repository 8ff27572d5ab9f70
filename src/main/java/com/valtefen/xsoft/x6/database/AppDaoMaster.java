/*
 * Sets up the greenDAO master for the app-level database at schema version 1, which holds the user
 * and app-update tables. The constructor registers both DAO classes so the base class builds a
 * DaoConfig for each in daoConfigMap, and every AppDaoSession copies from that map. On a new file,
 * AppOpenHelperBase creates all tables through createAllTables. On any version change,
 * AppDevOpenHelper drops both tables and rebuilds them, so an upgrade discards every stored row.
 */
package com.valtefen.xsoft.x6.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.valtefen.xsoft.x6.dao.UserDao;
import com.valtefen.xsoft.x6.update.AppUpdateDao;

/**
 * AppDaoMaster -> AppDaoSession -> Dao, eg: UserDao
 * {@link AppDaoSession}
 */
public final class AppDaoMaster extends org.greenrobot.greendao.AbstractDaoMaster {
    /**
     * Given both to the master and to the open helper; raising it makes the helper call onUpgrade
     * on an existing file whose stored version is lower.
     */
    public static final int SCHEMA_VERSION = 1;

    /**
     * Reached only from onCreate, that is, only for a file that has no stored version yet.
     */
    private static void createAllTables(org.greenrobot.greendao.database.Database db) {
        UserDao.createTable(db);
        AppUpdateDao.createTable(db);
    }

    private static void dropAllTables(org.greenrobot.greendao.database.Database db) {
        UserDao.dropTable(db);
        AppUpdateDao.dropTable(db);
    }

    private static AppDaoSession openSession(Context context, String name) {
        // Getting the writable database runs onCreate or onUpgrade before the master is built on
        // it.
        org.greenrobot.greendao.database.Database db = new AppDevOpenHelper(context, name).getWritableDb();
        AppDaoMaster daoMaster = new AppDaoMaster(db);
        return daoMaster.newSession();
    }

    public AppDaoMaster(SQLiteDatabase db) {
        // Wraps the raw SQLiteDatabase in greenDAO's Database adapter so both constructors share
        // one registration path.
        this(new org.greenrobot.greendao.database.StandardDatabase(db));
    }

    public AppDaoMaster(org.greenrobot.greendao.database.Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(UserDao.class);
        // The raw Class cast lets AppUpdateDao pass the generic bound of registerDaoClass.
        registerDaoClass((Class) AppUpdateDao.class);
    }

    public final AppDaoSession newSession() {
        // With the Session scope, loading the same key twice in one session returns the same
        // cached object until its scope is cleared.
        return new AppDaoSession(db, org.greenrobot.greendao.identityscope.IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public final org.greenrobot.greendao.AbstractDaoSession newSession(org.greenrobot.greendao.identityscope.IdentityScopeType type) {
        return new AppDaoSession(db, type, daoConfigMap);
    }

    private AppDaoSession createSession(org.greenrobot.greendao.identityscope.IdentityScopeType type) {
        return new AppDaoSession(db, type, daoConfigMap);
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
        public final void onUpgrade(org.greenrobot.greendao.database.Database db, int oldVersion, int newVersion) {
            StringBuilder sb = new StringBuilder();
            sb.append("Upgrading schema from version ").append(oldVersion).append(" to ").append(newVersion).append(" by dropping all tables");
            // Whatever the old version is, the tables end up empty, because onCreate rebuilds them
            // right after the drop.
            AppDaoMaster.dropAllTables(db);
            onCreate(db);
        }
    }

    public static abstract class AppOpenHelperBase extends org.greenrobot.greendao.database.DatabaseOpenHelper {
        public AppOpenHelperBase(Context context, String name) {
            // SQLiteOpenHelper compares this version with the one stored in the file to choose
            // between onCreate and onUpgrade.
            super(context, name, SCHEMA_VERSION);
        }

        public AppOpenHelperBase(Context context, String name, byte b) {
            // The byte argument is not forwarded.
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public final void onCreate(org.greenrobot.greendao.database.Database db) {
            AppDaoMaster.createAllTables(db);
        }
    }
}
