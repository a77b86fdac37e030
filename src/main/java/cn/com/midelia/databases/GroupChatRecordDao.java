/*
 * Maps GroupChatRecord objects to and from the GROUP_CHAT_RECORD SQLite table for greenDAO's
 * AbstractDao. createTable and dropTable manage the schema, bindValues copies an object into a
 * prepared statement for writes, and the readEntity pair and readKey rebuild an object or key from
 * a cursor row. All of them share one column order, where a property's ordinal is its column and
 * cursor offset and one less than its parameter. The Boolean and Date fields are turned into
 * integers going in and back into objects coming out. After an insert, the new row id is written
 * back onto the object.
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
 * DAO for table GROUP_CHAT_RECORD.
*/
public class GroupChatRecordDao extends AbstractDao<GroupChatRecord, Long> {

    /**
     * Must match the literal table name inside createTable and dropTable.
     */
    public static final String TABLENAME = "GROUP_CHAT_RECORD";

    /**
     * Properties of entity GroupChatRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag makes id the key, stored as _id. The sixteen other
         * properties keep the table's column order.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, Integer.class, "userId", false, "USER_ID");
        public final static Property GroupId = new Property(2, Integer.class, "groupId", false, "GROUP_ID");
        public final static Property SendId = new Property(3, Integer.class, "sendId", false, "SEND_ID");
        public final static Property SendSex = new Property(4, Integer.class, "sendSex", false, "SEND_SEX");
        public final static Property SendName = new Property(5, String.class, "sendName", false, "SEND_NAME");
        public final static Property SendLoginName = new Property(6, String.class, "sendLoginName", false, "SEND_LOGIN_NAME");
        public final static Property MessageContent = new Property(7, String.class, "messageContent", false, "MESSAGE_CONTENT");
        public final static Property MessageType = new Property(8, Integer.class, "messageType", false, "MESSAGE_TYPE");
        /**
         * A Boolean property. It has no boolean column type in the table and is kept as an
         * integer.
         */
        public final static Property IsMysend = new Property(9, Boolean.class, "isMysend", false, "IS_MYSEND");
        public final static Property PictureMd5 = new Property(10, String.class, "pictureMd5", false, "PICTURE_MD5");
        public final static Property SpeechTime = new Property(11, Integer.class, "speechTime", false, "SPEECH_TIME");
        public final static Property FileName = new Property(12, String.class, "fileName", false, "FILE_NAME");
        public final static Property ClientId = new Property(13, String.class, "clientId", false, "CLIENT_ID");
        public final static Property ServerId = new Property(14, String.class, "serverId", false, "SERVER_ID");
        public final static Property MessageStatus = new Property(15, Integer.class, "messageStatus", false, "MESSAGE_STATUS");
        /**
         * A Date property. It is stored in an INTEGER column as milliseconds.
         */
        public final static Property SendDate = new Property(16, Date.class, "sendDate", false, "SEND_DATE");
    };


    /**
     * This constructor passes only the config to the base class, with no session.
     */
    public GroupChatRecordDao(DaoConfig config) {
        super(config);
    }
    
    public GroupChatRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS, so the call is harmless
        // when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id as INTEGER PRIMARY KEY is SQLite's row id alias, so a row written with no id gets
        // one assigned. IS_MYSEND and SEND_DATE are INTEGER columns because the DAO converts the
        // flag and the date to numbers.
        db.execSQL("CREATE TABLE " + constraint + "'GROUP_CHAT_RECORD' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'USER_ID' INTEGER," + // 1: userId
                "'GROUP_ID' INTEGER," + // 2: groupId
                "'SEND_ID' INTEGER," + // 3: sendId
                "'SEND_SEX' INTEGER," + // 4: sendSex
                "'SEND_NAME' TEXT," + // 5: sendName
                "'SEND_LOGIN_NAME' TEXT," + // 6: sendLoginName
                "'MESSAGE_CONTENT' TEXT," + // 7: messageContent
                "'MESSAGE_TYPE' INTEGER," + // 8: messageType
                "'IS_MYSEND' INTEGER," + // 9: isMysend
                "'PICTURE_MD5' TEXT," + // 10: pictureMd5
                "'SPEECH_TIME' INTEGER," + // 11: speechTime
                "'FILE_NAME' TEXT," + // 12: fileName
                "'CLIENT_ID' TEXT," + // 13: clientId
                "'SERVER_ID' TEXT," + // 14: serverId
                "'MESSAGE_STATUS' INTEGER," + // 15: messageStatus
                "'SEND_DATE' INTEGER);"); // 16: sendDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, SQLite rejects dropping a missing table and execSQL throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'GROUP_CHAT_RECORD'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, GroupChatRecord entity) {
        // The statement may be reused between entities, so all parameters are reset to NULL first.
        // A null field is then just skipped and is written as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Parameters are 1-based, one above the property ordinal. For example, id is ordinal 0
            // and parameter 1, and sendDate is ordinal 16 and parameter 17.
            stmt.bindLong(1, id);
        }
 
        Integer userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
 
        Integer groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(3, groupId);
        }
 
        Integer sendId = entity.getSendId();
        if (sendId != null) {
            stmt.bindLong(4, sendId);
        }
 
        Integer sendSex = entity.getSendSex();
        if (sendSex != null) {
            stmt.bindLong(5, sendSex);
        }
 
        String sendName = entity.getSendName();
        if (sendName != null) {
            stmt.bindString(6, sendName);
        }
 
        String sendLoginName = entity.getSendLoginName();
        if (sendLoginName != null) {
            stmt.bindString(7, sendLoginName);
        }
 
        String messageContent = entity.getMessageContent();
        if (messageContent != null) {
            // messageContent is ordinal 7 and therefore parameter 8. Text fields are bound with
            // bindString and integer fields with bindLong.
            stmt.bindString(8, messageContent);
        }
 
        Integer messageType = entity.getMessageType();
        if (messageType != null) {
            stmt.bindLong(9, messageType);
        }
 
        Boolean isMysend = entity.getIsMysend();
        if (isMysend != null) {
            // Writes true as 1 and false as 0. A null flag is not bound and is stored as NULL,
            // which keeps it distinct from false.
            stmt.bindLong(10, isMysend ? 1L: 0L);
        }
 
        String pictureMd5 = entity.getPictureMd5();
        if (pictureMd5 != null) {
            stmt.bindString(11, pictureMd5);
        }
 
        Integer speechTime = entity.getSpeechTime();
        if (speechTime != null) {
            stmt.bindLong(12, speechTime);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(13, fileName);
        }
 
        String clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindString(14, clientId);
        }
 
        String serverId = entity.getServerId();
        if (serverId != null) {
            // serverId is ordinal 14 and parameter 15, so it is bound separately from clientId at
            // parameter 14.
            stmt.bindString(15, serverId);
        }
 
        Integer messageStatus = entity.getMessageStatus();
        if (messageStatus != null) {
            stmt.bindLong(16, messageStatus);
        }
 
        Date sendDate = entity.getSendDate();
        if (sendDate != null) {
            // Writes the date as its millisecond value. A Date whose getTime is 1500 is stored as
            // 1500.
            stmt.bindLong(17, sendDate.getTime());
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, 0 for a plain query, and
        // the key is the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GroupChatRecord readEntity(Cursor cursor, int offset) {
        // Every cell is checked with isNull before reading, so NULL columns become null fields.
        // With offset 0, IS_MYSEND at column 9 turns a stored 1 into true and a stored 0 into
        // false. SEND_DATE at column 16 turns 1500 into new Date(1500).
        GroupChatRecord entity = new GroupChatRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // groupId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // sendId
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // sendSex
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // sendName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // sendLoginName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // messageContent
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // messageType
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // isMysend
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // pictureMd5
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // speechTime
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // fileName
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // clientId
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // serverId
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // messageStatus
            cursor.isNull(offset + 16) ? null : new Date(cursor.getLong(offset + 16)) // sendDate
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GroupChatRecord entity, int offset) {
        // Refreshes an existing object in place, overwriting every field, so NULL columns clear
        // the matching fields.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setGroupId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setSendId(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setSendSex(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setSendName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSendLoginName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMessageContent(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMessageType(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        // Any nonzero stored value reads as true, so 2 also becomes true. Only 0 gives false.
        entity.setIsMysend(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setPictureMd5(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSpeechTime(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setFileName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setClientId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setServerId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setMessageStatus(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        // A new Date object is built on every read, so the refreshed record does not share its
        // date with any earlier one.
        entity.setSendDate(cursor.isNull(offset + 16) ? null : new Date(cursor.getLong(offset + 16)));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(GroupChatRecord entity, long rowId) {
        // Copies the id SQLite assigned on insert onto the object so that later updates and
        // deletes find its row. The same value is returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GroupChatRecord entity) {
        // Returns null for a null entity and for one whose id has not been assigned yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets greenDAO run UPDATE statements against GROUP_CHAT_RECORD.
        return true;
    }
    
}
