/*
 * Converts DataVersion objects to and from rows of the DATA_VERSION table on top of greenDAO's
 * AbstractDao, keyed by a Long row id. Properties assigns each field an ordinal, and that ordinal
 * sets its column position in createTable, its statement slot (ordinal plus one) in bindValues,
 * and its cursor column (offset plus ordinal) in readEntity. After an insert, updateKeyAfterInsert
 * writes the new row id back so getKey can report it.
 */
package cn.com.midelia.databases;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table DATA_VERSION.
*/
public class DataVersionDao extends AbstractDao<DataVersion, Long> {

    /**
     * Must match the name hardcoded in the SQL of createTable and dropTable, which do not refer to
     * this constant.
     */
    public static final String TABLENAME = "DATA_VERSION";

    /**
     * Properties of entity DataVersion.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, Integer.class, "userId", false, "USER_ID");
        /**
         * dataId is an Integer here, so values are bound with bindLong and read back with getInt.
         */
        public final static Property DataId = new Property(2, Integer.class, "dataId", false, "DATA_ID");
        public final static Property DataContent = new Property(3, String.class, "dataContent", false, "DATA_CONTENT");
        /**
         * Ordinal 4 maps to statement slot 5 and cursor column offset + 4; keep the ordinal, the
         * bind slot and the read index in step when changing columns.
         */
        public final static Property DataVersion = new Property(4, Integer.class, "dataVersion", false, "DATA_VERSION");
    };


    public DataVersionDao(DaoConfig config) {
        super(config);
    }
    
    public DataVersionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Passing false makes a repeated call fail because the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The INTEGER PRIMARY KEY _id is SQLite's rowid alias, so an insert with the id slot left
        // NULL receives a new id.
        db.execSQL("CREATE TABLE " + constraint + "'DATA_VERSION' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'USER_ID' INTEGER," + // 1: userId
                "'DATA_ID' INTEGER," + // 2: dataId
                "'DATA_CONTENT' TEXT," + // 3: dataContent
                "'DATA_VERSION' INTEGER);"); // 4: dataVersion
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an error from execSQL.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DATA_VERSION'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DataVersion entity) {
        // Resets all slots to NULL first. Null fields are not bound below, so otherwise they would
        // keep values from the previous entity that used this statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves slot 1 NULL, letting SQLite choose the row id.
            stmt.bindLong(1, id);
        }
 
        Integer userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
 
        Integer dataId = entity.getDataId();
        if (dataId != null) {
            stmt.bindLong(3, dataId);
        }
 
        String dataContent = entity.getDataContent();
        if (dataContent != null) {
            // dataContent is the only text column; the other fields go through bindLong.
            stmt.bindString(4, dataContent);
        }
 
        Integer dataVersion = entity.getDataVersion();
        if (dataVersion != null) {
            stmt.bindLong(5, dataVersion);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns only the key at column offset, or null if that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DataVersion readEntity(Cursor cursor, int offset) {
        // Creates a new DataVersion from five consecutive columns beginning at offset. The isNull
        // checks keep SQL NULL as Java null.
        DataVersion entity = new DataVersion( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // dataId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // dataContent
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4) // dataVersion
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DataVersion entity, int offset) {
        // Overwrites all five fields of the given instance. NULL columns set their fields to null,
        // so earlier values are not kept.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setDataId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setDataContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDataVersion(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DataVersion entity, long rowId) {
        // Copies the rowid SQLite assigned onto the entity. An insert that lands as row 12 leaves
        // getId() returning 12.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DataVersion entity) {
        // Yields null both for a null entity and for one whose id was never set.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // true allows AbstractDao update operations for this table.
        return true;
    }
    
}
