/*
 * Static helper around the UserAccountDao taken from the application's DaoSession: it fetches and
 * caches the DAO on first use, finds accounts by user id or by login name, upserts an account
 * matched on its login name, deletes by user id and lists every row. Every public method goes
 * through getDao and returns 0, null, false or an empty list when the DAO is null.
 */
package cn.com.midelia.databases.utils;

import cn.com.midelia.context.MyApplication;
import cn.com.midelia.databases.DaoSession;
import cn.com.midelia.databases.UserAccount;
import cn.com.midelia.databases.UserAccountDao;
import cn.com.midelia.databases.UserAccountDao.Properties;

import java.util.ArrayList;
import java.util.List;

/**
 * UserAccountDao 帮助类
 * 
 */
public class UserAccountDaoHelper {

	/**
	 * Set by the first getDao call and then shared by every method in this class.
	 */
	private static UserAccountDao infoDao = null;

	private static UserAccountDao getDao() {
		if (null == infoDao) {
			DaoSession daoSession = MyApplication.getInstance()
					.getDaoSession();
			infoDao = daoSession.getUserAccountDao();
		}
		return infoDao;
	}

	/**
	 * Matches on login name, not on the id in info: if a row with the same account exists, its
	 * primary key is copied into info, so insertOrReplace overwrites that row instead of adding a
	 * second one. The passed object is changed in place, and the result is the row id, or 0 when
	 * info is null.
	 */
	public static long insertOrReplace(UserAccount info) {
		long result = 0;
		UserAccountDao dao = getDao();

		if (dao != null && info != null) {
			UserAccount userAccount = getUserAccount(info.getAccount());
			if (userAccount != null) {
				info.setId(userAccount.getId());
			}
			result = dao.insertOrReplace(info);
		}
		return result;
	}

	/**
	 * Only the first matching row is returned; null means no row has this user id.
	 */
	public static UserAccount getUserAccount(int userId) {
		UserAccount userAccount = null;

		UserAccountDao dao = getDao();
		if (dao != null) {
			List<UserAccount> list = dao.queryBuilder()
					.where(Properties.UserId.eq(userId))
					.list();
			if (list != null && list.size() > 0) {
				userAccount = list.get(0);
			}
		}
		return userAccount;
	}
	
	/**
	 * Returns true whenever the DAO exists, even if no row matched. The bulk delete does not
	 * detach entities, so UserAccount objects already loaded for this user can still be held by
	 * the session.
	 */
	public static boolean delete(int userId) {
		boolean result = false;
		
		UserAccountDao dao = getDao();
		if(dao != null) {
			dao.queryBuilder().where(Properties.UserId.eq(userId)).buildDelete().executeDeleteWithoutDetachingEntities();
			result = true;
		}
		
		return result;
	}

	public static UserAccount getUserAccount(String loginName) {
		UserAccount userAccount = null;

		UserAccountDao dao = getDao();
		if (dao != null) {
			List<UserAccount> list = dao.queryBuilder()
					.where(Properties.Account.eq(loginName))
					.list();
			if (list != null && list.size() > 0) {
				userAccount = list.get(0);
			}
		}
		return userAccount;
	}

	public static List<UserAccount> getUserAccounts() {
		// Starts as an empty list so callers get a non-null result when the DAO is missing.
		List<UserAccount> userAccounts = new ArrayList<UserAccount>();

		UserAccountDao dao = getDao();
		if (dao != null) {
			userAccounts = dao.loadAll();
		}
		return userAccounts;
	}

}
