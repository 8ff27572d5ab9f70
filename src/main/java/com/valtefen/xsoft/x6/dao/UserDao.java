/*
 * Maps the User entity to the SQLite table USER through greenDAO's AbstractDao, which calls the
 * overridden hooks below to write and read rows. The ordinals in Properties fix the column order
 * used in three places: the CREATE TABLE text, the statement positions in bindValues (ordinal + 1)
 * and the cursor columns in readEntity (offset + ordinal). On insert, the base class binds the
 * entity and executes the statement, then updateKeyAfterInsert copies the new row id back into
 * uid. The helper queries treat the table as holding one current user: insertAndGetKey empties the
 * table before inserting, and loadCurrentUser expects at most one row.
 */
package com.valtefen.xsoft.x6.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.valtefen.xsoft.x6.database.AppDaoSession;
import com.valtefen.xsoft.x6.entity.User;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * The DAO is keyed by Long, the boxed form of the entity's primitive long uid, and all of its
 * column positions follow the Properties ordinals.
 */
public class UserDao extends AbstractDao<User, Long> {

    /**
     * This name matches the quoted literal in createTable and dropTable and the bare USER in
     * updateGender, so a rename has to touch all of them.
     */
    public static final String TABLENAME = "USER";

    /**
     * Each Property holds the ordinal, the Java type, the entity field name, whether it is the
     * primary key (only uid is) and the column name. Queries such as Properties.phone.eq(...)
     * build SQL from the column name, which differs from the field name for emUsername, emPassword
     * and uRemark.
     */
    public static class Properties {
        public final static Property uid = new Property(0, long.class, "uid", true, "uid");
        public final static Property name = new Property(1, String.class, "name", false, "name");
        public final static Property phone = new Property(2, String.class, "phone", false, "phone");
        public final static Property nickname = new Property(3, String.class, "nickname", false, "nickname");
        public final static Property password = new Property(4, String.class, "password", false, "password");
        public final static Property emUsername = new Property(5, String.class, "emUsername", false, "em_user");
        public final static Property emPassword = new Property(6, String.class, "emPassword", false, "em_pwd");
        public final static Property logo = new Property(7, String.class, "logo", false, "logo");
        public final static Property gender = new Property(8, String.class, "gender", false, "gender");
        /**
         * The Short value is stored in an INTEGER column and read back with getShort.
         */
        public final static Property activated = new Property(9, Short.class, "activated", false, "activated");
        public final static Property uRemark = new Property(10, String.class, "uRemark", false, "u_remark");
        public final static Property birthday = new Property(11, String.class, "birthday", false, "birthday");
        public final static Property city = new Property(12, String.class, "city", false, "city");
        public final static Property deviceLockStatus = new Property(13, Integer.class, "deviceLockStatus", false, "deviceLockStatus");
        public final static Property email = new Property(14, String.class, "email", false, "email");
    }


    private UserDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session passed here goes to the base class, which links the DAO to the AppDaoSession
     * that owns it.
     */
    public UserDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db) {
        String constraint = "";
        StringBuilder builder = new StringBuilder("CREATE TABLE ");
        builder.append(constraint).append("\"USER\" (");
        // Because uid is declared INTEGER PRIMARY KEY, it is SQLite's rowid alias, so the row id
        // that an insert returns is the uid; updateKeyAfterInsert depends on this.
        builder.append("\"uid\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ");
        builder.append(",");
        builder.append("\"name\" TEXT");
        builder.append(",");
        builder.append("\"phone\" TEXT");
        builder.append(",");
        builder.append("\"nickname\" TEXT");
        builder.append(",");
        builder.append("\"password\" TEXT");
        builder.append(",");
        builder.append("\"em_user\" TEXT");
        builder.append(",");
        builder.append("\"em_pwd\" TEXT");
        builder.append(",");
        builder.append("\"logo\" TEXT");
        builder.append(",");
        builder.append("\"gender\" TEXT");
        builder.append(",");
        builder.append("\"activated\" INTEGER");
        builder.append(",");
        builder.append("\"u_remark\" TEXT");
        builder.append(",");
        builder.append("\"birthday\" TEXT");
        builder.append(",");
        builder.append("\"city\" TEXT");
        builder.append(",");
        builder.append("\"deviceLockStatus\" INTEGER");
        builder.append(",");
        builder.append("\"email\" TEXT");
        // Columns are listed in ordinal order, 0 to 14; reordering them without changing
        // Properties, the bindValues positions and the readEntity offsets would put values in the
        // wrong columns.
        builder.append(");");
        db.execSQL(builder.toString());
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db) {
        // IF EXISTS lets this run on a database where the table was never created without an SQL
        // error.
        StringBuilder builder = new StringBuilder("DROP TABLE IF EXISTS \"USER\"");
        builder.append("");
        db.execSQL(builder.toString());
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, User entity) {
        // The statement object is reused between entities. A null field skips its bind and stays
        // NULL only because every binding is cleared first; otherwise the previous entity's value
        // would be written.
        stmt.clearBindings();
        // Positions are one-based, so uid (ordinal 0) binds at 1 and email (ordinal 14) binds at
        // 15. uid has no null check because it is a primitive.
        stmt.bindLong(1, entity.getUid());

        String name = entity.getName();
        if (null != name) {
            stmt.bindString(2, name);
        }

        String phone = entity.getPhone();
        if (null != phone) {
            stmt.bindString(3, phone);
        }

        String nickname = entity.getNickname();
        if (null != nickname) {
            stmt.bindString(4, nickname);
        }

        String password = entity.getPassword();
        if (null != password) {
            stmt.bindString(5, password);
        }

        String emUsername = entity.getEmUsername();
        if (null != emUsername) {
            stmt.bindString(6, emUsername);
        }

        String emPassword = entity.getEmPassword();
        if (null != emPassword) {
            stmt.bindString(7, emPassword);
        }

        String logo = entity.getLogo();
        if (null != logo) {
            stmt.bindString(8, logo);
        }

        String gender = entity.getGender();
        if (null != gender) {
            stmt.bindString(9, gender);
        }

        Short activated = entity.getActivated();
        if (null != activated) {
            // The Short is widened to long for bindLong; for example, activated = 1 is stored as
            // INTEGER 1.
            stmt.bindLong(10, activated);
        }

        String uRemark = entity.getURemark();
        if (null != uRemark) {
            stmt.bindString(11, uRemark);
        }

        String birthday = entity.getBirthday();
        if (null != birthday) {
            stmt.bindString(12, birthday);
        }

        String city = entity.getCity();
        if (null != city) {
            stmt.bindString(13, city);
        }

        Integer deviceLockStatus = entity.getDeviceLockStatus();
        if (null != deviceLockStatus) {
            // The Integer is unboxed and widened to long, so a null value has to be filtered out
            // first or it would throw.
            stmt.bindLong(14, deviceLockStatus);
        }

        String email = entity.getEmail();
        if (null != email) {
            stmt.bindString(15, email);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
        // This overload mirrors the DatabaseStatement version for the raw Android statement type,
        // so any change to the field order has to be made in both.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUid());

        String name = entity.getName();
        if (null != name) {
            stmt.bindString(2, name);
        }

        String phone = entity.getPhone();
        if (null != phone) {
            stmt.bindString(3, phone);
        }

        String nickname = entity.getNickname();
        if (null != nickname) {
            stmt.bindString(4, nickname);
        }

        String password = entity.getPassword();
        if (null != password) {
            stmt.bindString(5, password);
        }

        String emUsername = entity.getEmUsername();
        if (null != emUsername) {
            stmt.bindString(6, emUsername);
        }

        String emPassword = entity.getEmPassword();
        if (null != emPassword) {
            stmt.bindString(7, emPassword);
        }

        String logo = entity.getLogo();
        if (null != logo) {
            stmt.bindString(8, logo);
        }

        String gender = entity.getGender();
        if (null != gender) {
            stmt.bindString(9, gender);
        }

        Short activated = entity.getActivated();
        if (null != activated) {
            stmt.bindLong(10, activated);
        }

        String uRemark = entity.getURemark();
        if (null != uRemark) {
            stmt.bindString(11, uRemark);
        }

        String birthday = entity.getBirthday();
        if (null != birthday) {
            stmt.bindString(12, birthday);
        }

        String city = entity.getCity();
        if (null != city) {
            stmt.bindString(13, city);
        }

        Integer deviceLockStatus = entity.getDeviceLockStatus();
        if (null != deviceLockStatus) {
            stmt.bindLong(14, deviceLockStatus);
        }

        String email = entity.getEmail();
        if (null != email) {
            stmt.bindString(15, email);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public final Long readKey(Cursor cursor, int offset) {
        // uid is the first column of this entity's block, so the key sits at the offset itself.
        return cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public final User readEntity(Cursor cursor, int offset) {
        // Every nullable column is checked with isNull, so a NULL stays null instead of becoming 0
        // or a default value. The arguments must follow the order of User's constructor
        // parameters. With offset 15, for example when this entity's columns follow another block
        // in a joined row, name is read from column 16 and email from column 29.
        User entity = new User( //
                cursor.getLong(offset + 0), // uid
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // phone
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // nickname
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // password
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // emUsername
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // emPassword
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // logo
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // gender
                cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9), // activated
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // uRemark
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // birthday
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // city
                cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // deviceLockStatus
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // email
        );
        // The entity is built fresh, so callers get a separate object for each row read.
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public final void readEntity(Cursor cursor, User entity, int offset) {
        // Fills an existing entity from the cursor, starting at the given offset.
        readEntityAt(cursor, entity, offset);
    }

    /**
     * Reads the columns starting at the given offset into an existing entity.
     */
    private static void readEntityAt(Cursor cursor, User entity, int offset) {
        // The null checks and offsets here match the constructor path in readEntity, so refreshing
        // an existing entity gives the same field values as loading a new one.
        entity.setUid(cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPhone(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNickname(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPassword(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEmUsername(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEmPassword(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLogo(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setGender(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setActivated(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9));
        entity.setURemark(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setBirthday(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCity(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDeviceLockStatus(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setEmail(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(User entity, long rowId) {
        // The row id SQLite returns is the uid because of the INTEGER PRIMARY KEY alias, so the
        // entity is updated in place; the returned Long is the key the base class then uses for
        // this entity.
        entity.setUid(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public final Long getKey(User entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getUid();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public final boolean hasKey(User entity) {
        // This throws for every entity: uid is a primitive long, so there is no null state that
        // would mark an entity as unsaved.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run update and refresh for this entity.
        return true;
    }


    /**
     * 添加一个用户
     */
    private long insertAndGetKey(User user) {
        // Deleting every row first keeps the table at one user, which is what makes unique() in
        // loadCurrentUser return a single row. The result is the row id from insert, which equals
        // the new uid.
        deleteAll();
        return insert(user);
    }


    /**
     * 根据手机号码加载一个用户
     */
    private User loadByPhone(String phone) {
        // greenDAO's unique() returns null when no row matches and throws when more than one row
        // matches, so two users sharing a phone number would make this fail.
        return QueryBuilder.internalCreate(this)
                .where(UserDao.Properties.phone.eq(phone))
                .build()
                .unique();
    }

    /**
     * 根据环信用户名加载一个用户
     *
     * @param emUsername 环信用户名
     */
    private User loadByEmUsername(String emUsername) {
        // The match is made on the em_user column, the column name mapped to emUsername.
        return QueryBuilder.internalCreate(this)
                .where(UserDao.Properties.emUsername.eq(emUsername))
                .build()
                .unique();
    }

    /**
     * 加载当前用户
     */
    public final User loadCurrentUser() {
        // With no where clause, this returns the table's only row, null when the table is empty,
        // and throws if the table holds more than one row.
        return QueryBuilder.internalCreate(this).build().unique();
    }

    /**
     * 更新用户表中所有记录的性别
     *
     * @param gender 绑定到 SQL 参数的性别值
     */
    private void updateGender(String gender) {
        // With no WHERE clause, every row's gender is overwritten; for example, after
        // updateGender("F"), every row in USER has gender "F".
        String sql = "UPDATE USER SET gender = ?";
        // The value is passed as a bound argument, not joined into the SQL text. User objects
        // already loaded in memory keep their old gender until they are read again.
        db.execSQL(sql, new Object[]{gender});
    }
}
