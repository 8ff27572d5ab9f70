/*
 * Keeps one lazily created session over the logged-in user's contacts database, naming the file
 * from the login_user_id preference so each user id gets its own file. release closes the database
 * and clears the singleton, so the next getInstance reopens the file for whichever id is current
 * at that time.
 */
package com.valtefen.xsoft.x6.database;

import android.content.Context;

import com.valtefen.xsoft.x6.MainApplication;
import com.valtefen.xsoft.x6.UserPreferences;

import java.util.Locale;

/**
 * 用户数据库管理
 * @see ContactsDaoSession
 */

public class UserDatabaseManager {
    /**
     * One file per logged-in user, e.g. user ID 1024 gives "1024.db"; the digits are ASCII
     * whatever the default locale.
     */
    private static final String DB_NAME_FORMAT = "%1$d.db";
    private static volatile UserDatabaseManager instance;                // 单例对象
    private ContactsDaoMaster.ContactsDevOpenHelper helper;
    private ContactsDaoMaster daoMaster;
    public ContactsDaoSession session;

    public static UserDatabaseManager getInstance() {
        if (instance == null) {
            synchronized (UserDatabaseManager.class) {
                if (instance == null) {
                    // Read only when the singleton is created, so a change of login user takes
                    // effect only after release has run.
                    long loginUserId = UserPreferences.instance.getLong("login_user_id");
                    instance = new UserDatabaseManager(MainApplication.getContext(),
                            String.format(Locale.ROOT, DB_NAME_FORMAT, Long.valueOf(loginUserId)));
                }
            }
        }
        return instance;
    }

    private UserDatabaseManager(Context context, String dbName) {
        // getWritableDb applies onCreate or the versioned onUpgrade to this user's file before the
        // master is built.
        helper = new ContactsDaoMaster.ContactsDevOpenHelper(context, dbName, (byte) 0);  // 创建数据库，检视Sql，升级版本
        daoMaster = new ContactsDaoMaster(helper.getWritableDb()); // 创建主控对象
        session = daoMaster.newSession();                                       // 创建会话
    }

    private ContactsDaoSession getSession() {
        return session;
    }

    /**
     * Must run before a different user's database can be opened, because getInstance otherwise
     * keeps returning the old session.
     */
    public static void release() {
        if (instance != null) {
            instance.session.getDatabase().close();
            instance = null;
        }
    }
}
