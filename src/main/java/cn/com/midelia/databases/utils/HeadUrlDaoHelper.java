/*
 * Stores and looks up avatar link rows identified by a data id and a data type, through a
 * HeadUrlDao fetched once from the application's DAO session and cached in a static field.
 * getUrlPath builds on getHeadUrl and turns a missing row into an empty string; the write helpers
 * pass the entity straight to the DAO.
 */
package cn.com.midelia.databases.utils;

import cn.com.midelia.context.MyApplication;
import cn.com.midelia.databases.HeadUrl;
import cn.com.midelia.databases.HeadUrlDao;

import java.util.List;

public class HeadUrlDaoHelper {

	private static HeadUrlDao infoDao;

	private static HeadUrlDao getDao() {
		if (infoDao == null) {
			infoDao = MyApplication.getInstance().getDaoSession().getHeadUrlDao();
		}
		return infoDao;
	}

	/**
	 * 获取外链头像
	 * @param dataId
	 * @param dataType
	 * @return
	 */
	public static String getUrlPath(long dataId,int dataType){
		// Returned as is when no row matches or no DAO is available.
		String path = "";
		HeadUrl headUrl = HeadUrlDaoHelper.getHeadUrl(dataId, dataType);
		if (headUrl != null) {
			path = headUrl.getUrl();
		}
		return path;
	}

	public static HeadUrl getHeadUrl(long dataId,int dataType){
		HeadUrl headUrl = null;
		HeadUrlDao infoDao = HeadUrlDaoHelper.getDao();
		if (infoDao != null) {
			// Matches both dataId and dataType; if more than one row matches, the first one
			// returned wins.
			List<HeadUrl> headUrls = infoDao.queryBuilder().where(HeadUrlDao.Properties.DataId.eq(dataId),HeadUrlDao.Properties.DataType.eq(dataType)).list();
			if (headUrls != null && headUrls.size()>0) {
				headUrl = headUrls.get(0);
			}
		}
		return headUrl;
	}

	public static long insert(HeadUrl headUrl){
		HeadUrlDao infoDao = HeadUrlDaoHelper.getDao();
		if (infoDao != null) {
			// Returns the new row id, or 0 when no DAO is available; headUrl is not checked for
			// null here.
			return infoDao.insert(headUrl);
		}
		return 0;
	}

	public static boolean update(HeadUrl headUrl){
		HeadUrlDao infoDao = HeadUrlDaoHelper.getDao();
		if (infoDao != null) {
			infoDao.update(headUrl);
			return true;
		}
		return false;
	}

	public static boolean delete(HeadUrl headUrl){
		HeadUrlDao infoDao = HeadUrlDaoHelper.getDao();
		if (infoDao != null) {
			infoDao.delete(headUrl);
			return true;
		}
		return false;
	}
}
