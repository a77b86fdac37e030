/*
 * Static helper around the UserInfoDao from the application's DaoSession: it caches the DAO,
 * upserts a row matched on user id, looks a row up by user id and reads the user's signature, with
 * "" in place of null.
 */
package cn.com.midelia.databases.utils;

import cn.com.midelia.context.MyApplication;
import cn.com.midelia.databases.DaoSession;
import cn.com.midelia.databases.UserInfo;
import cn.com.midelia.databases.UserInfoDao;
import cn.com.midelia.databases.UserInfoDao.Properties;

import java.util.List;

/**
 * UserInfoDao 帮助类
 * 
 */
public class UserInfoDaoHelper {

	private static UserInfoDao infoDao = null;

	/**
	 * Public, unlike the account helper, so callers can query the DAO directly.
	 */
	public static UserInfoDao getDao() {
		if (null == infoDao) {
			DaoSession daoSession = MyApplication.getInstance()
					.getDaoSession();
			infoDao = daoSession.getUserInfoDao();
		}
		return infoDao;
	}
	
	/**
	 * Copies the primary key of any existing row with the same user id into info, so
	 * insertOrReplace replaces that row instead of adding a duplicate. It returns 0 when info or
	 * the DAO is null.
	 */
	public static long insertOrReplace(UserInfo info) {
		long result = 0;
		UserInfoDao dao = getDao();

		if (info != null && dao != null) {
			UserInfo userInfo = getUserInfo(info.getUserId());
			if (userInfo != null) {
				info.setId(userInfo.getId());
			}
			
			result = dao.insertOrReplace(info);
		}
		
		return result;
	}

	public static UserInfo getUserInfo(int userId) {
		UserInfo userInfo = null;
		
		UserInfoDao dao = getDao();
		if(dao != null) {
			List<UserInfo> list = dao.queryBuilder()
					.where(Properties.UserId.eq(userId))
					.list();
			if(list != null && list.size() > 0) {
				userInfo = list.get(0);
			}
		}
		
		return userInfo;
	}
	
	/**
	 * Returns "" both when no row exists and when the stored signature is null.
	 */
	public static String getUserSinagture(int userId) {
		String userSignature = "";
		UserInfo info = getUserInfo(userId);
		if (info != null && info.getUserSignature() != null) {
			userSignature = info.getUserSignature();
		}
		return userSignature;
	}
}
