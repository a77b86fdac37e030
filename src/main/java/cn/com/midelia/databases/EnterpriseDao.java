/*
 * Maps Enterprise objects to rows of the ENTERPRISE table through greenDAO's AbstractDao, keyed by
 * a Long row id. Each Properties ordinal gives the column's position in createTable, its statement
 * slot (ordinal plus one) in bindValues, and its cursor column (offset plus ordinal) in both
 * readEntity methods. updateKeyAfterInsert stores the new row id on the entity, which getKey then
 * returns.
 */
package cn.com.midelia.databases;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table ENTERPRISE.
*/
public class EnterpriseDao extends AbstractDao<Enterprise, Long> {

    /**
     * Must match the name written into the SQL of createTable and dropTable; those strings do not
     * use this constant.
     */
    public static final String TABLENAME = "ENTERPRISE";

    /**
     * Properties of entity Enterprise.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, Integer.class, "userId", false, "USER_ID");
        /**
         * dataId is a Long here, so it is read with getLong and can exceed the int range.
         */
        public final static Property DataId = new Property(2, Long.class, "dataId", false, "DATA_ID");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        /**
         * timeout, ordinal 4, is a Long stored in an INTEGER column: slot 5 when binding and
         * column offset + 4 when reading.
         */
        public final static Property Timeout = new Property(4, Long.class, "timeout", false, "TIMEOUT");
    };


    public EnterpriseDao(DaoConfig config) {
        super(config);
    }
    
    public EnterpriseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When false, a repeated call fails because ENTERPRISE already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The INTEGER PRIMARY KEY _id is SQLite's rowid alias, so an insert without an id gets one
        // assigned.
        db.execSQL("CREATE TABLE " + constraint + "'ENTERPRISE' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'USER_ID' INTEGER," + // 1: userId
                "'DATA_ID' INTEGER," + // 2: dataId
                "'CONTENT' TEXT," + // 3: content
                "'TIMEOUT' INTEGER);"); // 4: timeout
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table makes execSQL raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'ENTERPRISE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Enterprise entity) {
        // Null fields are not bound below. Clearing first makes them NULL instead of leaving the
        // previous entity's values in a reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves slot 1 NULL, and SQLite then chooses the row id.
            stmt.bindLong(1, id);
        }
 
        Integer userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
 
        Long dataId = entity.getDataId();
        if (dataId != null) {
            stmt.bindLong(3, dataId);
        }
 
        String content = entity.getContent();
        if (content != null) {
            // content is the only text column; the other four go through bindLong.
            stmt.bindString(4, content);
        }
 
        Long timeout = entity.getTimeout();
        if (timeout != null) {
            stmt.bindLong(5, timeout);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns only the key at column offset, or null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Enterprise readEntity(Cursor cursor, int offset) {
        // Builds a new Enterprise from five columns starting at offset. The isNull checks keep SQL
        // NULL as Java null.
        Enterprise entity = new Enterprise( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // dataId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // timeout
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Enterprise entity, int offset) {
        // Overwrites all fields of the given instance, setting them to null where the column is
        // NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setDataId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTimeout(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Enterprise entity, long rowId) {
        // Puts the assigned rowid on the entity. An Enterprise inserted as row 5 then returns 5
        // from getId().
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Enterprise entity) {
        // Returns null for a null entity and for one that was never inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true allows AbstractDao to update existing ENTERPRISE rows.
        return true;
    }
    
}
