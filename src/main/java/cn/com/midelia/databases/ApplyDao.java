/*
 * Maps Apply objects to rows of the APPLY table through greenDAO's AbstractDao. Properties fixes
 * each field's column position and name, and createTable and dropTable manage the schema.
 * bindValues writes an entity into an insert or update statement, and the two readEntity methods
 * turn a cursor row back into one. Column order must agree across Properties, the CREATE
 * statement, the bind indexes (one higher) and the cursor offsets. After an insert, the new row id
 * becomes the entity's key.
 */
package cn.com.midelia.databases;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table APPLY.
*/
public class ApplyDao extends AbstractDao<Apply, Long> {

    /**
     * Same table name that the SQL statements below use.
     */
    public static final String TABLENAME = "APPLY";

    /**
     * Properties of entity Apply.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals are 0-based cursor positions, while bindValues uses ordinal plus one because
         * SQLite bind indexes start at 1. Only Id is flagged as the primary key, and it maps to
         * column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, Integer.class, "userId", false, "USER_ID");
        public final static Property ApplyId = new Property(2, Integer.class, "applyId", false, "APPLY_ID");
        public final static Property ApplyName = new Property(3, String.class, "applyName", false, "APPLY_NAME");
        public final static Property ApplyType = new Property(4, Integer.class, "applyType", false, "APPLY_TYPE");
        public final static Property ApplyLogo = new Property(5, String.class, "applyLogo", false, "APPLY_LOGO");
        public final static Property ApplyUrl = new Property(6, String.class, "applyUrl", false, "APPLY_URL");
        public final static Property ApplyLoginMode = new Property(7, Integer.class, "applyLoginMode", false, "APPLY_LOGIN_MODE");
        public final static Property RequestAttached = new Property(8, String.class, "requestAttached", false, "REQUEST_ATTACHED");
        /**
         * Kept in an INTEGER column as 1 or 0, since SQLite has no boolean type.
         */
        public final static Property IsCollect = new Property(9, Boolean.class, "isCollect", false, "IS_COLLECT");
        public final static Property DownloadUrl = new Property(10, String.class, "downloadUrl", false, "DOWNLOAD_URL");
    };


    /**
     * Config-only form; the second constructor also hands the owning DaoSession to the base class.
     */
    public ApplyDao(DaoConfig config) {
        super(config);
    }
    
    public ApplyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the text "IF NOT EXISTS " is placed after CREATE TABLE, so an
        // existing table is left alone instead of making the statement fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // An INTEGER PRIMARY KEY column aliases SQLite's rowid, so an insert with _id left unbound
        // gets a fresh id.
        db.execSQL("CREATE TABLE " + constraint + "'APPLY' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'USER_ID' INTEGER," + // 1: userId
                "'APPLY_ID' INTEGER," + // 2: applyId
                "'APPLY_NAME' TEXT," + // 3: applyName
                "'APPLY_TYPE' INTEGER," + // 4: applyType
                "'APPLY_LOGO' TEXT," + // 5: applyLogo
                "'APPLY_URL' TEXT," + // 6: applyUrl
                "'APPLY_LOGIN_MODE' INTEGER," + // 7: applyLoginMode
                "'REQUEST_ATTACHED' TEXT," + // 8: requestAttached
                "'IS_COLLECT' INTEGER," + // 9: isCollect
                "'DOWNLOAD_URL' TEXT);"); // 10: downloadUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'APPLY'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Apply entity) {
        // The compiled statement is reused, so old bindings must go first; otherwise a null field
        // here would keep the previous row's value instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound and so goes in as NULL, letting SQLite assign a new rowid on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
 
        Integer applyId = entity.getApplyId();
        if (applyId != null) {
            stmt.bindLong(3, applyId);
        }
 
        String applyName = entity.getApplyName();
        if (applyName != null) {
            stmt.bindString(4, applyName);
        }
 
        Integer applyType = entity.getApplyType();
        if (applyType != null) {
            stmt.bindLong(5, applyType);
        }
 
        String applyLogo = entity.getApplyLogo();
        if (applyLogo != null) {
            stmt.bindString(6, applyLogo);
        }
 
        String applyUrl = entity.getApplyUrl();
        if (applyUrl != null) {
            stmt.bindString(7, applyUrl);
        }
 
        Integer applyLoginMode = entity.getApplyLoginMode();
        if (applyLoginMode != null) {
            stmt.bindLong(8, applyLoginMode);
        }
 
        String requestAttached = entity.getRequestAttached();
        if (requestAttached != null) {
            stmt.bindString(9, requestAttached);
        }
 
        Boolean isCollect = entity.getIsCollect();
        if (isCollect != null) {
            // true binds 1 and false binds 0. readEntity reverses this with getShort(...) != 0, so
            // any nonzero stored value reads back as true.
            stmt.bindLong(10, isCollect ? 1L: 0L);
        }
 
        String downloadUrl = entity.getDownloadUrl();
        if (downloadUrl != null) {
            stmt.bindString(11, downloadUrl);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns; a NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Apply readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so column k is read at
        // offset + k; with offset 0, applyName comes from index 3. Each NULL column gives a null
        // field rather than 0, false or an empty string.
        Apply entity = new Apply( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // applyId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // applyName
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // applyType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // applyLogo
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // applyUrl
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // applyLoginMode
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // requestAttached
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // isCollect
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // downloadUrl
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Apply entity, int offset) {
        // Refills an existing object in place with the same column mapping as the method above.
        // All eleven fields are overwritten, nulls included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setApplyId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setApplyName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setApplyType(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setApplyLogo(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setApplyUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setApplyLoginMode(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setRequestAttached(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIsCollect(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setDownloadUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Apply entity, long rowId) {
        // Copies SQLite's row id into the entity so a newly inserted object carries its key; for
        // example, rowId 7 sets id 7 and returns 7.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Apply entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // True because Apply has setters for every field, which the in-place readEntity relies on.
        return true;
    }
    
}
