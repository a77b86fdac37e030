/*
 * Maps FriendInfo objects to and from the nineteen-column FRIEND_INFO SQLite table for greenDAO's
 * AbstractDao. createTable and dropTable manage the schema, bindValues copies an object into a
 * prepared statement for writes, and the readEntity pair and readKey rebuild an object or key from
 * a cursor row. One column order runs through all of them: a property's ordinal is its table
 * column and its cursor offset, and it sits one below its statement parameter. After an insert,
 * updateKeyAfterInsert writes the generated row id back onto the object.
 */
package cn.com.midelia.databases;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table FRIEND_INFO.
*/
public class FriendInfoDao extends AbstractDao<FriendInfo, Long> {

    /**
     * Must match the literal table name written into createTable and dropTable.
     */
    public static final String TABLENAME = "FRIEND_INFO";

    /**
     * Properties of entity FriendInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag makes id the key column, stored as _id. The eighteen
         * other properties keep the table's column order, from USER_ID at 1 to FRIEND_VERSION at
         * 18.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, Integer.class, "userId", false, "USER_ID");
        public final static Property FriendId = new Property(2, Integer.class, "friendId", false, "FRIEND_ID");
        public final static Property FriendSex = new Property(3, Integer.class, "friendSex", false, "FRIEND_SEX");
        public final static Property FriendNickName = new Property(4, String.class, "friendNickName", false, "FRIEND_NICK_NAME");
        public final static Property FriendHead = new Property(5, String.class, "friendHead", false, "FRIEND_HEAD");
        public final static Property FriendLoginName = new Property(6, String.class, "friendLoginName", false, "FRIEND_LOGIN_NAME");
        public final static Property FriendEmail = new Property(7, String.class, "friendEmail", false, "FRIEND_EMAIL");
        public final static Property FriendWatchword = new Property(8, String.class, "friendWatchword", false, "FRIEND_WATCHWORD");
        public final static Property FriendGroupValidate = new Property(9, Integer.class, "friendGroupValidate", false, "FRIEND_GROUP_VALIDATE");
        public final static Property FriendValidate = new Property(10, Integer.class, "friendValidate", false, "FRIEND_VALIDATE");
        public final static Property FriendPhone = new Property(11, String.class, "friendPhone", false, "FRIEND_PHONE");
        public final static Property FriendMobile = new Property(12, String.class, "friendMobile", false, "FRIEND_MOBILE");
        public final static Property FriendSelfGroupId = new Property(13, Integer.class, "friendSelfGroupId", false, "FRIEND_SELF_GROUP_ID");
        public final static Property FriendStatus = new Property(14, Integer.class, "friendStatus", false, "FRIEND_STATUS");
        public final static Property FriendClientType = new Property(15, Integer.class, "friendClientType", false, "FRIEND_CLIENT_TYPE");
        public final static Property FriendPinyin = new Property(16, String.class, "friendPinyin", false, "FRIEND_PINYIN");
        public final static Property FriendVoipUName = new Property(17, String.class, "friendVoipUName", false, "FRIEND_VOIP_U_NAME");
        /**
         * friendVersion and id are the only properties of type Long. The DAO reads both with
         * getLong and the integer fields with getInt.
         */
        public final static Property FriendVersion = new Property(18, Long.class, "friendVersion", false, "FRIEND_VERSION");
    };


    /**
     * This constructor passes only the config to the base class, with no session.
     */
    public FriendInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session along with the config to the base class.
     */
    public FriendInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS 'FRIEND_INFO', so calling
        // it when the table already exists has no effect.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, which SQLite treats as the row id, so an insert with no id
        // bound gets one assigned. The column order here must match both the Properties ordinals
        // and the indexes used in bindValues and readEntity.
        db.execSQL("CREATE TABLE " + constraint + "'FRIEND_INFO' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'USER_ID' INTEGER," + // 1: userId
                "'FRIEND_ID' INTEGER," + // 2: friendId
                "'FRIEND_SEX' INTEGER," + // 3: friendSex
                "'FRIEND_NICK_NAME' TEXT," + // 4: friendNickName
                "'FRIEND_HEAD' TEXT," + // 5: friendHead
                "'FRIEND_LOGIN_NAME' TEXT," + // 6: friendLoginName
                "'FRIEND_EMAIL' TEXT," + // 7: friendEmail
                "'FRIEND_WATCHWORD' TEXT," + // 8: friendWatchword
                "'FRIEND_GROUP_VALIDATE' INTEGER," + // 9: friendGroupValidate
                "'FRIEND_VALIDATE' INTEGER," + // 10: friendValidate
                "'FRIEND_PHONE' TEXT," + // 11: friendPhone
                "'FRIEND_MOBILE' TEXT," + // 12: friendMobile
                "'FRIEND_SELF_GROUP_ID' INTEGER," + // 13: friendSelfGroupId
                "'FRIEND_STATUS' INTEGER," + // 14: friendStatus
                "'FRIEND_CLIENT_TYPE' INTEGER," + // 15: friendClientType
                "'FRIEND_PINYIN' TEXT," + // 16: friendPinyin
                "'FRIEND_VOIP_U_NAME' TEXT," + // 17: friendVoipUName
                "'FRIEND_VERSION' INTEGER);"); // 18: friendVersion
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, SQLite reports an error and execSQL throws if the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'FRIEND_INFO'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, FriendInfo entity) {
        // The compiled statement may be reused between entities, so clearing resets every
        // parameter to NULL. A null field can then be skipped and is written as NULL rather than
        // as the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so SQLite assigns the key. A set id writes that
        // exact key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer userId = entity.getUserId();
        if (userId != null) {
            // Integer fields are bound with bindLong, which widens the value without changing it.
            // They are read back with getInt.
            stmt.bindLong(2, userId);
        }
 
        Integer friendId = entity.getFriendId();
        if (friendId != null) {
            stmt.bindLong(3, friendId);
        }
 
        Integer friendSex = entity.getFriendSex();
        if (friendSex != null) {
            stmt.bindLong(4, friendSex);
        }
 
        String friendNickName = entity.getFriendNickName();
        if (friendNickName != null) {
            // Text parameters use bindString. For example, friendNickName has ordinal 4 and is
            // therefore parameter 5.
            stmt.bindString(5, friendNickName);
        }
 
        String friendHead = entity.getFriendHead();
        if (friendHead != null) {
            stmt.bindString(6, friendHead);
        }
 
        String friendLoginName = entity.getFriendLoginName();
        if (friendLoginName != null) {
            stmt.bindString(7, friendLoginName);
        }
 
        String friendEmail = entity.getFriendEmail();
        if (friendEmail != null) {
            stmt.bindString(8, friendEmail);
        }
 
        String friendWatchword = entity.getFriendWatchword();
        if (friendWatchword != null) {
            // friendWatchword is ordinal 8 and therefore parameter 9. Each index here is the
            // ordinal plus one because SQLite parameters start at 1.
            stmt.bindString(9, friendWatchword);
        }
 
        Integer friendGroupValidate = entity.getFriendGroupValidate();
        if (friendGroupValidate != null) {
            stmt.bindLong(10, friendGroupValidate);
        }
 
        Integer friendValidate = entity.getFriendValidate();
        if (friendValidate != null) {
            stmt.bindLong(11, friendValidate);
        }
 
        String friendPhone = entity.getFriendPhone();
        if (friendPhone != null) {
            stmt.bindString(12, friendPhone);
        }
 
        String friendMobile = entity.getFriendMobile();
        if (friendMobile != null) {
            stmt.bindString(13, friendMobile);
        }
 
        Integer friendSelfGroupId = entity.getFriendSelfGroupId();
        if (friendSelfGroupId != null) {
            // friendSelfGroupId is ordinal 13 and parameter 14. Keeping this offset by one is what
            // keeps each value in its own column.
            stmt.bindLong(14, friendSelfGroupId);
        }
 
        Integer friendStatus = entity.getFriendStatus();
        if (friendStatus != null) {
            stmt.bindLong(15, friendStatus);
        }
 
        Integer friendClientType = entity.getFriendClientType();
        if (friendClientType != null) {
            stmt.bindLong(16, friendClientType);
        }
 
        String friendPinyin = entity.getFriendPinyin();
        if (friendPinyin != null) {
            stmt.bindString(17, friendPinyin);
        }
 
        String friendVoipUName = entity.getFriendVoipUName();
        if (friendVoipUName != null) {
            stmt.bindString(18, friendVoipUName);
        }
 
        Long friendVersion = entity.getFriendVersion();
        if (friendVersion != null) {
            // The last parameter, 19, must equal the number of columns in createTable. Adding a
            // column means adding a property, a column, a binding and a cursor read at the same
            // position.
            stmt.bindLong(19, friendVersion);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index where this entity's columns start in the cursor row, 0 for a plain
        // query, so the key is read from the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FriendInfo readEntity(Cursor cursor, int offset) {
        // Each cell is tested with isNull before reading, so a NULL column becomes a null field
        // instead of 0 or another default. With offset 0, friendEmail comes from column 7 and
        // friendVersion from column 18.
        FriendInfo entity = new FriendInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // friendId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // friendSex
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // friendNickName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // friendHead
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // friendLoginName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // friendEmail
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // friendWatchword
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // friendGroupValidate
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // friendValidate
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // friendPhone
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // friendMobile
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // friendSelfGroupId
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // friendStatus
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // friendClientType
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // friendPinyin
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // friendVoipUName
            cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18) // friendVersion
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FriendInfo entity, int offset) {
        // Refreshes an existing object in place from the row. Every field is overwritten, so a
        // column that is NULL clears the field that held a value before.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setFriendId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setFriendSex(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setFriendNickName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFriendHead(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFriendLoginName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFriendEmail(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFriendWatchword(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // Integer columns use getInt and text columns use getString, each at the same offset
        // readEntity uses for the matching constructor argument.
        entity.setFriendGroupValidate(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setFriendValidate(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setFriendPhone(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setFriendMobile(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setFriendSelfGroupId(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setFriendStatus(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setFriendClientType(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setFriendPinyin(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setFriendVoipUName(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        // The version column is read with getLong, matching the Long type of friendVersion.
        entity.setFriendVersion(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(FriendInfo entity, long rowId) {
        // Stores the row id SQLite assigned on insert so that later updates and deletes through
        // this DAO address that row. The same value is returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(FriendInfo entity) {
        // Returns null for a null entity as well as for an entity whose id has not been set yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets greenDAO run UPDATE statements against FRIEND_INFO.
        return true;
    }
    
}
