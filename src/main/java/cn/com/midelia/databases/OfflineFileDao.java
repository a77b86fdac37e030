/*
 * Maps OfflineFile objects to and from the OFFLINE_FILE SQLite table for the greenDAO AbstractDao
 * base class, which prepares the statements, runs the queries and calls back here to convert rows.
 * bindValues copies an entity into a prepared statement, readKey and the two readEntity forms copy
 * a cursor row out, and updateKeyAfterInsert writes the new row id back after an insert. Property
 * ordinals, createTable column order, cursor offsets and bind indexes must agree: ordinal n is
 * read at offset + n and bound at parameter n + 1. Dates travel as epoch milliseconds and booleans
 * as 1 or 0.
 */
package cn.com.midelia.databases;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

/** 
 * DAO for table OFFLINE_FILE.
*/
public class OfflineFileDao extends AbstractDao<OfflineFile, Long> {

    public static final String TABLENAME = "OFFLINE_FILE";

    /**
     * Properties of entity OfflineFile.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the key column _id; as INTEGER PRIMARY KEY it is the SQLite row id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, Integer.class, "userId", false, "USER_ID");
        public final static Property SendId = new Property(2, Integer.class, "sendId", false, "SEND_ID");
        public final static Property SendName = new Property(3, String.class, "sendName", false, "SEND_NAME");
        public final static Property FileName = new Property(4, String.class, "fileName", false, "FILE_NAME");
        /**
         * The matching column is INTEGER: it holds Date.getTime(), milliseconds since the epoch,
         * which lets query conditions compare dates as numbers.
         */
        public final static Property SendDate = new Property(5, Date.class, "sendDate", false, "SEND_DATE");
        public final static Property FileType = new Property(6, Integer.class, "fileType", false, "FILE_TYPE");
        public final static Property FileSize = new Property(7, Long.class, "fileSize", false, "FILE_SIZE");
        public final static Property SaveFileName = new Property(8, String.class, "saveFileName", false, "SAVE_FILE_NAME");
        public final static Property DownFileUrl = new Property(9, String.class, "downFileUrl", false, "DOWN_FILE_URL");
        /**
         * The matching column is INTEGER holding 1 for true and 0 for false.
         */
        public final static Property IsDown = new Property(10, Boolean.class, "isDown", false, "IS_DOWN");
    };


    public OfflineFileDao(DaoConfig config) {
        super(config);
    }
    
    public OfflineFileDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is false and the table exists, execSQL throws instead of doing nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'OFFLINE_FILE' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'USER_ID' INTEGER," + // 1: userId
                "'SEND_ID' INTEGER," + // 2: sendId
                "'SEND_NAME' TEXT," + // 3: sendName
                "'FILE_NAME' TEXT," + // 4: fileName
                "'SEND_DATE' INTEGER," + // 5: sendDate
                "'FILE_TYPE' INTEGER," + // 6: fileType
                "'FILE_SIZE' INTEGER," + // 7: fileSize
                "'SAVE_FILE_NAME' TEXT," + // 8: saveFileName
                "'DOWN_FILE_URL' TEXT," + // 9: downFileUrl
                "'IS_DOWN' INTEGER);"); // 10: isDown
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Dropping deletes every stored row; with ifExists false a missing table makes execSQL
        // throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'OFFLINE_FILE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, OfflineFile entity) {
        // SQLite treats unbound parameters as NULL, so clearing the reused statement first makes
        // each skipped null field a NULL column rather than a leftover value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving parameter 1 NULL on insert lets SQLite choose the next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer userId = entity.getUserId();
        if (userId != null) {
            // The Integer widens to long for bindLong; reading with getInt gives back the same
            // value.
            stmt.bindLong(2, userId);
        }
 
        Integer sendId = entity.getSendId();
        if (sendId != null) {
            stmt.bindLong(3, sendId);
        }
 
        String sendName = entity.getSendName();
        if (sendName != null) {
            stmt.bindString(4, sendName);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(5, fileName);
        }
 
        Date sendDate = entity.getSendDate();
        if (sendDate != null) {
            // Example: a date one second after the epoch binds as 1000.
            stmt.bindLong(6, sendDate.getTime());
        }
 
        Integer fileType = entity.getFileType();
        if (fileType != null) {
            stmt.bindLong(7, fileType);
        }
 
        Long fileSize = entity.getFileSize();
        if (fileSize != null) {
            stmt.bindLong(8, fileSize);
        }
 
        String saveFileName = entity.getSaveFileName();
        if (saveFileName != null) {
            stmt.bindString(9, saveFileName);
        }
 
        String downFileUrl = entity.getDownFileUrl();
        if (downFileUrl != null) {
            stmt.bindString(10, downFileUrl);
        }
 
        Boolean isDown = entity.getIsDown();
        if (isDown != null) {
            // True binds 1 and false binds 0; the null check above keeps unboxing from throwing.
            stmt.bindLong(11, isDown ? 1L: 0L);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor; with offset 0 the key is
        // column 0, with offset 11 it is column 11.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OfflineFile readEntity(Cursor cursor, int offset) {
        // Every column is tested with isNull first because getInt, getLong and getShort return
        // primitives and cannot report NULL.
        OfflineFile entity = new OfflineFile( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // sendId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // sendName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // fileName
            cursor.isNull(offset + 5) ? null : new Date(cursor.getLong(offset + 5)), // sendDate
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // fileType
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // fileSize
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // saveFileName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // downFileUrl
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0 // isDown
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OfflineFile entity, int offset) {
        // Overwrites each field of the given entity, setting it to null where the column is NULL,
        // so nothing from the entity's earlier state is kept.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setSendId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setSendName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFileName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSendDate(cursor.isNull(offset + 5) ? null : new Date(cursor.getLong(offset + 5)));
        entity.setFileType(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setFileSize(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setSaveFileName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDownFileUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIsDown(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(OfflineFile entity, long rowId) {
        // rowId is the value SQLite assigned to the new row, equal to _id; without this the entity
        // keeps a null id and later updates or deletes cannot find it.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(OfflineFile entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that stored entities may be changed in place, so update
        // calls are allowed for this table.
        return true;
    }
    
}
