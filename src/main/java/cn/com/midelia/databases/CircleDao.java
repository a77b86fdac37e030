/*
 * Maps Circle objects to rows of the CIRCLE table through greenDAO's AbstractDao. Properties fixes
 * six column positions and names, createTable and dropTable manage the schema, and bindValues
 * fills statement parameters from an entity. The readEntity methods turn a cursor row back into a
 * Circle. Bind indexes run one higher than the Property ordinals and cursor offsets, and all of
 * them must follow the CREATE column order. Inserted rows get their row id copied into the entity
 * as its key.
 */
package cn.com.midelia.databases;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table CIRCLE.
*/
public class CircleDao extends AbstractDao<Circle, Long> {

    /**
     * Same table name the SQL below uses.
     */
    public static final String TABLENAME = "CIRCLE";

    /**
     * Properties of entity Circle.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal is the 0-based column position; Id is the only primary key and maps to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, Integer.class, "userId", false, "USER_ID");
        public final static Property CircleId = new Property(2, Integer.class, "circleId", false, "CIRCLE_ID");
        public final static Property Users = new Property(3, String.class, "users", false, "USERS");
        /**
         * Boolean in the entity, INTEGER 1 or 0 in the table.
         */
        public final static Property IsOpen = new Property(4, Boolean.class, "isOpen", false, "IS_OPEN");
        public final static Property Version = new Property(5, Long.class, "version", false, "VERSION");
    };


    public CircleDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also passes the owning DaoSession to the base class.
     */
    public CircleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, "IF NOT EXISTS " goes after CREATE TABLE, so calling this on an
        // existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes _id the rowid alias, so an unbound id on insert gets a new
        // value.
        db.execSQL("CREATE TABLE " + constraint + "'CIRCLE' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'USER_ID' INTEGER," + // 1: userId
                "'CIRCLE_ID' INTEGER," + // 2: circleId
                "'USERS' TEXT," + // 3: users
                "'IS_OPEN' INTEGER," + // 4: isOpen
                "'VERSION' INTEGER);"); // 5: version
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CIRCLE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Circle entity) {
        // Clears bindings left on the reused statement, so each null field below ends up NULL
        // rather than the last row's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is not bound, so SQLite assigns a rowid on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
 
        Integer circleId = entity.getCircleId();
        if (circleId != null) {
            stmt.bindLong(3, circleId);
        }
 
        String users = entity.getUsers();
        if (users != null) {
            stmt.bindString(4, users);
        }
 
        Boolean isOpen = entity.getIsOpen();
        if (isOpen != null) {
            // true binds 1 and false binds 0; readEntity's getShort(...) != 0 maps them back.
            stmt.bindLong(5, isOpen ? 1L: 0L);
        }
 
        Long version = entity.getVersion();
        if (version != null) {
            stmt.bindLong(6, version);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is this entity's first column; NULL gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Circle readEntity(Cursor cursor, int offset) {
        // Column k is read from offset + k; with offset 0, isOpen comes from index 4. A NULL
        // column yields a null field.
        Circle entity = new Circle( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // circleId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // users
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // isOpen
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // version
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Circle entity, int offset) {
        // Overwrites all six fields in place, nulls included, with the same mapping as the method
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setCircleId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setUsers(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIsOpen(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setVersion(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Circle entity, long rowId) {
        // Copies the row id into the entity; rowId 3 sets id 3 and returns it.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Circle entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // True since Circle has setters for every column, which in-place reading uses.
        return true;
    }
    
}
