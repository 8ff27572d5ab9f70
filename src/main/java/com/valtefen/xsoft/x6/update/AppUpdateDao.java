/*
 * greenDAO data-access object that maps AppUpdate to the APP_UPDATE table, with versionCode as the
 * primary key. The table columns, the Properties ordinals, the 1-based bind indexes and the
 * 0-based cursor offsets all follow one sequence: verCode, downloadID, fileName, verName, status,
 * updateTime. Writes go through the two bindValues overloads and reads through readKey and
 * readEntity. An insert writes the row id back into versionCode. filePath has no column, so a
 * round trip through the table loses it.
 */
package com.valtefen.xsoft.x6.update;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valtefen.xsoft.x6.database.AppDaoSession;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "APP_UPDATE".
 */
public class AppUpdateDao extends AbstractDao {

    public static final String TABLENAME = "APP_UPDATE";

    /**
     * Properties of entity AppUpdate.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each entry gives the ordinal, type, property name, primary-key flag and column name.
         * Ordinals must match the positions used in createTable, bindValues and readEntity.
         */
        public final static Property VERSION_CODE = new Property(0, Long.class, "verCode", true, "verCode");
        public final static Property DOWNLOAD_ID = new Property(1, Long.class, "downloadID", false, "downloadID");
        public final static Property FILE_NAME = new Property(2, String.class, "fileName", false, "fileName");
        public final static Property VER_NAME = new Property(3, String.class, "verName", false, "verName");
        public final static Property STATUS = new Property(4, Integer.class, "status", false, "status");
        public final static Property UPDATE_TIME = new Property(5, Long.class, "updateTime", false, "updateTime");
    }

    private AppUpdateDao(DaoConfig config) {
        super(config);
    }

    public AppUpdateDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db) {
        // Empty, so the statement is a plain CREATE TABLE and SQLite reports an error if
        // APP_UPDATE already exists.
        String ifNotExists = "";
        // verCode is an INTEGER PRIMARY KEY, so SQLite uses it as the rowid; a record with version
        // code 42 is stored under rowid 42.
        db.execSQL("CREATE TABLE " + ifNotExists + "\"APP_UPDATE\" (" + //
                "\"verCode\" INTEGER PRIMARY KEY ," + // 0: verCode
                "\"downloadID\" INTEGER," + // 1: downloadID
                "\"fileName\" TEXT," + // 2: fileName
                "\"verName\" TEXT," + // 3: verName
                "\"status\" INTEGER," + // 4: status
                "\"updateTime\" INTEGER);"); // 5: updateTime
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db) {
        db.execSQL("DROP TABLE IF EXISTS \"APP_UPDATE\"");
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Object entity) {
        AppUpdate update = (AppUpdate) entity;
        // Clears values left from an earlier row, since greenDAO reuses its prepared statements.
        stmt.clearBindings();

        // The entity's fields are primitives, so each boxed value below is never null. All six
        // parameters are therefore always bound, and this path never writes a NULL column.
        Long verCode = update.versionCode;
        if (verCode != null) {
            stmt.bindLong(1, verCode);
        }

        Long downloadID = update.downloadId;
        if (downloadID != null) {
            stmt.bindLong(2, downloadID);
        }

        String fileName = update.fileName;
        if (fileName != null) {
            stmt.bindString(3, fileName);
        }

        String verName = update.verName;
        if (verName != null) {
            stmt.bindString(4, verName);
        }

        Integer status = update.status;
        if (status != null) {
            stmt.bindLong(5, status);
        }

        Long updateTime = update.updateTime;
        if (updateTime != null) {
            stmt.bindLong(6, updateTime);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Object entity) {
        // Binds the same values as the DatabaseStatement overload, for the platform
        // SQLiteStatement; the two must stay identical.
        AppUpdate update = (AppUpdate) entity;
        stmt.clearBindings();

        Long verCode = update.versionCode;
        if (verCode != null) {
            stmt.bindLong(1, verCode);
        }

        Long downloadID = update.downloadId;
        if (downloadID != null) {
            stmt.bindLong(2, downloadID);
        }

        String fileName = update.fileName;
        if (fileName != null) {
            stmt.bindString(3, fileName);
        }

        String verName = update.verName;
        if (verName != null) {
            stmt.bindString(4, verName);
        }

        Integer status = update.status;
        if (status != null) {
            stmt.bindLong(5, status);
        }

        Long updateTime = update.updateTime;
        if (updateTime != null) {
            stmt.bindLong(6, updateTime);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public final Object readKey(Cursor cursor, int offset) {
        // Returns the key as a Long, or null when column 0 is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public final AppUpdate readEntity(Cursor cursor, int offset) {
        // NULL columns become 0 for numbers and null for strings; filePath is left null.
        AppUpdate entity = new AppUpdate( //
                cursor.isNull(offset + 0) ? 0 : cursor.getLong(offset + 0), // verCode
                cursor.isNull(offset + 1) ? 0 : cursor.getLong(offset + 1), // downloadID
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // fileName
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // verName
                cursor.isNull(offset + 4) ? 0 : cursor.getInt(offset + 4), // status
                cursor.isNull(offset + 5) ? 0 : cursor.getLong(offset + 5) // updateTime
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public final void readEntity(Cursor cursor, Object entity, int offset) {
        // Fills an existing instance in place; filePath keeps whatever value it already had.
        AppUpdate object = (AppUpdate) entity;
        // Reads the six columns in this order, starting at offset.
        object.versionCode = cursor.isNull(offset + 0) ? 0 : cursor.getLong(offset + 0);
        object.downloadId = cursor.isNull(offset + 1) ? 0 : cursor.getLong(offset + 1);
        object.fileName = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        object.verName = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        object.status = cursor.isNull(offset + 4) ? 0 : cursor.getInt(offset + 4);
        object.updateTime = cursor.isNull(offset + 5) ? 0 : cursor.getLong(offset + 5);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Object updateKeyAfterInsert(Object entity, long rowId) {
        // Assigns the new SQLite rowid to versionCode. Because verCode is the rowid, inserting
        // version 42 returns rowId 42 and the value does not change.
        return ((AppUpdate) entity).versionCode = rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public final Object getKey(Object entity) {
        if (entity != null) {
            // Boxed to Long; since the field is a primitive, the key is never null for a non-null
            // entity.
            return ((AppUpdate) entity).versionCode;
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public final boolean hasKey(Object entity) {
        // Always true: versionCode is a primitive, so every entity counts as having a key, even at
        // its default 0.
        return true;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO refill existing AppUpdate instances through
        // readEntity(Cursor, Object, int).
        return true;
    }

    private AppUpdate loadByDownloadId(long downloadId) {
        // Queries by downloadID. unique() returns null when no row matches and throws when more
        // than one does.
        return (AppUpdate) QueryBuilder.internalCreate(this).where(Properties.DOWNLOAD_ID.eq(Long.valueOf(downloadId))).build().unique();
    }
}
