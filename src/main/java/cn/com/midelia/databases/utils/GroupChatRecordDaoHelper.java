/*
 * Stores and queries group chat records per user and group through a lazily cached
 * GroupChatRecordDao, in the same way as the friend chat helper. Records are read by primary key,
 * all at once or a page at a time for a user and group, and checked for duplicates by server or
 * client id. deleteChatRecord reuses the unpaged getChatRecords to collect the rows it must detach
 * after a bulk delete.
 */
package cn.com.midelia.databases.utils;

import cn.com.midelia.context.MyApplication;
import cn.com.midelia.databases.GroupChatRecord;
import cn.com.midelia.databases.GroupChatRecordDao;
import cn.com.midelia.databases.GroupChatRecordDao.Properties;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.util.ArrayList;
import java.util.List;

/**
 * 群聊天记录dao
 * 
 */
public class GroupChatRecordDaoHelper {
	private static GroupChatRecordDao infoDao;

	private static GroupChatRecordDao getDao() {
		// Fetched from the application's DaoSession only while the field is null; later calls
		// reuse it.
		if (infoDao == null) {
			infoDao = MyApplication.getInstance().getDaoSession()
					.getGroupChatRecordDao();
		}
		return infoDao;
	}

	/**
	 * 根据userId和groupId删除聊天详情
	 * 
	 * @param userId
	 *            当前用户id
	 * @param groupId
	 *            群组
	 */
	public static void deleteChatRecord(int userId, int groupId) {
		GroupChatRecordDao dao = getDao();
		if (dao != null) {
			// Loading first matters because executeDeleteWithoutDetachingEntities leaves cached
			// entities in the identity scope; detaching them afterwards stops stale copies being
			// served by later loads.
			List<GroupChatRecord> deleted = getChatRecords(userId, groupId);
			dao.queryBuilder()
					.where(Properties.UserId.eq(userId),
							Properties.GroupId.eq(groupId)).buildDelete()
					.executeDeleteWithoutDetachingEntities();
			for (GroupChatRecord record : deleted) {
				dao.detach(record);
			}
		}
	}

	/**
	 * 添加一条群聊天记录
	 * 
	 * @param gcr
	 * @return
	 */
	public static long insert(GroupChatRecord gcr) {
		long result = 0;
		GroupChatRecordDao dao = getDao();
		if (dao != null) {
			result = dao.insert(gcr);
		}
		return result;
	}


	/**
	 * 查询聊天记录
	 * 
	 * @param userId
	 *            当前用户id
	 * @param groupId
	 *            群组
	 * @return
	 */
	public static List<GroupChatRecord> getChatRecords(int userId, int groupId) {
		List<GroupChatRecord> records = null;
		GroupChatRecordDao dao = getDao();
		if (dao != null) {
			records = dao.queryBuilder()
					.where(Properties.UserId.eq(userId),
							Properties.GroupId.eq(groupId)).list();
		}
		if (records == null) {
			records = new ArrayList<GroupChatRecord>();
		}
		return records;
	}

	/**
	 * 分页加载群聊天记录(limit加载，offset起始行索引)
	 * 
	 * @return 查询到的消息
	 */
	public static List<GroupChatRecord> getChatRecords(int userId, int friendId, int limit,
			int offset, Property orderType) {
		List<GroupChatRecord> friendChatRecords = null;
		GroupChatRecordDao dao = getDao();
		if (dao != null) {
			QueryBuilder<GroupChatRecord> qb = dao.queryBuilder();
			// The friendId parameter is matched against GroupId; e.g. limit 20, offset 0 returns
			// the first 20 rows in descending order of orderType.
			qb.orderDesc(orderType);
			qb.where(Properties.UserId.eq(userId),
					Properties.GroupId.eq(friendId));
			qb.limit(limit);
			qb.offset(offset);
			friendChatRecords = qb.list();
		}
		if (friendChatRecords == null) {
			friendChatRecords = new ArrayList<GroupChatRecord>();
		}
		return friendChatRecords;
	}

	/**
	 * 根据内容id获取一条群聊天记录
	 * 
	 * @param id
	 *            内容id
	 * @return
	 */
	public static GroupChatRecord getChatRecord(long id) {
		GroupChatRecord result = null;
		GroupChatRecordDao dao = getDao();
		if (dao != null) {
			// Returns null when no row has this primary key or no DAO is available.
			result = dao.load(Long.valueOf(id));
		}
		return result;
	}

	/**
	 * 判断一条消息是否存在
	 * 
	 * @param rId
	 * @param clientId
	 * @return
	 */
	public static boolean isExists(int userId, long rId, String clientId) {
		boolean result = false;
		GroupChatRecordDao dao = getDao();
		// A non-positive rId returns false without querying; otherwise a row counts as present
		// when its server id or client id matches, for this user only.
		if (dao != null && rId > 0) {
			QueryBuilder<GroupChatRecord> qb = dao.queryBuilder();
			WhereCondition sidOr = qb.or(Properties.ServerId.eq(rId),
					Properties.ClientId.eq(clientId));
			List<GroupChatRecord> list = qb.where(Properties.UserId.eq(userId),
					sidOr).list();
			if (list != null && list.size() > 0) {
				result = true;
			}
		}
		return result;
	}


}
