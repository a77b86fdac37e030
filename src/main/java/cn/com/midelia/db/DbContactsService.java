/*
 * Singleton wrapper over the ContactDao from the application's DaoSession. It offers load by key,
 * load all, raw filtered queries, single and batched upserts, and deletes by key, by entity or of
 * all rows. All methods use the DAO set up on the first getInstance call.
 */
package cn.com.midelia.db;

import android.content.Context;

import cn.com.midelia.context.MyApplication;
import cn.com.midelia.databases.Contact;
import cn.com.midelia.databases.ContactDao;
import cn.com.midelia.databases.DaoSession;

import java.util.List;

/**
 * 通讯录信息服务
 */
public class DbContactsService {

	private static final String TAG = DbContactsService.class.getSimpleName();
	/**
	 * Keeps the application context rather than the caller's context, so the singleton does not
	 * hold on to an activity.
	 */
	private static Context appContext;
	private static DbContactsService instance;
	private ContactDao contactDao;
	private DaoSession mDaoSession;

	private DbContactsService() {

	}

	/**
	 * Only the first call uses context and builds the DAO; later calls ignore the argument and
	 * return the same instance.
	 */
	public static DbContactsService getInstance(Context context) {
		if (instance == null) {
			instance = new DbContactsService();
			if (appContext == null) {
				appContext = context.getApplicationContext();
			}
			instance.mDaoSession = MyApplication.getInstance().getDaoSession();
			instance.contactDao = instance.mDaoSession.getContactDao();
		}
		return instance;
	}

	/**
	 * 查询Contact
	 * 
	 * @param id
	 * @return
	 */
	public Contact LoadContact(long id) {
		return contactDao.load(id);
	}

	/**
	 * 获取所有
	 * 
	 * @return
	 */
	public List<Contact> loadAllNote() {
		return contactDao.loadAll();
	}

	/**
	 * 查询列表
	 * 
	 * @param where
	 * @param arg
	 * @return
	 */
	public List<Contact> queryNote(String where, String arg) {
		// where is the SQL text that the DAO appends after its own SELECT, and arg is bound to its
		// ? placeholder, e.g. "WHERE NAME = ?" with arg "Li".
		return contactDao.queryRaw(where, arg);
	}

	/**
	 * 保存或更新
	 * 
	 * @param c
	 * @return
	 */
	public long saveContact(Contact c) {
		// Inserts a new row, or replaces the row that has the same primary key.
		return contactDao.insertOrReplace(c);
	}

	/**
	 * 保存或更新数组
	 * 
	 * @param list
	 */
	public void saveContactLists(final List<Contact> list) {
		// Returning early on null or empty avoids opening a transaction with nothing to write.
		if (list == null || list.isEmpty()) {
			return;
		}

		// Running every upsert in one session transaction lets the batch roll back together if one
		// insert throws, instead of committing row by row.
		contactDao.getSession().runInTx(new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < list.size(); i++) {
					Contact c = list.get(i);
					contactDao.insertOrReplace(c);
				}
			}
		});
	}

	/**
	 * 删除所有
	 */
	public void deleteAllContact() {
		contactDao.deleteAll();
	}

	/**
	 * 删除指定Id
	 * 
	 * @param id
	 */
	public void deleteContact(long id) {
		// Deletes by primary key alone; deleteContact(Contact) below takes the key from the
		// entity.
		contactDao.deleteByKey(id);
	}

	/**
	 * 删除指定对象
	 * 
	 * @param c
	 */
	public void deleteContact(Contact c) {
		contactDao.delete(c);
	}

}
