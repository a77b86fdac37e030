/*
 * Maps FriendChatRecord entities to and from the FRIEND_CHAT_RECORD SQLite table, using greenDAO's
 * AbstractDao with a Long key. The Properties list fixes eighteen columns at ordinals 0 to 17.
 * createTable declares the columns in that order, bindValues writes them at ordinal plus one, and
 * both readEntity methods read them at cursor offset plus ordinal. All four must therefore keep
 * the same order. Booleans are stored as INTEGER 0 or 1, dates as INTEGER milliseconds, and every
 * column may be NULL. After an insert, updateKeyAfterInsert copies the row id back into the
 * entity.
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
 * DAO for table FRIEND_CHAT_RECORD.
*/
public class FriendChatRecordDao extends AbstractDao<FriendChatRecord, Long> {

    /**
     * The same name appears as a literal inside the CREATE and DROP statements below, so renaming
     * the table means changing all three strings.
     */
    public static final String TABLENAME = "FRIEND_CHAT_RECORD";

    /**
     * Properties of entity FriendChatRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 and marked as the primary key. The column is named _id, which is the name
         * Android cursor adapters require.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, Integer.class, "userId", false, "USER_ID");
        public final static Property FriendId = new Property(2, Integer.class, "friendId", false, "FRIEND_ID");
        public final static Property FriendName = new Property(3, String.class, "friendName", false, "FRIEND_NAME");
        public final static Property MessageContent = new Property(4, String.class, "messageContent", false, "MESSAGE_CONTENT");
        public final static Property MessageType = new Property(5, Integer.class, "messageType", false, "MESSAGE_TYPE");
        /**
         * A Boolean property, stored as an INTEGER column holding 0 or 1, as are IsHandler and
         * IsPlay.
         */
        public final static Property IsMysend = new Property(6, Boolean.class, "isMysend", false, "IS_MYSEND");
        public final static Property PictureMd5 = new Property(7, String.class, "pictureMd5", false, "PICTURE_MD5");
        public final static Property FileName = new Property(8, String.class, "fileName", false, "FILE_NAME");
        public final static Property FileUrl = new Property(9, String.class, "fileUrl", false, "FILE_URL");
        public final static Property FileSize = new Property(10, Long.class, "fileSize", false, "FILE_SIZE");
        public final static Property SpeechTime = new Property(11, Integer.class, "speechTime", false, "SPEECH_TIME");
        public final static Property IsHandler = new Property(12, Boolean.class, "isHandler", false, "IS_HANDLER");
        public final static Property IsPlay = new Property(13, Boolean.class, "isPlay", false, "IS_PLAY");
        public final static Property ClientId = new Property(14, String.class, "clientId", false, "CLIENT_ID");
        public final static Property ServerId = new Property(15, String.class, "serverId", false, "SERVER_ID");
        public final static Property MessageStatus = new Property(16, Integer.class, "messageStatus", false, "MESSAGE_STATUS");
        /**
         * The Date property, stored as an INTEGER count of milliseconds since the epoch.
         */
        public final static Property SendDate = new Property(17, Date.class, "sendDate", false, "SEND_DATE");
    };


    /**
     * Builds the DAO from its configuration alone, passing no session to AbstractDao.
     */
    public FriendChatRecordDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also hands the DaoSession to AbstractDao, which keeps it for use by the base class.
     */
    public FriendChatRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes "CREATE TABLE IF NOT EXISTS
        // 'FRIEND_CHAT_RECORD' (...", so creating the table again is a no-op. With false, creating
        // an existing table makes execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // In SQLite an INTEGER PRIMARY KEY column is an alias for the rowid, so a row inserted
        // with a NULL _id is given the next row id automatically.
        db.execSQL("CREATE TABLE " + constraint + "'FRIEND_CHAT_RECORD' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'USER_ID' INTEGER," + // 1: userId
                "'FRIEND_ID' INTEGER," + // 2: friendId
                "'FRIEND_NAME' TEXT," + // 3: friendName
                "'MESSAGE_CONTENT' TEXT," + // 4: messageContent
                "'MESSAGE_TYPE' INTEGER," + // 5: messageType
                "'IS_MYSEND' INTEGER," + // 6: isMysend
                "'PICTURE_MD5' TEXT," + // 7: pictureMd5
                "'FILE_NAME' TEXT," + // 8: fileName
                "'FILE_URL' TEXT," + // 9: fileUrl
                "'FILE_SIZE' INTEGER," + // 10: fileSize
                "'SPEECH_TIME' INTEGER," + // 11: speechTime
                "'IS_HANDLER' INTEGER," + // 12: isHandler
                "'IS_PLAY' INTEGER," + // 13: isPlay
                "'CLIENT_ID' TEXT," + // 14: clientId
                "'SERVER_ID' TEXT," + // 15: serverId
                "'MESSAGE_STATUS' INTEGER," + // 16: messageStatus
                "'SEND_DATE' INTEGER);"); // 17: sendDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw an
        // SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'FRIEND_CHAT_RECORD'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, FriendChatRecord entity) {
        // The statement can be reused across entities. Clearing the bindings first means a field
        // that is null here binds SQL NULL, instead of keeping the value left by the previous
        // entity.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound (NULL), and SQLite then assigns the row id itself.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer userId = entity.getUserId();
        if (userId != null) {
            // SQLiteStatement parameters are 1-based, so each index is the property ordinal plus
            // one: userId has ordinal 1 and binds at 2.
            stmt.bindLong(2, userId);
        }
 
        Integer friendId = entity.getFriendId();
        if (friendId != null) {
            stmt.bindLong(3, friendId);
        }
 
        String friendName = entity.getFriendName();
        if (friendName != null) {
            stmt.bindString(4, friendName);
        }
 
        String messageContent = entity.getMessageContent();
        if (messageContent != null) {
            stmt.bindString(5, messageContent);
        }
 
        Integer messageType = entity.getMessageType();
        if (messageType != null) {
            stmt.bindLong(6, messageType);
        }
 
        Boolean isMysend = entity.getIsMysend();
        if (isMysend != null) {
            // A Boolean becomes 1L or 0L. The read side turns any nonzero value back into true.
            stmt.bindLong(7, isMysend ? 1L: 0L);
        }
 
        String pictureMd5 = entity.getPictureMd5();
        if (pictureMd5 != null) {
            stmt.bindString(8, pictureMd5);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(9, fileName);
        }
 
        String fileUrl = entity.getFileUrl();
        if (fileUrl != null) {
            stmt.bindString(10, fileUrl);
        }
 
        Long fileSize = entity.getFileSize();
        if (fileSize != null) {
            stmt.bindLong(11, fileSize);
        }
 
        Integer speechTime = entity.getSpeechTime();
        if (speechTime != null) {
            stmt.bindLong(12, speechTime);
        }
 
        Boolean isHandler = entity.getIsHandler();
        if (isHandler != null) {
            stmt.bindLong(13, isHandler ? 1L: 0L);
        }
 
        Boolean isPlay = entity.getIsPlay();
        if (isPlay != null) {
            stmt.bindLong(14, isPlay ? 1L: 0L);
        }
 
        String clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindString(15, clientId);
        }
 
        String serverId = entity.getServerId();
        if (serverId != null) {
            stmt.bindString(16, serverId);
        }
 
        Integer messageStatus = entity.getMessageStatus();
        if (messageStatus != null) {
            stmt.bindLong(17, messageStatus);
        }
 
        Date sendDate = entity.getSendDate();
        if (sendDate != null) {
            // Stores the date as epoch milliseconds; the read side rebuilds it with new
            // Date(long).
            stmt.bindLong(18, sendDate.getTime());
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset is the cursor column where this entity's columns begin, so the key sits at
        // offset plus 0. A NULL column yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FriendChatRecord readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, so that SQL NULL becomes a Java null instead
        // of a numeric default. The arguments run in ordinal order 0 to 17, all shifted by offset.
        FriendChatRecord entity = new FriendChatRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // friendId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // friendName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // messageContent
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // messageType
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // isMysend
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // pictureMd5
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // fileName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // fileUrl
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // fileSize
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // speechTime
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // isHandler
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0, // isPlay
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // clientId
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // serverId
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // messageStatus
            cursor.isNull(offset + 17) ? null : new Date(cursor.getLong(offset + 17)) // sendDate
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FriendChatRecord entity, int offset) {
        // Refills an existing entity in place. Every field is overwritten, including setting it to
        // null where the column is NULL, so no earlier value survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setFriendId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setFriendName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMessageContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMessageType(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        // The stored number is compared with zero, so 1 gives true and 0 gives false.
        entity.setIsMysend(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setPictureMd5(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFileName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFileUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFileSize(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setSpeechTime(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setIsHandler(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setIsPlay(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
        entity.setClientId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setServerId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setMessageStatus(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        // Rebuilds the Date from the stored milliseconds; a NULL column gives a null date.
        entity.setSendDate(cursor.isNull(offset + 17) ? null : new Date(cursor.getLong(offset + 17)));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(FriendChatRecord entity, long rowId) {
        // Writes the row id returned by the insert into the entity and returns it as the key. An
        // entity inserted with a null id therefore ends up holding the id SQLite generated.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(FriendChatRecord entity) {
        // A null entity gives a null key rather than throwing. An entity that was never inserted
        // also gives null, because its id is still unset.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that entities of this type can be updated in the table.
        return true;
    }
    
}
