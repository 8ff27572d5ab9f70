package com.valtefen.xsoft.x6.database;

import android.content.Context;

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
import com.valtefen.xsoft.x6.entity.Draft;
import com.valtefen.xsoft.x6.entity.EmployeeDepartment;
import com.valtefen.xsoft.x6.entity.contacts.Business;
import com.valtefen.xsoft.x6.entity.contacts.ContactsClass;
import com.valtefen.xsoft.x6.entity.contacts.Department;
import com.valtefen.xsoft.x6.entity.contacts.Employee;
import com.valtefen.xsoft.x6.entity.contacts.Friend;
import com.valtefen.xsoft.x6.entity.contacts.UserGroup;
import com.valtefen.xsoft.x6.entity.crm.CrmPermissions;

import java.util.Map;

/**
 * 用户数据库会话
 * 以会话的形式操作数据库
 */
public class ContactsDaoSession extends org.a.a.c_2 {

    /**
     * One scope per table, each given the session's type in the constructor.
     */
    private final org.a.a.f.a_2 businessIdentityScope;
    private final org.a.a.f.a_2 departmentIdentityScope;
    private final org.a.a.f.a_2 employeeIdentityScope;
    private final org.a.a.f.a_2 friendIdentityScope;
    private final org.a.a.f.a_2 userGroupIdentityScope;
    private final org.a.a.f.a_2 contactClassIdentityScope;
    private final org.a.a.f.a_2 draftIdentityScope;
    private final org.a.a.f.a_2 crmPermissionsIdentityScope;
    private final org.a.a.f.a_2 businessEmployeeIdentityScope;
    private final org.a.a.f.a_2 employeeDepartmentIdentityScope;

    public final BusinessDao businessDao;
    public final DepartmentDao departmentDao;
    public final EmployeeDao employeeDao;
    public final FriendDao friendDao;
    public final UserGroupDao userGroupDao;
    public final ContactClassDao contactClassDao;
    public final DraftDao draftDao;
    public final CrmPermissionsDao crmPermissionsDao;
    public final BusinessEmployeeDao businessEmployeeDao;
    public final EmployeeDepartmentDao employeeDepartmentDao;

    /**
     * Unlike AppDaoSession, every call opens a new helper and replaces the stored session, even
     * when one already exists. dbName picks the file, as in UserDatabaseManager.
     */
    private static ContactsDaoSession obtainInstance(Context context, String dbName) {
        synchronized (ContactsDaoSession.class) {
            ContactsDaoMaster.ContactsDevOpenHelper helper = new ContactsDaoMaster.ContactsDevOpenHelper(context, dbName, (byte) 0);
            instance = new ContactsDaoMaster(helper.getWritableDatabase()).newSession();
            return instance;
        }
    }

    /**
     * Throws until obtainInstance has run at least once.
     */
    private static ContactsDaoSession getInstance() {
        if (instance == null) {
            throw new IllegalStateException("UserDaoSession Uninitialized");
        }
        return instance;
    }

    /**
     * Leaves instance set, so getInstance still returns this session after release.
     */
    private static void release() {
        if (instance != null) {
            instance.k_3.f();
        }
    }

    /**
     * All ten DAO classes must be registered by ContactsDaoMaster. A missing one makes
     * daoConfigMap.get return null and throws NullPointerException here. Scopes are set before the
     * DAOs that take them are built, and DAOs are built before being tied to entity classes.
     */
    public ContactsDaoSession(org.a.a.d.a_2 db, org.a.a.e.d_2 type, Map<Class<? extends org.a.a.a_2<?, ?>>, org.a.a.f.a_2> daoConfigMap) {
        super(db);

        businessIdentityScope = daoConfigMap.get(BusinessDao.class).a();
        businessIdentityScope.a(type);
        departmentIdentityScope = daoConfigMap.get(DepartmentDao.class).a();
        departmentIdentityScope.a(type);
        employeeIdentityScope = daoConfigMap.get(EmployeeDao.class).a();
        employeeIdentityScope.a(type);
        friendIdentityScope = daoConfigMap.get(FriendDao.class).a();
        friendIdentityScope.a(type);
        userGroupIdentityScope = daoConfigMap.get(UserGroupDao.class).a();
        userGroupIdentityScope.a(type);
        contactClassIdentityScope = daoConfigMap.get(ContactClassDao.class).a();
        contactClassIdentityScope.a(type);
        draftIdentityScope = daoConfigMap.get(DraftDao.class).a();
        draftIdentityScope.a(type);
        crmPermissionsIdentityScope = daoConfigMap.get(CrmPermissionsDao.class).a();
        crmPermissionsIdentityScope.a(type);
        businessEmployeeIdentityScope = daoConfigMap.get(BusinessEmployeeDao.class).a();
        businessEmployeeIdentityScope.a(type);
        employeeDepartmentIdentityScope = daoConfigMap.get(EmployeeDepartmentDao.class).a();
        employeeDepartmentIdentityScope.a(type);

        businessDao = new BusinessDao(businessIdentityScope, this);
        departmentDao = new DepartmentDao(departmentIdentityScope, this);
        employeeDao = new EmployeeDao(employeeIdentityScope, this);
        friendDao = new FriendDao(friendIdentityScope, this);
        userGroupDao = new UserGroupDao(userGroupIdentityScope, this);
        contactClassDao = new ContactClassDao(contactClassIdentityScope, this);
        draftDao = new DraftDao(draftIdentityScope, this);
        crmPermissionsDao = new CrmPermissionsDao(crmPermissionsIdentityScope, this);
        businessEmployeeDao = new BusinessEmployeeDao(businessEmployeeIdentityScope, this);
        employeeDepartmentDao = new EmployeeDepartmentDao(employeeDepartmentIdentityScope, this);

        a(Business.class, businessDao);
        a(Department.class, departmentDao);
        a(Employee.class, employeeDao);
        a(Friend.class, friendDao);
        a(UserGroup.class, userGroupDao);
        a(ContactsClass.class, contactClassDao);
        a(Draft.class, draftDao);
        a(CrmPermissions.class, crmPermissionsDao);
        a(Employee.class, businessEmployeeDao);
        a(EmployeeDepartment.class, employeeDepartmentDao);
    }

    /**
     * Must name every scope field above so none is left out when this runs; add a line here with
     * each new table.
     */
    private void clearAllIdentityScopes() {
        businessIdentityScope.j.a();
        departmentIdentityScope.j.a();
        employeeIdentityScope.j.a();
        friendIdentityScope.j.a();
        userGroupIdentityScope.j.a();
        contactClassIdentityScope.j.a();
        draftIdentityScope.j.a();
        crmPermissionsIdentityScope.j.a();
        businessEmployeeIdentityScope.j.a();
        employeeDepartmentIdentityScope.j.a();
    }

    private BusinessDao getBusinessDao() {
        return businessDao;
    }

    private DepartmentDao getDepartmentDao() {
        return departmentDao;
    }

    private EmployeeDao getEmployeeDao() {
        return employeeDao;
    }

    private FriendDao getFriendDao() {
        return friendDao;
    }

    private UserGroupDao getUserGroupDao() {
        return userGroupDao;
    }

    private ContactClassDao getContactClassDao() {
        return contactClassDao;
    }

    private DraftDao getDraftDao() {
        return draftDao;
    }

    private CrmPermissionsDao getCrmPermissionsDao() {
        return crmPermissionsDao;
    }

    private BusinessEmployeeDao getBusinessEmployeeDao() {
        return businessEmployeeDao;
    }

    private EmployeeDepartmentDao getEmployeeDepartmentDao() {
        return employeeDepartmentDao;
    }

    /**
     * Set only by obtainInstance; release never resets it.
     */
    private static ContactsDaoSession instance;
}
