/*
 * Maps HeadUrl objects to the five-column HEAD_URL SQLite table for greenDAO, with the same layout
 * as the other DAOs here. The Properties ordinals tie the pieces together: ordinal n is read from
 * cursor column offset + n and bound as statement parameter n + 1. An insert with a null id lets
 * SQLite assign _id, which updateKeyAfterInsert then writes back into the entity.
 */
package cn.com.midelia.databases;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table HEAD_URL.
*/
public class HeadUrlDao extends AbstractDao<HeadUrl, Long> {

    public static final String TABLENAME = "HEAD_URL";

    /**
     * Properties of entity HeadUrl.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * dataId is a Long, so it is read with getLong, unlike dataType, which is an Integer read
         * with getInt.
         */
        public final static Property DataId = new Property(1, Long.class, "dataId", false, "DATA_ID");
        public final static Property DataType = new Property(2, Integer.class, "dataType", false, "DATA_TYPE");
        public final static Property Account = new Property(3, String.class, "account", false, "ACCOUNT");
        public final static Property Url = new Property(4, String.class, "url", false, "URL");
    };


    public HeadUrlDao(DaoConfig config) {
        super(config);
    }
    
    public HeadUrlDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order in this statement has to match the Properties ordinals, because reads
        // and binds use positions, not names.
        db.execSQL("CREATE TABLE " + constraint + "'HEAD_URL' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'DATA_ID' INTEGER," + // 1: dataId
                "'DATA_TYPE' INTEGER," + // 2: dataType
                "'ACCOUNT' TEXT," + // 3: account
                "'URL' TEXT);"); // 4: url
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'HEAD_URL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, HeadUrl entity) {
        // Clearing first matters because the statement is reused; without it, a null url would
        // keep the previous entity's URL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long dataId = entity.getDataId();
        if (dataId != null) {
            stmt.bindLong(2, dataId);
        }
 
        Integer dataType = entity.getDataType();
        if (dataType != null) {
            // dataType is widened from Integer to long for binding.
            stmt.bindLong(3, dataType);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(4, account);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public HeadUrl readEntity(Cursor cursor, int offset) {
        // With offset 0 the row is read from columns 0 to 4, and each NULL becomes a Java null.
        HeadUrl entity = new HeadUrl( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // dataId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // dataType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // account
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // url
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HeadUrl entity, int offset) {
        // Sets all five fields, nulls included, so nothing from the object's old state survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDataId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setDataType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setAccount(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(HeadUrl entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(HeadUrl entity) {
        // A null entity and an entity that was never inserted both give a null key.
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
