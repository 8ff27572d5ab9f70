/*
 * Opens a greenDAO session over one contacts database and gives it a public DAO for each of its
 * ten tables. The constructor takes the master's daoConfigMap, clones each entry, and gives each
 * clone an identity scope of the requested type. It then builds a DAO on each clone with this
 * session and registers the DAOs by entity class. A static instance is set by obtainInstance from
 * a chosen database file name, read by getInstance, and closed by release. Clearing the identity
 * scopes empties the in-memory entity caches without touching stored rows.
 */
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
public class ContactsDaoSession extends org.greenrobot.greendao.AbstractDaoSession {

    /**
     * Each table has its own DaoConfig cloned from the master's map, so the identity-scope cache
     * belongs to this session alone.
     */
    private final org.greenrobot.greendao.internal.DaoConfig businessIdentityScope;
    private final org.greenrobot.greendao.internal.DaoConfig departmentIdentityScope;
    private final org.greenrobot.greendao.internal.DaoConfig employeeIdentityScope;
    private final org.greenrobot.greendao.internal.DaoConfig friendIdentityScope;
    private final org.greenrobot.greendao.internal.DaoConfig userGroupIdentityScope;
    private final org.greenrobot.greendao.internal.DaoConfig contactClassIdentityScope;
    private final org.greenrobot.greendao.internal.DaoConfig draftIdentityScope;
    private final org.greenrobot.greendao.internal.DaoConfig crmPermissionsIdentityScope;
    private final org.greenrobot.greendao.internal.DaoConfig businessEmployeeIdentityScope;
    private final org.greenrobot.greendao.internal.DaoConfig employeeDepartmentIdentityScope;

    /**
     * The DAOs are public and final for direct use, for example session.draftDao; the private
     * getters below return these same objects.
     */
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
     * Builds a new helper, master and session on every call and replaces any earlier instance. The
     * class lock keeps two callers from interleaving those steps. dbName selects which file is
     * opened, and getWritableDatabase applies onCreate or the versioned onUpgrade before the
     * session exists.
     */
    private static ContactsDaoSession obtainInstance(Context context, String dbName) {
        synchronized (ContactsDaoSession.class) {
            ContactsDaoMaster.ContactsDevOpenHelper helper = new ContactsDaoMaster.ContactsDevOpenHelper(context, dbName, (byte) 0);
            instance = new ContactsDaoMaster(helper.getWritableDatabase()).newSession();
            return instance;
        }
    }

    /**
     * Throws IllegalStateException until obtainInstance has stored a session.
     */
    private static ContactsDaoSession getInstance() {
        if (instance == null) {
            throw new IllegalStateException("UserDaoSession Uninitialized");
        }
        return instance;
    }

    /**
     * Closes the database behind the stored session when one has been opened.
     */
    private static void release() {
        if (instance != null) {
            instance.getDatabase().close();
        }
    }

    /**
     * One type applies to all ten tables at once; newSession passes IdentityScopeType.Session.
     */
    public ContactsDaoSession(org.greenrobot.greendao.database.Database db, org.greenrobot.greendao.identityscope.IdentityScopeType type, Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>, org.greenrobot.greendao.internal.DaoConfig> daoConfigMap) {
        super(db);

        // If a class is missing from daoConfigMap, get returns null and clone throws
        // NullPointerException, so the master must register every DAO class used here.
        businessIdentityScope = daoConfigMap.get(BusinessDao.class).clone();
        businessIdentityScope.initIdentityScope(type);
        departmentIdentityScope = daoConfigMap.get(DepartmentDao.class).clone();
        departmentIdentityScope.initIdentityScope(type);
        employeeIdentityScope = daoConfigMap.get(EmployeeDao.class).clone();
        employeeIdentityScope.initIdentityScope(type);
        friendIdentityScope = daoConfigMap.get(FriendDao.class).clone();
        friendIdentityScope.initIdentityScope(type);
        userGroupIdentityScope = daoConfigMap.get(UserGroupDao.class).clone();
        userGroupIdentityScope.initIdentityScope(type);
        contactClassIdentityScope = daoConfigMap.get(ContactClassDao.class).clone();
        contactClassIdentityScope.initIdentityScope(type);
        draftIdentityScope = daoConfigMap.get(DraftDao.class).clone();
        draftIdentityScope.initIdentityScope(type);
        crmPermissionsIdentityScope = daoConfigMap.get(CrmPermissionsDao.class).clone();
        crmPermissionsIdentityScope.initIdentityScope(type);
        businessEmployeeIdentityScope = daoConfigMap.get(BusinessEmployeeDao.class).clone();
        businessEmployeeIdentityScope.initIdentityScope(type);
        employeeDepartmentIdentityScope = daoConfigMap.get(EmployeeDepartmentDao.class).clone();
        employeeDepartmentIdentityScope.initIdentityScope(type);

        // Each DAO gets its own cloned config and this session, so its cached entities last only
        // as long as this session.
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

        // registerDao maps an entity class to a DAO, which the base class uses for generic calls
        // such as insert(entity).
        registerDao(Business.class, businessDao);
        registerDao(Department.class, departmentDao);
        registerDao(Employee.class, employeeDao);
        registerDao(Friend.class, friendDao);
        registerDao(UserGroup.class, userGroupDao);
        registerDao(ContactsClass.class, contactClassDao);
        registerDao(Draft.class, draftDao);
        registerDao(CrmPermissions.class, crmPermissionsDao);
        registerDao(Employee.class, businessEmployeeDao);
        registerDao(EmployeeDepartment.class, employeeDepartmentDao);
    }

    /**
     * Empties the cache of every table's scope, so later loads build new objects from the rows
     * instead of reusing ones held in memory.
     */
    private void clearAllIdentityScopes() {
        businessIdentityScope.clearIdentityScope();
        departmentIdentityScope.clearIdentityScope();
        employeeIdentityScope.clearIdentityScope();
        friendIdentityScope.clearIdentityScope();
        userGroupIdentityScope.clearIdentityScope();
        contactClassIdentityScope.clearIdentityScope();
        draftIdentityScope.clearIdentityScope();
        crmPermissionsIdentityScope.clearIdentityScope();
        businessEmployeeIdentityScope.clearIdentityScope();
        employeeDepartmentIdentityScope.clearIdentityScope();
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
     * Shared by obtainInstance, getInstance and release; it stays null until obtainInstance first
     * runs.
     */
    private static ContactsDaoSession instance;
}
