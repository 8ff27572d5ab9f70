/*
 * Maps Employee entities to the BUSINESS_EMPLOYEE table through greenDAO's AbstractDao, with a
 * businessId column tying each employee to a row of BUSINESS. Columns id, name, position, email
 * and businessId sit at Property ordinals 0 to 4, statement parameters 1 to 5 and cursor offsets
 * offset+0 to offset+4. insertWithDepartments is the write path called once per business: it
 * stamps the business id, inserts the employee, then passes the employee's department links and
 * new id to EmployeeDepartmentDao. loadWithDepartments is the matching read path, finding the
 * employee by business id and filling in its department links from the employee-department table.
 */
package com.valtefen.xsoft.x6.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valtefen.xsoft.x6.database.ContactsDaoSession;
import com.valtefen.xsoft.x6.entity.contacts.Employee;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "BUSINESS_EMPLOYEE". <br>
 * <b>联系人-客户-职员实体Dao</b>
 */
public class BusinessEmployeeDao extends AbstractDao<Employee,Long> {


    /**
     * Spliced into createTable's SQL, so that statement and greenDAO's generated ones share one
     * name; dropTable spells the name out separately.
     */
    public static final String TABLENAME = "BUSINESS_EMPLOYEE";


    /**
     * Column descriptors in ordinal order; BusinessId (ordinal 4, parameter 5, offset+4) is the
     * column loadWithDepartments filters on.
     */
    public static class Properties {

        /** 主键id */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");

        /** name */
        public final static Property Name = new Property(1, String.class, "name", false, "name");

        /** position */
        public final static Property Position = new Property(2, String.class, "position", false, "position");

        /** email */
        public final static Property Email = new Property(3, String.class, "email", false, "email");

        /** 职员所属的客户id */
        public final static Property BusinessId = new Property(4, Long.class, "businessId", false, "businessId");

    }

    private BusinessEmployeeDao(DaoConfig config) {
        super(config);
    }

    public BusinessEmployeeDao(DaoConfig config, ContactsDaoSession session) {
        super(config, session);

    }

    /** Creates the underlying database table.
     * @param db s SQLiteDatabase的实现  */
    public static void createTable(Database db) {
        // Left empty, so the statement has no IF NOT EXISTS: calling this when the table already
        // exists makes SQLite reject it, unlike BusinessDao.createTable, which takes a flag.
        final String constraint = "";
        // id is INTEGER PRIMARY KEY and thus the rowid alias; businessId is a plain INTEGER with
        // no foreign-key constraint, so the schema itself does not tie it to an existing business.
        String sql = "CREATE TABLE " + constraint + "\"" + TABLENAME + "\" (" +
                 "\"id\" INTEGER PRIMARY KEY ," + // 0: id
                 "\"name\" TEXT," + // 1: name
                 "\"position\" TEXT," + // 2: position
                 "\"email\" TEXT," + // 3: email
                 "\"businessId\" INTEGER);"; // 4: businessId
        db.execSQL(sql);
    }
    /** 删除表
     * @param     ifExists 是否已存在该表  */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true turns dropping a missing table into a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BUSINESS_EMPLOYEE\"";
        db.execSQL(sql);
    }

    /**
     * 获得实体的主键
     */
    @Override
    public final Long getKey(final Employee object) {
        return object != null ? object.getId() : null;
    }

    private static Long getKeyStatic(final Employee object) {
        return object != null ? object.getId() : null;
    }



    private static void bindEntityValues(final DatabaseStatement stmt, final Employee object) {

        // Clears leftovers from the previous use of this reused statement, so each null field
        // below leaves its parameter NULL.
        stmt.clearBindings();

        Long id = object.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = object.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String position = object.getPosition();
        if (position != null) {
            stmt.bindString(3, position);
        }

        String email = object.getEmail();
        if (email != null) {
            stmt.bindString(4, email);
        }

        // businessId goes to parameter 5; insertWithDepartments sets it just before binding, so on
        // that path it is never null.
        Long businessId = object.getBusinessId();
        if (businessId != null) {
            stmt.bindLong(5, businessId);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Employee entity) {
        bindEntityValues(stmt, entity);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Employee entity) {
        bindStatementEntity(stmt, entity);
    }

    /**
     * SQLiteStatement:  A pre-compiled statement against which you can execute SQL statements multiple times efficiently.
     */
    private static void bindStatementEntity(SQLiteStatement stmt,Employee object){
        stmt.clearBindings();

        Long id = object.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = object.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String position = object.getPosition();
        if (position != null) {
            stmt.bindString(3, position);
        }

        String email = object.getEmail();
        if (email != null) {
            stmt.bindString(4, email);
        }

        Long businessId = object.getBusinessId();
        if (businessId != null) {
            stmt.bindLong(5, businessId);
        }
    }

    /**
     * 获得主键
     */
    private static Long readKeyValue(Cursor cursor,int offset){
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    /**
     * @inheritdoc
     */
    @Override
    public final Long readKey(Cursor cursor, int offset) {
        // Reads the key from column 0 of the segment at offset; NULL gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }


    /** @inheritdoc */
    @Override
    public final Employee readEntity(Cursor cursor, int offset) {
        // NULL columns map to null fields; businessId is read with getLong into a Long.
        Employee entity = new Employee( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // position
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // email
                cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // businessId
        );
        return entity;
    }
    private static Employee readEntityAt(Cursor cursor, int offset){
        return new Employee( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // position
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // email
                cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // businessId
        );
    }
    /** @inheritdoc */
    @Override
    public final void readEntity(Cursor cursor, Employee entity, int offset) {
        // Columns are read relative to offset, from offset + 0 to offset + 4.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPosition(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEmail(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBusinessId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
    }
    private static void updateEntityFromCursorAt(Cursor cursor, Employee entity, int offset){
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPosition(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEmail(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBusinessId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(Employee entity, long rowId) {
        // Writes the SQLite-assigned rowid back so getId() returns it after the insert.
        entity.setId(rowId);
        return rowId;
    }

    private static Long updateKeyAfterInsertStatic(Employee entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public final boolean hasKey(Employee object){
        return true;
    }

    private static boolean isEntityUpdateableStatic(){
        return true;
    }

    @Override
    protected final boolean isEntityUpdateable(){
        return true;
    }


    /** 职员表中插入职员并插入其部门  */
    public final long insertWithDepartments(Employee object,long bizId){
        // A null employee inserts nothing and reports 0, so a business without an employee passes
        // through BusinessDao.insertAll.
        if(null == object)
            return 0;

        try {
            // The caller's business id overwrites any businessId the employee carried, changing
            // the passed object before it is bound.
            object.setBusinessId(bizId);
            // Plain INSERT, not insert-or-replace: an employee whose id already exists violates
            // the primary key, and the resulting exception is caught below and returned as 0.
            DatabaseStatement stmt = statements.getInsertStatement();
            bindEntityValues(stmt, object);
            long rowId = stmt.executeInsert();
            // true makes greenDAO take this DAO's identity-scope lock itself, since nothing here
            // holds it; the id set here is what the department insert receives.
            updateKeyAfterInsertAndAttach(object, rowId, true);

            // Must follow the key update above, because object.getId() is only the new rowid after
            // it.
            DaoProvider.getEmployeeDepartmentDao().insertForEmployee(object.getEmployeeDepartments(),object.getId());

            return rowId;
        }catch (Exception e){
            return 0;
        }
    }

    public final Employee loadWithDepartments(long id){
        // The parameter is a business id, not an employee id: the query matches the BusinessId
        // column. unique() returns null when no row matches and throws if more than one employee
        // shares that business id, so at most one employee per business is expected.
        Employee employee =  QueryBuilder.internalCreate(this)
                .where(BusinessEmployeeDao.Properties.BusinessId.eq(id))
                .build()
                .unique();

        if (null != employee){
            EmployeeDepartmentDao empDepDao = DaoProvider.getEmployeeDepartmentDao();
            // Unboxing cannot meet null here, since the rowid-alias primary key of a stored row is
            // never NULL.
            long empId = employee.getId();
            // Fetches every employee-department row whose employeeId equals this employee's id; an
            // employee with none gets an empty list.
            List empDeps = QueryBuilder.internalCreate(empDepDao)
                    .where(EmployeeDepartmentDao.Properties.employeeId.eq(empId))
                    .build()
                    .list();
            // The query result is copied into a new ArrayList before being set on the employee.
            employee.setEmployeeDepartments(new ArrayList<>(empDeps));
        }

        return employee;
    }
}
