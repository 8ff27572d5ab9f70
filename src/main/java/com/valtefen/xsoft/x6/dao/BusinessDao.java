/*
 * Maps Business entities to the BUSINESS table on top of greenDAO's AbstractDao, which drives
 * inserts, loads and updates and calls back into the binding and cursor-reading methods here.
 * Column positions are fixed: id, name, logo and shortName sit at Property ordinals 0 to 3,
 * statement parameters 1 to 4 and cursor offsets offset+0 to offset+3, so all three must change
 * together. insertAll rebuilds the contacts data in one pass. It clears this table plus the
 * employee and employee-department tables, then inserts each business and hands its employee to
 * BusinessEmployeeDao with the new business id. loadAllWithEmployees walks the same link back,
 * attaching to each loaded business the employee whose businessId matches.
 */
package com.valtefen.xsoft.x6.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valtefen.xsoft.x6.database.ContactsDaoSession;
import com.valtefen.xsoft.x6.entity.contacts.Business;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BUSINESS". <br>
 * <b>联系人-客户实体Dao</b>
 */
public class BusinessDao extends AbstractDao<Business,Long> {


    /**
     * Table name used by greenDAO's generated statements; createTable and dropTable spell the same
     * name out in their own strings, so a rename must touch all three.
     */
    public static final String TABLENAME = "BUSINESS";


    /**
     * Column descriptors in ordinal order; each ordinal is the cursor offset of that column and
     * one less than its statement parameter, e.g. Logo has ordinal 2, is bound at parameter 3 and
     * read at offset+2.
     */
    public static class Properties {

        /** 主键id */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");

        /** 客户名称 */
        public final static Property Name = new Property(1, String.class, "name", false, "name");

        /** logo */
        public final static Property Logo = new Property(2, String.class, "logo", false, "logo");

        /** 客户简称 */
        public final static Property ShortName = new Property(3, String.class, "shortName", false, "shortName");
    }

    private BusinessDao(DaoConfig businessDaoConfig) {
        super(businessDaoConfig);
    }

    public BusinessDao(DaoConfig businessDaoConfig, ContactsDaoSession contactsDaoSession) {
        super(businessDaoConfig, contactsDaoSession);

    }

    /** Creates the underlying database table.
     * @param db s SQLiteDatabase的实现
     * @param ifNotExists 是否存在  */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and is a no-op on
        // an existing table; with false, SQLite rejects it when BUSINESS already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // id is declared INTEGER PRIMARY KEY, so it aliases the SQLite rowid: an insert with id
        // left unbound gets the next rowid, which executeInsert returns.
        db.execSQL("CREATE TABLE " + constraint + "\"BUSINESS\" (" +
                "\"id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"name\" TEXT," + // 1: name
                "\"logo\" TEXT," + // 2: logo
                "\"shortName\" TEXT);"); // 3: shortName
    }
    /** 删除表
     * @param     ifExists 是否已存在该表  */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true turns dropping a missing table into a no-op instead of an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BUSINESS\"";
        db.execSQL(sql);
    }

    private static Long updateKeyAfterInsertStatic(Business b, long id) {
        b.setId(id);
        return id;
    }

    /**
     * 获得实体的主键
     */
    @Override
    public final Long getKey(final Business object) {
        return object != null ? object.getId() : null;
    }

    private static Long getKeyStatic(final Business object) {
        return object != null ? object.getId() : null;
    }



    private static void bindEntityValues(final DatabaseStatement stmt,final Business object) {

        // The insert statement is reused for every row, so bindings are cleared first; a null
        // field below is then skipped and its parameter stays NULL instead of keeping the previous
        // row's value.
        stmt.clearBindings();

        Long id = object.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = object.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String logo = object.getLogo();
        if (logo != null) {
            stmt.bindString(3, logo);
        }

        String shortName = object.getShortName();
        if (shortName != null) {
            stmt.bindString(4, shortName);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Business entity) {
        bindEntityValues(stmt, entity);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Business entity) {
        bindStatementEntity(stmt, entity);
    }

    /**
     * SQLiteStatement:  A pre-compiled statement against which you can execute SQL statements multiple times efficiently.
     */
    private static void bindStatementEntity(SQLiteStatement stmt,Business object){
        stmt.clearBindings();

        Long id = object.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = object.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String logo = object.getLogo();
        if (logo != null) {
            stmt.bindString(3, logo);
        }

        String shortName = object.getShortName();
        if (shortName != null) {
            stmt.bindString(4, shortName);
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
        // The key is column 0 of the row segment that starts at offset; a NULL there yields a null
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }




    /** @inheritdoc */
    @Override
    public final Business readEntity(Cursor cursor, int offset) {
        // Builds a fresh entity through the constructor in column order; NULL columns become null
        // fields rather than 0 or empty strings.
        Business entity = new Business( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // logo
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // shortName
        );
        return entity;
    }
    private static Business readEntityAt(Cursor cursor, int offset){
        return new Business( //
                        cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                        cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // logo
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // shortName
        );
    }
    /** @inheritdoc */
    @Override
    public final void readEntity(Cursor cursor, Business entity, int offset) {
        // Like the offset readers, this one reads columns relative to offset.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLogo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setShortName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }
    private static void updateEntityFromCursorAt(Cursor cursor, Business entity, int offset){
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLogo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setShortName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(Business entity, long rowId) {
        // Copies the rowid SQLite assigned onto the entity, so getKey returns it after the insert.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public final boolean hasKey(Business object){
        return true;
    }

    private static boolean isEntityUpdateableStatic(){
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable(){
        return true;
    }



    /** 业务-客户表中插入一组客户  */
    public final void insertAll(final List<? extends Business> objects){
        // 客户表清空
        deleteAll();

        // 职员表清空
        DaoProvider.getBusinessEmployeeDao().deleteAll();

        //员工-部门表清空
        DaoProvider.getEmployeeDepartmentDao().deleteAll();

        // The three tables are cleared before this check, so a null list still leaves all of them
        // empty; the deletes also run before the transaction below begins.
        if(null == objects)
            return;
        // The business inserts and the nested employee and department inserts all run between this
        // beginTransaction and the endTransaction below.
        db.beginTransaction();
        try {
            //批量插入
            DatabaseStatement stmt = statements.getInsertOrReplaceStatement();
            // Locking the shared insert-or-replace statement keeps another thread from rebinding
            // it between bindEntityValues and executeInsert; the identity scope is locked too so
            // cached entities stay in step with the rows written.
            synchronized (stmt) {
                if (identityScope != null) {
                    identityScope.lock();
                }
                try {
                    for (Business object : objects) {
                        //向客户表插入客户
                        bindEntityValues(stmt, object);
                        // Insert-or-replace: a business whose id already exists overwrites that
                        // row, while one with a null id gets a new rowid, e.g. 7, returned here.
                        long rowId = stmt.executeInsert();
                        // Sets the id to rowId and caches the entity; false skips taking the
                        // identity-scope lock, which is already held above. This must come before
                        // the employee insert, which reads object.getId().
                        updateKeyAfterInsertAndAttach(object, rowId, false);

                        //向职员表插入职员
                        DaoProvider.getBusinessEmployeeDao().insertWithDepartments(object.getEmployee(),object.getId());
                    }

                } finally {
                    if (identityScope != null) {
                        identityScope.unlock();
                    }
                }
            }
            // Reached only if no exception escaped the loop; otherwise endTransaction rolls back
            // every insert made since beginTransaction.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Loads every business, then for each one queries the single employee whose businessId equals
     * that business's id; a business without one gets null. getId() is unboxed, which cannot meet
     * null here because the rowid-alias key of a stored row is never NULL.
     */
    private ArrayList<Business> loadAllWithEmployees(){
        List<Business> list = loadAll();
        for (Business business : list){
            business.setEmployee(DaoProvider.getBusinessEmployeeDao().loadWithDepartments(business.getId()));
        }

        // Copies the loaded list into an ArrayList to match the declared return type.
        return new ArrayList<>(list);
    }

}
