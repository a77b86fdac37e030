/*
 * Maps GroupInfo objects to and from the GROUP_INFO SQLite table for the greenDAO framework. The
 * static createTable and dropTable methods manage the schema, bindValues writes an entity's fields
 * into a prepared statement, and readKey and the two readEntity methods read them back from a
 * cursor. All of these rely on one shared column order, fixed by the ordinals in Properties:
 * ordinal n is read from cursor column offset + n and bound as statement parameter n + 1. After an
 * insert, updateKeyAfterInsert copies SQLite's row id into the entity, and getKey then returns it.
 */
package cn.com.midelia.databases;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table GROUP_INFO.
*/
public class GroupInfoDao extends AbstractDao<GroupInfo, Long> {

    public static final String TABLENAME = "GROUP_INFO";

    /**
     * Properties of entity GroupInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column position shared by every method here; Id is the only
         * property flagged as primary key (true), and its column is named _id rather than ID.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, Integer.class, "userId", false, "USER_ID");
        public final static Property GroupId = new Property(2, Integer.class, "groupId", false, "GROUP_ID");
        /**
         * For example, GroupName has ordinal 3, so it is bound as parameter 4 and read from cursor
         * column offset + 3.
         */
        public final static Property GroupName = new Property(3, String.class, "groupName", false, "GROUP_NAME");
        public final static Property GroupRemark = new Property(4, String.class, "groupRemark", false, "GROUP_REMARK");
        public final static Property GroupHead = new Property(5, String.class, "groupHead", false, "GROUP_HEAD");
        public final static Property GroupAnnouncement = new Property(6, String.class, "groupAnnouncement", false, "GROUP_ANNOUNCEMENT");
        public final static Property GroupIntroduction = new Property(7, String.class, "groupIntroduction", false, "GROUP_INTRODUCTION");
        public final static Property GroupValidate = new Property(8, Integer.class, "groupValidate", false, "GROUP_VALIDATE");
        public final static Property GroupCreateUserId = new Property(9, Integer.class, "groupCreateUserId", false, "GROUP_CREATE_USER_ID");
        public final static Property GroupType = new Property(10, Integer.class, "groupType", false, "GROUP_TYPE");
        public final static Property GroupParentType = new Property(11, Integer.class, "groupParentType", false, "GROUP_PARENT_TYPE");
        public final static Property GroupLevel = new Property(12, Integer.class, "groupLevel", false, "GROUP_LEVEL");
        public final static Property GroupNumber = new Property(13, String.class, "groupNumber", false, "GROUP_NUMBER");
        public final static Property GroupPinyin = new Property(14, String.class, "groupPinyin", false, "GROUP_PINYIN");
        public final static Property GroupVersion = new Property(15, Integer.class, "groupVersion", false, "GROUP_VERSION");
    };


    public GroupInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the owning DaoSession up to AbstractDao along with the config.
     */
    public GroupInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the SQL begins "CREATE TABLE IF NOT EXISTS 'GROUP_INFO'", so
        // calling it on a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is declared INTEGER PRIMARY KEY, which in SQLite makes it the row id, so inserting
        // NULL there gets a fresh id assigned. The column order here must match the Properties
        // ordinals and the bind indexes, because reads and binds go by position, not by name.
        db.execSQL("CREATE TABLE " + constraint + "'GROUP_INFO' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'USER_ID' INTEGER," + // 1: userId
                "'GROUP_ID' INTEGER," + // 2: groupId
                "'GROUP_NAME' TEXT," + // 3: groupName
                "'GROUP_REMARK' TEXT," + // 4: groupRemark
                "'GROUP_HEAD' TEXT," + // 5: groupHead
                "'GROUP_ANNOUNCEMENT' TEXT," + // 6: groupAnnouncement
                "'GROUP_INTRODUCTION' TEXT," + // 7: groupIntroduction
                "'GROUP_VALIDATE' INTEGER," + // 8: groupValidate
                "'GROUP_CREATE_USER_ID' INTEGER," + // 9: groupCreateUserId
                "'GROUP_TYPE' INTEGER," + // 10: groupType
                "'GROUP_PARENT_TYPE' INTEGER," + // 11: groupParentType
                "'GROUP_LEVEL' INTEGER," + // 12: groupLevel
                "'GROUP_NUMBER' TEXT," + // 13: groupNumber
                "'GROUP_PINYIN' TEXT," + // 14: groupPinyin
                "'GROUP_VERSION' INTEGER);"); // 15: groupVersion
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'GROUP_INFO'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, GroupInfo entity) {
        // The statement is reused across entities, so clearing first makes any null field below go
        // in as SQL NULL instead of keeping the value bound for the previous entity.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 as NULL, so SQLite picks the key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer userId = entity.getUserId();
        if (userId != null) {
            // Integer values are widened to long for bindLong; for example, userId 5 is bound as
            // 5L.
            stmt.bindLong(2, userId);
        }
 
        Integer groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(3, groupId);
        }
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            // Parameter indexes are 1-based, one more than the Properties ordinal: groupName has
            // ordinal 3 and goes to index 4.
            stmt.bindString(4, groupName);
        }
 
        String groupRemark = entity.getGroupRemark();
        if (groupRemark != null) {
            stmt.bindString(5, groupRemark);
        }
 
        String groupHead = entity.getGroupHead();
        if (groupHead != null) {
            stmt.bindString(6, groupHead);
        }
 
        String groupAnnouncement = entity.getGroupAnnouncement();
        if (groupAnnouncement != null) {
            stmt.bindString(7, groupAnnouncement);
        }
 
        String groupIntroduction = entity.getGroupIntroduction();
        if (groupIntroduction != null) {
            stmt.bindString(8, groupIntroduction);
        }
 
        Integer groupValidate = entity.getGroupValidate();
        if (groupValidate != null) {
            stmt.bindLong(9, groupValidate);
        }
 
        Integer groupCreateUserId = entity.getGroupCreateUserId();
        if (groupCreateUserId != null) {
            stmt.bindLong(10, groupCreateUserId);
        }
 
        Integer groupType = entity.getGroupType();
        if (groupType != null) {
            stmt.bindLong(11, groupType);
        }
 
        Integer groupParentType = entity.getGroupParentType();
        if (groupParentType != null) {
            stmt.bindLong(12, groupParentType);
        }
 
        Integer groupLevel = entity.getGroupLevel();
        if (groupLevel != null) {
            stmt.bindLong(13, groupLevel);
        }
 
        String groupNumber = entity.getGroupNumber();
        if (groupNumber != null) {
            stmt.bindString(14, groupNumber);
        }
 
        String groupPinyin = entity.getGroupPinyin();
        if (groupPinyin != null) {
            stmt.bindString(15, groupPinyin);
        }
 
        Integer groupVersion = entity.getGroupVersion();
        if (groupVersion != null) {
            // The last parameter, 16, matches the sixteenth and final column.
            stmt.bindLong(16, groupVersion);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the given offset, and returns null for a NULL key instead
        // of relying on getLong for a NULL value.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GroupInfo readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first so that SQL NULL becomes Java null. With offset
        // 0 the columns are read from 0 to 15; with offset 3 they are read from 3 to 18, which
        // lets the entity's columns follow other columns in a joined row.
        GroupInfo entity = new GroupInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // groupId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // groupName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // groupRemark
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // groupHead
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // groupAnnouncement
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // groupIntroduction
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // groupValidate
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // groupCreateUserId
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // groupType
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // groupParentType
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // groupLevel
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // groupNumber
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // groupPinyin
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15) // groupVersion
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GroupInfo entity, int offset) {
        // Overwrites every field of an existing object in place, setting fields to null where the
        // column is NULL, so no stale values remain.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setGroupId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setGroupName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGroupRemark(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGroupHead(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGroupAnnouncement(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setGroupIntroduction(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setGroupValidate(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setGroupCreateUserId(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setGroupType(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setGroupParentType(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setGroupLevel(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setGroupNumber(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setGroupPinyin(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setGroupVersion(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(GroupInfo entity, long rowId) {
        // For example, a rowId of 42 sets the entity's id to 42 and returns it as the Long key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GroupInfo entity) {
        // A null entity yields a null key instead of throwing, and an entity that was never
        // inserted also yields null because its id is unset.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true marks GroupInfo as mutable to AbstractDao, which matches the setters
        // called by updateKeyAfterInsert and the three-argument readEntity.
        return true;
    }
    
}
