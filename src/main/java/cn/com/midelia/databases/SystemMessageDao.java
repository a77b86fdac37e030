/*
 * Maps SystemMessage objects to rows of the SYSTEM_MESSAGE SQLite table through greenDAO's
 * AbstractDao, keyed by the Long id kept in the _id column. createTable and dropTable run DDL
 * directly. The other methods are hooks the base class calls: bindValues fills the statements it
 * prepares for inserts, readKey and the two readEntity overloads turn cursor columns back into
 * objects, and updateKeyAfterInsert stores the new row id. All of them depend on one column order,
 * fixed by the Properties ordinals 0–9, so a new column must take the same position in every
 * method.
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
 * DAO for table SYSTEM_MESSAGE.
*/
public class SystemMessageDao extends AbstractDao<SystemMessage, Long> {

    /**
     * The CREATE and DROP statements repeat this name as a literal rather than using the constant,
     * so a rename must change all three.
     */
    public static final String TABLENAME = "SYSTEM_MESSAGE";

    /**
     * Properties of entity SystemMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the ordinal: readEntity reads it at cursor offset plus ordinal,
         * and bindValues binds it at index ordinal plus one. The last argument is the column name
         * used in createTable. Only Id is flagged as primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, Integer.class, "userId", false, "USER_ID");
        public final static Property MessageId = new Property(2, Integer.class, "messageId", false, "MESSAGE_ID");
        public final static Property Type = new Property(3, Integer.class, "type", false, "TYPE");
        public final static Property Url = new Property(4, String.class, "url", false, "URL");
        public final static Property Title = new Property(5, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(6, String.class, "content", false, "CONTENT");
        /**
         * Declared Boolean but stored as an INTEGER 1 or 0.
         */
        public final static Property IsSys = new Property(7, Boolean.class, "isSys", false, "IS_SYS");
        public final static Property ReceiveType = new Property(8, Integer.class, "receiveType", false, "RECEIVE_TYPE");
        /**
         * Declared Date but stored as INTEGER milliseconds; bindValues and readEntity do the
         * conversion.
         */
        public final static Property SendDate = new Property(9, Date.class, "sendDate", false, "SEND_DATE");
    };


    public SystemMessageDao(DaoConfig config) {
        super(config);
    }
    
    public SystemMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS 'SYSTEM_MESSAGE'
        // (...). Calling it on an existing table then does nothing instead of making execSQL
        // throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // '_id' INTEGER PRIMARY KEY makes _id an alias of SQLite's rowid, so an insert that leaves
        // _id NULL gets a new id assigned.
        db.execSQL("CREATE TABLE " + constraint + "'SYSTEM_MESSAGE' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'USER_ID' INTEGER," + // 1: userId
                "'MESSAGE_ID' INTEGER," + // 2: messageId
                "'TYPE' INTEGER," + // 3: type
                "'URL' TEXT," + // 4: url
                "'TITLE' TEXT," + // 5: title
                "'CONTENT' TEXT," + // 6: content
                "'IS_SYS' INTEGER," + // 7: isSys
                "'RECEIVE_TYPE' INTEGER," + // 8: receiveType
                "'SEND_DATE' INTEGER);"); // 9: sendDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SYSTEM_MESSAGE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SystemMessage entity) {
        // The same compiled statement can be bound for many entities. Clearing first turns every
        // parameter to NULL, so a null field is stored as NULL and not as the previous entity's
        // value.
        stmt.clearBindings();
 
        // Bind indexes are 1-based, one above the Property ordinal: id (ordinal 0) goes to
        // parameter 1. A null id stays NULL so SQLite picks the key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
 
        Integer messageId = entity.getMessageId();
        if (messageId != null) {
            stmt.bindLong(3, messageId);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(4, type);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }
 
        Boolean isSys = entity.getIsSys();
        if (isSys != null) {
            // true binds 1 and false binds 0; readEntity treats any non-zero value as true.
            stmt.bindLong(8, isSys ? 1L: 0L);
        }
 
        Integer receiveType = entity.getReceiveType();
        if (receiveType != null) {
            stmt.bindLong(9, receiveType);
        }
 
        Date sendDate = entity.getSendDate();
        if (sendDate != null) {
            // Stores milliseconds since the epoch. For example, a Date whose getTime() is 1500 is
            // written as 1500 and read back as new Date(1500).
            stmt.bindLong(10, sendDate.getTime());
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, which is non-zero when they
        // follow other columns. The key is the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SystemMessage readEntity(Cursor cursor, int offset) {
        // Each NULL column becomes null instead of a primitive number. For example, with offset 2,
        // USER_ID is read from cursor column 3 and SEND_DATE from column 11.
        SystemMessage entity = new SystemMessage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // messageId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // type
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // url
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // title
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // content
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // isSys
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // receiveType
            cursor.isNull(offset + 9) ? null : new Date(cursor.getLong(offset + 9)) // sendDate
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SystemMessage entity, int offset) {
        // Overwrites every field of an existing object, setting null for NULL columns, so no
        // earlier value survives a reload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setMessageId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setContent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsSys(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setReceiveType(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setSendDate(cursor.isNull(offset + 9) ? null : new Date(cursor.getLong(offset + 9)));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SystemMessage entity, long rowId) {
        // Because _id aliases the rowid, the rowId from the insert is the row's key. Storing it
        // lets the same object be updated or deleted later.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SystemMessage entity) {
        // A null entity yields a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true tells the base class that rows of this type may be updated.
        return true;
    }
    
}
