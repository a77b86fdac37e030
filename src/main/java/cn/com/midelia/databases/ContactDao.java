/*
 * Maps Contact objects to rows of the CONTACT table through greenDAO's AbstractDao, keyed by a
 * Long row id. The static Properties list fixes each field's ordinal and column name, and
 * createTable builds the columns in that same order. bindValues writes each field to statement
 * slot ordinal plus one, and both readEntity forms read it back from cursor column offset plus
 * ordinal. After an insert, updateKeyAfterInsert copies the row id that SQLite assigned into the
 * entity, so getKey can return it later.
 */
package cn.com.midelia.databases;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table CONTACT.
*/
public class ContactDao extends AbstractDao<Contact, Long> {

    /**
     * Must match the name written literally in createTable and dropTable; those strings do not
     * read this constant.
     */
    public static final String TABLENAME = "CONTACT";

    /**
     * Properties of entity Contact.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag marks id as the entity key, and the ordinal is also
         * its cursor column relative to offset.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, Integer.class, "userId", false, "USER_ID");
        public final static Property ContactName = new Property(2, String.class, "contactName", false, "CONTACT_NAME");
        public final static Property ContactMobile = new Property(3, String.class, "contactMobile", false, "CONTACT_MOBILE");
        /**
         * Ordinal 4 means statement slot 5 in bindValues and cursor column offset + 4 in
         * readEntity. A new property needs the next ordinal in all three places and in
         * createTable.
         */
        public final static Property ContactState = new Property(4, Integer.class, "contactState", false, "CONTACT_STATE");
    };


    public ContactDao(DaoConfig config) {
        super(config);
    }
    
    public ContactDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, a second call fails because the table already exists, so code
        // that may run twice should pass true.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // An INTEGER PRIMARY KEY column is SQLite's rowid alias, so a row inserted with no id
        // bound gets a fresh id automatically.
        db.execSQL("CREATE TABLE " + constraint + "'CONTACT' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'USER_ID' INTEGER," + // 1: userId
                "'CONTACT_NAME' TEXT," + // 2: contactName
                "'CONTACT_MOBILE' TEXT," + // 3: contactMobile
                "'CONTACT_STATE' INTEGER);"); // 4: contactState
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is not there makes execSQL raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CONTACT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Contact entity) {
        // The statement is reused, and null fields are skipped below. Without clearing, a null
        // field would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Slots are 1-based, so ordinal 0 goes to slot 1. A null id leaves the slot NULL, and
            // SQLite then picks the row id.
            stmt.bindLong(1, id);
        }
 
        Integer userId = entity.getUserId();
        if (userId != null) {
            // The Integer is widened to long because SQLiteStatement binds whole numbers only as
            // long.
            stmt.bindLong(2, userId);
        }
 
        String contactName = entity.getContactName();
        if (contactName != null) {
            stmt.bindString(3, contactName);
        }
 
        String contactMobile = entity.getContactMobile();
        if (contactMobile != null) {
            stmt.bindString(4, contactMobile);
        }
 
        Integer contactState = entity.getContactState();
        if (contactState != null) {
            stmt.bindLong(5, contactState);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, for callers that need the id without building an
        // entity; a NULL column yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Contact readEntity(Cursor cursor, int offset) {
        // Builds a new Contact from the five columns starting at offset. Each isNull check maps
        // SQL NULL to Java null instead of relying on what getLong or getInt return for NULL.
        Contact entity = new Contact( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // contactName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // contactMobile
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4) // contactState
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Contact entity, int offset) {
        // Refreshes an existing instance in place. A NULL column also sets its field back to null,
        // so no stale value survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setContactName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContactMobile(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContactState(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Contact entity, long rowId) {
        // Stores the assigned rowid on the entity. For example, inserting a Contact with a null id
        // that becomes row 7 leaves getId() returning 7.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Contact entity) {
        // Both a null entity and one never inserted (null id) give null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run update statements against existing CONTACT rows.
        return true;
    }
    
}
