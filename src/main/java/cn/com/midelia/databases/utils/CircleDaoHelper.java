/*
 * Static wrapper around CircleDao for looking up, listing, deleting, inserting and updating a
 * user's Circle rows. The DAO is cached from the application's DaoSession on first use, and each
 * method returns null, an empty list, false or 0 when it is missing.
 */
package cn.com.midelia.databases.utils;

import cn.com.midelia.context.MyApplication;
import cn.com.midelia.databases.Circle;
import cn.com.midelia.databases.CircleDao;

import java.util.ArrayList;
import java.util.List;

public class CircleDaoHelper {

	private static CircleDao infoDao;

	private static CircleDao getDao() {
		if (infoDao == null) {
			infoDao = MyApplication.getInstance().getDaoSession().getCircleDao();
		}
		return infoDao;
	}

	public static Circle getCircle(int userId, int circleId) {
		CircleDao infoDao = getDao();
		Circle circle = null;
		if (infoDao != null) {
			// If several rows share userId and circleId, the first one the query returns is used;
			// no match gives null.
			List<Circle> list = infoDao.queryBuilder().where(CircleDao.Properties.UserId.eq(userId),
					CircleDao.Properties.CircleId.eq(circleId)).list();

			if (list != null && list.size() > 0)
				circle = list.get(0);
		}
		return circle;
	}

	public static List<Circle> getCircles(int userId) {
		CircleDao infoDao = getDao();
		return infoDao != null ? infoDao.queryBuilder().where(CircleDao.Properties.UserId.eq(userId)).list()
				: new ArrayList<Circle>();
	}

	public static boolean delete(int userId) {
		CircleDao infoDao = getDao();
		boolean flag = false;
		if (infoDao != null) {
			List<Circle> list = infoDao.queryBuilder().where(CircleDao.Properties.UserId.eq(userId)).list();
			// Loads the matching rows, then deletes them as entities in one transaction; flag
			// becomes true even when nothing matched.
			if (list != null && list.size() > 0)
				infoDao.deleteInTx(list);
			flag = true;
		}
		return flag;
	}

	public static long insert(Circle data) {
		CircleDao infoDao = getDao();
		return data != null && infoDao != null ? infoDao.insert(data) : 0;
	}

	public static boolean update(Circle data) {
		CircleDao infoDao = getDao();
		boolean flag = false;
		if (infoDao != null) {
			// update finds the row by the entity's primary key, so data must carry the id of a
			// stored row.
			infoDao.update(data);
			flag = true;

		}
		return flag;
	}
}
