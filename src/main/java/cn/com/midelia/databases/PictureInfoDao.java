/*
 * Maps PictureInfo objects to and from the PICTURE_INFO SQLite table for the greenDAO AbstractDao
 * base class, which runs the statements and queries and calls these methods to convert between
 * objects and rows. bindValues feeds inserts and updates, readKey and the readEntity pair turn
 * cursor rows into objects, and updateKeyAfterInsert stores the assigned row id. Ordinals, table
 * column order, cursor offsets and bind indexes must match: DownloadUrl has ordinal 2, so it is
 * read at offset + 2 and bound at parameter 3.
 */
package cn.com.midelia.databases;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table PICTURE_INFO.
*/
public class PictureInfoDao extends AbstractDao<PictureInfo, Long> {

    public static final String TABLENAME = "PICTURE_INFO";

    /**
     * Properties of entity PictureInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The key column _id is declared INTEGER PRIMARY KEY, which makes it the SQLite row id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Md5 = new Property(1, String.class, "md5", false, "MD5");
        public final static Property DownloadUrl = new Property(2, String.class, "downloadUrl", false, "DOWNLOAD_URL");
        public final static Property FilePath = new Property(3, String.class, "filePath", false, "FILE_PATH");
    };


    public PictureInfoDao(DaoConfig config) {
        super(config);
    }
    
    public PictureInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, execSQL throws if PICTURE_INFO already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'PICTURE_INFO' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'MD5' TEXT," + // 1: md5
                "'DOWNLOAD_URL' TEXT," + // 2: downloadUrl
                "'FILE_PATH' TEXT);"); // 3: filePath
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'PICTURE_INFO'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, PictureInfo entity) {
        // The statement is reused across entities; unbound SQLite parameters are NULL, so clearing
        // first stops a value from the previous entity filling a column this entity leaves null.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite assigns the row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(2, md5);
        }
 
        String downloadUrl = entity.getDownloadUrl();
        if (downloadUrl != null) {
            stmt.bindString(3, downloadUrl);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(4, filePath);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at the first of this entity's columns; with offset 4 it is cursor column 4.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PictureInfo readEntity(Cursor cursor, int offset) {
        // isNull is tested before each getter so that a NULL column gives a null field.
        PictureInfo entity = new PictureInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // md5
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // downloadUrl
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // filePath
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PictureInfo entity, int offset) {
        // Overwrites all four fields of the existing entity, nulling those whose column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMd5(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDownloadUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFilePath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(PictureInfo entity, long rowId) {
        // Copies the SQLite-assigned row id into the entity so it can be updated or deleted by key
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PictureInfo entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
