/*
 * Static wrapper around AskMessageDao for inserting, listing and deleting ask messages. The DAO is
 * taken from the application's DaoSession on first use and cached. Listing splits rows into
 * ordinary and feedback kinds by their type code, and every method falls back to 0, an empty list
 * or false when no DAO exists.
 */
package cn.com.midelia.databases.utils;

import cn.com.midelia.context.MyApplication;
import cn.com.midelia.databases.AskMessage;
import cn.com.midelia.databases.AskMessageDao;
import cn.com.midelia.databases.constants.FocuConstants;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class AskMessageDaoHelper {
	private static AskMessageDao infoDao;

	private static AskMessageDao getDao() {
		if (infoDao == null) {
			infoDao = MyApplication.getInstance().getDaoSession()
					.getAskMessageDao();
		}
		return infoDao;
	}

	public static long insert(AskMessage data) {
		AskMessageDao infoDao = getDao();
		return data != null && infoDao != null ? infoDao.insert(data) : 0;
	}

	public static List<AskMessage> getAskMessages(int userId, boolean isFeedBack) {
		AskMessageDao infoDao = getDao();
		// Starts as null when a DAO exists because the query result replaces it; only without a
		// DAO does the caller get the empty list.
		List<AskMessage> askMessages = infoDao != null ? null
				: new ArrayList<AskMessage>();
		if (infoDao != null) {
			QueryBuilder<AskMessage> queryBuilder = infoDao.queryBuilder();
			// The flag picks which pair of type codes is OR-ed together; for example, isFeedBack
			// true matches type 3 or type 4.
			WhereCondition typeCondition = isFeedBack ? queryBuilder.or(
					AskMessageDao.Properties.Type
							.eq(FocuConstants.ASK_TYPE_USER_FEEDBACK),
					AskMessageDao.Properties.Type
							.eq(FocuConstants.ASK_TYPE_GROUP_FEEDBACK))
					: queryBuilder
							.or(AskMessageDao.Properties.Type
									.eq(FocuConstants.ASK_TYPE_USER),
									AskMessageDao.Properties.Type
											.eq(FocuConstants.ASK_TYPE_GROUP));
			// Conditions passed to where are AND-ed, so a row must belong to userId and have one
			// of the chosen types.
			queryBuilder
					.where(AskMessageDao.Properties.UserId.eq(userId),
							typeCondition);
			askMessages = queryBuilder.list();
		}
		return askMessages;
	}

	public static boolean delete(Set<Long> dataIds) {
		AskMessageDao infoDao = getDao();
		boolean flag = false;
		if (infoDao != null) {
			// Deletes all given keys in one transaction; true means a DAO was present, not that
			// any row matched.
			infoDao.deleteByKeyInTx(dataIds);
			flag = true;
		}
		return flag;
	}

	public static boolean delete(int userId, int otherId, int type) {
		AskMessageDao infoDao = getDao();
		boolean result = false;
		if (infoDao != null) {
			// Removes every row that matches all three of user, other id and type, issuing a
			// direct SQL delete.
			infoDao.queryBuilder()
					.where(AskMessageDao.Properties.UserId.eq(userId),
							AskMessageDao.Properties.OtherId.eq(otherId),
							AskMessageDao.Properties.Type.eq(type)).buildDelete()
					.executeDeleteWithoutDetachingEntities();
			result = true;
		}
		return result;
	}

}
