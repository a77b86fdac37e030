/*
 * Reads and writes cached content rows per user and data id through a lazily cached EnterpriseDao,
 * and serves the content only while it is younger than an age limit the caller gives.
 */
package cn.com.midelia.databases.utils;

import cn.com.midelia.context.MyApplication;
import cn.com.midelia.databases.Enterprise;
import cn.com.midelia.databases.EnterpriseDao;
import cn.com.midelia.databases.EnterpriseDao.Properties;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 查询缓存 DaoHelper
 * 
 */
public class EnterpriseDaoHelper {

	private static EnterpriseDao infoDao;

	private static EnterpriseDao getDao() {
		if(infoDao == null){
			infoDao = MyApplication.getInstance().getDaoSession().getEnterpriseDao();
		}
		return infoDao;
	}

	public static Enterprise getEnterprise(int userId, long dataId) {
		Enterprise result = null;
		EnterpriseDao dao = getDao();
		if (dao != null) {
			List<Enterprise> infos = dao
					.queryBuilder()
					.where(Properties.UserId.eq(userId),
							Properties.DataId.eq(dataId)).list();
			if (infos != null && infos.size() > 0) {
				result = infos.get(0);
			}
		}
		return result;
	}

	public static String getCache(int userId, long dataId, long timeout) {
		String cahce = StringUtils.EMPTY;
		Enterprise result = getEnterprise(userId, dataId);
		if (result != null) {
			// The stored getTimeout value is subtracted from the current millisecond time to get
			// the row's age; e.g. stored 1000, now 6000, timeout 10000 gives age 5000, which is
			// under the limit, so the content is returned; otherwise StringUtils.EMPTY is
			// returned.
			long cacheTimeout = System.currentTimeMillis() - result.getTimeout();
			if (cacheTimeout < timeout) {
				cahce = result.getContent();
			}
		}
		return cahce;
	}

	public static void update(Enterprise result) {
		EnterpriseDao dao = getDao();
		if (dao != null) {
			dao.update(result);
		}
	}
	public static long insert(Enterprise result) {
		EnterpriseDao dao = getDao();
		if (dao != null) {
			return dao.insert(result);
		}
		return 0;
	}
}
