/*
 * Keeps each business's departments in one SQLite table through greenDAO, tagging every row with
 * its business id and linking rows into a hierarchy through the pid column. insertForBusiness
 * replaces a business's departments as a whole: it deletes that business's rows and inserts the
 * new list within a single transaction, writing the generated row ids back into the entities. The
 * query methods then read the hierarchy one level at a time, starting from the children of the
 * business's top unit. Binding and cursor reading follow the column order of createTable.
 */
package com.valtefen.xsoft.x6.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valtefen.xsoft.x6.database.ContactsDaoSession;
import com.valtefen.xsoft.x6.entity.contacts.Department;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "DEPARTMENT".
 */
public class DepartmentDao extends AbstractDao<Department, Long> {

    public static final String TABLENAME = "DEPARTMENT";

    /**
     * Properties of entity Department.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property BusinessId = new Property(1, Long.class, "businessId", false, "businessId");
        /**
         * The field parentId is stored in the column named pid, which the raw SQL in
         * queryRootsByBusiness uses directly.
         */
        public final static Property ParentId = new Property(2, Long.class, "parentId", false, "pid");
        public final static Property Name = new Property(3, String.class, "name", false, "name");
        public final static Property ChildCount = new Property(4, Integer.class, "childCount", false, "childCount");
    }

    private DepartmentDao(DaoConfig config) {
        super(config);
    }

    public DepartmentDao(DaoConfig config, ContactsDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db) {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ").append("");
        sb.append("\"DEPARTMENT\" (");
        // INTEGER PRIMARY KEY makes id the SQLite row id, so executeInsert's result is the
        // department's id.
        sb.append("\"id\" INTEGER PRIMARY KEY ,"); // 0: id
        sb.append("\"businessId\" INTEGER,"); // 1: businessId
        sb.append("\"pid\" INTEGER,"); // 2: parentId
        sb.append("\"name\" TEXT,"); // 3: name
        sb.append("\"childCount\" INTEGER);"); // 4: childCount
        db.execSQL(sb.toString());
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEPARTMENT"
                + "\"";
        db.execSQL(sql);
    }

    private static void bindEntity(DatabaseStatement stmt, Department entity) {
        // The statement is reused, so clearing stops a null field from inheriting the previous
        // department's value and stores NULL instead.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long businessId = entity.getBusinessId();
        if (businessId != null) {
            stmt.bindLong(2, businessId);
        }

        Long parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindLong(3, parentId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }

        Integer childCount = entity.getChildCount();
        if (childCount != null) {
            stmt.bindLong(5, childCount);
        }
    }

    private static void bindEntity(SQLiteStatement stmt, Department entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long businessId = entity.getBusinessId();
        if (businessId != null) {
            stmt.bindLong(2, businessId);
        }

        Long parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindLong(3, parentId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }

        Integer childCount = entity.getChildCount();
        if (childCount != null) {
            stmt.bindLong(5, childCount);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Department entity) {
        bindEntity(stmt, entity);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Department entity) {
        bindEntity(stmt, entity);
    }

    @Override
    public final Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of the entity's block, starting at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public final Department readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow Properties order: id, businessId, parentId, name,
        // childCount; null columns stay null instead of becoming 0.
        Department entity = new Department(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4)
        );
        return entity;
    }

    @Override
    public final void readEntity(Cursor cursor, Department entity, int offset) {
        // Overwrites every field, nulls included, when an existing instance is refreshed from the
        // cursor.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBusinessId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setParentId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setChildCount(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(Department entity, long rowId) {
        // Writes the SQLite row id back to the entity so later updates and lookups by key find
        // this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public final Long getKey(Department entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public final boolean hasKey(Department entity) {
        return true;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * 插入指定的部门/团队.
     *
     * @param businessId singleton id of business.
     * @param departments department list of a business.
     */
    public final void insertForBusiness(final long businessId, List<Department> departments) {
        // This business's stored departments are deleted even when departments is null.
        if (departments == null) {
            deleteForBusiness(businessId);
        } else {
            // The delete and all inserts share one transaction, so a failure part way leaves the
            // business's previous departments in place rather than a half-filled list.
            db.beginTransaction();
            // Insert-or-replace: a department whose id matches an existing row, even one of
            // another business, overwrites that row.
            DatabaseStatement stmt = statements.getInsertOrReplaceStatement();
            try {
                deleteForBusiness(businessId);
                synchronized (stmt) {
                    if (identityScope != null) {
                        // Held while the scope, just cleared by the delete, is refilled with the
                        // inserted departments, so no other access interleaves.
                        identityScope.lock();
                    }
                    try {
                        long rowId;
                        for (Department dept : departments) {
                            // Every department is stamped with this businessId, so the next call's
                            // delete removes exactly these rows.
                            dept.setBusinessId(businessId);
                            bindEntity(stmt, dept);
                            rowId = stmt.executeInsert();
                            updateKeyAfterInsertAndAttach(dept, rowId, false);
                        }
                    } finally {
                        if (identityScope != null) {
                            identityScope.unlock();
                        }
                    }
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }

    private void deleteForBusiness(long businessId) {
        // Raw SQL bypasses greenDAO's cache, so the identity scope is cleared afterwards;
        // otherwise cached Department objects for deleted rows could still be returned. Clearing
        // also drops cached departments of other businesses, which are then reloaded from the
        // table.
        db.execSQL("DELETE FROM \"DEPARTMENT\" WHERE \"businessId\"=?", new Object[]{businessId});
        if (identityScope != null) {
            identityScope.clear();
        }
    }

    /**
     * 查询最顶层单位(pid==0)下的直接子部门.
     *
     * @param businessId singleton id of business.
     * @return list of top departments of a business.
     */
    public final List<Department> queryRootsByBusiness(long businessId) {
        // The subquery finds the business's top unit, the row with pid 0, and the outer query
        // returns rows whose pid equals its id. Example: if business 3's top unit has id 10, the
        // result is every row with pid 10. If no top unit exists, the subquery yields NULL,
        // pid=NULL matches nothing, and the list is empty.
        return queryRawCreate(" where pid=( select id from DEPARTMENT where pid=0 and businessId=?)", businessId).list();
    }

    /**
     * 查询指定加点下面的所有直接子节点.
     *
     * @param parentId id of parent department.
     * @return list of direct children departments
     */
    public final List<Department> queryByParentId(final long parentId) {
        // Returns one level only, or an empty list when the department has no children; passing a
        // top unit's id gives its direct subdepartments.
        return QueryBuilder
                .internalCreate(this)
                .where(Properties.ParentId.eq(parentId))
                .build()
                .list();
    }

}
