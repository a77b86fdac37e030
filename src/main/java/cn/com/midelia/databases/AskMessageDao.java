/*
 * Maps AskMessage objects to rows of the ASK_MESSAGE table through greenDAO's AbstractDao.
 * Properties gives each field's column position and name, createTable and dropTable manage the
 * schema, and bindValues turns an entity into statement parameters. The readEntity methods convert
 * a cursor row back into an entity. The send date moves between a Date and an INTEGER of epoch
 * milliseconds. Column order must agree across Properties, the CREATE statement, the bind indexes
 * (one higher) and the cursor offsets. After an insert, the row id is written back as the key.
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
 * DAO for table ASK_MESSAGE.
*/
public class AskMessageDao extends AbstractDao<AskMessage, Long> {

    /**
     * Same table name that the SQL statements below use.
     */
    public static final String TABLENAME = "ASK_MESSAGE";

    /**
     * Properties of entity AskMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals are 0-based cursor positions, and bind indexes are ordinal plus one because
         * SQLite counts parameters from 1. Only Id is the primary key, stored in column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, Integer.class, "userId", false, "USER_ID");
        public final static Property OtherId = new Property(2, Integer.class, "otherId", false, "OTHER_ID");
        public final static Property OtherName = new Property(3, String.class, "otherName", false, "OTHER_NAME");
        public final static Property OtherDisplayName = new Property(4, String.class, "otherDisplayName", false, "OTHER_DISPLAY_NAME");
        public final static Property Comments = new Property(5, String.class, "comments", false, "COMMENTS");
        public final static Property OtherGroupId = new Property(6, Integer.class, "otherGroupId", false, "OTHER_GROUP_ID");
        public final static Property Type = new Property(7, Integer.class, "type", false, "TYPE");
        public final static Property GroupName = new Property(8, String.class, "groupName", false, "GROUP_NAME");
        public final static Property GroupNumber = new Property(9, String.class, "groupNumber", false, "GROUP_NUMBER");
        /**
         * Declared as Date but kept in an INTEGER column as epoch milliseconds.
         */
        public final static Property SendDate = new Property(10, Date.class, "sendDate", false, "SEND_DATE");
    };


    public AskMessageDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also hands the owning DaoSession to the base class; the first form takes only the config.
     */
    public AskMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is instead of failing the CREATE
        // statement.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes _id the rowid alias, so an insert with no id bound receives a
        // new one.
        db.execSQL("CREATE TABLE " + constraint + "'ASK_MESSAGE' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'USER_ID' INTEGER," + // 1: userId
                "'OTHER_ID' INTEGER," + // 2: otherId
                "'OTHER_NAME' TEXT," + // 3: otherName
                "'OTHER_DISPLAY_NAME' TEXT," + // 4: otherDisplayName
                "'COMMENTS' TEXT," + // 5: comments
                "'OTHER_GROUP_ID' INTEGER," + // 6: otherGroupId
                "'TYPE' INTEGER," + // 7: type
                "'GROUP_NAME' TEXT," + // 8: groupName
                "'GROUP_NUMBER' TEXT," + // 9: groupNumber
                "'SEND_DATE' INTEGER);"); // 10: sendDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'ASK_MESSAGE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, AskMessage entity) {
        // Drops values left from the previous use of the reused statement, so every field not
        // bound below goes in as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left as NULL so SQLite assigns the rowid on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
 
        Integer otherId = entity.getOtherId();
        if (otherId != null) {
            stmt.bindLong(3, otherId);
        }
 
        String otherName = entity.getOtherName();
        if (otherName != null) {
            stmt.bindString(4, otherName);
        }
 
        String otherDisplayName = entity.getOtherDisplayName();
        if (otherDisplayName != null) {
            stmt.bindString(5, otherDisplayName);
        }
 
        String comments = entity.getComments();
        if (comments != null) {
            stmt.bindString(6, comments);
        }
 
        Integer otherGroupId = entity.getOtherGroupId();
        if (otherGroupId != null) {
            stmt.bindLong(7, otherGroupId);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(8, type);
        }
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(9, groupName);
        }
 
        String groupNumber = entity.getGroupNumber();
        if (groupNumber != null) {
            stmt.bindString(10, groupNumber);
        }
 
        Date sendDate = entity.getSendDate();
        if (sendDate != null) {
            // Stores epoch milliseconds; for example, a Date 1500 ms after the epoch is saved as
            // 1500.
            stmt.bindLong(11, sendDate.getTime());
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from this entity's first column; NULL gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AskMessage readEntity(Cursor cursor, int offset) {
        // Column k of this entity sits at offset + k, so the cursor may carry other columns before
        // them. A NULL column becomes a null field.
        AskMessage entity = new AskMessage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // otherId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // otherName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // otherDisplayName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // comments
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // otherGroupId
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // type
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // groupName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // groupNumber
            cursor.isNull(offset + 10) ? null : new Date(cursor.getLong(offset + 10)) // sendDate
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AskMessage entity, int offset) {
        // Overwrites all eleven fields of the given object in place, nulls included, using the
        // same mapping as the method above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setOtherId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setOtherName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOtherDisplayName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setComments(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOtherGroupId(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setType(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setGroupName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setGroupNumber(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSendDate(cursor.isNull(offset + 10) ? null : new Date(cursor.getLong(offset + 10)));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(AskMessage entity, long rowId) {
        // Writes the SQLite row id into the entity so a new object carries its key; rowId 12 sets
        // id 12.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AskMessage entity) {
        // Null entity yields null rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // True since AskMessage has setters for every column, as in-place reading needs.
        return true;
    }
    
}
