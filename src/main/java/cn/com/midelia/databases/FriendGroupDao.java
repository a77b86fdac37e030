/*
 * Maps FriendGroup objects to and from the FRIEND_GROUP SQLite table for greenDAO's AbstractDao.
 * createTable and dropTable manage the schema, and bindValues copies an object into a prepared
 * statement for writes. The readEntity pair and readKey turn a cursor row back into an object or a
 * key. Column position ties these together: a property's ordinal is its table column, its cursor
 * offset and one less than its statement parameter. After an insert, updateKeyAfterInsert stores
 * the new row id on the object.
 */
package cn.com.midelia.databases;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table FRIEND_GROUP.
*/
public class FriendGroupDao extends AbstractDao<FriendGroup, Long> {

    /**
     * Must match the literal table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "FRIEND_GROUP";

    /**
     * Properties of entity FriendGroup.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag makes id the key column, named _id in SQL. The other
         * properties follow in table column order.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, Integer.class, "userId", false, "USER_ID");
        public final static Property GroupId = new Property(2, Integer.class, "groupId", false, "GROUP_ID");
        public final static Property GroupName = new Property(3, String.class, "groupName", false, "GROUP_NAME");
        public final static Property AllCount = new Property(4, Integer.class, "allCount", false, "ALL_COUNT");
        public final static Property OlineCount = new Property(5, Integer.class, "olineCount", false, "OLINE_COUNT");
        public final static Property Position = new Property(6, Integer.class, "position", false, "POSITION");
        public final static Property Users = new Property(7, String.class, "users", false, "USERS");
    };


    public FriendGroupDao(DaoConfig config) {
        super(config);
    }
    
    public FriendGroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the SQL begins CREATE TABLE IF NOT EXISTS, so running it against
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // In SQLite an INTEGER PRIMARY KEY column is an alias of the row id, so a row written with
        // no bound id gets a fresh one.
        db.execSQL("CREATE TABLE " + constraint + "'FRIEND_GROUP' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'USER_ID' INTEGER," + // 1: userId
                "'GROUP_ID' INTEGER," + // 2: groupId
                "'GROUP_NAME' TEXT," + // 3: groupName
                "'ALL_COUNT' INTEGER," + // 4: allCount
                "'OLINE_COUNT' INTEGER," + // 5: olineCount
                "'POSITION' INTEGER," + // 6: position
                "'USERS' TEXT);"); // 7: users
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'FRIEND_GROUP'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, FriendGroup entity) {
        // The statement can be reused from one entity to the next, so old parameters are cleared
        // first. A null field is then skipped and stays NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Parameters are 1-based, one above the property ordinal. For example, id is ordinal 0
            // and parameter 1, and users is ordinal 7 and parameter 8.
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
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(4, groupName);
        }
 
        Integer allCount = entity.getAllCount();
        if (allCount != null) {
            stmt.bindLong(5, allCount);
        }
 
        Integer olineCount = entity.getOlineCount();
        if (olineCount != null) {
            stmt.bindLong(6, olineCount);
        }
 
        Integer position = entity.getPosition();
        if (position != null) {
            stmt.bindLong(7, position);
        }
 
        String users = entity.getUsers();
        if (users != null) {
            stmt.bindString(8, users);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row, 0 for a plain query, and the key
        // is the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FriendGroup readEntity(Cursor cursor, int offset) {
        // Every column is checked with isNull first, so a NULL cell becomes a null field instead
        // of a number. With offset 0, groupName comes from column 3.
        FriendGroup entity = new FriendGroup( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // groupId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // groupName
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // allCount
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // olineCount
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // position
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // users
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FriendGroup entity, int offset) {
        // Overwrites every field of an existing object in place, so a NULL cell clears the
        // matching field.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setGroupId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setGroupName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAllCount(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setOlineCount(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setPosition(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setUsers(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(FriendGroup entity, long rowId) {
        // Copies the id SQLite assigned onto the object so that it now points at its stored row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(FriendGroup entity) {
        // Returns null both for a null entity and for one not yet inserted, whose id is still
        // null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true allows greenDAO to issue UPDATE statements for this table.
        return true;
    }
    
}
