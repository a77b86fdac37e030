/*
 * Reads, inserts and updates history message rows per user through a HistoryMessageDao cached in a
 * static field. Every public method is static synchronized, so calls lock on the class and run one
 * at a time, which keeps a read made through this helper from interleaving with an insert or
 * update made through it.
 */
package cn.com.midelia.databases.utils;

import cn.com.midelia.context.MyApplication;
import cn.com.midelia.databases.HistoryMessage;
import cn.com.midelia.databases.HistoryMessageDao;

import java.util.List;

public class HistoryMessageDaoHelper {

	private static HistoryMessageDao infoDao;

	private static HistoryMessageDao getDao() {
		if (infoDao == null) {
			infoDao = MyApplication.getInstance().getDaoSession().getHistoryMessageDao();
		}
		return infoDao;
	}

	/**
	 * 获取本地历史记录
	 * @param userId
	 * @return
	 */
	public static synchronized HistoryMessage getHistoryMessageDao(int userId){
		HistoryMessage messageInfo = null;
		HistoryMessageDao infoDao = HistoryMessageDaoHelper.getDao();
		if (infoDao != null) {
			// Only the first row for the user is returned, treating it as that user's single
			// history record.
			List<HistoryMessage> messages = infoDao.queryBuilder().where(HistoryMessageDao.Properties.UserId.eq(userId)).list();
			if (messages != null && messages.size()>0) {
				messageInfo = messages.get(0);
			}
		}
		return messageInfo;
	}


	/**
	 * 增加本地历史记录
	 * @param historyMessage
	 * @return
	 */
	public static synchronized long insert(HistoryMessage historyMessage){
		HistoryMessageDao infoDao = HistoryMessageDaoHelper.getDao();
		if (infoDao != null) {
			// Returns the inserted row id, or 0 if the DAO is missing.
			return infoDao.insert(historyMessage);
		}
		return 0;
	}

	/**
	 * 更新本地历史记录
	 * @param historyMessage
	 */
	public static synchronized void update(HistoryMessage historyMessage){
		HistoryMessageDao infoDao = HistoryMessageDaoHelper.getDao();
		if (infoDao != null) {
			infoDao.update(historyMessage);
		}
	}
}
