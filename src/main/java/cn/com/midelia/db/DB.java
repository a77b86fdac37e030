/*
 * Keeps the app's local SQLite store for the signed-in user. It holds a corporate directory of
 * branches and users, a second table with the same layout, and records of transferred files, with
 * every row tagged by a user id. One lazily created DB instance wraps a single SQLiteOpenHelper.
 * Every public instance method is synchronized on that instance, so calls from different threads
 * run one at a time. Most methods open a handle, run one query or write, and close it. Upserts
 * build a WHERE clause from a column-to-value map, ask exists, and then either update or insert.
 * Branch listings are cached in memory per user and branch; the bulk directory load clears that
 * cache. Directory, friend and group searches are all reshaped into FriendGroupSearchEntity
 * results.
 */
package cn.com.midelia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import cn.com.midelia.bean.CorpEntity;
import cn.com.midelia.bean.FriendGroupSearchEntity;
import cn.com.midelia.bean.UpFile;
import cn.com.midelia.databases.FriendInfo;
import cn.com.midelia.databases.GroupInfo;
import cn.com.midelia.databases.constants.FocuConstants;
import cn.com.midelia.databases.utils.FriendInfoDaoHelper;
import cn.com.midelia.databases.utils.GroupInfoDaoHelper;
import cn.com.midelia.im.protocol.corp.CorpBranchProtocol;
import cn.com.midelia.im.protocol.corp.CorpUserProtocol;
import cn.com.midelia.im.protocol.corp.GetCorpBranchAndUserResultProtocol;
import cn.com.midelia.manage.FocuTempData;
import cn.com.midelia.util.Pinyin;
import cn.com.midelia.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DB {
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs. onUpgrade
	 * compares the stored version against 55 and against this value.
	 */
	private static final int DATABASE_VERSION = 56;
	private static final String DATABASE_NAME = "dingdang.db";
	public static final String Tag = "DB";
	/**
	 * Singleton holder. It is created by the first getInstance call, and the Context passed on any
	 * later call is ignored.
	 */
	private static DB instanceDB;
	
	/**
	 * Branch-listing cache used by selectCorpEntity(user_id, breachId), keyed "userId_branchId"
	 * (user 7, branch 12 gives "7_12"). The cached CorpEntity objects are shared with callers, so
	 * field changes such as those made by selectCorpEntityAllCount persist in the cache.
	 */
	private HashMap<String, ArrayList<CorpEntity>> hashMap = new HashMap<String, ArrayList<CorpEntity>>();
	
	/**
	 * Class-level lock, so two threads cannot both see null and build two helpers.
	 */
	public static synchronized DB getInstance(Context context) {
		if (instanceDB == null) {
			instanceDB = new DB(context);
		}
		return instanceDB;
	}
	
	private MyDataBaseHelper myDataBaseHelper;
	/**
	 * Scratch ContentValues reused through getContentValues. It is only valid until the next
	 * getContentValues call.
	 */
	private ContentValues contentValues;
	private DB(Context context) {
		if (myDataBaseHelper == null) {
			myDataBaseHelper = new MyDataBaseHelper(context);
		}
	}

	/**
	 * Returns the one shared ContentValues, emptied first so keys from an earlier write cannot
	 * leak into this one. operateCorpEntity and the table-name overload of updateCorpEntity build
	 * their own instead.
	 */
	private ContentValues getContentValues() {
		if (contentValues == null) {
			contentValues = new ContentValues();
		}
		contentValues.clear();
		return contentValues;
	}
	
	/**
	 * Owns the schema for the database file. SQLiteOpenHelper calls onCreate on first open and
	 * onUpgrade when the stored version is lower than DATABASE_VERSION.
	 */
	private static class MyDataBaseHelper extends SQLiteOpenHelper {

		public MyDataBaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		/**
		 * Creates the three tables. corp_list and temp_corp_list have identical columns, which
		 * lets operateCorpEntity write either one by table name. Columns given without a type
		 * carry no declared type, so values are stored as supplied.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			String CREATE_TABLE_CORP_LIST = 
				"CREATE TABLE corp_list ( _id  INTEGER  PRIMARY KEY AUTOINCREMENT  ,  _user_id  INTEGER  , _corp_id INTEGER  , _corp_name , _corp_sex INTEGER  , _corp_status INTEGER  , _corp_type INTEGER  , _corp_nickname , _corp_phone , _corp_tel , _corp_emile , _corp_voipname ,  _corp_allcount INTEGER  , _corp_olinecount , _corp_position , _corp_breachid INTEGER  , _corp_signature , _client_type INTEGER  , _corp_pinyin )  ; ";
			
			String CREATE_TABLE_UPFILE = 
				"CREATE TABLE  upfile  ( _id  INTEGER  PRIMARY KEY AUTOINCREMENT  ,  _user_id  INTEGER  ,  _file_name  ,  _file_md5  ,  _file_url  ,  _friend_name ,  _file_send_date ,  _send_username ,  _file_come ,  _file_status )  ; ";
			
			String CREATE_TABLE_TEMP_CORP_LIST = 
				"CREATE TABLE temp_corp_list ( _id  INTEGER  PRIMARY KEY AUTOINCREMENT  ,  _user_id  INTEGER  , _corp_id INTEGER  , _corp_name , _corp_sex INTEGER  , _corp_status INTEGER  , _corp_type INTEGER  , _corp_nickname , _corp_phone , _corp_tel , _corp_emile , _corp_voipname ,  _corp_allcount INTEGER  , _corp_olinecount , _corp_position , _corp_breachid INTEGER  , _corp_signature , _client_type INTEGER  , _corp_pinyin )  ; ";
				
			db.execSQL(CREATE_TABLE_CORP_LIST);
			db.execSQL(CREATE_TABLE_UPFILE);
			db.execSQL(CREATE_TABLE_TEMP_CORP_LIST);
		}
		
		/**
		 * Upgrade path, run inside one transaction. Any stored version up to 55 rebuilds only
		 * temp_corp_list, which empties it. If that rebuild succeeds, corp_list and upfile are
		 * kept. Any other outcome drops and recreates all three tables. For example, old 55 to new
		 * 56 rebuilds the temp table, sets version to 56 and skips the full rebuild.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.beginTransaction();
			// Working copy of the version. It ends equal to newVersion only when the targeted
			// rebuild succeeded.
			int version=oldVersion;
			if(version<=55){
				try{
					db.execSQL(" DROP TABLE IF EXISTS temp_corp_list");
					String CREATE_TABLE_TEMP_CORP_LIST = 
						"CREATE TABLE temp_corp_list ( _id  INTEGER  PRIMARY KEY AUTOINCREMENT  ,  _user_id  INTEGER  , _corp_id INTEGER  , _corp_name , _corp_sex INTEGER  , _corp_status INTEGER  , _corp_type INTEGER  , _corp_nickname , _corp_phone , _corp_tel , _corp_emile , _corp_voipname ,  _corp_allcount INTEGER  , _corp_olinecount , _corp_position , _corp_breachid INTEGER  , _corp_signature , _client_type INTEGER  , _corp_pinyin )  ; ";
						db.execSQL(CREATE_TABLE_TEMP_CORP_LIST);
					// DATABASE_VERSION equals newVersion here, because the helper was opened with
					// it. That makes the check below skip the full drop.
					version=DATABASE_VERSION;
				}catch(Exception e){
					// Forcing version one below newVersion guarantees the following check fails,
					// so a failed rebuild falls through to recreating every table.
					version=newVersion-1;
				}			
			}		
			// Reached with version != newVersion when the rebuild threw, or when the old version
			// was above 55 but below the new one. Either way, all local data is discarded and
			// onCreate rebuilds the schema.
			if(version!=newVersion){
				db.execSQL(" DROP TABLE IF EXISTS corp_list");
				db.execSQL(" DROP TABLE IF EXISTS  upfile ");
				db.execSQL(" DROP TABLE IF EXISTS temp_corp_list");
				onCreate(db);
			}
			db.setTransactionSuccessful();
			db.endTransaction();
		}
	}
	
	/**
	 * Migrates each named table while keeping its rows. It renames the table to name_temp, runs
	 * insertCreate (which must recreate the table under its original name), copies the old rows
	 * across, then drops the temp table. The map value is the number of columns the new layout
	 * adds at the end. The new table must have exactly the old column count plus that number, in
	 * the same order.
	 */
	private static void updateTable(SQLiteDatabase db , String insertCreate , HashMap<String, Integer> hashMap) {
		Set<Map.Entry<String, Integer>> objeSet = hashMap.entrySet();
		Iterator<Map.Entry<String, Integer>> iterator = objeSet.iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, Integer> entry = iterator.next();
			
			String tableName = entry.getKey();
			String tempTableName = tableName + "_temp";
			
			String CREATE_TEMPTABLE = "alter table " + tableName + " rename to " + tempTableName;
			String DROP_TEMPTABLE = "drop table " + tempTableName;
			StringBuilder sb = new StringBuilder();
			sb.append("insert into ").append(tableName).append(" select * ");
			
			// Pads each copied row with one empty-string literal per added column. A value of 2
			// gives "insert into t select * ,'','' from t_temp".
			for (int i = 0; i < entry.getValue(); i++) {
				sb.append(",").append("''");
			}
			
			sb.append(" from ").append(tempTableName);
			
			// The order matters: rename first so insertCreate can reuse the name, copy only after
			// the new table exists, and drop last.
			db.execSQL(CREATE_TEMPTABLE);
			db.execSQL(insertCreate);
			db.execSQL(sb.toString());
			db.execSQL(DROP_TEMPTABLE);
		}
	}
	
	/**
	 * Upserts into temp_corp_list, matching on user id, corp id and corp type.
	 */
	public synchronized boolean insertTempCorpEntity(int user_id , CorpEntity corpEntity) {
		return operateCorpEntity(user_id, corpEntity, "temp_corp_list");
	}
	
	/**
	 * Reads the temp_corp_list row for this user, corp id and type. Returns null when nothing
	 * matches. If several rows match, the loop keeps overwriting, so the last row read wins.
	 * _corp_pinyin is not read.
	 */
	public synchronized CorpEntity selectTempCorpEntity(int user_id , int coprId , int type) {		
		SQLiteDatabase sqLiteDatabase = myDataBaseHelper.getReadableDatabase();
		Cursor cursor = sqLiteDatabase.query("temp_corp_list",
				new String[] {   
				"_corp_id" ,
				"_corp_name" ,
				"_corp_nickname" ,
				"_corp_phone" ,
				"_corp_emile" ,
				"_corp_sex" ,
				"_corp_status" , 
				"_corp_type" , 
				"_corp_voipname" , 				
				" _corp_allcount" , 
				"_corp_olinecount"  ,  
				"_corp_position" ,  
				"_corp_breachid" , 
				"_corp_signature" , 
				"_client_type"  , 
				"_corp_tel" ,
		},  " _user_id  = " + user_id  +  " and _corp_id = " + coprId + " and _corp_type = " + type,  null , null , null , null);
		
		CorpEntity corpEntity = null;	
		
		try {
			// Column indexes below follow this method's projection order, in which _corp_tel comes
			// last (index 15). Reordering the projection requires renumbering every getter.
			if  (cursor.getCount() > 0) {
				cursor.moveToFirst();	
				while (!cursor.isAfterLast()) {													
					corpEntity = new CorpEntity();
						corpEntity.corp_id = cursor.getInt(0);							
					corpEntity.corp_name = cursor.getString(1);
					corpEntity.corp_nickname = cursor.getString(2);
					corpEntity.corp_phone = cursor.getString(3);
					corpEntity.corp_emile = cursor.getString(4);
					corpEntity.corp_sex = cursor.getInt(5);
					corpEntity.corp_status = cursor.getInt(6);
					corpEntity.corp_type = cursor.getInt(7);
					corpEntity.corp_voipname = cursor.getString(8);
					corpEntity.corp_allcount = cursor.getInt(9);
					corpEntity.corp_olinecount = cursor.getInt(10);
					corpEntity.corp_position = cursor.getLong(11);
					corpEntity.corp_breanchid = cursor.getInt(12);
					corpEntity.corp_signature = cursor.getString(13);
					corpEntity.client_type = cursor.getInt(14);
					corpEntity.corp_tel = cursor.getString(15);					
					cursor.moveToNext();
				}
			}			
		}  catch (Exception e) {
			Log.e(Tag, "selectCorpEntity --> e.getMessage() = " + e.getMessage());
		} finally{
			cursor.close();
			sqLiteDatabase.close();
		}
		return corpEntity;
	}
	
	/**
	 * Upserts a file record. A row counts as the same file when user id, file name, URL and friend
	 * name all match. In that case all nine columns are overwritten through updateUpFile using the
	 * same WHERE text. Returns true only when a row was inserted or updated.
	 */
	public synchronized boolean insertUpFile(int user_id , UpFile upfile) {
		boolean result = false;
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put(" _user_id ", user_id);
		hashMap.put(" _file_name ", upfile.getName());
		hashMap.put(" _file_url ", upfile.getPath());
		hashMap.put(" _friend_name", upfile.getFriend_name());
		if (exists(" upfile ", hashMapToString(hashMap))) {
			result = updateUpFile(user_id, upfile, hashMapToString(hashMap));
		} else {
			SQLiteDatabase sqLiteDatabase = myDataBaseHelper.getWritableDatabase();
			// Uses the shared scratch values, cleared, so nothing from an earlier write carries
			// over.
			ContentValues contentValues = getContentValues();
			contentValues.put(" _user_id ", user_id);
			contentValues.put(" _file_name ", upfile.getName());
			contentValues.put(" _file_md5 ", upfile.getMd5());
			contentValues.put(" _file_url ", upfile.getPath());
			contentValues.put(" _friend_name", upfile.getFriend_name());
			contentValues.put(" _file_send_date", upfile.getSend_file_date());
			contentValues.put(" _send_username", upfile.getSend_username());
			contentValues.put(" _file_come", upfile.getFile_come());
			contentValues.put(" _file_status", upfile.getFile_status());
			long rows = sqLiteDatabase.insert(" upfile ", null, contentValues);
			sqLiteDatabase.close();
			if (rows > 0) {
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * Overwrites all nine file columns on every row matching the raw WHERE text. The caller must
	 * supply that clause already escaped, as insertUpFile does through hashMapToString. Returns
	 * true when at least one row changed.
	 */
	public synchronized boolean updateUpFile(int user_id , UpFile upfile , String where) {
		boolean result = false;
		
		SQLiteDatabase sqLiteDatabase = myDataBaseHelper.getWritableDatabase();
		ContentValues contentValues = getContentValues();
		contentValues.put(" _user_id ", user_id);
		contentValues.put(" _file_name ", upfile.getName());
		contentValues.put(" _file_md5 ", upfile.getMd5());
		contentValues.put(" _file_url ", upfile.getPath());
		contentValues.put(" _friend_name", upfile.getFriend_name());
		contentValues.put(" _file_send_date", upfile.getSend_file_date());
		contentValues.put(" _send_username", upfile.getSend_username());
		contentValues.put(" _file_come", upfile.getFile_come());
		contentValues.put(" _file_status", upfile.getFile_status());
		long rows = sqLiteDatabase.update(" upfile ", contentValues, where, null);
		if (rows > 0) {
			result = true;
		}
		sqLiteDatabase.close();
		return result;
	}
	
	/**
	 * Deletes this user's rows with the given name and URL. Returns true when any row was removed.
	 */
	public synchronized boolean deleteUpFile(int user_id , String name , String path) {
		boolean result = false;
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put(" _user_id ", user_id);
		hashMap.put(" _file_name ", name);
		hashMap.put(" _file_url ", path);
		String where = hashMapToString(hashMap);
		SQLiteDatabase sqLiteDatabase = myDataBaseHelper.getWritableDatabase();
		long rows = sqLiteDatabase.delete(" upfile ", where, null);
		if (rows > 0) {
			result = true;
		}
		sqLiteDatabase.close();
		return result;
	}

	/**
	 * Deletes one file row by primary key, also requiring the owning user id. The map key "_id "
	 * plus hashMapToString produce text like " _user_id  = 7 and _id  = 42".
	 */
	public synchronized boolean deleteUpFile(int user_id , int file_id) {
		boolean result = false;
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put(" _user_id ", user_id);
		hashMap.put("_id ", file_id);
		String where = hashMapToString(hashMap);
		SQLiteDatabase sqLiteDatabase = myDataBaseHelper.getWritableDatabase();
		long rows = sqLiteDatabase.delete(" upfile ", where, null);
		if (rows > 0) {
			result = true;
		}
		sqLiteDatabase.close();
		return result;
	}
	
	/**
	 * Looks up a file by user, name and URL. It always returns a new UpFile, even when nothing
	 * matches; in that case the fields keep UpFile's defaults. When several rows match, the last
	 * one read wins. Row id and status are not filled.
	 */
	public synchronized UpFile getUpFileByname(int user_id , String file_name , String path) {
		SQLiteDatabase sqLiteDatabase = myDataBaseHelper.getReadableDatabase();
		UpFile upFile = new UpFile();
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put(" _user_id ", user_id);
		hashMap.put(" _file_name ", file_name);
		hashMap.put(" _file_url ", path);
		String where = hashMapToString(hashMap);
		Cursor cursor = sqLiteDatabase.query(" upfile ",
				new String[] {
			" _file_name ",
			" _file_md5 ",
			" _file_url " ,
			" _friend_name" ,
			" _file_send_date" , 
			" _send_username" ,
			" _file_come"
		}, where , null , null , null , null);	
		try {
			if  (cursor.getCount() > 0) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {		
					upFile.setName(cursor.getString(0));
					upFile.setMd5(cursor.getString(1));
					upFile.setPath(cursor.getString(2));
					upFile.setFriend_name(cursor.getString(3));
					upFile.setSend_file_date(cursor.getString(4));
					upFile.setSend_username(cursor.getString(5));
					upFile.setFile_come(cursor.getInt(6));
					cursor.moveToNext();
				}
			}			
		}  catch (Exception e) {
			
		} finally{
			if (cursor != null) {
				cursor.close();
			} else if (sqLiteDatabase != null) {
				sqLiteDatabase.close();
			}
		}
		return upFile;
	}
	
	/**
	 * Reports whether a file row with this user, name and URL exists, by counting matching _id
	 * values.
	 */
	public synchronized boolean existsUpFile(int user_id , String file_name, String path) {
		boolean result = false;
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put(" _user_id ", user_id);
		hashMap.put(" _file_name ", file_name);
		hashMap.put(" _file_url ", path);
		String where = hashMapToString(hashMap);
		SQLiteDatabase sqLiteDatabase = myDataBaseHelper.getReadableDatabase();
		Cursor cursor = sqLiteDatabase.query(" upfile ", new String[] {
			"_id "
		}, where, null, null, null, null);	
		int size = cursor.getCount();
		cursor.close();
		if (size > 0) {
			result = true;
		}
		return result;
	}
	
	/**
	 * Returns every file row for the user, in whatever order SQLite yields, since there is no
	 * ORDER BY. The result is empty when there are none. If reading fails partway, the rows
	 * already added are returned.
	 */
	public synchronized ArrayList<UpFile> selectFile(int user_id) {
		ArrayList<UpFile> listUpFiles = new ArrayList<UpFile>();		
		SQLiteDatabase sqLiteDatabase = myDataBaseHelper.getReadableDatabase();
		Cursor cursor = sqLiteDatabase.query(" upfile ",
				new String[] {						
				"_id ",
				" _file_name ",
				" _file_md5 ",
				" _file_url " ,
				" _friend_name" ,
				" _file_send_date" , 
				" _send_username" ,
				" _file_come"
		},  " _user_id  = " + user_id, null , null , null , null);
		
		try {
			if  (cursor.getCount() > 0) {
				cursor.moveToFirst();	
				while (!cursor.isAfterLast()) {					
					UpFile upFile = new UpFile();
					upFile.setFile_id(cursor.getInt(0));
					upFile.setName(cursor.getString(1));
					upFile.setMd5(cursor.getString(2));
					upFile.setPath(cursor.getString(3));
					upFile.setFriend_name(cursor.getString(4));
					upFile.setSend_file_date(cursor.getString(5));
					upFile.setSend_username(cursor.getString(6));
					upFile.setFile_come(cursor.getInt(7));
					listUpFiles.add(upFile);
					cursor.moveToNext();
				}
			}			
		}  catch (Exception e) {
			
		} finally{
			if (cursor != null) {
				cursor.close();
			} else if (sqLiteDatabase != null) {
				sqLiteDatabase.close();
			}
		}
		return listUpFiles;
	}
	
	/**
	 * Fetches one file by user and row id; _id is the primary key, so at most one row matches.
	 * Returns null when nothing matches or reading throws. SQLite treats "_ID" in the ORDER BY as
	 * the _id column because identifiers are case-insensitive.
	 */
	public synchronized UpFile selectFile(int user_id , int upfile_id) {
		SQLiteDatabase sqLiteDatabase = myDataBaseHelper.getReadableDatabase();
		Cursor cursor = sqLiteDatabase.query(" upfile ",
				new String[] {						
				"_id ",
				" _file_name ",
				" _file_md5 ",
				" _file_url " ,
				" _friend_name" ,
				" _file_send_date" , 
				" _send_username" ,
				" _file_come",
				" _file_status"
		},  " _user_id  = " + user_id + " and _id  = " + upfile_id, null , null , null ,  " _ID  DESC");
		UpFile upFile = null;
		try {
			if  (cursor.getCount() > 0) {
				cursor.moveToFirst();	
				while (!cursor.isAfterLast()) {			
					upFile = new UpFile();
					upFile.setFile_id(cursor.getInt(0));
					upFile.setName(cursor.getString(1));
					upFile.setMd5(cursor.getString(2));
					upFile.setPath(cursor.getString(3));
					upFile.setFriend_name(cursor.getString(4));
					upFile.setSend_file_date(cursor.getString(5));
					upFile.setSend_username(cursor.getString(6));
					upFile.setFile_come(cursor.getInt(7));
					upFile.setFile_status(cursor.getInt(8));
					cursor.moveToNext();
				}
			}			
		}  catch (Exception e) {
			upFile = null;
		} finally {
			if (cursor != null) {
				cursor.close();
			} else if(sqLiteDatabase != null){
				sqLiteDatabase.close();
			}
		}
		return upFile;
	}
	
	/**
	 * Fetches a file by user and name, with rows sorted by _id descending. The loop overwrites on
	 * each row, so the returned object comes from the last row, which is the lowest _id. For
	 * example, matches with ids 8 and 3 are read as 8 then 3, and row 3 is returned. file_id is
	 * not set; null means no match or a read error.
	 */
	public synchronized UpFile selectFile(int user_id , String file_name) {
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put(" _user_id ", user_id);
		hashMap.put(" _file_name ", file_name);
		String where = hashMapToString(hashMap);
		SQLiteDatabase sqLiteDatabase = myDataBaseHelper.getReadableDatabase();
		Cursor cursor = sqLiteDatabase.query(" upfile ",
				new String[] {						
				" _file_name ",
				" _file_md5 ",
				" _file_url " ,
				" _friend_name" ,
				" _file_send_date" , 
				" _send_username" ,
				" _file_come",
				" _file_status"
		},  where, null , null , null ,  " _ID  DESC");
		UpFile upFile = null;
		try {
			if  (cursor.getCount() > 0) {
				cursor.moveToFirst();	
				while (!cursor.isAfterLast()) {		
					upFile = new UpFile();	
					upFile.setName(cursor.getString(0));
					upFile.setMd5(cursor.getString(1));
					upFile.setPath(cursor.getString(2));
					upFile.setFriend_name(cursor.getString(3));
					upFile.setSend_file_date(cursor.getString(4));
					upFile.setSend_username(cursor.getString(5));
					upFile.setFile_come(cursor.getInt(6));
					upFile.setFile_status(cursor.getInt(7));
					cursor.moveToNext();
				}
			}			
		}  catch (Exception e) {
			upFile = null;
		} finally {
			if (cursor != null) {
				cursor.close();
			} else if(sqLiteDatabase != null){
				sqLiteDatabase.close();
			}
		}
		return upFile;
	}
	
	/**
	 * Upserts into corp_list, matching on user id, corp id and corp type.
	 */
	public synchronized boolean insertCorpEntity(int user_id , CorpEntity corpEntity) {
		return operateCorpEntity(user_id, corpEntity, "corp_list");
	}
	
	/**
	 * Shared upsert for both directory tables. The match key is user, corp id and type, giving
	 * text like " _user_id  = 7 and _corp_id = 12 and _corp_type = 3" (term order follows HashMap
	 * iteration and does not matter). The method is not synchronized itself; both callers hold the
	 * lock. It uses a fresh ContentValues, so nothing depends on the shared scratch object.
	 */
	private boolean operateCorpEntity(int user_id , CorpEntity corpEntity , String tableName) {
		boolean result = false;
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put(" _user_id ", user_id);
		hashMap.put("_corp_id", corpEntity.corp_id);
		hashMap.put("_corp_type", corpEntity.corp_type);
		
		if (exists(tableName, hashMapToString(hashMap))) {
			result = updateCorpEntity(user_id, corpEntity, hashMapToString(hashMap) , tableName);
		} else {
			
			SQLiteDatabase sqLiteDatabase = myDataBaseHelper.getWritableDatabase();
			ContentValues contentValues = new ContentValues();
			contentValues.put(" _user_id ", user_id);
			contentValues.put("_corp_id", corpEntity.corp_id);
			contentValues.put("_corp_name", corpEntity.corp_name);
			contentValues.put("_corp_nickname", corpEntity.corp_nickname);
			contentValues.put("_corp_phone", corpEntity.corp_phone);			
			contentValues.put("_corp_tel", corpEntity.corp_tel);
			
			contentValues.put("_corp_emile", corpEntity.corp_emile);			
			contentValues.put("_corp_sex", corpEntity.corp_sex);
			contentValues.put("_corp_status", corpEntity.corp_status);
			contentValues.put("_corp_type", corpEntity.corp_type);
			contentValues.put("_corp_voipname", corpEntity.corp_voipname);
			contentValues.put(" _corp_allcount", corpEntity.corp_allcount);
			contentValues.put("_corp_olinecount", corpEntity.corp_olinecount);
			contentValues.put("_corp_position", corpEntity.corp_position);
			contentValues.put("_corp_breachid", corpEntity.corp_breanchid);
			contentValues.put("_corp_signature", corpEntity.corp_signature);
			contentValues.put("_client_type", corpEntity.client_type);
			// Search text is stored only for type 3 rows, which are the rows
			// selectCorpEntity(user_id, search) queries. It is name plus nickname run through
			// Pinyin.get, then a space, then the same text through Util.cn2py. Other types leave
			// _corp_pinyin null.
			if (corpEntity.corp_type == 3) {
				contentValues.put("_corp_pinyin", Pinyin.get(corpEntity.corp_name + corpEntity.corp_nickname) + " " + Util.cn2py(corpEntity.corp_name + corpEntity.corp_nickname));
			}
			long rows = sqLiteDatabase.insert(tableName, null, contentValues);			
			if (rows > 0) {
				result = true;
			}			
			sqLiteDatabase.close();
		}
		return result;
	}
	
	/**
	 * Inserts into corp_list on a handle the caller owns and leaves it open. This lets many
	 * inserts share one connection or transaction. It does not check for an existing row, and it
	 * uses the shared scratch ContentValues.
	 */
	public synchronized void insertCorpEntity(int user_id , CorpEntity corpEntity , SQLiteDatabase sqLiteDatabase) {
		ContentValues contentValues = getContentValues();
		contentValues.put(" _user_id ", user_id);
		contentValues.put("_corp_id", corpEntity.corp_id);
		contentValues.put("_corp_name", corpEntity.corp_name);
		contentValues.put("_corp_nickname", corpEntity.corp_nickname);
		contentValues.put("_corp_phone", corpEntity.corp_phone);			
		contentValues.put("_corp_tel", corpEntity.corp_tel);
		
		contentValues.put("_corp_emile", corpEntity.corp_emile);			
		contentValues.put("_corp_sex", corpEntity.corp_sex);
		contentValues.put("_corp_status", corpEntity.corp_status);
		contentValues.put("_corp_type", corpEntity.corp_type);
		contentValues.put("_corp_voipname", corpEntity.corp_voipname);
		contentValues.put(" _corp_allcount", corpEntity.corp_allcount);
		contentValues.put("_corp_olinecount", corpEntity.corp_olinecount);
		contentValues.put("_corp_position", corpEntity.corp_position);
		contentValues.put("_corp_breachid", corpEntity.corp_breanchid);
		contentValues.put("_corp_signature", corpEntity.corp_signature);
		contentValues.put("_client_type", corpEntity.client_type);
		if (corpEntity.corp_type == 3) {
			contentValues.put("_corp_pinyin", Pinyin.get(corpEntity.corp_name + corpEntity.corp_nickname) + " " + Util.cn2py(corpEntity.corp_name + corpEntity.corp_nickname));
		}
		sqLiteDatabase.insert("corp_list", null, contentValues);			
	}
	
	/**
	 * Bulk-loads a directory reply into corp_list. Each batch is a single INSERT … SELECT … UNION
	 * ALL SELECT … statement of up to 50 rows. Values are inlined as literals: text is quoted
	 * through escapeSql and numbers are left bare. Existing rows are not checked, so rows are
	 * appended. Returns true only when both loops finish, and then clears the branch cache.
	 */
	public synchronized boolean insertCorpEntity(int user_id , GetCorpBranchAndUserResultProtocol getCorpBranchAndUserResultProtocol) {
		boolean result = false;
		SQLiteDatabase sqLiteDatabase = myDataBaseHelper.getWritableDatabase();
		int transactionCount = 50;
		try {					
			CorpUserProtocol[] corpUserProtocols = getCorpBranchAndUserResultProtocol.getUserList();
			StringBuffer stringBuffer = new StringBuffer();
			// The column order in this prefix must line up with the order of values in each SELECT
			// built below. Users and branches both use this one list.
			String insertUser = " insert into corp_list ( _user_id  , _corp_id , _corp_name , _corp_sex , _corp_status , _corp_type , _corp_nickname , _corp_phone , _corp_tel , _corp_emile , _corp_voipname ,  _corp_allcount , _corp_olinecount , _corp_position , _corp_breachid , _corp_signature , _client_type , _corp_pinyin) ";
						
			stringBuffer.append(insertUser);
			for (int i = 0; i < corpUserProtocols.length; i++) {
				// User rows are stored with status 0, type 3, an empty VoIP name, zero counts,
				// client type 0, and a search string built like operateCorpEntity's. The branch id
				// is taken from the protocol, so each user hangs under its branch.
				String insertSql = " select " +
					 user_id + "," +
					corpUserProtocols[i].getId() + "," +
					"'" + escapeSql(corpUserProtocols[i].getLoginName()) + "'," +
					corpUserProtocols[i].getSex() + "," +
					"0," +
					"3," +
					"'" + escapeSql(corpUserProtocols[i].getTrueName()) + "'," +
					"'" + escapeSql(corpUserProtocols[i].getMobile()) + "'," +
					"'" + escapeSql(corpUserProtocols[i].getTel()) + "'," +
					"'" + escapeSql(corpUserProtocols[i].getEmail()) + "'," +
					"''," +
					"0," +
					"0," +
					"" + corpUserProtocols[i].getPos() + "," +
					corpUserProtocols[i].getBreanchID() + "," +
					"'" + escapeSql(corpUserProtocols[i].getWatchword()) + "'," +
					"0," +
					"'" +  escapeSql(Pinyin.get(corpUserProtocols[i].getLoginName() + corpUserProtocols[i].getTrueName()) + " " + Util.cn2py(corpUserProtocols[i].getLoginName() + corpUserProtocols[i].getTrueName())) + "' ";
				stringBuffer.append(insertSql);
				// Flushes after every 50th row and after the last one. With 120 users, statements
				// run at i=49, 99 and 119, holding 50, 50 and 20 rows. An empty array runs no
				// statement.
				if ((i+1) % transactionCount == 0 || i == corpUserProtocols.length - 1) {
					sqLiteDatabase.execSQL(stringBuffer.toString());
					stringBuffer.delete(0, stringBuffer.length());
					stringBuffer.append(insertUser);
				} else {
					// Rows that do not end a batch are joined to the next SELECT. This is why the
					// flush test has to run before the separator is added.
					stringBuffer.append(" union all ");
				}
				
			}
			// Restarts the buffer with the bare column list before the branch rows are built.
			stringBuffer.delete(0, stringBuffer.length());
			stringBuffer.append(insertUser);
			CorpBranchProtocol[] corpBranchProtocols = getCorpBranchAndUserResultProtocol.getBranchList();
			for (int i = 0; i < corpBranchProtocols.length; i++) {
				// Branch rows use type 0, sex and status -1, empty text fields and no search
				// string. The parent branch id goes into _corp_breachid, so branches sit in the
				// same parent-child tree as users.
				String insertSql = " select " + 
				 user_id + "," +
				corpBranchProtocols[i].getId() + "," +
				"'" + escapeSql(corpBranchProtocols[i].getBranchName()) + "'," +
				"-1," +
				"-1," +
				"0," +
				"''," +
				"''," +
				"''," +
				"''," +
				"''," +
				"0," +
				"0," +
				""+ corpBranchProtocols[i].getPos() + "," +
				corpBranchProtocols[i].getParentID() + "," +
				"''," +
				"0," +
				"''";
				stringBuffer.append(insertSql);
				if ((i+1) % transactionCount == 0 || i == corpBranchProtocols.length - 1) {
					sqLiteDatabase.execSQL(stringBuffer.toString());
					stringBuffer.delete(0, stringBuffer.length());
					stringBuffer.append(insertUser);
				} else {
					stringBuffer.append(" union all ");
				}
			}
			// Cached branch lists were read before this load, so they are dropped to make the next
			// selectCorpEntity(user, branch) re-query.
			clearCorpEntityCache();
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {	
			if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
				sqLiteDatabase.close();
			}
			Runtime.getRuntime().gc();
		}
		return result;
	}
	
	/**
	 * Updates every descriptive column on rows matching the raw WHERE text in the named table.
	 * User id, corp id and type are left alone because they form the match key. The search string
	 * is recomputed only for type 3. Returns true when at least one row changed.
	 */
	private synchronized boolean updateCorpEntity(int user_id , CorpEntity corpEntity , String where , String tableName) {
		boolean result = false;
		
		SQLiteDatabase sqLiteDatabase = myDataBaseHelper.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("_corp_name", corpEntity.corp_name);
		contentValues.put("_corp_nickname", corpEntity.corp_nickname);
		contentValues.put("_corp_phone", corpEntity.corp_phone);		
		contentValues.put("_corp_tel", corpEntity.corp_tel);
		
		contentValues.put("_corp_emile", corpEntity.corp_emile);			
		contentValues.put("_corp_sex", corpEntity.corp_sex);
		contentValues.put("_corp_status", corpEntity.corp_status);
		contentValues.put("_corp_voipname", corpEntity.corp_voipname);
		contentValues.put(" _corp_allcount", corpEntity.corp_allcount);
		contentValues.put("_corp_olinecount", corpEntity.corp_olinecount);
		contentValues.put("_corp_position", corpEntity.corp_position);
		contentValues.put("_corp_breachid", corpEntity.corp_breanchid);
		contentValues.put("_corp_signature", corpEntity.corp_signature);
		contentValues.put("_client_type", corpEntity.client_type);
		if (corpEntity.corp_type == 3) {
			contentValues.put("_corp_pinyin", Pinyin.get(corpEntity.corp_name + corpEntity.corp_nickname) + " " + Util.cn2py(corpEntity.corp_name + corpEntity.corp_nickname));
		}
		long rows = sqLiteDatabase.update(tableName, contentValues, where, null);	
		if (rows > 0) {
			result = true;
		}			
		sqLiteDatabase.close();
		return result;
	}
	
	/**
	 * Same column update as above, but always on corp_list and on a handle the caller keeps open.
	 * It writes through the shared scratch ContentValues and discards the row count.
	 */
	private synchronized void updateCorpEntity(int user_id , CorpEntity corpEntity , String where  , SQLiteDatabase sqLiteDatabase) {
		ContentValues contentValues = getContentValues();
		contentValues.put("_corp_name", corpEntity.corp_name);
		contentValues.put("_corp_nickname", corpEntity.corp_nickname);
		contentValues.put("_corp_phone", corpEntity.corp_phone);		
		contentValues.put("_corp_tel", corpEntity.corp_tel);
		
		contentValues.put("_corp_emile", corpEntity.corp_emile);			
		contentValues.put("_corp_sex", corpEntity.corp_sex);
		contentValues.put("_corp_status", corpEntity.corp_status);
		contentValues.put("_corp_voipname", corpEntity.corp_voipname);
		contentValues.put(" _corp_allcount", corpEntity.corp_allcount);
		contentValues.put("_corp_olinecount", corpEntity.corp_olinecount);
		contentValues.put("_corp_position", corpEntity.corp_position);
		contentValues.put("_corp_breachid", corpEntity.corp_breanchid);
		contentValues.put("_corp_signature", corpEntity.corp_signature);
		contentValues.put("_client_type", corpEntity.client_type);
		if (corpEntity.corp_type == 3) {
			contentValues.put("_corp_pinyin", Pinyin.get(corpEntity.corp_name + corpEntity.corp_nickname) + " " + Util.cn2py(corpEntity.corp_name + corpEntity.corp_nickname));
		}
		sqLiteDatabase.update("corp_list", contentValues, where, null);	
	}
	
	/**
	 * Reads the corp_list row for this user, corp id and type. Returns null when nothing matches,
	 * and the last matching row wins. The index layout matches selectTempCorpEntity, with
	 * _corp_tel at 15.
	 */
	public synchronized CorpEntity selectCorpEntity(int user_id , int coprId , int type) {		
		SQLiteDatabase sqLiteDatabase = myDataBaseHelper.getReadableDatabase();
		Cursor cursor = sqLiteDatabase.query("corp_list",
				new String[] {   
				"_corp_id" ,
				"_corp_name" ,
				"_corp_nickname" ,
				"_corp_phone" ,
				"_corp_emile" ,
				"_corp_sex" ,
				"_corp_status" , 
				"_corp_type" , 
				"_corp_voipname" , 				
				" _corp_allcount" , 
				"_corp_olinecount"  ,  
				"_corp_position" ,  
				"_corp_breachid" , 
				"_corp_signature" , 
				"_client_type"  , 
				"_corp_tel" ,
		},  " _user_id  = " + user_id  +  " and _corp_id = " + coprId + " and _corp_type = " + type,  null , null , null , null);
		
		CorpEntity corpEntity = null;		
		try {
			if  (cursor.getCount() > 0) {
				cursor.moveToFirst();	
				while (!cursor.isAfterLast()) {												
					corpEntity = new CorpEntity();
						corpEntity.corp_id = cursor.getInt(0);							
					corpEntity.corp_name = cursor.getString(1);
					corpEntity.corp_nickname = cursor.getString(2);
					corpEntity.corp_phone = cursor.getString(3);
					corpEntity.corp_emile = cursor.getString(4);
					corpEntity.corp_sex = cursor.getInt(5);
					corpEntity.corp_status = cursor.getInt(6);
					corpEntity.corp_type = cursor.getInt(7);
					corpEntity.corp_voipname = cursor.getString(8);
					corpEntity.corp_allcount = cursor.getInt(9);
					corpEntity.corp_olinecount = cursor.getInt(10);
					corpEntity.corp_position = cursor.getLong(11);
					corpEntity.corp_breanchid = cursor.getInt(12);
					corpEntity.corp_signature = cursor.getString(13);
					corpEntity.client_type = cursor.getInt(14);
					corpEntity.corp_tel = cursor.getString(15);					
					cursor.moveToNext();
				}
			}			
		}  catch (Exception e) {
			Log.e(Tag, "selectCorpEntity --> e.getMessage() = " + e.getMessage());
		} finally{
			cursor.close();
			sqLiteDatabase.close();
		}
		return corpEntity;
	}
	
	/**
	 * Counts every corp_list row for the user, branches and users alike. It returns 0 when the
	 * count read fails.
	 */
	public synchronized int selectCorpEntityCount(int user_id) {
		SQLiteDatabase sqLiteDatabase = myDataBaseHelper.getReadableDatabase();
		Cursor cursor = sqLiteDatabase.query("corp_list", new String[] {
			"_id "
		}, " _user_id  = " + user_id,
				  null, null, null, null);
		int count = 0;
		try {
			count = cursor.getCount();
		}  catch (Exception e) {
			Log.e(Tag, "selectCorpEntityCount --> e.getMessage() = " + e.getMessage());
		} finally{
			cursor.close();
			sqLiteDatabase.close();
		}
		return count;
	}
			
	/**
	 * Searches only user rows (type 3) whose name, nickname or stored search string contains the
	 * text. The search is escaped only for quotes, so % and _ in it still act as LIKE wildcards.
	 * SQLite LIKE ignores ASCII case. A user listed under several branches has several rows; ids
	 * keeps only the first result per corp id.
	 */
	public synchronized ArrayList<FriendGroupSearchEntity> selectCorpEntity(int user_id ,String search) {
		ArrayList<FriendGroupSearchEntity> friendGroupSearchEntities = new ArrayList<FriendGroupSearchEntity>();;
		ArrayList<Integer> ids = new ArrayList<Integer>();;
		String escapedSearch = escapeSql(search);
		SQLiteDatabase sqLiteDatabase = myDataBaseHelper.getReadableDatabase();
		Cursor cursor = sqLiteDatabase.query("corp_list",
				new String[] {   
				"_corp_id" ,
				"_corp_name" ,
				"_corp_nickname" ,
				"_corp_signature" ,
				"_corp_sex"
		},  " _user_id  = " + user_id  +  " and _corp_type = 3"
		+ " and ( _corp_name like'%" + escapedSearch + "%' " + "or _corp_nickname like'%" + escapedSearch + "%' "
		+ "or _corp_pinyin like'%" + escapedSearch + "%' )"
		,  null , null , null , null);
				
		try {
			if  (cursor.getCount() > 0) {
				cursor.moveToFirst();	
				while (!cursor.isAfterLast()) {													
					FriendGroupSearchEntity friendGroupSearchEntity = new FriendGroupSearchEntity();
					// ids is the seen-set for de-duplication. For example, rows for corp id 12
					// under branches 4 and 5 yield one result.
					if (!ids.contains(cursor.getInt(0))) {
						friendGroupSearchEntity.friendgroup_id = cursor.getInt(0);							
						friendGroupSearchEntity.friendgroup_loginname = cursor.getString(1);
						friendGroupSearchEntity.friend_nickname = cursor.getString(2);
						friendGroupSearchEntity.friend_watchword = cursor.getString(3);
						friendGroupSearchEntity.friend_sex = cursor.getInt(4);
						// Tags directory users with the same -55 self-group value that
						// selectFriendByIdSerch uses for groups.
						friendGroupSearchEntity.friend_selfgroupid = -55;
						friendGroupSearchEntity.type = FocuConstants.TYPE_USER;
						friendGroupSearchEntities.add(friendGroupSearchEntity);
						ids.add(cursor.getInt(0));
					}
					cursor.moveToNext();
				}
			}			
		}  catch (Exception e) {
			Log.e(Tag, "selectCorpEntity --> e.getMessage() = " + e.getMessage());
		} finally{
			cursor.close();
			sqLiteDatabase.close();
		}
		ids.clear();
		return friendGroupSearchEntities;
	}
	
	/**
	 * Lists the direct children (users and sub-branches) of one branch. A non-empty cache entry is
	 * served as a new list holding the same entity objects. An empty entry is treated as a miss,
	 * so empty branches are re-queried on every call. On a miss, the list returned is the same
	 * object stored in the cache.
	 */
	public synchronized ArrayList<CorpEntity> selectCorpEntity(int user_id , int breachId) {
		ArrayList<CorpEntity> listCorpEntities = new ArrayList<CorpEntity>();
		String key = user_id + "_" + breachId;
		// Checking the size as well as the key means an earlier empty result never short-circuits
		// a later load.
		if (hashMap.containsKey(key) && hashMap.get(key).size() > 0) {
			listCorpEntities.addAll(hashMap.get(key));
		} else {
			listCorpEntities.clear();
			SQLiteDatabase sqLiteDatabase = myDataBaseHelper.getReadableDatabase();
			Cursor cursor = sqLiteDatabase.query("corp_list",
					new String[] {   
					"_corp_id" ,
					"_corp_name" ,
					"_corp_nickname" ,
					"_corp_phone" ,
					"_corp_tel" ,
					"_corp_emile" ,
					"_corp_sex" ,
					"_corp_status" , 
					"_corp_type" , 
					"_corp_voipname" , 				
					" _corp_allcount" , 
					"_corp_olinecount"  ,  
					"_corp_position" ,  
					"_corp_breachid" , 
					"_corp_signature" , 
					"_client_type"  
			},  " _user_id  = " + user_id  +  " and _corp_breachid = " + breachId, 
			null , null , null , null);
			
			try {
				if  (cursor.getCount() > 0) {
					cursor.moveToFirst();	
					while (!cursor.isAfterLast()) {													
						CorpEntity corpEntity = new CorpEntity();
							// Indexes here follow this method's own projection, where _corp_tel is
							// at 4. That differs from selectCorpEntity(user, corp, type).
							corpEntity.corp_id = cursor.getInt(0);							
						corpEntity.corp_name = cursor.getString(1);
						corpEntity.corp_nickname = cursor.getString(2);
						corpEntity.corp_phone = cursor.getString(3);
						corpEntity.corp_tel = cursor.getString(4);
						corpEntity.corp_emile = cursor.getString(5);
						corpEntity.corp_sex = cursor.getInt(6);
						corpEntity.corp_status = cursor.getInt(7);
						corpEntity.corp_type = cursor.getInt(8);
						corpEntity.corp_voipname = cursor.getString(9);
						corpEntity.corp_allcount = cursor.getInt(10);
						corpEntity.corp_olinecount = cursor.getInt(11);
						corpEntity.corp_position = cursor.getLong(12);
						corpEntity.corp_breanchid = cursor.getInt(13);
						corpEntity.corp_signature = cursor.getString(14);
						corpEntity.client_type = cursor.getInt(15);
						listCorpEntities.add(corpEntity);
						cursor.moveToNext();
					}
				}			
			}  catch (Exception e) {
				Log.e(Tag, "selectCorpEntity --> e.getMessage() = " + e.getMessage());
			} finally{
				cursor.close();
				sqLiteDatabase.close();
			}
			
			if (hashMap.containsKey(key)) {
				hashMap.remove(key);
			}
			hashMap.put(key, listCorpEntities);
		}
		
		return listCorpEntities;
	}
	
	/**
	 * Empties the branch cache so the next branch listing reads from the database.
	 */
	public synchronized void clearCorpEntityCache() {
		if (hashMap != null && hashMap.size() != 0) {
			hashMap.clear();
		}
	}
	
	/**
	 * Lists a branch's children and fills in live figures. Each sub-branch (type 0) gets a
	 * recursive total of users and online users. Each user (type 3) gets status and client type
	 * from FocuTempData.statusMap, or 0 when the user is absent there. These writes land on the
	 * cached entities.
	 */
	public synchronized ArrayList<CorpEntity> selectCorpEntityAllCount(int user_id , int breachId) {
		ArrayList<CorpEntity> listCorpEntities = selectCorpEntity(user_id, breachId);
		for (int i = 0; i < listCorpEntities.size(); i++) {
			switch (listCorpEntities.get(i).corp_type) {
			case 0:
				listCorpEntities.get(i).corp_allcount = getAllCount(user_id, listCorpEntities.get(i).corp_id);
				listCorpEntities.get(i).corp_olinecount = getOlineCount(user_id, listCorpEntities.get(i).corp_id);
				break;
			case 3:
				FocuTempData.TempStatus status = FocuTempData.statusMap.get(listCorpEntities.get(i).corp_id);
				listCorpEntities.get(i).corp_status = status == null ? 0 : status.state;
				listCorpEntities.get(i).client_type = status == null ? 0 : status.clientType;
				break;
			default:
				break;
			}
		}
		return listCorpEntities;
	}
	
	/**
	 * Counts type 3 rows anywhere under a branch, recursing into each type 0 child through the
	 * cache. For example, branch 1 holding users a and b plus branch 2, with branch 2 holding user
	 * c, gives 3. Recursion ends only if the parent links contain no cycle.
	 */
	private int getAllCount(int user_id , int breachId) {
		int count = 0;
		ArrayList<CorpEntity> listCorpEntities = selectCorpEntity(user_id, breachId);
		for (int j = 0; j < listCorpEntities.size(); j++) {
			switch (listCorpEntities.get(j).corp_type) {
			case 0:
				count += getAllCount(user_id, listCorpEntities.get(j).corp_id);
				break;
			case 3:
				count ++ ;
				break;
			default:
				break;
			}
		}
		return count;
	}
	
	/**
	 * Counts users under a branch, at any depth, whose statusMap entry exists and whose state is
	 * neither 0 nor 3. Users missing from the map are not counted.
	 */
	private int getOlineCount(int user_id , int breachId) {
		int count = 0;
		ArrayList<CorpEntity> listCorpEntities = selectCorpEntity(user_id, breachId);
		for (int j = 0; j < listCorpEntities.size(); j++) {
			switch (listCorpEntities.get(j).corp_type) {
			case 0:
				count += getOlineCount(user_id, listCorpEntities.get(j).corp_id);
				break;
			case 3:
				FocuTempData.TempStatus status = FocuTempData.statusMap.get(listCorpEntities.get(j).corp_id);
				if (status != null && status.state != 0 && status.state != 3) {
					count ++;
				}
				break;
			default:
				break;
			}
		}
		return count;
	}
	

	/**
	 * Combines friend matches and group matches for a name search, with friends first and then
	 * groups. Friends keep their own self-group id. Groups get empty nickname and watchword, sex
	 * 1, self-group -55 and TYPE_GROUP. This path reads through the helper classes and never
	 * touches this database.
	 */
	public synchronized ArrayList<FriendGroupSearchEntity> selectFriendByIdSerch(int user_id, String name) {
		ArrayList<FriendGroupSearchEntity> listFriendGroupSearchEntities = new ArrayList<FriendGroupSearchEntity>();
		List<FriendInfo> listFriendInfos = FriendInfoDaoHelper.getFriendInfos(user_id, name);
		if (listFriendInfos.size() > 0) {
			for (int i = 0; i < listFriendInfos.size(); i++) {
				FriendInfo friendInfo = listFriendInfos.get(i);
				FriendGroupSearchEntity groupSearchEntity = new FriendGroupSearchEntity();
				groupSearchEntity.friendgroup_id = friendInfo.getFriendId();
				groupSearchEntity.friendgroup_loginname = friendInfo.getFriendLoginName();
				groupSearchEntity.friend_nickname = friendInfo.getFriendNickName();
				groupSearchEntity.friend_watchword = friendInfo.getFriendWatchword();
				groupSearchEntity.friend_sex = friendInfo.getFriendSex();
				groupSearchEntity.friend_selfgroupid = friendInfo.getFriendSelfGroupId();
				groupSearchEntity.type = FocuConstants.TYPE_USER;
				listFriendGroupSearchEntities.add(groupSearchEntity);
			}
		}
		List<GroupInfo> listGroupInfos = GroupInfoDaoHelper.getGroupInfos(user_id, name);
		if (listGroupInfos.size() > 0) {			
			for (int i = 0; i < listGroupInfos.size(); i++) {
				GroupInfo groupInfo = listGroupInfos.get(i);
				FriendGroupSearchEntity groupSearchEntity = new FriendGroupSearchEntity();
				groupSearchEntity.friendgroup_id = groupInfo.getGroupId();
				groupSearchEntity.friendgroup_loginname = groupInfo.getGroupName();
				groupSearchEntity.friend_nickname = "";
				groupSearchEntity.friend_watchword = "";
				groupSearchEntity.friend_sex = 1;
				groupSearchEntity.friend_selfgroupid = -55;
				groupSearchEntity.type = FocuConstants.TYPE_GROUP;
				listFriendGroupSearchEntities.add(groupSearchEntity);
			}
		}
		return listFriendGroupSearchEntities;
	}
	
	/**
	 * Reports whether any row in the table matches the raw WHERE text. It opens and closes its own
	 * handle, and the upsert methods rely on it to choose between update and insert.
	 */
	public synchronized boolean exists(String tablaName , String where) {
		boolean result = false;
		SQLiteDatabase sqLiteDatabase = myDataBaseHelper.getReadableDatabase();
		Cursor cursor = sqLiteDatabase.query(tablaName, new String[] {
			"_id "
		}, where, null, null, null, null);	
		int size = cursor.getCount();
		if (size > 0) {
			result = true;
		}
		cursor.close();
		sqLiteDatabase.close();
		return result;
	}
	
	/**
	 * Same row check on a handle the caller owns. Only the cursor is closed, so the handle stays
	 * usable.
	 */
	public synchronized boolean exists(String tablaName , String where , SQLiteDatabase sqLiteDatabase) {
		boolean result = false;		
		Cursor cursor = sqLiteDatabase.query(tablaName, new String[] {
				"_id "
		}, where, null, null, null, null);	
		int size = cursor.getCount();
		if (size > 0) {
			result = true;
		}
		cursor.close();
		return result;
	}
	
	/**
	 * Deletes rows matching the raw WHERE text and returns true when any were removed. With a null
	 * where, SQLiteDatabase deletes every row.
	 */
	public synchronized boolean delete(String tableName , String deleteString) {
		boolean result = false;
		SQLiteDatabase sqLiteDatabase = myDataBaseHelper.getWritableDatabase();
		long rows = sqLiteDatabase.delete(tableName, deleteString, null);
		if (rows > 0) {
			result = true;
		}
		return result;
	}
	
	/**
	 * Joins map entries into "key = value" terms separated by " and ". Strings are quoted and
	 * escaped; Integers are written as digits. For example, {" _user_id ":7, " _file_name ":"a'b"}
	 * becomes " _user_id  = 7 and  _file_name  = 'a''b'". A null or empty map gives "".
	 */
	private String hashMapToString(HashMap<String, Object> hashMap) {
		if (hashMap != null && hashMap.size() > 0) {
			StringBuilder stringBuilder = new StringBuilder();
			Set<Map.Entry<String, Object>> objeSet = hashMap.entrySet();
			Iterator<Map.Entry<String, Object>> iterator = objeSet.iterator();
			while (iterator.hasNext()) {
				// Adds the separator only once a term has been written, so the clause never starts
				// with " and ".
				if (!stringBuilder.toString().trim().equals("")) {
					stringBuilder.append(" and ");
				}
				Map.Entry<String, Object> entry = iterator.next();
				stringBuilder.append(entry.getKey());
				stringBuilder.append(" = ");
				if (entry.getValue() instanceof String) {
					stringBuilder.append("'" + escapeSql(entry.getValue()) + "'");
				} else if (entry.getValue() instanceof Integer) {
					stringBuilder.append(entry.getValue());
				}
			}
			return stringBuilder.toString();
		}
		return "";
	}
	
	// Doubles single quotes so a value can sit inside a quoted SQL literal; null becomes "null".
	private static String escapeSql(Object value) {
		return String.valueOf(value).replace("'", "''");
	}
	
	/**
	 * Empties all three tables but keeps the schema, then closes the handle.
	 */
	public synchronized void delete() {
		SQLiteDatabase sqLiteDatabase = myDataBaseHelper.getWritableDatabase();
		
		sqLiteDatabase.execSQL(" DELETE FROM corp_list");
		sqLiteDatabase.execSQL(" DELETE FROM  upfile ");	
		sqLiteDatabase.execSQL(" DELETE FROM temp_corp_list");
		sqLiteDatabase.close();
	}
}
