/*
 * Persists UserInfo objects in the USER_INFO SQLite table through greenDAO's AbstractDao, keyed by
 * the Long _id column. createTable and dropTable run the DDL. bindValues writes the six columns
 * into the statements the base class prepares for inserts, and readKey and the two readEntity
 * overloads rebuild objects from a cursor. updateKeyAfterInsert copies the id SQLite assigned back
 * into the object. Every method assumes the same column order, 0 to 5 as in Properties, so a
 * column added in one place must be added at the same position in the others.
 */
package cn.com.midelia.databases;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table USER_INFO.
*/
public class UserInfoDao extends AbstractDao<UserInfo, Long> {

    public static final String TABLENAME = "USER_INFO";

    /**
     * Properties of entity UserInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinal gives the cursor position (offset + ordinal) and the bind index (ordinal +
         * 1). The last argument is the column name created in createTable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, Integer.class, "userId", false, "USER_ID");
        public final static Property UserName = new Property(2, String.class, "userName", false, "USER_NAME");
        public final static Property UserLoginName = new Property(3, String.class, "userLoginName", false, "USER_LOGIN_NAME");
        public final static Property UserSignature = new Property(4, String.class, "userSignature", false, "USER_SIGNATURE");
        /**
         * Integer column stored as INTEGER; NULL reads back as null.
         */
        public final static Property UserSex = new Property(5, Integer.class, "userSex", false, "USER_SEX");
    };


    public UserInfoDao(DaoConfig config) {
        super(config);
    }
    
    public UserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, an existing USER_INFO table is left alone instead of causing an
        // error from execSQL.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // '_id' INTEGER PRIMARY KEY aliases SQLite's rowid, so a row inserted with NULL _id
        // receives the next id automatically.
        db.execSQL("CREATE TABLE " + constraint + "'USER_INFO' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'USER_ID' INTEGER," + // 1: userId
                "'USER_NAME' TEXT," + // 2: userName
                "'USER_LOGIN_NAME' TEXT," + // 3: userLoginName
                "'USER_SIGNATURE' TEXT," + // 4: userSignature
                "'USER_SEX' INTEGER);"); // 5: userSex
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table throws from execSQL.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'USER_INFO'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, UserInfo entity) {
        // Without this reset, a parameter skipped for a null field would keep whatever the
        // previous use of the statement bound there.
        stmt.clearBindings();
 
        // A null id is left unbound (NULL), so SQLite assigns the key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(3, userName);
        }
 
        String userLoginName = entity.getUserLoginName();
        if (userLoginName != null) {
            stmt.bindString(4, userLoginName);
        }
 
        String userSignature = entity.getUserSignature();
        if (userSignature != null) {
            stmt.bindString(5, userSignature);
        }
 
        // For example, userSex 2 binds 2L at parameter 6, and a null userSex leaves parameter 6
        // NULL.
        Integer userSex = entity.getUserSex();
        if (userSex != null) {
            stmt.bindLong(6, userSex);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, starting at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserInfo readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, so NULL stays null rather than a primitive
        // value. For example, with offset 4, USER_SEX is read from cursor column 9.
        UserInfo entity = new UserInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userLoginName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // userSignature
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5) // userSex
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserInfo entity, int offset) {
        // Replaces all six fields, writing null where a column is NULL, so the object fully
        // reflects the current row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setUserName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserLoginName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserSignature(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserSex(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(UserInfo entity, long rowId) {
        // The rowid returned by the insert equals the _id value, so it is stored as the entity's
        // key and returned.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UserInfo entity) {
        // Returns null for a null entity instead of dereferencing it.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // true allows the base class to update rows of this type.
        return true;
    }
    
}
