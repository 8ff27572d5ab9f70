/*
 * Sets up the greenDAO master for the contacts database at schema version 7, which covers ten
 * tables such as businesses, departments, employees, drafts and CRM permissions. The constructor
 * registers every DAO class so the base class builds the daoConfigMap that ContactsDaoSession
 * copies for each session. ContactsOpenHelperBase creates all tables in a fresh file.
 * ContactsDevOpenHelper upgrades an older file by dropping and recreating only the tables whose
 * versioned branch applies, so rows in the other tables survive. Raising SCHEMA_VERSION therefore
 * needs a matching branch in onUpgrade.
 */
package com.valtefen.xsoft.x6.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.valtefen.xsoft.x6.UserPreferences;
import com.valtefen.xsoft.x6.dao.BusinessDao;
import com.valtefen.xsoft.x6.dao.BusinessEmployeeDao;
import com.valtefen.xsoft.x6.dao.ContactClassDao;
import com.valtefen.xsoft.x6.dao.CrmPermissionsDao;
import com.valtefen.xsoft.x6.dao.DepartmentDao;
import com.valtefen.xsoft.x6.dao.DraftDao;
import com.valtefen.xsoft.x6.dao.EmployeeDao;
import com.valtefen.xsoft.x6.dao.EmployeeDepartmentDao;
import com.valtefen.xsoft.x6.dao.FriendDao;
import com.valtefen.xsoft.x6.dao.UserGroupDao;

/**
 * 通讯录数据库主控
 * @see ContactsDaoSession
 */
public final class ContactsDaoMaster extends org.greenrobot.greendao.AbstractDaoMaster {

    /**
     * Compared with the version stored in the file. For example, a file at version 5 opened here
     * runs the branches for versions below 6 and below 7 in onUpgrade, but not the one below 4.
     */
    public static final int SCHEMA_VERSION = 7;             // 版本7

    private static void createAllTables(org.greenrobot.greendao.database.Database db) {
        // BusinessDao and DraftDao take an extra flag, which is false here for a fresh file and
        // true when onUpgrade rebuilds them.
        BusinessDao.createTable(db, false);
        DepartmentDao.createTable(db);
        EmployeeDao.createTable(db);
        FriendDao.createTable(db);
        UserGroupDao.createTable(db);
        ContactClassDao.createTable(db);
        DraftDao.createTable(db, false);
        CrmPermissionsDao.createTable(db);
        BusinessEmployeeDao.createTable(db);
        EmployeeDepartmentDao.createTable(db);
    }

    /**
     * The same ifExists value is passed to all ten dropTable calls.
     */
    private static void dropAllTables(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        BusinessDao.dropTable(db, ifExists);
        DepartmentDao.dropTable(db, ifExists);
        EmployeeDao.dropTable(db, ifExists);
        FriendDao.dropTable(db, ifExists);
        UserGroupDao.dropTable(db, ifExists);
        ContactClassDao.dropTable(db, ifExists);
        DraftDao.dropTable(db, ifExists);
        CrmPermissionsDao.dropTable(db, ifExists);
        BusinessEmployeeDao.dropTable(db, ifExists);
        EmployeeDepartmentDao.dropTable(db, ifExists);
    }

    private static ContactsDaoSession openSession(Context context, String name) {
        org.greenrobot.greendao.database.Database db = new ContactsDevOpenHelper(context, name).getWritableDb();
        ContactsDaoMaster daoMaster = new ContactsDaoMaster(db);
        return daoMaster.newSession();
    }

    public ContactsDaoMaster(SQLiteDatabase db) {
        this(new org.greenrobot.greendao.database.StandardDatabase(db));
    }

    public ContactsDaoMaster(org.greenrobot.greendao.database.Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(BusinessDao.class);
        registerDaoClass(DepartmentDao.class);
        registerDaoClass(EmployeeDao.class);
        // The raw Class casts let FriendDao and EmployeeDepartmentDao pass the generic bound of
        // registerDaoClass.
        registerDaoClass((Class) FriendDao.class);
        registerDaoClass(UserGroupDao.class);
        registerDaoClass(ContactClassDao.class);
        registerDaoClass(DraftDao.class);
        registerDaoClass(CrmPermissionsDao.class);
        registerDaoClass(BusinessEmployeeDao.class);
        registerDaoClass((Class) EmployeeDepartmentDao.class);
    }

    public final ContactsDaoSession newSession() {
        return new ContactsDaoSession(db, org.greenrobot.greendao.identityscope.IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public final org.greenrobot.greendao.AbstractDaoSession newSession(org.greenrobot.greendao.identityscope.IdentityScopeType type) {
        return new ContactsDaoSession(db, type, daoConfigMap);
    }

    private ContactsDaoSession createSession(org.greenrobot.greendao.identityscope.IdentityScopeType type) {
        return new ContactsDaoSession(this.db, type, this.daoConfigMap);
    }

    public static final class ContactsDevOpenHelper extends ContactsOpenHelperBase {

        public ContactsDevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public ContactsDevOpenHelper(Context context, String name, byte b) {
            super(context, name, b);
        }

        /**
         * 按旧版本号删除并重建有变更的表
         */
        @Override
        public final void onUpgrade(org.greenrobot.greendao.database.Database db, int oldVersion, int newVersion) {
            StringBuilder sb = new StringBuilder();
            sb.append("Upgrading schema from version ").append(oldVersion).append(" to ").append(newVersion).append(" by dropping all tables");
            // The branches are independent and run in order. A file at version 3 rebuilds drafts,
            // contact classes and businesses, while a file at version 6 rebuilds only businesses.
            if (oldVersion < 4) {
                // Passes true as the ifExists flag, so the drop still goes through when the table
                // is absent from the old file.
                DraftDao.dropTable(db, true);
                DraftDao.createTable(db, true);
            }
            if (oldVersion < 6) {
                ContactClassDao.dropTable(db, true);
                ContactClassDao.createTable(db);
            }

            if (oldVersion < 7) {
                BusinessDao.dropTable(db, true);
                BusinessDao.createTable(db, true);
                // The rebuilt business table is empty, so the loaded flag in UserPreferences is
                // reset to false to match.
                UserPreferences.instance.setBusinessLoaded(false);
            }
        }
    }

    public static abstract class ContactsOpenHelperBase extends org.greenrobot.greendao.database.DatabaseOpenHelper {
        public ContactsOpenHelperBase(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public ContactsOpenHelperBase(Context context, String name, byte b) {
            // The byte argument is not forwarded.
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public final void onCreate(org.greenrobot.greendao.database.Database db) {
            // Runs only for a file with no stored version; existing files go through onUpgrade
            // instead.
            ContactsDaoMaster.createAllTables(db);
        }
    }
}
