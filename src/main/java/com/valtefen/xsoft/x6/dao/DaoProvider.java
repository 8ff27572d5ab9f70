/*
 * Static lookups hand out greenDAO DAOs from two database managers. The user and app-update DAOs
 * come from AppDatabaseManager's session, and the rest come from UserDatabaseManager's session.
 * Each getter reads getInstance().session on every call and caches nothing, so a caller gets
 * whichever session the manager holds at that moment.
 */
package com.valtefen.xsoft.x6.dao;

import com.valtefen.xsoft.x6.database.AppDatabaseManager;
import com.valtefen.xsoft.x6.database.UserDatabaseManager;
import com.valtefen.xsoft.x6.update.AppUpdateDao;

/**
 * Holds no state, so callers should fetch a DAO when needed rather than keep one past a session
 * change.
 */
public final class DaoProvider {

    /**
     * 阻止外部实例化
     */
    private DaoProvider() {}

    public static UserDao getUserDao() {
        return AppDatabaseManager.getInstance().session.userDao;
    }

    public static AppUpdateDao getAppUpdateDao() {
        return AppDatabaseManager.getInstance().session.appUpdateDao;
    }

    /**
     * From here down, every getter reads UserDatabaseManager's session instead of the app
     * database's.
     */
    public static BusinessDao getBusinessDao() {
        return UserDatabaseManager.getInstance().session.businessDao;
    }

    public static DepartmentDao getDepartmentDao() {
        return UserDatabaseManager.getInstance().session.departmentDao;
    }

    private static EmployeeDao getEmployeeDao() {
        return UserDatabaseManager.getInstance().session.employeeDao;
    }

    public static FriendDao getFriendDao() {
        return UserDatabaseManager.getInstance().session.friendDao;
    }

    public static UserGroupDao getUserGroupDao() {
        return UserDatabaseManager.getInstance().session.userGroupDao;
    }

    public static ContactClassDao getContactClassDao() {
        return UserDatabaseManager.getInstance().session.contactClassDao;
    }

    public static DraftDao getDraftDao() {
        return UserDatabaseManager.getInstance().session.draftDao;
    }

    public static CrmPermissionsDao getCrmPermissionsDao() {
        return UserDatabaseManager.getInstance().session.crmPermissionsDao;
    }

    public static BusinessEmployeeDao getBusinessEmployeeDao() {
        return UserDatabaseManager.getInstance().session.businessEmployeeDao;
    }

    public static EmployeeDepartmentDao getEmployeeDepartmentDao() {
        return UserDatabaseManager.getInstance().session.employeeDepartmentDao;
    }

}
