/*
 * Static wrapper around ApplyDao that deletes, inserts and lists Apply rows for one user. Each
 * method returns a no-op, 0 or an empty list when no DAO is available.
 */
package cn.com.midelia.databases.utils;

import cn.com.midelia.context.MyApplication;
import cn.com.midelia.databases.Apply;
import cn.com.midelia.databases.ApplyDao;

import java.util.ArrayList;
import java.util.List;

public class ApplyDaoHelper {
	private static ApplyDao infoDao;

	/**
	 * Fetches the DAO from MyApplication's DaoSession on first use and keeps it in a static field
	 * for later calls.
	 */
	private static ApplyDao getDao() {
		if (infoDao == null) {
			infoDao = MyApplication.getInstance().getDaoSession().getApplyDao();
		}
		return infoDao;
	}

	/**
	 * 删除userId下的所有apply
	 */
	public static void delete(int userId) {
		ApplyDao infoDao = getDao();
		if (infoDao != null) {
			infoDao.queryBuilder()
					.where(ApplyDao.Properties.UserId.eq(userId)).buildDelete()
					.executeDeleteWithoutDetachingEntities();
		}
	}

	public static long insert(Apply data) {
		ApplyDao infoDao = getDao();
		return infoDao != null ? infoDao.insert(data) : 0;
	}

	public static List<Apply> getApplies(int userId) {
		ApplyDao applyDao = getDao();
		return applyDao != null ? applyDao.queryBuilder()
				.where(ApplyDao.Properties.UserId.eq(userId)).list() : new ArrayList<Apply>();
	}
}
