/*
 * Maps ContactsClass label rows to the CONTACT_CLASS table through greenDAO's AbstractDao, storing
 * an id, a name, a child count and an integer type. Columns sit at Property ordinals 0 to 3,
 * statement parameters 1 to 4 and cursor offsets offset+0 to offset+3, and the binders and readers
 * must keep that order. assignTypeAndInsert is the bulk write path: it stamps one type on every
 * given label and writes them all with insert-or-replace in a single transaction. findByType reads
 * back the labels of one type, so labels written under a type number are listed by that same
 * number.
 */
package com.valtefen.xsoft.x6.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valtefen.xsoft.x6.database.ContactsDaoSession;
import com.valtefen.xsoft.x6.entity.contacts.ContactsClass;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * <br>
 * <b>联系人标签Dao(包含公有标签、我的标签、为我的标签)表</b>
 */
public class ContactClassDao extends AbstractDao<ContactsClass,Long> {


    /**
     * Table name for greenDAO's generated statements; createTable and dropTable repeat it as a
     * literal, so a rename must change all three.
     */
    public static final String TABLENAME = "CONTACT_CLASS";


    /**
     * ChildCount and Type are Integer columns, bound with bindLong and read with getInt; Type
     * (ordinal 3, parameter 4) is what findByType filters on.
     */
    public static class Properties {

        /** 主键id */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");

        /** 联系人标签名称 */
        public final static Property Name = new Property(1, String.class, "name", false, "name");

        /** 该标签下的联系人个数 */
        public final static Property ChildCount = new Property(2, Integer.class, "childCount", false, "childCount");

        /** 标签类型（公有标签、我的标签、为我的标签） */
        public final static Property Type = new Property(3, Integer.class, "type", false, "type");
    }

    private ContactClassDao(DaoConfig classDaoConfig) {
        super(classDaoConfig);
    }

    public ContactClassDao(DaoConfig classDaoConfig, ContactsDaoSession contactsDaoSession) {
        super(classDaoConfig, contactsDaoSession);

    }

    /** Creates the underlying database table.
     * @param db s SQLiteDatabase的实现  */
    public static void createTable(Database db) {
        // Empty, so there is no IF NOT EXISTS and the statement fails if CONTACT_CLASS already
        // exists.
        final String constraint = "";
        // id is INTEGER PRIMARY KEY, the SQLite rowid alias, so an insert with id unbound gets the
        // next rowid.
        String sql = "CREATE TABLE " + constraint + "\"CONTACT_CLASS\" (" +
                "\"id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"name\" TEXT," + // 1: name
                "\"childCount\" INTEGER," + // 2: childCount
                "\"type\" INTEGER);"; // 3: type
        db.execSQL(sql);
    }
    /** 删除表
     * @param     ifExists 是否已存在该表  */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true a missing table is no error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONTACT_CLASS\"";
        db.execSQL(sql);
    }

    /**
     * 获得实体的主键
     */
    @Override
    public final Long getKey(final ContactsClass object) {
        // A null entity yields a null key rather than an exception.
        return object != null ? object.getId() : null;
    }

    private static Long getKeyStatic(final ContactsClass object) {
        return object != null ? object.getId() : null;
    }



    private static void bindEntityValues(final DatabaseStatement stmt, final ContactsClass object) {

        // The statement is reused across rows, so old bindings are cleared; each null field below
        // then stays NULL rather than keeping the last row's value.
        stmt.clearBindings();

        Long id = object.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = object.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        Integer childCount = object.getChildCount();
        if (childCount != null) {
            // The Integer is widened to long for binding; e.g. a childCount of 5 is stored as
            // INTEGER 5 and read back by getInt as 5.
            stmt.bindLong(3, childCount);
        }

        Integer type = object.getType();
        if (type != null) {
            stmt.bindLong(4, type);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ContactsClass entity) {
        bindEntityValues(stmt, entity);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ContactsClass entity) {
        bindStatementEntity(stmt, entity);
    }

    /**
     * SQLiteStatement:  A pre-compiled statement against which you can execute SQL statements multiple times efficiently.
     */
    private static void bindStatementEntity(SQLiteStatement stmt,ContactsClass object){
        stmt.clearBindings();

        Long id = object.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = object.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        Integer childCount = object.getChildCount();
        if (childCount != null) {
            stmt.bindLong(3, childCount);
        }

        Integer type = object.getType();
        if (type != null) {
            stmt.bindLong(4, type);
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
        // The key sits in column 0 of the row segment at offset; NULL gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }


    /** @inheritdoc */
    @Override
    public final ContactsClass readEntity(Cursor cursor, int offset) {
        // childCount and type come back as Integer via getInt; NULL columns become null, not 0.
        ContactsClass entity = new ContactsClass( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // childCount
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // type
        );
        return entity;
    }
    private static ContactsClass readEntityAt(Cursor cursor, int offset){
        return new ContactsClass( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // childCount
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // type
        );
    }
    /** @inheritdoc */
    @Override
    public final void readEntity(Cursor cursor, ContactsClass entity, int offset) {
        // Columns are read relative to offset, from offset + 0 to offset + 3.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setChildCount(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
    }
    private static void updateEntityFromCursorAt(Cursor cursor, ContactsClass entity, int offset){
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setChildCount(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(ContactsClass entity, long rowId) {
        // Puts the SQLite rowid on the entity so getKey returns it after the insert.
        entity.setId(rowId);
        return rowId;
    }

    private static Long updateKeyAfterInsertStatic(ContactsClass entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public final boolean hasKey(ContactsClass object){
        return true;
    }

    private static boolean isEntityUpdateableStatic(){
        return true;
    }

    @Override
    protected final boolean isEntityUpdateable(){
        return true;
    }


    private void replaceAll(Iterable<ContactsClass> entities){
        deleteAll();
        if (null != entities)
            insertOrReplaceInTx(entities);
    }

    /** 根据 typeClass为实体的type分配指定的typeClass插入  */
    public final void assignTypeAndInsert(Iterable<ContactsClass> entities, int typeFrom){
        // A null iterable is a no-op: no statement lock and no transaction is taken.
        if (null != entities){
            // The shared insert-or-replace statement: a label whose id already exists overwrites
            // that row, while one with a null id becomes a new row.
            DatabaseStatement stmt = statements.getInsertOrReplaceStatement();
            db.beginTransaction();
            try {
                // Synchronizing on the shared statement stops another thread rebinding it between
                // bind and executeInsert; the identity scope is locked for the whole batch.
                synchronized (stmt){
                    if (identityScope != null){
                        identityScope.lock();
                    }

                    try {
                        for (ContactsClass contCls : entities){
                            // Changes the caller's objects, so after the call each one reports
                            // typeFrom; e.g. labels with types 1 and 2 passed with typeFrom 3 are
                            // both stored and left as type 3.
                            contCls.setType(typeFrom);
                            //向标签表插入数据
                            bindEntityValues(stmt, contCls);
                            long rowId = stmt.executeInsert();
                            // false because the identity-scope lock is already held above; this
                            // sets the id to rowId and caches the entity.
                            updateKeyAfterInsertAndAttach(contCls, rowId, false);
                        }
                    }finally {
                        if (identityScope != null){
                            identityScope.unlock();
                        }
                    }
                }

                // Reached only when the whole loop succeeded; an exception skips it and
                // endTransaction rolls back every row of the batch.
                db.setTransactionSuccessful();
            }finally {
                db.endTransaction();
            }
        }
    }

    public final List<ContactsClass> findByType(int type){
        // Returns every label whose type column equals the argument, with no ordering requested; a
        // type with no labels gives an empty list.
        List<ContactsClass> classes = QueryBuilder.internalCreate(this).where(ContactClassDao.Properties.Type.eq(type)).build().list();
        return classes;
    }

    private void decrementChildCount(long id){
        ContactsClass contactsCls = load(id);
        contactsCls.setChildCount(contactsCls.getChildCount() - 1);
        update(contactsCls);
    }

}
