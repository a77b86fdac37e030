/*
 * Serves as the schema entry point for the greenDAO database: static helpers create or drop every
 * entity table, a pair of SQLiteOpenHelper subclasses decides when those helpers run, and a
 * DaoMaster instance holds a configuration per DAO class for one open SQLiteDatabase. Callers open
 * the database through an OpenHelper subclass, wrap it in a DaoMaster, then call newSession to get
 * a DaoSession with ready DAOs. Adding an entity means adding its DAO to createAllTables,
 * dropAllTables, the constructor and DaoSession alike, because nothing ties those lists together.
 */
package cn.com.midelia.databases;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Handed to SQLiteOpenHelper, so raising it makes Android call onUpgrade on existing
     * databases; for example a device holding a version 6 database opened with 7 gets
     * onUpgrade(db, 6, 7), which in DevOpenHelper wipes all tables.
     */
    public static final int SCHEMA_VERSION = 7;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        RecentlyDao.createTable(db, ifNotExists);
        PictureInfoDao.createTable(db, ifNotExists);
        UserAccountDao.createTable(db, ifNotExists);
        UserInfoDao.createTable(db, ifNotExists);
        FriendGroupDao.createTable(db, ifNotExists);
        AskMessageDao.createTable(db, ifNotExists);
        SystemMessageDao.createTable(db, ifNotExists);
        HtmlAddressDao.createTable(db, ifNotExists);
        DataVersionDao.createTable(db, ifNotExists);
        HistoryMessageDao.createTable(db, ifNotExists);
        ContactDao.createTable(db, ifNotExists);
        UpFileDao.createTable(db, ifNotExists);
        OfflineFileDao.createTable(db, ifNotExists);
        DownFileDao.createTable(db, ifNotExists);
        HeadUrlDao.createTable(db, ifNotExists);
        EnterpriseDao.createTable(db, ifNotExists);
        CircleDao.createTable(db, ifNotExists);
        ApplyDao.createTable(db, ifNotExists);
        GroupInfoDao.createTable(db, ifNotExists);
        GroupChatRecordDao.createTable(db, ifNotExists);
        FriendInfoDao.createTable(db, ifNotExists);
        FriendChatRecordDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        RecentlyDao.dropTable(db, ifExists);
        PictureInfoDao.dropTable(db, ifExists);
        UserAccountDao.dropTable(db, ifExists);
        UserInfoDao.dropTable(db, ifExists);
        FriendGroupDao.dropTable(db, ifExists);
        AskMessageDao.dropTable(db, ifExists);
        SystemMessageDao.dropTable(db, ifExists);
        HtmlAddressDao.dropTable(db, ifExists);
        DataVersionDao.dropTable(db, ifExists);
        HistoryMessageDao.dropTable(db, ifExists);
        ContactDao.dropTable(db, ifExists);
        UpFileDao.dropTable(db, ifExists);
        OfflineFileDao.dropTable(db, ifExists);
        DownFileDao.dropTable(db, ifExists);
        HeadUrlDao.dropTable(db, ifExists);
        EnterpriseDao.dropTable(db, ifExists);
        CircleDao.dropTable(db, ifExists);
        ApplyDao.dropTable(db, ifExists);
        GroupInfoDao.dropTable(db, ifExists);
        GroupChatRecordDao.dropTable(db, ifExists);
        FriendInfoDao.dropTable(db, ifExists);
        FriendChatRecordDao.dropTable(db, ifExists);
    }
    
    /**
     * Leaves onUpgrade unimplemented, so every concrete helper must supply its own upgrade policy;
     * the constructor fixes the version to SCHEMA_VERSION, so callers cannot open with a different
     * one.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Android calls onCreate only when the database has no tables yet, which is why
            // ifNotExists is passed as false.
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // oldVersion and newVersion are only logged; every upgrade, whatever the gap between
            // them, takes the same drop-and-recreate route.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists is true here, then onCreate recreates the tables on an empty database, so
            // the create step in onCreate meets no table that already exists.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * Each registerDaoClass call puts an entry into daoConfigMap keyed by the DAO class;
     * DaoSession later looks entries up by these keys, so a DAO left out here makes its lookup
     * return null there.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(RecentlyDao.class);
        registerDaoClass(PictureInfoDao.class);
        registerDaoClass(UserAccountDao.class);
        registerDaoClass(UserInfoDao.class);
        registerDaoClass(FriendGroupDao.class);
        registerDaoClass(AskMessageDao.class);
        registerDaoClass(SystemMessageDao.class);
        registerDaoClass(HtmlAddressDao.class);
        registerDaoClass(DataVersionDao.class);
        registerDaoClass(HistoryMessageDao.class);
        registerDaoClass(ContactDao.class);
        registerDaoClass(UpFileDao.class);
        registerDaoClass(OfflineFileDao.class);
        registerDaoClass(DownFileDao.class);
        registerDaoClass(HeadUrlDao.class);
        registerDaoClass(EnterpriseDao.class);
        registerDaoClass(CircleDao.class);
        registerDaoClass(ApplyDao.class);
        registerDaoClass(GroupInfoDao.class);
        registerDaoClass(GroupChatRecordDao.class);
        registerDaoClass(FriendInfoDao.class);
        registerDaoClass(FriendChatRecordDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Default sessions use IdentityScopeType.Session, so within one session, loading the same
        // key returns the same cached entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller pick the scope, for example IdentityScopeType.None to skip caching;
        // every session gets this master's db and config map.
        return new DaoSession(db, type, daoConfigMap);
    }

}
