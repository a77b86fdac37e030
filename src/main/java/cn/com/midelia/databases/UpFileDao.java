/*
 * Maps UpFile entities to rows of the SQLite table UP_FILE through greenDAO. createTable and
 * dropTable manage the schema, bindValues writes an entity's sixteen fields into an insert or
 * update statement, and the read methods rebuild entities from a cursor. Column order is shared by
 * createTable, the Properties ordinals, the bind indexes (ordinal plus one) and the cursor
 * offsets, so a column added or moved must change in all four together. Null fields are stored as
 * SQL NULL and read back as null, and dates are stored as epoch milliseconds. After an insert, the
 * generated row id is written back into the entity.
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
 * DAO for table "UP_FILE".
*/
public class UpFileDao extends AbstractDao<UpFile, Long> {

    /**
     * Table name constant; the SQL in createTable and dropTable spells 'UP_FILE' out again, so a
     * rename must touch both places.
     */
    public static final String TABLENAME = "UP_FILE";

    /**
     * Properties of entity UpFile.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, flagged true, and maps to column _id; each ordinal equals
         * the cursor offset used in readEntity and is one less than the bind index used in
         * bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, Integer.class, "userId", false, "USER_ID");
        public final static Property FileName = new Property(2, String.class, "fileName", false, "FILE_NAME");
        public final static Property FileUrl = new Property(3, String.class, "fileUrl", false, "FILE_URL");
        public final static Property FileMd5 = new Property(4, String.class, "fileMd5", false, "FILE_MD5");
        public final static Property FileDir = new Property(5, String.class, "fileDir", false, "FILE_DIR");
        public final static Property FileSize = new Property(6, Long.class, "fileSize", false, "FILE_SIZE");
        public final static Property UpSize = new Property(7, Long.class, "upSize", false, "UP_SIZE");
        public final static Property UpType = new Property(8, Integer.class, "upType", false, "UP_TYPE");
        public final static Property OtherId = new Property(9, Integer.class, "otherId", false, "OTHER_ID");
        public final static Property OtherName = new Property(10, String.class, "otherName", false, "OTHER_NAME");
        public final static Property OtherType = new Property(11, Integer.class, "otherType", false, "OTHER_TYPE");
        /**
         * Kept in an INTEGER column as milliseconds since the epoch, through Date.getTime() on
         * write and new Date(long) on read.
         */
        public final static Property SendDate = new Property(12, java.util.Date.class, "sendDate", false, "SEND_DATE");
        public final static Property SendName = new Property(13, String.class, "sendName", false, "SEND_NAME");
        public final static Property FileCome = new Property(14, Integer.class, "fileCome", false, "FILE_COME");
        public final static Property UpStatus = new Property(15, Integer.class, "upStatus", false, "UP_STATUS");
    };


    public UpFileDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Variant used when the DAO belongs to a DaoSession, which is passed to the base class along
     * with the table config.
     */
    public UpFileDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing schema does nothing; with false SQLite raises an error if the table
        // is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is declared INTEGER PRIMARY KEY, which SQLite treats as an alias of the rowid, so an
        // insert with no id gets one assigned.
        db.execSQL("CREATE TABLE " + constraint + "'UP_FILE' (" +
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'USER_ID' INTEGER," + // 1: userId
                "'FILE_NAME' TEXT," + // 2: fileName
                "'FILE_URL' TEXT," + // 3: fileUrl
                "'FILE_MD5' TEXT," + // 4: fileMd5
                "'FILE_DIR' TEXT," + // 5: fileDir
                "'FILE_SIZE' INTEGER," + // 6: fileSize
                "'UP_SIZE' INTEGER," + // 7: upSize
                "'UP_TYPE' INTEGER," + // 8: upType
                "'OTHER_ID' INTEGER," + // 9: otherId
                "'OTHER_NAME' TEXT," + // 10: otherName
                "'OTHER_TYPE' INTEGER," + // 11: otherType
                "'SEND_DATE' INTEGER," + // 12: sendDate
                "'SEND_NAME' TEXT," + // 13: sendName
                "'FILE_COME' INTEGER," + // 14: fileCome
                "'UP_STATUS' INTEGER);"); // 15: upStatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, SQLite fails when the table is missing; true turns that case into a
        // no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'UP_FILE'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, UpFile entity) {
        // The statement is reused across entities and null fields below are skipped rather than
        // bound, so old values must be cleared first; a parameter left unbound is sent as NULL.
        stmt.clearBindings();
 
        // When id is null nothing is bound at index 1, which lets SQLite choose the row id on
        // insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(3, fileName);
        }
 
        String fileUrl = entity.getFileUrl();
        if (fileUrl != null) {
            stmt.bindString(4, fileUrl);
        }
 
        String fileMd5 = entity.getFileMd5();
        if (fileMd5 != null) {
            stmt.bindString(5, fileMd5);
        }
 
        String fileDir = entity.getFileDir();
        if (fileDir != null) {
            stmt.bindString(6, fileDir);
        }
 
        Long fileSize = entity.getFileSize();
        if (fileSize != null) {
            stmt.bindLong(7, fileSize);
        }
 
        Long upSize = entity.getUpSize();
        if (upSize != null) {
            stmt.bindLong(8, upSize);
        }
 
        Integer upType = entity.getUpType();
        if (upType != null) {
            stmt.bindLong(9, upType);
        }
 
        Integer otherId = entity.getOtherId();
        if (otherId != null) {
            stmt.bindLong(10, otherId);
        }
 
        String otherName = entity.getOtherName();
        if (otherName != null) {
            stmt.bindString(11, otherName);
        }
 
        Integer otherType = entity.getOtherType();
        if (otherType != null) {
            stmt.bindLong(12, otherType);
        }
 
        java.util.Date sendDate = entity.getSendDate();
        if (sendDate != null) {
            // Example: a date 1.5 seconds after the epoch is bound as 1500.
            stmt.bindLong(13, sendDate.getTime());
        }
 
        String sendName = entity.getSendName();
        if (sendName != null) {
            stmt.bindString(14, sendName);
        }
 
        Integer fileCome = entity.getFileCome();
        if (fileCome != null) {
            stmt.bindLong(15, fileCome);
        }
 
        Integer upStatus = entity.getUpStatus();
        if (upStatus != null) {
            stmt.bindLong(16, upStatus);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, at offset rather than 0 so this DAO's columns can be read out
        // of a wider cursor; a NULL key yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UpFile readEntity(Cursor cursor, int offset) {
        // Each argument checks isNull first because getLong and getInt would turn NULL into 0; the
        // argument order must match the UpFile constructor's parameters.
        UpFile entity = new UpFile(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // fileName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // fileUrl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // fileMd5
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // fileDir
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // fileSize
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // upSize
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // upType
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // otherId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // otherName
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // otherType
            cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)), // sendDate
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // sendName
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // fileCome
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15) // upStatus
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UpFile entity, int offset) {
        // Refreshes an existing entity in place with the same column-to-field mapping as the
        // constructing readEntity; a NULL column resets that field to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setFileName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFileUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFileMd5(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFileDir(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFileSize(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setUpSize(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setUpType(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setOtherId(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setOtherName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setOtherType(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setSendDate(cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)));
        entity.setSendName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setFileCome(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setUpStatus(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(UpFile entity, long rowId) {
        // Copies SQLite's rowid into the entity so later update or delete calls can find the row
        // by key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UpFile entity) {
        // A null entity gives a null key instead of throwing; an entity that was never inserted
        // also has a null id.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the greenDAO base class accept update calls for this entity.
        return true;
    }
    
}
