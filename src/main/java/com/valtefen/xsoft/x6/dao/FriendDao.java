/*
 * Stores Friend contacts in the FRIEND table through greenDAO's AbstractDao hooks. bindValues
 * writes thirteen fields into statement slots 1 to 13 in Properties order, and readEntity and
 * readKey read the same columns back starting at a cursor offset. insertContacts replaces the
 * table's rows with the friends of a list of contact classes, and queryByClassId later reads one
 * class back by that id. Inserts go through the DAO's cached insert-or-replace statement, which is
 * used under its own lock, inside one transaction, with the identity scope locked for the batch.
 * uid is both the primary key and the value written back after each insert.
 */
package com.valtefen.xsoft.x6.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valtefen.xsoft.x6.database.ContactsDaoSession;
import com.valtefen.xsoft.x6.entity.contacts.ContactsClass;
import com.valtefen.xsoft.x6.entity.contacts.Friend;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.QueryBuilder;

public class FriendDao extends AbstractDao {

    public static class Properties {
        /**
         * uid is the only primary key. Its column is INTEGER PRIMARY KEY, so SQLite's row id and
         * uid are the same value.
         */
        public static final Property uid = new Property(0, Long.class, "uid", true, "uid");
        public static final Property phone = new Property(1, String.class, "phone", false, "phone");
        public static final Property name = new Property(2, String.class, "name", false, "name");
        public static final Property logo = new Property(3, String.class, "logo", false, "logo");
        public static final Property classId = new Property(4, Long.class, "classId", false, "classId");
        public static final Property emUsername = new Property(5, String.class, "emUsername", false, "emUsername");
        public static final Property nickname = new Property(6, String.class, "nickname", false, "nickname");
        public static final Property gender = new Property(7, String.class, "gender", false, "gender");
        /**
         * activated is a Short stored in an INTEGER column: it is bound with bindLong and read
         * back with getShort.
         */
        public static final Property activated = new Property(8, Short.class, "activated", false, "activated");
        /**
         * The property name uRemark maps to column u_remark, so queries built from this Property
         * use u_remark.
         */
        public static final Property uRemark = new Property(9, String.class, "uRemark", false, "u_remark");
        public static final Property birthday = new Property(10, String.class, "birthday", false, "birthday");
        public static final Property city = new Property(11, String.class, "city", false, "city");
        public static final Property email = new Property(12, String.class, "email", false, "email");
    }


    public static final String TABLENAME = "FRIEND";


    private FriendDao(DaoConfig daoConfig) {
        super(daoConfig);
    }


    public FriendDao(DaoConfig daoConfig, ContactsDaoSession daoSession) {
        super(daoConfig, daoSession);
    }

    public static void createTable(Database db) {
        // The column order here must match the Properties ordinals and the bind slots. Without IF
        // NOT EXISTS, SQLite rejects this statement when FRIEND already exists.
        db.execSQL((new StringBuilder("CREATE TABLE ")).append("").append("\"FRIEND\" (" + "\"uid\" INTEGER PRIMARY KEY ,"
                + "\"phone\" TEXT,\"name\" TEXT,\"logo\" TEXT,\"classId\" INTEGER,\"emUsername\" TEXT,"
                + "\"nickname\" TEXT,\"gender\" TEXT,\"activated\" INTEGER,"
                + "\"u_remark\" TEXT,\"birthday\" TEXT,"
                + "\"city\" TEXT,\"email\" TEXT);").toString());
    }

    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, the added IF EXISTS makes dropping a missing table a no-op instead
        // of an SQLite error.
        db.execSQL((new StringBuilder("DROP TABLE ")).append(ifExists ? "IF EXISTS " : "").append("\"FRIEND\"").toString());
    }


    // Inserts the friends of every class in one transaction, tagging each with its class id.
    public final void insertContacts(List<ContactsClass> classList) {
        // Every row is removed first, before the transaction starts and even when classList is
        // null or empty. So a null or empty list leaves FRIEND empty.
        deleteAll();
        if (classList != null && !classList.isEmpty()) {
            db.beginTransaction();
            // Insert-or-replace means a friend whose uid already has a row replaces that row. For
            // example, if uid 7 is listed in class 1 and again in class 2, the stored row ends
            // with classId 2. A null uid gets a new row id.
            DatabaseStatement statement = statements.getInsertOrReplaceStatement();
            try {
                // The statement is cached and shared by the DAO, so binding and executing happen
                // under its lock.
                synchronized (statement) {
                    if (identityScope != null) {
                        // The identity-scope lock is held for the whole loop. That is why false is
                        // passed to updateKeyAfterInsertAndAttach below: the lock is already
                        // taken.
                        identityScope.lock();
                    }
                    // The inner finally makes identityScope.unlock() run even when a bind or insert throws.
                    try {
                        for (ContactsClass contactsClass : classList) {
                            // A class whose contact list is null is skipped.
                            List friends = contactsClass.getContacts();
                            if (friends != null) {
                                for (Friend friend : (List<Friend>) friends) {
                                    // Overwrites each friend's classId with its owning class's id,
                                    // which is what queryByClassId(long classId) later filters on.
                                    friend.setClassId(contactsClass.getId());
                                    bindEntityValues(statement, friend);
                                    // executeInsert returns the row id, which is written into uid
                                    // before the friend is attached to the identity scope.
                                    updateKeyAfterInsertAndAttach(friend, statement.executeInsert(), false);
                                }
                            }
                        }
                    } finally {
                        if (identityScope != null) {
                            identityScope.unlock();
                        }
                    }
                }
                // This is reached only if every insert finished. db.endTransaction() below runs on both success
                // and failure.
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets update calls run on this DAO.
        return true;
    }

    public final List<Friend> queryByClassId(long classId) {
        // Builds one where clause on the classId column. list() runs the query and returns every
        // match, or an empty list when none match.
        QueryBuilder queryBuilder = QueryBuilder.internalCreate(this);
        queryBuilder.where(Properties.classId.eq(classId));
        List<Friend> result = queryBuilder.build().list();
        return result;
    }

    private Friend findByEmUsername(String emUsername) {
        QueryBuilder queryBuilder = QueryBuilder.internalCreate(this);
        queryBuilder.where(Properties.emUsername.eq(emUsername));
        // unique() returns null when no row matches and throws DaoException when more than one row
        // matches.
        Friend result = (Friend) queryBuilder.build().unique();
        return result;
    }

    private static void bindEntityValues(DatabaseStatement statement, Friend entity) {
        // insertContacts binds every friend through this one statement. Without clearing, a friend
        // with a null city would be stored with the previous friend's city. With clearing, that
        // slot inserts NULL.
        statement.clearBindings();
        Long uid = entity.getUid();
        if (uid != null)
            statement.bindLong(1, uid.longValue());
        String phone = entity.getPhone();
        if (phone != null)
            statement.bindString(2, phone);
        String name = entity.getName();
        if (name != null)
            statement.bindString(3, name);
        String logo = entity.getLogo();
        if (logo != null)
            statement.bindString(4, logo);
        Long classId = entity.getClassId();
        if (classId != null)
            statement.bindLong(5, classId.longValue());
        String emUsername = entity.getEmUsername();
        if (emUsername != null)
            statement.bindString(6, emUsername);
        String nickname = entity.getNickname();
        if (nickname != null)
            statement.bindString(7, nickname);
        String gender = entity.getGender();
        if (gender != null)
            statement.bindString(8, gender);
        Short activated = entity.getActivated();
        // The Short is widened to long for binding and read back with getShort.
        if (activated != null)
            statement.bindLong(9, activated.shortValue());
        String uRemark = entity.getURemark();
        if (uRemark != null)
            statement.bindString(10, uRemark);
        String birthday = entity.getBirthday();
        if (birthday != null)
            statement.bindString(11, birthday);
        String city = entity.getCity();
        if (city != null)
            statement.bindString(12, city);
        String email = entity.getEmail();
        if (email != null)
            statement.bindString(13, email);
    }

    /**
     * Twin of bindEntityValues for a raw SQLiteStatement, with the same slot numbers 1 to 13.
     */
    private static void bindStatementEntity(SQLiteStatement statement, Friend entity) {
        statement.clearBindings();
        Long uid = entity.getUid();
        if (uid != null)
            statement.bindLong(1, uid.longValue());
        String phone = entity.getPhone();
        if (phone != null)
            statement.bindString(2, phone);
        String name = entity.getName();
        if (name != null)
            statement.bindString(3, name);
        String logo = entity.getLogo();
        if (logo != null)
            statement.bindString(4, logo);
        Long classId = entity.getClassId();
        if (classId != null)
            statement.bindLong(5, classId.longValue());
        String emUsername = entity.getEmUsername();
        if (emUsername != null)
            statement.bindString(6, emUsername);
        String nickname = entity.getNickname();
        if (nickname != null)
            statement.bindString(7, nickname);
        String gender = entity.getGender();
        if (gender != null)
            statement.bindString(8, gender);
        Short activated = entity.getActivated();
        if (activated != null)
            statement.bindLong(9, activated.shortValue());
        String uRemark = entity.getURemark();
        if (uRemark != null)
            statement.bindString(10, uRemark);
        String birthday = entity.getBirthday();
        if (birthday != null)
            statement.bindString(11, birthday);
        String city = entity.getCity();
        if (city != null)
            statement.bindString(12, city);
        String email = entity.getEmail();
        if (email != null)
            statement.bindString(13, email);
    }

    private static Long readKeyValue(Cursor cursor, int offset) {
        // Reads uid from column offset+0, giving null for SQL NULL; the same logic as readKey.
        return cursor.isNull(offset + 0)?null: cursor.getLong(offset + 0);
    }

    /**
     * The constructor arguments follow the column order, starting at offset, so rows from a join
     * can be read at any offset.
     */
    private static Friend readEntityAt(Cursor cursor, int offset) {
        // getLong and getShort results are autoboxed to Long and Short, so NULL columns become
        // null fields rather than zeros.
        return new Friend(cursor.isNull(offset + 0)?null: cursor.getLong(offset + 0), cursor.isNull(offset + 1)?null: cursor.getString(offset + 1), cursor.isNull(offset + 2)?null: cursor.getString(offset + 2), cursor.isNull(offset + 3)?null: cursor.getString(offset + 3), cursor.isNull(offset + 4)?null: cursor.getLong(offset + 4), cursor.isNull(offset + 5)?null: cursor.getString(offset + 5), cursor.isNull(offset + 6)?null: cursor.getString(offset + 6), cursor.isNull(offset + 7)?null: cursor.getString(offset + 7), cursor.isNull(offset + 8)?null: cursor.getShort(offset + 8), cursor.isNull(offset + 9)?null: cursor.getString(offset + 9), cursor.isNull(offset + 10)?null: cursor.getString(offset + 10), cursor.isNull(offset + 11)?null: cursor.getString(offset + 11), cursor.isNull(offset + 12)?null: cursor.getString(offset + 12));
    }

    private static void updateEntityFromCursorAt(Cursor cursor, Friend entity, int offset) {
        // Overwrites every field of an existing Friend in column order. With offset 0, uid comes
        // from column 0 and email from column 12.
        entity.setUid(cursor.isNull(offset + 0)?null: cursor.getLong(offset + 0));
        entity.setPhone(cursor.isNull(offset + 1)?null: cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2)?null: cursor.getString(offset + 2));
        entity.setLogo(cursor.isNull(offset + 3)?null: cursor.getString(offset + 3));
        entity.setClassId(cursor.isNull(offset + 4)?null: cursor.getLong(offset + 4));
        entity.setEmUsername(cursor.isNull(offset + 5)?null: cursor.getString(offset + 5));
        entity.setNickname(cursor.isNull(offset + 6)?null: cursor.getString(offset + 6));
        entity.setGender(cursor.isNull(offset + 7)?null: cursor.getString(offset + 7));
        entity.setActivated(cursor.isNull(offset + 8)?null: cursor.getShort(offset + 8));
        entity.setURemark(cursor.isNull(offset + 9)?null: cursor.getString(offset + 9));
        entity.setBirthday(cursor.isNull(offset + 10)?null: cursor.getString(offset + 10));
        entity.setCity(cursor.isNull(offset + 11)?null: cursor.getString(offset + 11));
        entity.setEmail(cursor.isNull(offset + 12)?null: cursor.getString(offset + 12));
    }

    private static Long updateKeyAfterInsertStatic(Friend entity, long rowId) {
        // rowId becomes uid, matching the row because uid aliases SQLite's row id.
        entity.setUid(rowId);
        return rowId;
    }

    private static Long getKeyStatic(Friend entity) {
        return entity != null ? Long.valueOf(entity.getUid()) : null;
    }

    private static boolean isEntityUpdateableStatic() {
        return true;
    }

    @Override
    public final Object readEntity(Cursor cursor, int i) {
        // Creates a new Friend per row from columns i to i+12. With i = 0, uid is column 0,
        // classId column 4, activated column 8 and email column 12.
        Friend friend = new Friend(cursor.isNull(i + 0) ? null : Long.valueOf(cursor.getLong(i + 0)),
                cursor.isNull(i + 1) ? null : cursor.getString(i + 1),
                cursor.isNull(i + 2) ? null : cursor.getString(i + 2),
                cursor.isNull(i + 3) ? null : cursor.getString(i + 3),
                cursor.isNull(i + 4) ? null : Long.valueOf(cursor.getLong(i + 4)),
                cursor.isNull(i + 5) ? null : cursor.getString(i + 5),
                cursor.isNull(i + 6) ? null : cursor.getString(i + 6),
                cursor.isNull(i + 7) ? null : cursor.getString(i + 7),
                cursor.isNull(i + 8) ? null : Short.valueOf(cursor.getShort(i + 8)),
                cursor.isNull(i + 9) ? null : cursor.getString(i + 9),
                cursor.isNull(i + 10) ? null : cursor.getString(i + 10),
                cursor.isNull(i + 11) ? null : cursor.getString(i + 11),
                cursor.isNull(i + 12) ? null : cursor.getString(i + 12));
        return friend;
    }

    @Override
    public final Object readKey(Cursor cursor, int i) {
        // Returns null when the uid column is NULL, otherwise the boxed uid.
        return cursor.isNull(i + 0) ? null : Long.valueOf(cursor.getLong(i + 0));
    }


    @Override
    protected final Object updateKeyAfterInsert(Object entity, long rowId) {
        Friend friend = (Friend) entity;
        // Copies the generated row id into uid so the in-memory friend matches its stored row.
        friend.setUid(rowId);
        return rowId;
    }


    @Override
    public final void readEntity(Cursor cursor, Object entity, int offset) {
        Friend friend = (Friend) entity;

        // Refreshes an existing Friend in place. Fields whose columns are NULL become null rather
        // than keeping their old values.
        friend.setUid(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)));
        friend.setPhone(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        friend.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        friend.setLogo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        friend.setClassId(cursor.isNull(offset + 4) ? null : Long.valueOf(cursor.getLong(offset + 4)));
        friend.setEmUsername(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        friend.setNickname(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        friend.setGender(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        friend.setActivated(cursor.isNull(offset + 8) ? null : Short.valueOf(cursor.getShort(offset + 8)));
        friend.setURemark(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        friend.setBirthday(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        friend.setCity(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        friend.setEmail(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Object entity) {
        Friend friend = (Friend) entity;

        // Clearing first keeps values bound for an earlier entity from leaking into slots this
        // friend leaves empty.
        stmt.clearBindings();

        Long uid = friend.getUid();
        if (uid != null) {
            // Bind slots are 1-based, the Property ordinal plus one: uid has ordinal 0 and slot 1,
            // email has ordinal 12 and slot 13.
            stmt.bindLong(1, uid.longValue());
        }

        String phone = friend.getPhone();
        if (phone != null) {
            stmt.bindString(2, phone);
        }

        String name = friend.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String logo = friend.getLogo();
        if (logo != null) {
            stmt.bindString(4, logo);
        }

        Long classId = friend.getClassId();
        if (classId != null) {
            stmt.bindLong(5, classId.longValue());
        }

        String emUsername = friend.getEmUsername();
        if (emUsername != null) {
            stmt.bindString(6, emUsername);
        }

        String nickname = friend.getNickname();
        if (nickname != null) {
            stmt.bindString(7, nickname);
        }

        String gender = friend.getGender();
        if (gender != null) {
            stmt.bindString(8, gender);
        }

        Short activated = friend.getActivated();
        if (activated != null) {
            stmt.bindLong(9, activated.shortValue());
        }

        String uRemark = friend.getURemark();
        if (uRemark != null) {
            stmt.bindString(10, uRemark);
        }

        String birthday = friend.getBirthday();
        if (birthday != null) {
            stmt.bindString(11, birthday);
        }

        String city = friend.getCity();
        if (city != null) {
            stmt.bindString(12, city);
        }

        String email = friend.getEmail();
        if (email != null) {
            stmt.bindString(13, email);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Object entity) {
        // Delegates to bindEntityValues, the same helper insertContacts calls directly.
        bindEntityValues(stmt, (Friend) entity);
    }

    @Override
    public final boolean hasKey(Object entity) {
        return true;
    }

    @Override
    public final Object getKey(Object entity) {
        Friend friend = (Friend) entity;

        return friend != null ? Long.valueOf(friend.getUid()) : null;
    }

}
