/*
 * Maps Draft objects to and from the DRAFT SQLite table through greenDAO. Properties gives each
 * field a column index and a column name. createTable and dropTable manage the schema. The
 * bindValues overloads write the fields into statement parameters 1 to 6. readKey and both
 * readEntity methods read the same columns back from a cursor, starting at an offset. The string
 * emId is the primary key, stored in column "id", so key handling uses it and not a generated row
 * id. The column order in createTable, Properties, the binding code and the reading code must stay
 * the same.
 */
package com.valtefen.xsoft.x6.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valtefen.xsoft.x6.database.ContactsDaoSession;
import com.valtefen.xsoft.x6.entity.Draft;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class DraftDao extends AbstractDao<Draft, String> {

    public static final String TABLENAME = "DRAFT";

    /**
     * Properties of entity Draft.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 matches cursor column offset+0 and bind index 1. The Java field emId is stored
         * in the column "id", which is the primary key.
         */
        public final static Property EmId = new Property(0, String.class, "emId", true, "id");
        public final static Property Draft = new Property(1, String.class, "draft", false, "draft");
        public final static Property AlertId = new Property(2, String.class, "alertId", false, "alertId");
        public final static Property AlertName = new Property(3, String.class, "alertName", false, "alertName");
        public final static Property MsgId = new Property(4, String.class, "msgId", false, "msgId");
        public final static Property MsgStr = new Property(5, String.class, "msgStr", false, "msgStr");
    }


    /**
     * Builds the DAO without a session. The public constructor below passes the ContactsDaoSession
     * on to AbstractDao.
     */
    private DraftDao(DaoConfig config) {
        super(config);
    }
    
    public DraftDao(DaoConfig config, ContactsDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the statement starts CREATE TABLE IF NOT EXISTS "DRAFT", so
        // calling it again on an existing table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DRAFT\" (" + //
                "\"id\" TEXT PRIMARY KEY NOT NULL ," + // 0: emId
                "\"draft\" TEXT," + // 1: draft
                "\"alertId\" TEXT," + // 2: alertId
                "\"alertName\" TEXT," + // 3: alertName
                "\"msgId\" TEXT," + // 4: msgId
                "\"msgStr\" TEXT);"); // 5: msgStr
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DRAFT\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Draft entity) {
        // The statement may be reused. A null field skips its bind, and clearing first makes that
        // parameter SQL NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        String emId = entity.getEmId();
        if (emId != null) {
            // Bind indexes start at 1, one above the Property ordinal. A null emId leaves the NOT
            // NULL key unset, so SQLite rejects the row.
            stmt.bindString(1, emId);
        }
 
        String draft = entity.getDraft();
        if (draft != null) {
            stmt.bindString(2, draft);
        }
 
        String alertId = entity.getAlertId();
        if (alertId != null) {
            stmt.bindString(3, alertId);
        }
 
        String alertName = entity.getAlertName();
        if (alertName != null) {
            stmt.bindString(4, alertName);
        }
 
        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(5, msgId);
        }
 
        String msgStr = entity.getMsgStr();
        if (msgStr != null) {
            stmt.bindString(6, msgStr);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Draft entity) {
        // Does the same binding as the overload above, but on greenDAO's Database statement
        // wrapper. Both overloads must change together.
        stmt.clearBindings();
 
        String emId = entity.getEmId();
        if (emId != null) {
            stmt.bindString(1, emId);
        }
 
        String draft = entity.getDraft();
        if (draft != null) {
            stmt.bindString(2, draft);
        }
 
        String alertId = entity.getAlertId();
        if (alertId != null) {
            stmt.bindString(3, alertId);
        }
 
        String alertName = entity.getAlertName();
        if (alertName != null) {
            stmt.bindString(4, alertName);
        }
 
        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(5, msgId);
        }
 
        String msgStr = entity.getMsgStr();
        if (msgStr != null) {
            stmt.bindString(6, msgStr);
        }
    }

    /** @inheritdoc */
    @Override
    public final String readKey(Cursor cursor, int offset) {
        // The offset shifts every read. With offset 3, the key comes from cursor column 3 and
        // msgStr from column 8.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public final Draft readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, so SQL NULL becomes a Java null. The
        // constructor arguments follow the column order 0 to 5.
        Draft entity = new Draft( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // emId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // draft
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // alertId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // alertName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // msgId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // msgStr
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public final void readEntity(Cursor cursor, Draft entity, int offset) {
        // Refills an existing entity in place, using the same column order as the constructor
        // version above.
        entity.setEmId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDraft(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAlertId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAlertName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMsgId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMsgStr(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(Draft entity, long rowId) {
        // rowId is ignored because the key is the caller-supplied emId, not SQLite's rowid.
        return entity.getEmId();
    }
    
    /** @inheritdoc */
    @Override
    public final String getKey(Draft entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getEmId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public final boolean hasKey(Draft entity) {
        // A null entity throws NullPointerException here. An entity whose emId is null counts as
        // having no key.
        return entity.getEmId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run updates on Draft rows, which it finds by emId.
        return true;
    }
    
}
