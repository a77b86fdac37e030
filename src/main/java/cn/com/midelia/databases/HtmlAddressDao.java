/*
 * Maps HtmlAddress objects to and from the HTML_ADDRESS SQLite table for the greenDAO AbstractDao
 * base class, which owns the statements and cursors and calls back into this class. Writes pass
 * through bindValues, reads through readKey and the two readEntity forms, and after an insert
 * updateKeyAfterInsert copies the new row id into the entity. The Properties ordinals, the column
 * order in createTable, the cursor offsets and the bind indexes must stay in step: ordinal n is
 * read at offset + n and bound at parameter n + 1, so HtmlKey (ordinal 2) is read at offset + 2
 * and bound at 3.
 */
package cn.com.midelia.databases;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table HTML_ADDRESS.
*/
public class HtmlAddressDao extends AbstractDao<HtmlAddress, Long> {

    public static final String TABLENAME = "HTML_ADDRESS";

    /**
     * Properties of entity HtmlAddress.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the key; its column is named _id, and being INTEGER PRIMARY KEY it holds
         * the SQLite row id itself.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, Integer.class, "userId", false, "USER_ID");
        public final static Property HtmlKey = new Property(2, String.class, "htmlKey", false, "HTML_KEY");
        public final static Property HtmlValue = new Property(3, String.class, "htmlValue", false, "HTML_VALUE");
    };


    public HtmlAddressDao(DaoConfig config) {
        super(config);
    }
    
    public HtmlAddressDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, creating a table that already exists makes execSQL throw an
        // SQLException.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'HTML_ADDRESS' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'USER_ID' INTEGER," + // 1: userId
                "'HTML_KEY' TEXT," + // 2: htmlKey
                "'HTML_VALUE' TEXT);"); // 3: htmlValue
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'HTML_ADDRESS'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, HtmlAddress entity) {
        // Parameters left unbound are NULL in SQLite, so clearing first is what turns a null field
        // into a NULL column instead of keeping a value bound for an earlier entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, and on insert SQLite then assigns the next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
 
        String htmlKey = entity.getHtmlKey();
        if (htmlKey != null) {
            stmt.bindString(3, htmlKey);
        }
 
        String htmlValue = entity.getHtmlValue();
        if (htmlValue != null) {
            stmt.bindString(4, htmlValue);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column; with offset 3 the key is read
        // from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public HtmlAddress readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull first because the primitive getters cannot return null
        // and would hand back a number instead.
        HtmlAddress entity = new HtmlAddress( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // htmlKey
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // htmlValue
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HtmlAddress entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setHtmlKey(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHtmlValue(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(HtmlAddress entity, long rowId) {
        // rowId is the value SQLite assigned, which equals _id here; storing it lets later updates
        // and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(HtmlAddress entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
