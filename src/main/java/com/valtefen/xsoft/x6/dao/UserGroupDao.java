/*
 * A greenDAO DAO maps UserGroup entities to the USER_GROUP table, keyed by the local local_id with
 * the server id kept unique. The two bindValues overloads, both readEntity forms and the
 * Properties ordinals all follow the same seven-column order, and bind indexes are that order plus
 * one. On top of the generated mapping it adds helpers: replaceAll clears and refills the table,
 * lookups by emGroupId or server id, and updateGroupInfo merges incoming group data into the
 * stored row.
 */
package com.valtefen.xsoft.x6.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valtefen.xsoft.x6.database.ContactsDaoSession;
import com.valtefen.xsoft.x6.entity.contacts.Group;
import com.valtefen.xsoft.x6.entity.contacts.GroupMember;
import com.valtefen.xsoft.x6.entity.contacts.UserGroup;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.QueryBuilder;

@SuppressWarnings({"unchecked", "deprecation"})
public class UserGroupDao extends AbstractDao<UserGroup, Long> {

    public static final String TABLENAME = "USER_GROUP";

    private UserGroupDao(DaoConfig config) {
        super(config);
    }

    @SuppressWarnings("unchecked")
    public UserGroupDao(DaoConfig config, ContactsDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db) {
        // local_id as INTEGER PRIMARY KEY makes it SQLite's rowid alias, and the UNIQUE id means a
        // plain insert of a second row with the same server id fails, while INSERT OR REPLACE
        // removes the older row instead.
        db.execSQL("CREATE TABLE " + "\"USER_GROUP\" (" + //
                "\"local_id\" INTEGER PRIMARY KEY ," + // 0: localId
                "\"id\" INTEGER UNIQUE ," + // 1: id
                "\"name\" TEXT," + // 2: name
                "\"logo\" TEXT," + // 3: logo
                "\"type\" INTEGER," + // 4: type
                "\"emGroupId\" TEXT," + // 5: emGroupId
                "\"childCount\" INTEGER);"); // 6: childCount
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_GROUP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserGroup entity) {
        // The statement is reused across entities and null fields are skipped below, so clearing
        // first keeps a previous entity's value from leaking in; unbound parameters go in as NULL.
        stmt.clearBindings();

        Long localId = entity.getLocalId();
        if (localId != null) {
            // Bind indexes are 1-based: column ordinal 0 (localId) binds at 1, ordinal 6
            // (childCount) at 7.
            stmt.bindLong(1, localId);
        }

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(4, logo);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(5, type);
        }

        String emGroupId = entity.getEmGroupId();
        if (emGroupId != null) {
            stmt.bindString(6, emGroupId);
        }

        Integer childCount = entity.getChildCount();
        if (childCount != null) {
            stmt.bindLong(7, childCount);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserGroup entity) {
        // Same mapping for the Android statement type; a column change must be made in both
        // overloads.
        stmt.clearBindings();

        Long localId = entity.getLocalId();
        if (localId != null) {
            stmt.bindLong(1, localId);
        }

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(4, logo);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(5, type);
        }

        String emGroupId = entity.getEmGroupId();
        if (emGroupId != null) {
            stmt.bindString(6, emGroupId);
        }

        Integer childCount = entity.getChildCount();
        if (childCount != null) {
            stmt.bindLong(7, childCount);
        }
    }

    @Override
    public final Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, counted from offset, so it also works
        // when the row starts later in a wider cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public final UserGroup readEntity(Cursor cursor, int offset) {
        // Argument order must match both the UserGroup constructor and the column order in
        // createTable.
        UserGroup entity = new UserGroup( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // localId
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // logo
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // type
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // emGroupId
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6) // childCount
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public final void readEntity(Cursor cursor, UserGroup entity, int offset) {
        // Like the reader above, this reads columns relative to offset.
        entity.setLocalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLogo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // type and childCount are read with getInt to match their Integer fields.
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setEmGroupId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setChildCount(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(UserGroup entity, long rowId) {
        // Because local_id aliases the rowid, the returned rowId is the primary key: an entity
        // inserted with a null localId that lands at rowid 5 gets localId 5.
        entity.setLocalId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public final Long getKey(UserGroup entity) {
        // A null entity yields a null key instead of being dereferenced.
        if (entity != null) {
            return entity.getLocalId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public final boolean hasKey(UserGroup entity) {
        // Decided by localId alone; the server id plays no part.
        return entity.getLocalId() != null;
    }

    @Override
    public final long insert(UserGroup entity) {
        // A plain insert, so a duplicate localId or server id fails on the constraint rather than
        // replacing.
        return super.insert(entity);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // greenDAO checks this flag on bulk inserts; true lets it write generated keys back into
        // the entities, as in insertOrReplaceInTx within replaceAll.
        return true;
    }

    /**
     * Properties of entity UserGroup.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {

        /**
         * Ordinals 0 to 6 must match createTable and the reader offsets; the true flag marks
         * localId as the primary key.
         */
        public final static Property localId = new Property(0, Long.class, "localId", true, "local_id");

        public final static Property id = new Property(1, Long.class, "id", false, "id");

        public final static Property name = new Property(2, String.class, "name", false, "name");

        public final static Property logo = new Property(3, String.class, "logo", false, "logo");

        public final static Property type = new Property(4, Integer.class, "type", false, "type");

        public final static Property emGroupId = new Property(5, String.class, "emGroupId", false, "emGroupId");

        public final static Property childCount = new Property(6, Integer.class, "childCount", false, "childCount");
    }

    /**
     * 清空后保存群聊信息
     * @param list 群聊信息
     */
    public final void replaceAll(List<UserGroup> list) {
        // deleteAll() runs whatever the argument is. A null list only skips insertOrReplaceInTx(list).
        deleteAll();
        if (list != null) {
            // All rows go in within one transaction; if the list holds two entries with server id
            // 7, the UNIQUE conflict leaves only the later one.
            insertOrReplaceInTx(list);
        }
    }

    /**
     * 保存群聊信息
     *
     * @param group 群聊信息
     */
    public final long insertGroup(UserGroup group) {
        // Same as insert(): returns the new rowid, which is also the localId.
        return super.insert(group);
    }

    /**
     * 按环信GroupId查询
     *
     * @param id 环信GroupId
     * @return UserGroup
     */
    public final UserGroup loadByEmGroupId(String id) {
        // unique() gives null when no row matches and throws when more than one does.
        return QueryBuilder.internalCreate(this).where(Properties.emGroupId.eq(id)).build().unique();
    }

    /**
     * 按GroupId查询
     *
     * @param id GroupId
     * @return UserGroup
     */
    private UserGroup loadById(long id) {
        // Since id is UNIQUE, at most one row can match; null when the group isn't stored.
        return QueryBuilder.internalCreate(this).where(Properties.id.eq(id)).build().unique();
    }

    /**
     * 更新群聊
     *
     * @param group 群组详细数据
     */
    public final void updateGroupInfo(Group group) {
        if (group != null) {
            UserGroup groupInfo = group.getGroupInfo();
            if (groupInfo != null) {
                // Matching goes by server id, because the incoming group info carries no localId.
                long groupId = groupInfo.getId();
                UserGroup dbUserGroup = loadById(groupId);
                // When no stored row exists, the incoming info is dropped and nothing is inserted.
                if (dbUserGroup != null) {
                    List<GroupMember> members = group.getMembers();
                    // The count comes from the member list: three members give 3, and a null list
                    // gives 0.
                    groupInfo.setChildCount(members != null ? members.size() : 0);         // 成员个数
                    // The stored type wins over whatever the incoming info holds.
                    groupInfo.setType(dbUserGroup.getType());       // 类型
                    // The incoming info has no local key of its own. Copying the stored localId
                    // makes update() target the existing row by its primary key.
                    groupInfo.setLocalId(dbUserGroup.getLocalId()); // 本地Id
                    // update() rewrites every column of the row, so a field that is null in
                    // groupInfo, such as logo, clears the stored value.
                    update(groupInfo);
                }
            }
        }
    }

    /**
     * 删除群聊本地信息
     */
    @SuppressWarnings("unused")
    private void deleteByEmGroupId(String id) {
        // Any failure, from the lookup or the delete, is swallowed; for example, if unique()
        // throws on two matching rows, nothing is deleted.
        try {
            UserGroup userGroup = loadByEmGroupId(id);
            if (userGroup != null) {
                delete(userGroup); // 删除本地
            }
        } catch (Exception ignored) {}
    }
}
