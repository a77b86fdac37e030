/*
 * Maps HistoryMessage objects to the six-column HISTORY_MESSAGE SQLite table for greenDAO.
 * createTable and dropTable manage the schema, while bindValues, readKey and the readEntity pair
 * convert between entity fields and positional statement parameters or cursor columns, following
 * the Properties ordinals. Each of these steps turns a null field into SQL NULL and back, and
 * updateKeyAfterInsert stores the assigned row id in the entity after an insert.
 */
package cn.com.midelia.databases;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table HISTORY_MESSAGE.
*/
public class HistoryMessageDao extends AbstractDao<HistoryMessage, Long> {

    public static final String TABLENAME = "HISTORY_MESSAGE";

    /**
     * Properties of entity HistoryMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, Integer.class, "userId", false, "USER_ID");
        /**
         * Client ids are TEXT and server ids are INTEGER, so the two halves of each pair use
         * different bind and cursor calls.
         */
        public final static Property LastClientId = new Property(2, String.class, "lastClientId", false, "LAST_CLIENT_ID");
        public final static Property LastServerId = new Property(3, Long.class, "lastServerId", false, "LAST_SERVER_ID");
        /**
         * The column name keeps GROUPCLIENT as one word, following the field name
         * lastGroupclientId.
         */
        public final static Property LastGroupclientId = new Property(4, String.class, "lastGroupclientId", false, "LAST_GROUPCLIENT_ID");
        public final static Property LastGroupServerId = new Property(5, Long.class, "lastGroupServerId", false, "LAST_GROUP_SERVER_ID");
    };


    public HistoryMessageDao(DaoConfig config) {
        super(config);
    }
    
    public HistoryMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring _id as INTEGER PRIMARY KEY makes it the SQLite row id, which is the value
        // updateKeyAfterInsert receives.
        db.execSQL("CREATE TABLE " + constraint + "'HISTORY_MESSAGE' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'USER_ID' INTEGER," + // 1: userId
                "'LAST_CLIENT_ID' TEXT," + // 2: lastClientId
                "'LAST_SERVER_ID' INTEGER," + // 3: lastServerId
                "'LAST_GROUPCLIENT_ID' TEXT," + // 4: lastGroupclientId
                "'LAST_GROUP_SERVER_ID' INTEGER);"); // 5: lastGroupServerId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'HISTORY_MESSAGE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, HistoryMessage entity) {
        // Needed because the prepared statement is reused; without it, a null lastGroupServerId
        // would carry over the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
 
        String lastClientId = entity.getLastClientId();
        if (lastClientId != null) {
            stmt.bindString(3, lastClientId);
        }
 
        Long lastServerId = entity.getLastServerId();
        if (lastServerId != null) {
            // lastServerId is a Long and is bound directly, while userId above is an Integer
            // widened to long.
            stmt.bindLong(4, lastServerId);
        }
 
        String lastGroupclientId = entity.getLastGroupclientId();
        if (lastGroupclientId != null) {
            stmt.bindString(5, lastGroupclientId);
        }
 
        Long lastGroupServerId = entity.getLastGroupServerId();
        if (lastGroupServerId != null) {
            stmt.bindLong(6, lastGroupServerId);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only column offset + 0, which holds the key whenever the columns follow Properties
        // order.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public HistoryMessage readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull so that SQL NULL stays null instead of being read as a
        // value; for example, a row with NULL in LAST_SERVER_ID yields a null lastServerId.
        HistoryMessage entity = new HistoryMessage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // lastClientId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // lastServerId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // lastGroupclientId
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // lastGroupServerId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HistoryMessage entity, int offset) {
        // This in-place variant writes all six fields, nulls included, onto an existing object.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setLastClientId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLastServerId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setLastGroupclientId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLastGroupServerId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(HistoryMessage entity, long rowId) {
        // For example, rowId 7 sets the entity's id to 7.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(HistoryMessage entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true marks HistoryMessage as mutable to AbstractDao, which matches setId being
        // called after an insert.
        return true;
    }
    
}
