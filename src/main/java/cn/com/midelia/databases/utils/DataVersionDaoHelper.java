/*
 * Reads and saves DataVersion rows identified by a userId and dataId pair. The cached DAO is
 * exposed publicly through getDao.
 */
package cn.com.midelia.databases.utils;

import cn.com.midelia.context.MyApplication;
import cn.com.midelia.databases.DataVersion;
import cn.com.midelia.databases.DataVersionDao;

import java.util.List;

public class DataVersionDaoHelper {
	private static DataVersionDao infoDao;

	public static DataVersionDao getDao() {
		if (infoDao == null) {
			infoDao = MyApplication.getInstance().getDaoSession().getDataVersionDao();
		}
		return infoDao;
	}

	public static DataVersion getDataVersion(int userId, int dataId) {
		DataVersionDao infoDao = getDao();
		DataVersion dataVersion = null;
		if (infoDao != null) {
			List<DataVersion> list = infoDao.queryBuilder().where(DataVersionDao.Properties.UserId.eq(userId),
					DataVersionDao.Properties.DataId.eq(dataId)).list();

			if (list != null && list.size() > 0)
				dataVersion = list.get(0);
		}
		return dataVersion;
	}

	public static long insertOrReplace(DataVersion data) {
		DataVersionDao infoDao = getDao();
		long result = 0;
		if (data != null && infoDao != null) {
			// Reuses the stored row's id for the same userId and dataId, so insertOrReplace
			// overwrites that row instead of adding another; saving user 5 and data 3 twice leaves
			// one row.
			DataVersion tempData = getDataVersion(data.getUserId(), data.getDataId());
			if (tempData != null)
				data.setId(tempData.getId());
			result = infoDao.insertOrReplace(data);
		}
		return result;
	}

}
