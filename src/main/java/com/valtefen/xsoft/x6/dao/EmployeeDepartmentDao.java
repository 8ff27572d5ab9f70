/*
 * Maps EmployeeDepartment objects to rows of the EMPLOYEE_DEPARTMENT table through greenDAO's
 * AbstractDao hooks. bindValues writes id, name and employeeId into statement slots 1 to 3, and
 * readEntity and readKey read the same three columns back from a cursor, starting at a given
 * offset. id is the primary key, so an entity inserted with a null id receives the row id SQLite
 * assigns, and updateKeyAfterInsert copies that id back into the entity. The class also creates
 * and drops the table, and inserts a list of departments for one employee through the DAO's cached
 * insert statement.
 */
package com.valtefen.xsoft.x6.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valtefen.xsoft.x6.database.ContactsDaoSession;
import com.valtefen.xsoft.x6.entity.EmployeeDepartment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.QueryBuilder;

public class EmployeeDepartmentDao extends AbstractDao {
  public static final String TABLENAME = "EMPLOYEE_DEPARTMENT";

  @Override
  public final Object readKey(Cursor cursor, int i) {
    // Column offset+0 holds id. A SQL NULL there yields null, where getLong alone would return 0.
    return cursor.isNull(i + 0) ? null : Long.valueOf(cursor.getLong(i + 0));
  }

  @Override
  protected final Object updateKeyAfterInsert(Object entity, long rowId) {
    ((EmployeeDepartment)entity).setId(rowId);
    return rowId;
  }

  @Override
  public final void readEntity(Cursor cursor, Object entity, int offset) {
    EmployeeDepartment employeeDepartment = (EmployeeDepartment) entity;

    // Columns are read relative to offset in Properties order. With offset 3, id comes from column
    // 3, name from column 4 and employeeId from column 5.
    employeeDepartment.setId(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)));
    employeeDepartment.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    employeeDepartment.setEmployeeId(cursor.isNull(offset + 2) ? null : Long.valueOf(cursor.getLong(offset + 2)));
  }

  @Override
  protected final void bindValues(SQLiteStatement stmt, Object entity) {
    EmployeeDepartment employeeDepartment = (EmployeeDepartment)entity;

    // The statement is reused between entities, so a value left bound for the previous entity
    // would otherwise stay in any slot this entity leaves empty. A cleared slot inserts NULL.
    stmt.clearBindings();
    Long id = employeeDepartment.getId();
    if (id != null) {
      // Bind slots are 1-based, one more than the Property ordinal: id has ordinal 0 and uses slot
      // 1. A null id stays unbound, so SQLite picks a new row id.
      stmt.bindLong(1, id.longValue());
    }
 
    String name = employeeDepartment.getName();
    if (name != null) {
      stmt.bindString(2, name);
    }
 
    Long employeeId = employeeDepartment.getEmployeeId();
    if (employeeId != null) {
      stmt.bindLong(3, employeeId.longValue());
    }
  }

  @Override
  protected final void bindValues(DatabaseStatement stmt, Object entity) {
    // Uses the same three slots as the SQLiteStatement overload, through the static helper.
    bindEntityValues(stmt, (EmployeeDepartment) entity);
  }

  @Override
  public final boolean hasKey(Object entity) {
    EmployeeDepartment employeeDepartment = (EmployeeDepartment) entity;

    // An entity has a key only once its id is set, for example after updateKeyAfterInsert.
    return employeeDepartment.getId() != null;
  }

  @Override
  public final Object readEntity(Cursor cursor, int i) {
    // The constructor takes id, name and employeeId in column order, each null when its column is
    // NULL.
    EmployeeDepartment employeeDepartment = new EmployeeDepartment(
      cursor.isNull(i + 0) ? null : Long.valueOf(cursor.getLong(i + 0)),
      cursor.isNull(i + 1) ? null : cursor.getString(i + 1),
      cursor.isNull(i + 2) ? null : Long.valueOf(cursor.getLong(i + 2))
    );

    return employeeDepartment;
  }

  @Override
  public final Object getKey(Object entity) {
    EmployeeDepartment employeeDepartment = (EmployeeDepartment) entity;

    // A null entity yields null instead of throwing.
    return employeeDepartment != null ? employeeDepartment.getId() : null;
  }

  public static class Properties {
    /**
     * The Property arguments are ordinal, Java type, property name, primary-key flag and column
     * name. The ordinal plus one gives the bind slot.
     */
    public static final Property id = new Property(0, Long.class, "id", true, "id");
    public static final Property name = new Property(1, String.class, "name", false, "name");
    public static final Property employeeId = new Property(2, Long.class, "employeeId", false, "employeeId");
  }


  private EmployeeDepartmentDao(DaoConfig daoConfig) {
    super(daoConfig);
  }


  public EmployeeDepartmentDao(DaoConfig daoConfig, ContactsDaoSession daoSession) {
      super(daoConfig, daoSession);
  }

  public static void createTable(Database db) {
        // There is no IF NOT EXISTS clause, so SQLite rejects this statement when
        // EMPLOYEE_DEPARTMENT already exists.
        db.execSQL((new StringBuilder("CREATE TABLE ")).append("").append("\"EMPLOYEE_DEPARTMENT\" (" + "\"id\" INTEGER PRIMARY KEY ," + "\"name\" TEXT," + "\"employeeId\" INTEGER);").toString());
    }
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table is an SQLite error. With true, the added
        // IF EXISTS turns that case into a no-op.
        db.execSQL((new StringBuilder("DROP TABLE ")).append(ifExists ? "IF EXISTS " : "").append("\"EMPLOYEE_DEPARTMENT\"").toString());
    }

    /**
     * Static twin of bindValues, with the same slot numbering; bindValues(DatabaseStatement)
     * delegates here.
     */
    private static void bindEntityValues(DatabaseStatement statement, EmployeeDepartment entity) {
        statement.clearBindings();
        Long id = entity.getId();
        if (id != null)
            statement.bindLong(1, id.longValue());
        String name = entity.getName();
        if (name != null)
            statement.bindString(2, name);
        Long employeeId = entity.getEmployeeId();
        if (employeeId != null)
            statement.bindLong(3, employeeId.longValue());
    }

    private static void bindStatementEntity(SQLiteStatement statement, EmployeeDepartment entity) {
        statement.clearBindings();
        Long id = entity.getId();
        if (id != null)
            statement.bindLong(1, id.longValue());
        String name = entity.getName();
        if (name != null)
            statement.bindString(2, name);
        Long employeeId = entity.getEmployeeId();
        if (employeeId != null)
            statement.bindLong(3, employeeId.longValue());
    }

    private static Long readKeyValue(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
    }

    private static EmployeeDepartment readEntityAt(Cursor cursor, int offset) {
        return new EmployeeDepartment(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)), cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), cursor.isNull(offset + 2) ? null : Long.valueOf(cursor.getLong(offset + 2)));
    }

    private static void updateEntityFromCursorAt(Cursor cursor, EmployeeDepartment entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEmployeeId(cursor.isNull(offset + 2) ? null : Long.valueOf(cursor.getLong(offset + 2)));
    }

    private static Long updateKeyAfterInsertStatic(EmployeeDepartment entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    private static Long getKeyStatic(EmployeeDepartment entity) {
        return entity != null ? entity.getId() : null;
    }

    private static boolean hasKeyStatic(EmployeeDepartment entity) {
        return entity.getId() != null;
    }

    // Assigns every department to the given employee and inserts it.
    public final void insertForEmployee(List<EmployeeDepartment> employeeDepartmentList, long employeeId) {
        // A null list does nothing. The passed objects are changed in place: each gets the
        // employeeId argument before it is inserted.
        if (employeeDepartmentList != null) {
            for (EmployeeDepartment employeeDepartment : employeeDepartmentList) {
                employeeDepartment.setEmployeeId(employeeId);
                DatabaseStatement insertStatement = statements.getInsertStatement();
                // The insert statement comes from the DAO's statement cache and is shared, so
                // binding and executing happen under its lock. Each department is inserted on its
                // own, with no surrounding transaction.
                synchronized (insertStatement) {
                    bindValues(insertStatement, employeeDepartment);
                    // Passing true makes updateKeyAfterInsertAndAttach take the identity-scope
                    // lock itself, since this method does not hold it. The new row id becomes the
                    // department's id.
                    updateKeyAfterInsertAndAttach(employeeDepartment, insertStatement.executeInsert(), true);
                }
            }
        }
    }

    private ArrayList<EmployeeDepartment> findByEmployeeId(long empId) {
        // Selects the rows whose employeeId equals empId and copies the result into a new
        // ArrayList. No match gives an empty list.
        List<EmployeeDepartment> employeeDepartmentList = QueryBuilder.internalCreate(this).where(Properties.employeeId.eq(empId)).build().list();
        return new ArrayList<>(employeeDepartmentList);
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets update calls run on this DAO.
        return true;
    }
}
