/*
 * Stores system notices per user through a SystemMessageDao cached in a static field. Reads return
 * one notice by user and message id, or a user's whole list with the highest message id first.
 * insert skips a notice whose user and message id are already stored unless its receive type is 1.
 * Deletion works either by user and message id through a bulk delete query, or by a set of primary
 * keys in one transaction.
 */
package cn.com.midelia.databases.utils;

import cn.com.midelia.context.MyApplication;
import cn.com.midelia.databases.SystemMessage;
import cn.com.midelia.databases.SystemMessageDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class SystemMessageDaoHelper {

	private static SystemMessageDao infoDao;

	private static SystemMessageDao getDao() {
		if (infoDao == null) {
			infoDao = MyApplication.getInstance().getDaoSession().getSystemMessageDao();
		}
		return infoDao;
	}

	/**
	 * 获取系统消息
	 * @param userId
	 * @param messageId
	 * @return
	 */
	public static SystemMessage getSystemMessage(int userId,int messageId){
		SystemMessage systemMessage = null;
		SystemMessageDao infoDao = SystemMessageDaoHelper.getDao();
		if (infoDao != null) {
			List<SystemMessage> messages = infoDao.queryBuilder().where(SystemMessageDao.Properties.UserId.eq(userId),SystemMessageDao.Properties.MessageId.eq(messageId)).list();
			if (messages != null && messages.size()>0) {
				systemMessage = messages.get(0);
			}
		}
		return systemMessage;
	}

	/**
	 * 获取系统消息列表
	 * @param userId
	 * @return
	 */
	public static List<SystemMessage> getSystemMessages(int userId){
		List<SystemMessage> messageList = new ArrayList<SystemMessage>();
		SystemMessageDao infoDao = SystemMessageDaoHelper.getDao();
		if (infoDao != null) {
			// Sorted by messageId descending, e.g. stored ids 3, 7, 5 come back as 7, 5, 3.
			messageList = infoDao.queryBuilder().where(SystemMessageDao.Properties.UserId.eq(userId)).orderDesc(SystemMessageDao.Properties.MessageId).list();
		}
		return messageList;
	}

	/**
	 * 接受系统信息
	 * @param systemMessage
	 * @return
	 */
	public static long insert(SystemMessage systemMessage){
		long re = 0;
		SystemMessageDao infoDao = SystemMessageDaoHelper.getDao();
		if (infoDao != null && systemMessage != null) {
			// Receive type 1 bypasses the duplicate check and is always inserted; any other type
			// is inserted only when getSystemMessage finds no row with the same userId and
			// messageId.
			if (systemMessage.getReceiveType() != 1) {
				SystemMessage tempMessage = SystemMessageDaoHelper.getSystemMessage(systemMessage.getUserId(), systemMessage.getMessageId());
				if (tempMessage != null) {
					// Returns 0 for a duplicate, the same value as for a null message or a missing
					// DAO.
					return re;
				}
			}
			re = infoDao.insert(systemMessage);
		}
		return re;
	}

	/**
	 * 删除系统消息
	 * @param userId
	 * @param messageId
	 * @return
	 */
	public static boolean delete(int userId,int messageId){
		boolean re = false;
		SystemMessageDao infoDao = SystemMessageDaoHelper.getDao();
		if (infoDao != null) {
			// Runs one DELETE statement in the database without loading the rows first, and
			// returns true even when nothing matched.
			infoDao.queryBuilder().where(SystemMessageDao.Properties.UserId.eq(userId),SystemMessageDao.Properties.MessageId.eq(messageId)).buildDelete().executeDeleteWithoutDetachingEntities();
			re = true;
		}
		return re;
	}

	/**
	 * 删除系统消息
	 * @param dataIds
	 * @return
	 */
	public static boolean delete(Set<Long> dataIds){
		boolean re = false;
		SystemMessageDao infoDao = SystemMessageDaoHelper.getDao();
		if (infoDao != null && dataIds != null) {
			// Deletes by primary key in one transaction; an empty set deletes nothing but still
			// returns true.
			infoDao.deleteByKeyInTx(dataIds);
			re = true;
		}
		return re;
	}
}
