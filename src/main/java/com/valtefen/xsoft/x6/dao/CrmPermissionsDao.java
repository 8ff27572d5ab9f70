/*
 * Stores a tree of permission entries in one SQLite table through greenDAO, with each row pointing
 * at its parent's id and top-level rows pointing at 0. insertTree walks the nested child lists
 * depth first inside one transaction. It writes each node with a shared insert-or-replace
 * statement and copies the generated row id back so the node's children can reference it.
 * loadChildren rebuilds the nested lists by running one parent-id query per node. The binding and
 * cursor-reading methods use the same column order as createTable, so the three must change
 * together.
 */
package com.valtefen.xsoft.x6.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valtefen.xsoft.x6.database.ContactsDaoSession;
import com.valtefen.xsoft.x6.entity.crm.CrmPermissions;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 用户权限值 对数据库 相关的操作
 * DAO for table "CRM_PERMISSIONS".
 */
public class CrmPermissionsDao extends AbstractDao<CrmPermissions, Long> {

    public static final String TABLENAME = "CRM_PERMISSIONS";

    /**
     * Properties of entity CrmPermissions.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 6 are the positions readEntity reads from the cursor, and ordinal plus one
         * gives the bind index used in bindEntity; a new column must go in the same place in all
         * of them and in createTable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property FuncPath = new Property(1, String.class, "funcPath", false, "func_path");
        public final static Property FuncName = new Property(2, String.class, "funcName", false, "func_name");
        public final static Property FuncType = new Property(3, Integer.class, "funcType", false, "func_type");
        public final static Property AuthType = new Property(4, Integer.class, "authType", false, "auth_type");
        public final static Property IconType = new Property(5, Integer.class, "iconType", false, "icon_type");
        public final static Property ParentId = new Property(6, Integer.class, "parentId", false, "parent_id");
    }

    private CrmPermissionsDao(DaoConfig config) {
        super(config);
    }

    public CrmPermissionsDao(DaoConfig config, ContactsDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db) {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ").append("");
        sb.append("\"CRM_PERMISSIONS\" (");
        // Declared as INTEGER PRIMARY KEY, id becomes the SQLite row id, which is why the value
        // returned by executeInsert can be written back as the entity's id.
        sb.append("\"id\" INTEGER PRIMARY KEY ,"); // 0: id
        sb.append("\"func_path\" TEXT,"); // 1: funcPath
        sb.append("\"func_name\" TEXT,"); // 2: funcName
        sb.append("\"func_type\" INTEGER,"); // 3: funcType
        sb.append("\"auth_type\" INTEGER,"); // 4: authType
        sb.append("\"icon_type\" INTEGER,"); // 5: iconType
        sb.append("\"parent_id\" INTEGER);"); // 6: parentId
        db.execSQL(sb.toString());
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CRM_PERMISSIONS\"";
        db.execSQL(sql);
    }

    private static void bindEntity(DatabaseStatement stmt, CrmPermissions entity) {
        // The statement is reused for every row, so old bindings are cleared first; a field left
        // null below is then written as SQL NULL instead of keeping the previous row's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String funcPath = entity.getFuncPath();
        if (funcPath != null) {
            stmt.bindString(2, funcPath);
        }

        String funcName = entity.getFuncName();
        if (funcName != null) {
            stmt.bindString(3, funcName);
        }

        Integer funcType = entity.getFuncType();
        if (funcType != null) {
            stmt.bindLong(4, funcType);
        }

        Integer authType = entity.getAuthType();
        if (authType != null) {
            stmt.bindLong(5, authType);
        }

        Integer iconType = entity.getIconType();
        if (iconType != null) {
            stmt.bindLong(6, iconType);
        }

        Long parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindLong(7, parentId);
        }
    }

    /**
     * Same bindings as the DatabaseStatement variant above, for the plain Android statement path;
     * the indices in both must stay identical.
     */
    private static void bindEntity(SQLiteStatement stmt, CrmPermissions entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String funcPath = entity.getFuncPath();
        if (funcPath != null) {
            stmt.bindString(2, funcPath);
        }

        String funcName = entity.getFuncName();
        if (funcName != null) {
            stmt.bindString(3, funcName);
        }

        Integer funcType = entity.getFuncType();
        if (funcType != null) {
            stmt.bindLong(4, funcType);
        }

        Integer authType = entity.getAuthType();
        if (authType != null) {
            stmt.bindLong(5, authType);
        }

        Integer iconType = entity.getIconType();
        if (iconType != null) {
            stmt.bindLong(6, iconType);
        }

        Long parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindLong(7, parentId);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CrmPermissions entity) {
        bindEntity(stmt, entity);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CrmPermissions entity) {
        bindEntity(stmt, entity);
    }

    @Override
    public final Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, so offset lets callers read an entity
        // out of a cursor that has other columns before it.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public final CrmPermissions readEntity(Cursor cursor, int offset) {
        // Columns are read in Properties order, and the isNull checks keep absent values as null
        // instead of letting getInt or getLong return 0.
        CrmPermissions entity = new CrmPermissions(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6)
        );
        return entity;
    }

    @Override
    public final void readEntity(Cursor cursor, CrmPermissions entity, int offset) {
        // Overwrites every field of an existing instance, nulls included, so a refreshed entity
        // keeps no stale values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFuncPath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFuncName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFuncType(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setAuthType(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setIconType(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setParentId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(CrmPermissions entity, long rowId) {
        // Copies the row id SQLite produced into the entity; insertRecursively relies on this to
        // give each child its parent's id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public final Long getKey(CrmPermissions entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public final boolean hasKey(CrmPermissions entity) {
        return true;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * 根据菜单的URL判断该菜单是否在本地已经缓存
     *
     * @param funcPath 菜单的URL
     * @return 该菜单是否在本地已经缓存
     */
    public final boolean existsByFuncPath(final String funcPath) {
        // A null path returns false without touching the database; otherwise a COUNT query runs,
        // and any match, duplicates included, yields true.
        return funcPath != null && QueryBuilder.internalCreate(this).where(Properties.FuncPath.eq(funcPath)).count() >= 1;
    }

    /**
     * 插入整个权限树
     */
    public final void insertTree(List<CrmPermissions> tree) {
        // The cached insert-or-replace statement is shared by this DAO's writers, hence the lock
        // on it below; a node whose id is already set replaces the stored row with that id instead
        // of adding a new one.
        DatabaseStatement stmt = statements.getInsertOrReplaceStatement();
        // All nodes commit together: if any insert throws, setTransactionSuccessful is skipped and
        // endTransaction rolls the whole tree back.
        db.beginTransaction();
        try {
            synchronized (stmt) {
                if (identityScope != null) {
                    // The identity scope stays locked for the whole walk, so cached entities are
                    // attached in step with the rows being written.
                    identityScope.lock();
                }
                try {
                    // Top-level nodes get parent id 0, the value loadTree queries for as the root
                    // level.
                    insertRecursively(tree, 0, stmt, true);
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

    /**
     * Writes each node before its children. Example: a root inserted as row 5 is stored with
     * parentId 0; once updateKeyAfterInsertAndAttach sets its id to 5, its children are written
     * with parentId 5, and their own children with the ids those rows receive.
     */
    private void insertRecursively(List<CrmPermissions> tree, long parentId, DatabaseStatement stmt, boolean setKey) {
        if (tree == null || tree.isEmpty()) {
            return;
        }
        for (CrmPermissions item : tree) {
            // Any parentId the caller set is overwritten, so only the nesting of the lists decides
            // the stored hierarchy.
            item.setParentId(parentId);
            bindEntity(stmt, item);
            if (setKey) {
                long rowId = stmt.executeInsert();
                updateKeyAfterInsertAndAttach(item, rowId, false);
            } else {
                stmt.execute();
            }
            insertRecursively(item.getFuncChildes(), item.getId(), stmt, setKey);
        }
    }

    private List<CrmPermissions> loadTree() {
        // Root nodes are the rows stored with parent id 0 by insertTree.
        List<CrmPermissions> root = queryByParentId(0);
        loadChildren(root);
        return root;
    }

    /**
     * Walks depth first with one query per node, so a tree of 20 nodes runs 20 parent-id queries;
     * each item's child list is replaced, and a leaf gets an empty list rather than null.
     */
    public final void loadChildren(List<CrmPermissions> list) {
        for (CrmPermissions item : list) {
            ArrayList<CrmPermissions> childes = new ArrayList<>(queryByParentId(item.getId()));
            item.setFuncChildes(childes);
            loadChildren(childes);
        }
    }

    /**
     * 根据parent_id来查找菜单
     *
     * @return java.util.List<CrmPermissions>
     */
    public final List<CrmPermissions> queryByParentId(long parentId) {
        // Matches on parent_id only and returns an empty list when no row has this parent.
        return QueryBuilder
                .internalCreate(this)
                .where(Properties.ParentId.eq(parentId))
                .build()
                .list();
    }

}
