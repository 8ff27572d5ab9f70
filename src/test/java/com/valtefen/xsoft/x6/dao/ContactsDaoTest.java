/*
 * Stores a login user id in UserPreferences before each test and then reaches the contacts DAOs
 * only through DaoProvider. Each test writes entities, some with nested children, and reads them
 * back through the DAOs' own queries. tearDown releases UserDatabaseManager after every test. The
 * login id has to be in place before the first DaoProvider call in any test.
 */
package com.valtefen.xsoft.x6.dao;

import com.valtefen.xsoft.x6.UserPreferences;
import com.valtefen.xsoft.x6.database.UserDatabaseManager;
import com.valtefen.xsoft.x6.entity.Draft;
import com.valtefen.xsoft.x6.entity.EmployeeDepartment;
import com.valtefen.xsoft.x6.entity.contacts.Business;
import com.valtefen.xsoft.x6.entity.contacts.ContactsClass;
import com.valtefen.xsoft.x6.entity.contacts.Department;
import com.valtefen.xsoft.x6.entity.contacts.Employee;
import com.valtefen.xsoft.x6.entity.contacts.Friend;
import com.valtefen.xsoft.x6.entity.contacts.Group;
import com.valtefen.xsoft.x6.entity.contacts.UserGroup;
import com.valtefen.xsoft.x6.entity.crm.CrmPermissions;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The contacts database of the logged-in user, reached as the app reaches it: through DaoProvider
 * and UserDatabaseManager, on a real SQLite file.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsDaoTest {

    @Before
    public void setUp() {
        // init binds UserPreferences to the Robolectric application and must come first, since the
        // next line writes through UserPreferences.instance.
        UserPreferences.init(RuntimeEnvironment.getApplication());
        // The id goes under the key login_user_id before any DaoProvider call in the tests below.
        UserPreferences.instance.putLong("login_user_id", 1024L);
    }

    @After
    public void tearDown() {
        // JUnit runs @After even when a test fails, so the user database is released after every
        // test.
        UserDatabaseManager.release();
    }

    @Test
    public void businessKeepsItsEmployeeWithDepartments() {
        // The employee has uid 7, and its two departments are built with null ids. The test
        // expects them to come back in insertion order, with Sales at index 0.
        Employee employee = new Employee(7L, "Li", "manager", "li@example.com", null);
        employee.setEmployeeDepartments(new ArrayList<>(Arrays.asList(
                new EmployeeDepartment(null, "Sales", null), new EmployeeDepartment(null, "Design", null))));
        // Business 30 owns the employee. Business 31 has none, and is later expected to load no
        // employee.
        Business business = new Business(30L, "Acme", null, "A");
        business.setEmployee(employee);
        Business other = new Business(31L, "Other", null, null);

        // A single insertAll call is expected to store both businesses, the nested employee and
        // its two departments.
        DaoProvider.getBusinessDao().insertAll(Arrays.asList(business, other));

        // loadWithDepartments is keyed by the business id 30, not by the employee uid 7. The
        // stored employee also gets 30 as its business id.
        Employee stored = DaoProvider.getBusinessEmployeeDao().loadWithDepartments(30L);
        assertEquals("Li", stored.getName());
        assertEquals(Long.valueOf(30L), stored.getBusinessId());
        assertEquals(2, stored.getEmployeeDepartments().size());
        assertEquals("Sales", stored.getEmployeeDepartments().get(0).getName());
        // A business without an employee loads as null rather than as an empty employee.
        assertNull(DaoProvider.getBusinessEmployeeDao().loadWithDepartments(31L));

        // A new list replaces the businesses, their employees and the departments.
        DaoProvider.getBusinessDao().insertAll(Arrays.asList(other));
        // Business 30 is gone although the second call never named it, so insertAll replaces the
        // table instead of merging into it.
        assertEquals(1, DaoProvider.getBusinessDao().loadAll().size());
        assertNull(DaoProvider.getBusinessEmployeeDao().loadWithDepartments(30L));
        // count() on the department DAO dropping to 0 shows that the two department rows of
        // business 30 were deleted along with it.
        assertEquals(0, DaoProvider.getEmployeeDepartmentDao().count());
    }

    @Test
    public void draftIsKeptPerConversation() {
        DraftDao dao = DaoProvider.getDraftDao();
        // Drafts are keyed by conversation id strings, here one group and one user. The second
        // draft leaves its message fields null.
        dao.insert(new Draft("group-1", "see you", null, null, "m1", "hello"));
        dao.insert(new Draft("user-2", "later", null, null, null, null));

        Draft draft = dao.load("group-1");
        // The test expects an empty msgId to be written by update and read back as "", not as
        // null.
        draft.setMsgId("");
        dao.update(draft);

        assertEquals("", dao.load("group-1").getMsgId());
        // Updating one conversation's draft leaves the other conversation's draft as it was.
        assertEquals("later", dao.load("user-2").getDraft());
        // A conversation with no stored draft loads null.
        assertNull(dao.load("group-3"));
    }

    @Test
    public void departmentsUnderTheTopUnitOfABusiness() {
        // The top unit has parent 0, Sales has parent 1 and East has parent 2, which makes a
        // three-level tree.
        Department top = new Department(1L, null, 0L, "Acme", 1);
        Department sales = new Department(2L, null, 1L, "Sales", 1);
        Department east = new Department(3L, null, 2L, "East", 0);
        // The business id is passed beside the list, and the test expects it on the stored rows.
        DaoProvider.getDepartmentDao().insertForBusiness(30L, Arrays.asList(top, sales, east));

        // The roots returned are the children of the top unit: only Sales comes back. Neither the
        // top unit with parent 0 nor East under Sales is returned.
        List<Department> roots = DaoProvider.getDepartmentDao().queryRootsByBusiness(30L);
        assertEquals(1, roots.size());
        assertEquals("Sales", roots.get(0).getName());
        assertEquals(Long.valueOf(30L), roots.get(0).getBusinessId());
        assertEquals("East", DaoProvider.getDepartmentDao().queryByParentId(2L).get(0).getName());
        // Roots are filtered by business, and business 31 has nothing stored yet.
        assertTrue(DaoProvider.getDepartmentDao().queryRootsByBusiness(31L).isEmpty());
    }

    @Test
    public void storingOneBusinessKeepsTheOthersDepartments() {
        // Two businesses are stored by two separate calls, each with its own two-level tree.
        DaoProvider.getDepartmentDao().insertForBusiness(30L, Arrays.asList(
                new Department(1L, null, 0L, "Acme", 1), new Department(2L, null, 1L, "Sales", 0)));
        DaoProvider.getDepartmentDao().insertForBusiness(31L, Arrays.asList(
                new Department(5L, null, 0L, "Other", 1), new Department(6L, null, 5L, "Design", 0)));

        // Storing business 31's departments left business 30's in place. This differs from
        // BusinessDao.insertAll, which replaces its whole table.
        assertEquals("Sales", DaoProvider.getDepartmentDao().queryRootsByBusiness(30L).get(0).getName());
        assertEquals("Design", DaoProvider.getDepartmentDao().queryRootsByBusiness(31L).get(0).getName());
    }

    @Test
    public void friendsAreFiledUnderTheirClass() {
        // The friends are given to the DAO only through the contact lists of their classes.
        ContactsClass family = new ContactsClass(5L, "Family", 2, 1);
        family.setContacts(new ArrayList<>(Arrays.asList(friend(100L, "Wang"), friend(101L, "Zhao"))));
        ContactsClass work = new ContactsClass(6L, "Work", 1, 1);
        work.setContacts(new ArrayList<>(Arrays.asList(friend(102L, "Sun"))));

        // insertContacts turns every class's contact list into friend rows.
        DaoProvider.getFriendDao().insertContacts(Arrays.asList(family, work));

        // Only the two friends listed under class 5 come back, in the order they were listed.
        List<Friend> friends = DaoProvider.getFriendDao().queryByClassId(5L);
        assertEquals(2, friends.size());
        assertEquals("Wang", friends.get(0).getName());
        // Class id 5 on the stored friend comes from the class it was listed under.
        assertEquals(Long.valueOf(5L), friends.get(0).getClassId());
    }

    @Test
    public void contactClassesAreFoundByTheirType() {
        // Both classes are built with the same numeric arguments. Only the type passed to
        // assignTypeAndInsert tells them apart.
        ContactsClass providers = new ContactsClass(8L, "Providers", 0, 0);
        ContactsClass customers = new ContactsClass(9L, "Customers", 0, 0);
        DaoProvider.getContactClassDao().assignTypeAndInsert(Arrays.asList(providers), ContactsClass.TYPE_SERVICE_CONTACTS);
        DaoProvider.getContactClassDao().assignTypeAndInsert(Arrays.asList(customers), ContactsClass.TYPE_FRIENDS_CONTACTS);

        List<ContactsClass> found = DaoProvider.getContactClassDao().findByType(ContactsClass.TYPE_SERVICE_CONTACTS);
        // findByType returns the service-type class only, not the one stored under the friends
        // type.
        assertEquals(1, found.size());
        assertEquals("Providers", found.get(0).getName());
    }

    @Test
    public void crmPermissionTreeAnswersForEveryPath() {
        // The child reaches the DAO only through the root's funcChildes list.
        CrmPermissions child = new CrmPermissions(12, "crm/customer/add", "Add", 1, 1, 0, 0);
        CrmPermissions root = new CrmPermissions(11, "crm/customer", "Customers", 1, 1, 0, 0);
        root.setFuncChildes(new ArrayList<>(Arrays.asList(child)));

        // insertTree is expected to store the nested child as a row of its own, so its path can be
        // looked up.
        DaoProvider.getCrmPermissionsDao().insertTree(Arrays.asList(root));

        assertTrue(DaoProvider.getCrmPermissionsDao().existsByFuncPath("crm/customer/add"));
        assertFalse(DaoProvider.getCrmPermissionsDao().existsByFuncPath("crm/report"));
        // Querying by the root's id returns the child, so the nesting is kept as a parent id.
        assertEquals("Add", DaoProvider.getCrmPermissionsDao().queryByParentId(root.getId()).get(0).getFuncName());
    }

    @Test
    public void groupDetailUpdatesTheStoredGroupOnly() {
        // One stored group, later looked up by its chat id em-g10.
        DaoProvider.getUserGroupDao().insertGroup(new UserGroup(null, 10L, "Team", null, 4, "em-g10", 2));
        // The detail is parsed with Gson from JSON in the shape of a server reply. Its three
        // members entries set the stored child count.
        Group detail = new Gson().fromJson("{\"group_info\":{\"id\":10,\"name\":\"Team A\",\"emGroupId\":\"em-g10\"},"
                + "\"members\":[{\"uid\":1},{\"uid\":2},{\"uid\":3}]}", Group.class);
        Group unknown = new Gson().fromJson("{\"group_info\":{\"id\":11,\"emGroupId\":\"em-g11\"}}", Group.class);

        DaoProvider.getUserGroupDao().updateGroupInfo(detail);
        // Group 11 is not stored, so its detail must not add a row; the count stays at 1.
        DaoProvider.getUserGroupDao().updateGroupInfo(unknown);

        UserGroup stored = DaoProvider.getUserGroupDao().loadByEmGroupId("em-g10");
        assertEquals("Team A", stored.getName());
        // The child count becomes 3, the number of members in the detail.
        assertEquals(3, stored.getChildCount());
        // Type 4 is kept because the detail JSON carries no type.
        assertEquals(4, stored.getType());
        assertEquals(1, DaoProvider.getUserGroupDao().count());
    }

    /**
     * Builds a friend with only the uid, the name and the string "em" followed by the uid set
     * (em100 for uid 100). Every other argument is null.
     */
    private static Friend friend(long uid, String name) {
        return new Friend(uid, null, name, null, null, "em" + uid, null, null, null, null, null, null, null);
    }
}
