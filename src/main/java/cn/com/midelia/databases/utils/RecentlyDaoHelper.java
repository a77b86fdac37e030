package cn.com.midelia.databases.utils;

import cn.com.midelia.context.MyApplication;
import cn.com.midelia.databases.Recently;
import cn.com.midelia.databases.RecentlyDao;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Static helpers over RecentlyDao. A conversation entry is identified by userId, dataId and
 * dataType together.
 */
public class RecentlyDaoHelper {

	private static RecentlyDao infoDao;

	private static RecentlyDao getDao() {
		if (infoDao == null) {
			infoDao = MyApplication.getInstance().getDaoSession().getRecentlyDao();
		}
		return infoDao;
	}

	public static long insert(Recently recently){
		if (recently != null) {
			RecentlyDao recentlyDao = RecentlyDaoHelper.getDao();
			if (recentlyDao != null) {
				return recentlyDao.insert(recently);
			}
		}
		return 0;
	}

	public static long insertOrReplace(Recently recently){
		if (recently != null) {
			RecentlyDao recentlyDao = RecentlyDaoHelper.getDao();
			if (recentlyDao != null) {
				return recentlyDao.insertOrReplace(recently);
			}
		}
		return 0;
	}

	public static boolean update(Recently recently){
		if (recently != null) {
			RecentlyDao recentlyDao = RecentlyDaoHelper.getDao();
			recentlyDao.update(recently);
			return true;
		}
		return false;
	}

	public static boolean update(int userId,int dataId,int dataType,String otherName){
		RecentlyDao recentlyDao = RecentlyDaoHelper.getDao();
		if (recentlyDao != null) {
			// otherName changes only when the entry exists and the new name is not blank.
			// Otherwise nothing is written.
			Recently recently = RecentlyDaoHelper.getRecently(userId, dataId, dataType);
			if (recently != null && StringUtils.isNotBlank(otherName)) {
				recently.setOtherName(otherName);
				recentlyDao.update(recently);
				return true;
			}
		}
		return false;
	}

	public static Recently getRecently(int userId,int dataId,int dataType){
		Recently recently = null;
		RecentlyDao recentlyDao = RecentlyDaoHelper.getDao();
		if (recentlyDao != null) {
			List<Recently> tempRecentlies = recentlyDao.queryBuilder().where(RecentlyDao.Properties.UserId.eq(userId),RecentlyDao.Properties.DataId.eq(dataId),RecentlyDao.Properties.DataType.eq(dataType)).list();
			if (tempRecentlies != null && tempRecentlies.size()>0) {
				recently = tempRecentlies.get(0);
			}
		}
		return recently;
	}

	public static List<Recently> getRecently(int userId){
		List<Recently> recentlies = new ArrayList<Recently>();
		RecentlyDao recentlyDao = RecentlyDaoHelper.getDao();
		if (recentlyDao != null) {
			// Newest entries come first, ordered by SendDate. Results are copied into a fresh
			// list, so the return value is never null.
			List<Recently> tempRecentlies = recentlyDao.queryBuilder().where(RecentlyDao.Properties.UserId.eq(userId)).orderDesc(RecentlyDao.Properties.SendDate).list();
			if (tempRecentlies != null) {
				recentlies.addAll(tempRecentlies);
			}
		}
		return recentlies;
	}

	/**
	 * Sums unreadSize over all of the user's entries. For example, entries with 2, 0 and 5 give 7.
	 */
	public static int getUnreadSize(int userId){
		int size = 0;
		List<Recently> tempRecentlies = RecentlyDaoHelper.getRecently(userId);
		if (tempRecentlies != null && tempRecentlies.size()>0) {
			for (int i = 0; i < tempRecentlies.size(); i++) {
				size += tempRecentlies.get(i).getUnreadSize();
			}
		}
		return size;
	}

	public static boolean delete(int userId,int dataId,int dataType){
		boolean re = false;
		RecentlyDao infoDao = RecentlyDaoHelper.getDao();
		if (infoDao != null) {
			Recently recently = RecentlyDaoHelper.getRecently(userId, dataId, dataType);
			if (recently != null) {
				RecentlyDaoHelper.getDao().delete(recently);
			}
			// Returns true whenever the DAO exists, even if no entry matched.
			re = true;
		}
		return re;
	}

	public static boolean delete(Recently recently){
		if (recently != null) {
			RecentlyDao infoDao = RecentlyDaoHelper.getDao();
			if (infoDao != null) {
				infoDao.delete(recently);
				return true;
			}
		}
		return false;
	}

}
