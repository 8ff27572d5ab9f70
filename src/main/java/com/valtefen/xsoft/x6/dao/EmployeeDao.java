/*
 * Maps Employee objects to and from rows of the EMPLOYEE SQLite table through greenDAO. Seventeen
 * columns keep one fixed order: the Properties ordinals, the CREATE TABLE columns, the 1-based
 * statement bind positions (ordinal plus one) and the cursor reads at offset plus ordinal all
 * follow it, so a column added or moved must change in every one of these places. Writes go
 * through bindValues, which fills a cleared statement and leaves null fields unbound; reads either
 * build a new entity or refill an existing one, column by column. After an insert, the row id
 * SQLite assigns is written back into the entity's id. Private queries look up employees by
 * business id, by department, by department-code prefix and by a matching Friend user name.
 */
package com.valtefen.xsoft.x6.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valtefen.xsoft.x6.database.ContactsDaoSession;
import com.valtefen.xsoft.x6.entity.BaseUser;
import com.valtefen.xsoft.x6.entity.contacts.Employee;
import com.valtefen.xsoft.x6.entity.contacts.Friend;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Join;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * Keyed by the Long id column; the greenDAO base class drives insert, update and load and calls
 * the overrides below.
 */
public class EmployeeDao extends AbstractDao<Employee, Long> {

    /**
     * Table name; it matches the quoted name used in the create and drop SQL.
     */
    public static final String TABLENAME = "EMPLOYEE";

    /**
     * Properties of entity Employee.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks the primary key. Each ordinal is also the column's position in a
         * full-row cursor, so id is read at offset + 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property Uid = new Property(1, Long.class, "uid", false, "uid");
        public final static Property Phone = new Property(2, String.class, "phone", false, "phone");
        public final static Property Name = new Property(3, String.class, "name", false, "name");
        public final static Property DepartmentId = new Property(4, Long.class, "departmentId", false, "departmentId");
        public final static Property DepartmentCode = new Property(5, String.class, "departmentCode", false, "departmentCode");
        public final static Property BusinessId = new Property(6, Long.class, "businessId", false, "businessId");
        public final static Property Logo = new Property(7, String.class, "logo", false, "logo");
        public final static Property EmUsername = new Property(8, String.class, "emUsername", false, "emUsername");
        public final static Property Nickname = new Property(9, String.class, "nickname", false, "nickname");
        public final static Property Gender = new Property(10, String.class, "gender", false, "gender");
        /**
         * Stored as INTEGER, bound through bindLong and read back with getShort.
         */
        public final static Property Activated = new Property(11, Short.class, "activated", false, "activated");
        /**
         * This is the one property whose column name differs from its field name, so raw SQL must
         * use u_remark.
         */
        public final static Property URemark = new Property(12, String.class, "uRemark", false, "u_remark");
        public final static Property Position = new Property(13, String.class, "position", false, "position");
        public final static Property Birthday = new Property(14, String.class, "birthday", false, "birthday");
        public final static Property City = new Property(15, String.class, "city", false, "city");
        public final static Property Email = new Property(16, String.class, "email", false, "email");
    }


    /**
     * Builds the DAO without a session object; the public constructor below also hands the
     * ContactsDaoSession to the base class.
     */
    private EmployeeDao(DaoConfig config) {
        super(config);
    }

    public EmployeeDao(DaoConfig config, ContactsDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db) {
        // Long and Short fields become INTEGER columns and String fields become TEXT. Declaring id
        // as INTEGER PRIMARY KEY makes it the SQLite rowid, so SQLite assigns a value when an
        // insert leaves it empty.
        db.execSQL("CREATE TABLE " + "\"EMPLOYEE\" (" +
                "\"id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"uid\" INTEGER," + // 1: uid
                "\"phone\" TEXT," + // 2: phone
                "\"name\" TEXT," + // 3: name
                "\"departmentId\" INTEGER," + // 4: departmentId
                "\"departmentCode\" TEXT," + // 5: departmentCode
                "\"businessId\" INTEGER," + // 6: businessId
                "\"logo\" TEXT," + // 7: logo
                "\"emUsername\" TEXT," + // 8: emUsername
                "\"nickname\" TEXT," + // 9: nickname
                "\"gender\" TEXT," + // 10: gender
                "\"activated\" INTEGER," + // 11: activated
                "\"u_remark\" TEXT," + // 12: uRemark
                "\"position\" TEXT," + // 13: position
                "\"birthday\" TEXT," + // 14: birthday
                "\"city\" TEXT," + // 15: city
                "\"email\" TEXT);"); // 16: email
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, the statement fails if the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EMPLOYEE\"";
        db.execSQL(sql);
    }

    /**
     * Binds the entity to the Database-wrapper statement. The SQLiteStatement overload below does
     * the same binding for the platform statement, so the two must change together.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Employee entity) {
        // Statements are reused, so the old values must be cleared first. After clearBindings, any
        // parameter left unbound is NULL, so a null field writes NULL instead of the previous
        // entity's value.
        stmt.clearBindings();

        // A null id stays unbound, which is NULL, so SQLite picks the rowid on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long uid = entity.getUid();
        if (uid != null) {
            stmt.bindLong(2, uid);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(3, phone);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }

        Long departmentId = entity.getDepartmentId();
        if (departmentId != null) {
            stmt.bindLong(5, departmentId);
        }

        String departmentCode = entity.getDepartmentCode();
        if (departmentCode != null) {
            stmt.bindString(6, departmentCode);
        }

        Long businessId = entity.getBusinessId();
        if (businessId != null) {
            stmt.bindLong(7, businessId);
        }

        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(8, logo);
        }

        String emUsername = entity.getEmUsername();
        if (emUsername != null) {
            stmt.bindString(9, emUsername);
        }

        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(10, nickname);
        }

        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(11, gender);
        }

        // The Short widens to long; for example, activated 1 binds as 1 at position 12.
        Short activated = entity.getActivated();
        if (activated != null) {
            stmt.bindLong(12, activated);
        }

        String uRemark = entity.getURemark();
        if (uRemark != null) {
            stmt.bindString(13, uRemark);
        }

        String position = entity.getPosition();
        if (position != null) {
            stmt.bindString(14, position);
        }

        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(15, birthday);
        }

        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(16, city);
        }

        // The last position is 17, which is ordinal 16 plus one. The number of bind positions must
        // equal the number of columns.
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(17, email);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Employee entity) {
        // Follows the same clearing and null-as-NULL rule as the Database overload.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long uid = entity.getUid();
        if (uid != null) {
            stmt.bindLong(2, uid);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(3, phone);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }

        Long departmentId = entity.getDepartmentId();
        if (departmentId != null) {
            stmt.bindLong(5, departmentId);
        }

        String departmentCode = entity.getDepartmentCode();
        if (departmentCode != null) {
            stmt.bindString(6, departmentCode);
        }

        Long businessId = entity.getBusinessId();
        if (businessId != null) {
            stmt.bindLong(7, businessId);
        }

        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(8, logo);
        }

        String emUsername = entity.getEmUsername();
        if (emUsername != null) {
            stmt.bindString(9, emUsername);
        }

        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(10, nickname);
        }

        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(11, gender);
        }

        Short activated = entity.getActivated();
        if (activated != null) {
            stmt.bindLong(12, activated);
        }

        String uRemark = entity.getURemark();
        if (uRemark != null) {
            stmt.bindString(13, uRemark);
        }

        String position = entity.getPosition();
        if (position != null) {
            stmt.bindString(14, position);
        }

        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(15, birthday);
        }

        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(16, city);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(17, email);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public final Long readKey(Cursor cursor, int offset) {
        // The key is column 0 of this entity's block, hence offset + 0; a NULL id yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public final Employee readEntity(Cursor cursor, int offset) {
        // The constructor arguments must follow the column order. For example, with offset 5 the
        // email comes from cursor column 21. SQL NULL in any column becomes a Java null rather
        // than 0 or an empty string.
        Employee entity = new Employee( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // uid
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // phone
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
                cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // departmentId
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // departmentCode
                cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // businessId
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // logo
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // emUsername
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // nickname
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // gender
                cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11), // activated
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // uRemark
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // position
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // birthday
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // city
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // email
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public final void readEntity(Cursor cursor, Employee entity, int offset) {
        // Reads from offset plus ordinal, so this entity's columns may sit after others in the
        // cursor.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setPhone(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDepartmentId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setDepartmentCode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBusinessId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setLogo(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setEmUsername(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setNickname(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setGender(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setActivated(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11));
        entity.setURemark(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPosition(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setBirthday(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCity(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setEmail(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(Employee entity, long rowId) {
        // Receives the rowid SQLite returned for the insert. Writing it into the entity lets later
        // updates and deletes find the row, and the same value is returned as the key.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public final Long getKey(Employee entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public final boolean hasKey(Employee entity) {
        // Returns true for every entity, without checking whether id is set.
        return true;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Lets updates write changed fields back to existing rows.
        return true;
    }

    /**
     * 根据企业id查询
     * @param businessId 企业id
     */
    private List<Employee> findByBusinessId(long businessId){
        // Plain equality on businessId; the result is an empty list when no employee matches.
        return QueryBuilder.internalCreate(this)
                .where(Properties.BusinessId.eq(businessId))
                .build().list();
    }

    /**
     * 查询本部门及其子部门道等
     * @param businessId 根部门
     */
    private List<Employee> findDepartmentSubtree(long businessId){
        // Matches employees in the given department itself (id = ?) or in a department whose
        // parentId is that id, through the DEPARTMENT subquery. Deeper descendants are not reached
        // by this SQL. The same value fills both placeholders.
        Query<Employee> query = queryRawCreate("where departmentId in (select id from DEPARTMENT where parentId = ? or id= ?)", new Object[]{businessId, businessId});
        query.setParameter(0, businessId) ;
        return query.list();
    }

    /**
     * 替换所有数据
     */
    private void replaceAll(List<Employee> employees) {
        // deleteAll() always runs. With a null list nothing is passed to insertInTx(...) afterwards, and an empty
        // list passes no rows.
        deleteAll();
        if (employees != null) {
            // Inserts the whole list in one transaction.
            insertInTx(employees);
        }
    }

    /**
     * 查询部门编码以该前缀开头的员工数量
     */
    private long countByDepartmentCodePrefix(String departmentCode){

        QueryBuilder queryBuilder = QueryBuilder.internalCreate(this);
        Property property = Properties.DepartmentCode;
        // Appending % turns this into a prefix match. For example, "A01" becomes "A01%", which
        // counts the codes "A01" and "A0102" but not "B01". A % or _ inside the argument also acts
        // as a wildcard, and a null argument becomes the text "null%".
        String arg = departmentCode + "%";
        // Builds the condition by hand as departmentCode LIKE ?, with the pattern as the single
        // parameter. count() returns the number of matching rows without loading them.
        return queryBuilder.where(new WhereCondition.PropertyCondition(property, " LIKE ?", arg)).count();
    }

    /**
     * 查询好友用户信息
     */
    private BaseUser findFriendUser(String emUsername){

        QueryBuilder queryBuilder = QueryBuilder.internalCreate(this);
        // Joins each employee to the Friend rows whose emUsername equals the employee's
        // emUsername.
        Join<Employee, Friend> join = queryBuilder.join(Properties.EmUsername, Friend.class, FriendDao.Properties.emUsername);
        // The filter applies to the joined Friend column, so only employees linked to that friend
        // name remain.
        WhereCondition condition = FriendDao.Properties.emUsername.eq(emUsername);
        // An empty array fills the varargs of extra conditions, so the single condition above is
        // the whole filter.
        WhereCondition whereCondition[] = {};
        join.where(condition, whereCondition);

        // unique() yields null when nothing matches and throws if more than one row matches. The
        // result is returned as a BaseUser.
        return (BaseUser) queryBuilder.build().unique();
    }

}
