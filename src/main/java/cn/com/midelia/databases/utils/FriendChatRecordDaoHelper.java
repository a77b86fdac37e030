/*
 * Stores and queries one-to-one chat records per logged-in user and friend through a lazily cached
 * FriendChatRecordDao. Lookups go by primary key, by client id, or by user and friend id, with a
 * paged and ordered variant; writes cover single inserts and updates plus transactional batch
 * updates. updateName and delete both reuse the unpaged getChatRecords to collect the affected
 * rows before changing them. Every method skips its work when no DAO is available.
 */
package cn.com.midelia.databases.utils;

import cn.com.midelia.context.MyApplication;
import cn.com.midelia.databases.FriendChatRecord;
import cn.com.midelia.databases.FriendChatRecordDao;
import cn.com.midelia.databases.FriendChatRecordDao.Properties;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 好友聊天记录dao
 * 
 */
public class FriendChatRecordDaoHelper {
	private static FriendChatRecordDao infoDao;

	/**
	 * Fetches the DAO from the application's DaoSession only while the cached field is null; later
	 * calls reuse it.
	 */
	private static FriendChatRecordDao getDao() {
		if(infoDao == null){
			infoDao = MyApplication.getInstance().getDaoSession().getFriendChatRecordDao();
		}
		return infoDao;
	}

	/**
	 * 更新音频文件的状态
	 * 
	 * @param contentId
	 */
	public static void updateMediaState(long contentId) {
		FriendChatRecordDao dao = getDao();
		if (dao != null) {
			// Loads by primary key; when no row has that id nothing is changed.
			FriendChatRecord record = dao.load(contentId);
			if (record != null) {
				record.setIsPlay(true);
				dao.update(record);
			}
		}
	}

	/**
	 * 获取与好友间聊天内容(limit加载，offset起始行索引)
	 * 
	 * @param userId
	 *            当前登录用户mid
	 * @param friendId
	 *            聊天对象mid
	 * @return 与好友聊天内容集合(没有返回空)
	 */
	public static List<FriendChatRecord> getChatRecords(int userId, int friendId, int limit,int offset, Property orderType) {
		List<FriendChatRecord> friendChatRecords = null;
		FriendChatRecordDao dao = getDao();
		if (dao != null) {
			QueryBuilder<FriendChatRecord> qb = dao.queryBuilder();
			// orderDesc is applied to whatever property the caller passes; e.g. limit 20 and
			// offset 40 return the third page of 20 matching rows in that descending order.
			qb.orderDesc(orderType);
			qb.where(Properties.UserId.eq(userId),Properties.FriendId.eq(friendId));
			qb.limit(limit);
			qb.offset(offset);
			friendChatRecords = qb.list();
		}
		if (friendChatRecords == null) {
			friendChatRecords = new ArrayList<FriendChatRecord>();
		}
		return friendChatRecords;
	}

	public static List<FriendChatRecord> getChatRecords(int userId, int friendId) {
		List<FriendChatRecord> friendChatRecords = null;
		FriendChatRecordDao dao = getDao();
		if (dao != null) {
			QueryBuilder<FriendChatRecord> qb = dao.queryBuilder();
			qb.where(Properties.UserId.eq(userId),
					Properties.FriendId.eq(friendId));
			friendChatRecords = qb.list();
		}
		if (friendChatRecords == null) {
			friendChatRecords = new ArrayList<FriendChatRecord>();
		}
		return friendChatRecords;
	}

	/**
	 * 添加一条聊天记录
	 * 
	 * @param friendChatRecord
	 *            聊天记录对象
	 * @return 插入数据库的索引
	 */
	public static long insert(FriendChatRecord friendChatRecord) {
		long rowIndex = 0;
		FriendChatRecordDao dao = getDao();
		if (dao != null) {
			rowIndex = dao.insert(friendChatRecord);

		}
		return rowIndex;
	}

	public static void update(FriendChatRecord fr) {
		FriendChatRecordDao dao = getDao();
		if (dao != null) {
			dao.update(fr);

		}
	}

	/**
	 * 根据客户端id获取一条好友聊天记录
	 * 
	 * @param clientId
	 *            客户端id
	 * @return
	 */
	public static FriendChatRecord getChatRecord(String clientId) {
		FriendChatRecord result = null;
		FriendChatRecordDao dao = getDao();
		if (dao != null) {
			List<FriendChatRecord> friendChatRecords = dao.queryBuilder()
					.where(Properties.ClientId.eq(clientId)).list();
			// Only the first record is returned if several share a client id.
			if (friendChatRecords != null && friendChatRecords.size() > 0) {
				result = friendChatRecords.get(0);
			}
		}
		return result;
	}

	/**
	 * 根据内容id获取一条好友聊天记录
	 * 
	 * @param id
	 *            内容id
	 * @return
	 */
	public static FriendChatRecord getChatRecord(long id) {
		FriendChatRecord result = null;
		FriendChatRecordDao dao = getDao();
		if (dao != null) {
			result = dao.load(Long.valueOf(id));
		}
		return result;
	}

	/**
	 * 判断此聊天记录是否存在(根据消息id或客户端id判断)
	 * 
	 * @param currentMId
	 *            --当前登录用户mid(用来和userId 对比)
	 * @param rId
	 *            --消息id
	 * @param cId
	 *            --客户端id
	 * @return 存在返回true 不存在false
	 */
	public static boolean isExists(int currentMId, long rId, String cId) {
		boolean result = false;
		FriendChatRecordDao dao = getDao();
		// A non-positive server id skips the query entirely and reports false, even if a row with
		// the client id exists.
		if (dao != null && rId > 0) {
			QueryBuilder<FriendChatRecord> qb = dao.queryBuilder();
			// Matches when either the server id or the client id agrees, and the result is further
			// restricted to the current user.
			WhereCondition sidOr = qb.or(Properties.ServerId.eq(rId),
					Properties.ClientId.eq(cId));
			List<FriendChatRecord> list = qb.where(Properties.UserId.eq(currentMId), sidOr).list();
			if (list != null && list.size() > 0) {
				result = true;
			}
		}
		return result;
	}

	public static boolean update(List<FriendChatRecord> updateList) {
		FriendChatRecordDao dao = getDao();
		// Returns false without touching the database for a null or empty list; otherwise all rows
		// are updated in one transaction.
		if (dao != null && updateList != null && updateList.size() > 0) {
			dao.updateInTx(updateList);
			return true;
		}
		return false;
	}

	/**
	 * 更新与某个好友的聊天记录里好友名字
	 */
	public static void updateName(int currentMId, int friendMId, String newName) {
		FriendChatRecordDao dao = getDao();
		if (dao != null) {
			List<FriendChatRecord> list = getChatRecords(currentMId, friendMId);
			// A blank new name leaves the records unchanged.
			if (list != null && list.size() > 0 && StringUtils.isNotBlank(newName)) {
				for (int i = 0; i < list.size(); i++) {
					FriendChatRecord record = list.get(i);
					record.setFriendName(newName);
				}
				dao.updateInTx(list);
			}
		}
	}

	/**
	 * 删除与好友的聊天记录
	 */
	public static void delete(int currentMId, int friendMId) {
		FriendChatRecordDao dao = getDao();
		if (dao != null) {
			// The rows are loaded before the bulk delete because
			// executeDeleteWithoutDetachingEntities leaves cached entities in the DAO's identity
			// scope; detaching each one afterwards stops stale copies being served by later loads.
			List<FriendChatRecord> deleted = getChatRecords(currentMId, friendMId);
			dao.queryBuilder()
					.where(Properties.UserId.eq(currentMId),
							Properties.FriendId.eq(friendMId)).buildDelete()
					.executeDeleteWithoutDetachingEntities();
			for (FriendChatRecord record : deleted) {
				dao.detach(record);
			}
		}
	}

}
