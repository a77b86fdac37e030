/*
 * Maps DownFile objects to the 19-column DOWN_FILE table through greenDAO's AbstractDao, keyed by
 * a Long row id. Each Properties entry's ordinal fixes the column's position in createTable, its
 * statement slot (ordinal plus one) in bindValues, and its cursor column (offset plus ordinal) in
 * both readEntity methods. sendDate is the one non-primitive conversion: a java.util.Date is
 * stored as its millisecond value in an INTEGER column and rebuilt on read. After an insert,
 * updateKeyAfterInsert puts the new row id on the entity for getKey to return.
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
 * DAO for table DOWN_FILE.
*/
public class DownFileDao extends AbstractDao<DownFile, Long> {

    /**
     * Must stay equal to the table name written literally in createTable and dropTable.
     */
    public static final String TABLENAME = "DOWN_FILE";

    /**
     * Properties of entity DownFile.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag mark id as the key; readKey reads it from column
         * offset + 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, Integer.class, "userId", false, "USER_ID");
        /**
         * downFileSize and fileSize are Long properties, so they are read with getLong rather than
         * getInt and can hold sizes beyond the int range.
         */
        public final static Property DownFileSize = new Property(2, Long.class, "downFileSize", false, "DOWN_FILE_SIZE");
        public final static Property DownFileUrl = new Property(3, String.class, "downFileUrl", false, "DOWN_FILE_URL");
        public final static Property DownFileName = new Property(4, String.class, "downFileName", false, "DOWN_FILE_NAME");
        public final static Property FileType = new Property(5, String.class, "fileType", false, "FILE_TYPE");
        public final static Property FileSize = new Property(6, Long.class, "fileSize", false, "FILE_SIZE");
        public final static Property FileMd5 = new Property(7, String.class, "fileMd5", false, "FILE_MD5");
        /**
         * downStatus, downIndex and downType are Integer columns; bindValues widens them to long,
         * and readEntity reads them with getInt.
         */
        public final static Property DownStatus = new Property(8, Integer.class, "downStatus", false, "DOWN_STATUS");
        public final static Property DownIndex = new Property(9, Integer.class, "downIndex", false, "DOWN_INDEX");
        public final static Property DownType = new Property(10, Integer.class, "downType", false, "DOWN_TYPE");
        public final static Property DownDirPath = new Property(11, String.class, "downDirPath", false, "DOWN_DIR_PATH");
        public final static Property SaveFileUrl = new Property(12, String.class, "saveFileUrl", false, "SAVE_FILE_URL");
        public final static Property SaveFileName = new Property(13, String.class, "saveFileName", false, "SAVE_FILE_NAME");
        public final static Property SendId = new Property(14, Integer.class, "sendId", false, "SEND_ID");
        public final static Property SendName = new Property(15, String.class, "sendName", false, "SEND_NAME");
        /**
         * Declared as Date, but the column type in createTable is INTEGER because the value is
         * stored as epoch milliseconds.
         */
        public final static Property SendDate = new Property(16, Date.class, "sendDate", false, "SEND_DATE");
        public final static Property ShareUserName = new Property(17, String.class, "shareUserName", false, "SHARE_USER_NAME");
        /**
         * Ordinal 18 is the last column, which gives statement slot 19 and cursor column offset +
         * 18. A new property would take ordinal 19 and must be added in createTable, bindValues
         * and both readEntity methods in the same position.
         */
        public final static Property ShareFileCome = new Property(18, Integer.class, "shareFileCome", false, "SHARE_FILE_COME");
    };


    public DownFileDao(DaoConfig config) {
        super(config);
    }
    
    public DownFileDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // If ifNotExists is false and DOWN_FILE already exists, execSQL raises an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must follow the Properties ordinals, because bindValues and readEntity
        // address columns by position, not by name.
        db.execSQL("CREATE TABLE " + constraint + "'DOWN_FILE' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'USER_ID' INTEGER," + // 1: userId
                "'DOWN_FILE_SIZE' INTEGER," + // 2: downFileSize
                "'DOWN_FILE_URL' TEXT," + // 3: downFileUrl
                "'DOWN_FILE_NAME' TEXT," + // 4: downFileName
                "'FILE_TYPE' TEXT," + // 5: fileType
                "'FILE_SIZE' INTEGER," + // 6: fileSize
                "'FILE_MD5' TEXT," + // 7: fileMd5
                "'DOWN_STATUS' INTEGER," + // 8: downStatus
                "'DOWN_INDEX' INTEGER," + // 9: downIndex
                "'DOWN_TYPE' INTEGER," + // 10: downType
                "'DOWN_DIR_PATH' TEXT," + // 11: downDirPath
                "'SAVE_FILE_URL' TEXT," + // 12: saveFileUrl
                "'SAVE_FILE_NAME' TEXT," + // 13: saveFileName
                "'SEND_ID' INTEGER," + // 14: sendId
                "'SEND_NAME' TEXT," + // 15: sendName
                "'SEND_DATE' INTEGER," + // 16: sendDate
                "'SHARE_USER_NAME' TEXT," + // 17: shareUserName
                "'SHARE_FILE_COME' INTEGER);"); // 18: shareFileCome
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Passing false makes dropping a missing table an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DOWN_FILE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DownFile entity) {
        // Null fields are skipped below. Clearing first resets every slot to NULL, so a reused
        // statement does not carry the previous DownFile's values into this row.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Slots are 1-based: ordinal 0 binds to slot 1. A null id leaves it NULL so SQLite
            // assigns one.
            stmt.bindLong(1, id);
        }
 
        Integer userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
 
        Long downFileSize = entity.getDownFileSize();
        if (downFileSize != null) {
            // Slot 3 is ordinal 2; each later field keeps the pattern slot = ordinal + 1.
            stmt.bindLong(3, downFileSize);
        }
 
        String downFileUrl = entity.getDownFileUrl();
        if (downFileUrl != null) {
            stmt.bindString(4, downFileUrl);
        }
 
        String downFileName = entity.getDownFileName();
        if (downFileName != null) {
            stmt.bindString(5, downFileName);
        }
 
        String fileType = entity.getFileType();
        if (fileType != null) {
            stmt.bindString(6, fileType);
        }
 
        Long fileSize = entity.getFileSize();
        if (fileSize != null) {
            stmt.bindLong(7, fileSize);
        }
 
        String fileMd5 = entity.getFileMd5();
        if (fileMd5 != null) {
            stmt.bindString(8, fileMd5);
        }
 
        Integer downStatus = entity.getDownStatus();
        if (downStatus != null) {
            // Integer values are widened to long, because SQLiteStatement binds whole numbers only
            // as long.
            stmt.bindLong(9, downStatus);
        }
 
        Integer downIndex = entity.getDownIndex();
        if (downIndex != null) {
            stmt.bindLong(10, downIndex);
        }
 
        Integer downType = entity.getDownType();
        if (downType != null) {
            stmt.bindLong(11, downType);
        }
 
        String downDirPath = entity.getDownDirPath();
        if (downDirPath != null) {
            stmt.bindString(12, downDirPath);
        }
 
        String saveFileUrl = entity.getSaveFileUrl();
        if (saveFileUrl != null) {
            stmt.bindString(13, saveFileUrl);
        }
 
        String saveFileName = entity.getSaveFileName();
        if (saveFileName != null) {
            stmt.bindString(14, saveFileName);
        }
 
        Integer sendId = entity.getSendId();
        if (sendId != null) {
            stmt.bindLong(15, sendId);
        }
 
        String sendName = entity.getSendName();
        if (sendName != null) {
            stmt.bindString(16, sendName);
        }
 
        Date sendDate = entity.getSendDate();
        if (sendDate != null) {
            // The Date is reduced to its millisecond count, so only that value is persisted. A
            // Date whose getTime() is 1500 is stored as 1500.
            stmt.bindLong(17, sendDate.getTime());
        }
 
        String shareUserName = entity.getShareUserName();
        if (shareUserName != null) {
            stmt.bindString(18, shareUserName);
        }
 
        Integer shareFileCome = entity.getShareFileCome();
        if (shareFileCome != null) {
            // Ordinal 18 maps to slot 19, the last parameter of the statement.
            stmt.bindLong(19, shareFileCome);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the key at column offset, returning null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DownFile readEntity(Cursor cursor, int offset) {
        // Creates a new DownFile from 19 consecutive columns starting at offset, passed in ordinal
        // order to the constructor. Each isNull check turns SQL NULL into Java null instead of
        // relying on what the cursor getters return for NULL.
        DownFile entity = new DownFile( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // downFileSize
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // downFileUrl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // downFileName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // fileType
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // fileSize
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // fileMd5
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // downStatus
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // downIndex
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // downType
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // downDirPath
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // saveFileUrl
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // saveFileName
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // sendId
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // sendName
            cursor.isNull(offset + 16) ? null : new Date(cursor.getLong(offset + 16)), // sendDate
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // shareUserName
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18) // shareFileCome
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DownFile entity, int offset) {
        // Refreshes every field of an existing instance from the same 19 columns. NULL columns
        // reset their fields to null, so nothing from the previous state remains.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setDownFileSize(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setDownFileUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDownFileName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFileType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFileSize(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setFileMd5(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDownStatus(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setDownIndex(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setDownType(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setDownDirPath(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSaveFileUrl(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setSaveFileName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSendId(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setSendName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        // Uses the same millisecond conversion as the constructor path above, so both reading
        // paths give the same Date.
        entity.setSendDate(cursor.isNull(offset + 16) ? null : new Date(cursor.getLong(offset + 16)));
        entity.setShareUserName(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setShareFileCome(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DownFile entity, long rowId) {
        // Saves the assigned rowid on the entity. For example, a DownFile inserted with a null id
        // that becomes row 3 then returns 3 from getId().
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DownFile entity) {
        // A null entity and an entity without an id both give null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true permits AbstractDao update calls on DOWN_FILE rows.
        return true;
    }
    
}
