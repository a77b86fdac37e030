/*
 * Maps Recently objects to and from the RECENTLY SQLite table for the greenDAO AbstractDao base
 * class, which prepares statements, runs queries and calls back here for each conversion.
 * bindValues copies an entity into an insert or update statement, readKey and both readEntity
 * forms copy a cursor row out, and updateKeyAfterInsert writes the new row id into the entity.
 * Ordinals in Properties, column order in createTable, cursor offsets and bind indexes must stay
 * aligned: Message has ordinal 6, so it is read at offset + 6 and bound at parameter 7. sendDate
 * is kept as epoch milliseconds.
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
 * DAO for table RECENTLY.
*/
public class RecentlyDao extends AbstractDao<Recently, Long> {

    public static final String TABLENAME = "RECENTLY";

    /**
     * Properties of entity Recently.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the key column _id, which as INTEGER PRIMARY KEY is the SQLite row id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, Integer.class, "userId", false, "USER_ID");
        public final static Property DataId = new Property(2, Integer.class, "dataId", false, "DATA_ID");
        public final static Property DataType = new Property(3, Integer.class, "dataType", false, "DATA_TYPE");
        public final static Property OtherName = new Property(4, String.class, "otherName", false, "OTHER_NAME");
        public final static Property OtherSex = new Property(5, Integer.class, "otherSex", false, "OTHER_SEX");
        public final static Property Message = new Property(6, String.class, "message", false, "MESSAGE");
        /**
         * The SEND_DATE column is INTEGER holding Date.getTime(), so conditions on this property
         * compare millisecond numbers.
         */
        public final static Property SendDate = new Property(7, Date.class, "sendDate", false, "SEND_DATE");
        public final static Property UnreadSize = new Property(8, Integer.class, "unreadSize", false, "UNREAD_SIZE");
    };


    public RecentlyDao(DaoConfig config) {
        super(config);
    }
    
    public RecentlyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, creating RECENTLY when it already exists makes execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'RECENTLY' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'USER_ID' INTEGER," + // 1: userId
                "'DATA_ID' INTEGER," + // 2: dataId
                "'DATA_TYPE' INTEGER," + // 3: dataType
                "'OTHER_NAME' TEXT," + // 4: otherName
                "'OTHER_SEX' INTEGER," + // 5: otherSex
                "'MESSAGE' TEXT," + // 6: message
                "'SEND_DATE' INTEGER," + // 7: sendDate
                "'UNREAD_SIZE' INTEGER);"); // 8: unreadSize
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Dropping removes every stored row; with ifExists false a missing table makes execSQL
        // throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'RECENTLY'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Recently entity) {
        // Unbound SQLite parameters are NULL, so clearing the reused statement first turns each
        // skipped null field into a NULL column instead of an earlier entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving parameter 1 NULL on insert lets SQLite choose the row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer userId = entity.getUserId();
        if (userId != null) {
            // Integer fields widen to long for bindLong, and getInt reads the same value back.
            stmt.bindLong(2, userId);
        }
 
        Integer dataId = entity.getDataId();
        if (dataId != null) {
            stmt.bindLong(3, dataId);
        }
 
        Integer dataType = entity.getDataType();
        if (dataType != null) {
            stmt.bindLong(4, dataType);
        }
 
        String otherName = entity.getOtherName();
        if (otherName != null) {
            stmt.bindString(5, otherName);
        }
 
        Integer otherSex = entity.getOtherSex();
        if (otherSex != null) {
            stmt.bindLong(6, otherSex);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(7, message);
        }
 
        Date sendDate = entity.getSendDate();
        if (sendDate != null) {
            // Example: a date two seconds after the epoch binds as 2000.
            stmt.bindLong(8, sendDate.getTime());
        }
 
        Integer unreadSize = entity.getUnreadSize();
        if (unreadSize != null) {
            stmt.bindLong(9, unreadSize);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset marks this entity's first cursor column; with offset 9 the key is read from
        // column 9.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Recently readEntity(Cursor cursor, int offset) {
        // isNull is checked before each getter because getInt and getLong cannot return null for a
        // NULL column.
        Recently entity = new Recently( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // dataId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // dataType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // otherName
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // otherSex
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // message
            cursor.isNull(offset + 7) ? null : new Date(cursor.getLong(offset + 7)), // sendDate
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8) // unreadSize
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Recently entity, int offset) {
        // Overwrites all nine fields of the given entity, setting null where a column is NULL, so
        // none of its earlier values remain.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setDataId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setDataType(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setOtherName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOtherSex(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setMessage(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSendDate(cursor.isNull(offset + 7) ? null : new Date(cursor.getLong(offset + 7)));
        entity.setUnreadSize(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Recently entity, long rowId) {
        // rowId is the value SQLite assigned, equal to _id; storing it lets later updates and
        // deletes locate the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Recently entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run update operations on RECENTLY rows.
        return true;
    }
    
}
