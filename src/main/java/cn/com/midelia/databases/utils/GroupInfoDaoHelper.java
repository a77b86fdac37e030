/*
 * Wraps the GroupInfoDao from the application's DAO session in static helpers that read, search,
 * insert, upsert, update and delete group rows, scoped by user id and group id. Each public method
 * gets the DAO through getDao, which fetches it once and caches it in a static field, and falls
 * back to an empty, null, 0 or false result when no DAO is available. insertOrReplace reuses
 * getGroupInfo to copy an existing row's primary key onto the incoming object, so one pair of
 * userId and groupId keeps one row.
 */
package cn.com.midelia.databases.utils;

import cn.com.midelia.context.MyApplication;
import cn.com.midelia.databases.GroupInfo;
import cn.com.midelia.databases.GroupInfoDao;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.util.ArrayList;
import java.util.List;

public class GroupInfoDaoHelper {

	/**
	 * Filled lazily by getDao and then reused by every helper in this class.
	 */
	private static GroupInfoDao infoDao;

	private static GroupInfoDao getDao() {
		if (infoDao == null) {
			infoDao = MyApplication.getInstance().getDaoSession().getGroupInfoDao();
		}
		return infoDao;
	}

	/**
	 * 获取群信息
	 * @param userId
	 * @param groupId
	 * @return
	 */
	public static GroupInfo getGroupInfo(int userId,int groupId){
		GroupInfo groupInfo = null;
		GroupInfoDao groupInfoDao = getDao();
		if (groupInfoDao != null) {
			// The two conditions passed to where are combined with AND; if several rows match,
			// only the first one returned is used.
			List<GroupInfo> groupInfos = groupInfoDao.queryBuilder().where(GroupInfoDao.Properties.UserId.eq(userId),GroupInfoDao.Properties.GroupId.eq(groupId)).list();
			if (groupInfos != null && groupInfos.size()>0) {
				groupInfo = groupInfos.get(0);
			}
		}
		return groupInfo;
	}

	/**
	 * 获取本地存储群列表
	 * @param userId
	 * @return
	 */
	public static List<GroupInfo> getGroupInfos(int userId){
		// Starts as an empty list so callers get a non-null list when no DAO is available;
		// otherwise the query result replaces it.
		List<GroupInfo> groupInfos = new ArrayList<GroupInfo>();
		GroupInfoDao groupInfoDao = getDao();
		if (groupInfoDao != null) {
			groupInfos = groupInfoDao.queryBuilder().where(GroupInfoDao.Properties.UserId.eq(userId)).list();
		}
		return groupInfos;
	}

	/**
	 * 本地搜索群
	 * @param userId
	 * @param keywords
	 * @return
	 */
	public static List<GroupInfo> getGroupInfos(int userId,String keywords){
		List<GroupInfo> groupInfos = new ArrayList<GroupInfo>();
		GroupInfoDao groupInfoDao = getDao();
		if (groupInfoDao != null) {
			// Wraps the keyword in SQL LIKE wildcards so it matches anywhere in the text, e.g.
			// "ab" becomes "%ab%" and matches "xaby"; a null keyword becomes "%null%" through
			// string concatenation.
			String tempKeywords = "%"+keywords+"%";
			QueryBuilder<GroupInfo> queryBuilder = groupInfoDao.queryBuilder();
			// A row matches if either the group name or the group pinyin contains the keyword, and
			// the where call below also requires the row to belong to userId.
			WhereCondition whereCondition = queryBuilder.or(GroupInfoDao.Properties.GroupName.like(tempKeywords), GroupInfoDao.Properties.GroupPinyin.like(tempKeywords));
			queryBuilder.where(GroupInfoDao.Properties.UserId.eq(userId),whereCondition);
			groupInfos = queryBuilder.list();
		}
		return groupInfos;
	}

	/**
	 * 添加群数据
	 * @param groupInfo
	 * @return
	 */
	public static long insertGroupInfo(GroupInfo groupInfo){
		if (groupInfo != null) {
			GroupInfoDao groupInfoDao = getDao();
			if (groupInfoDao != null) {
				// Returns the row id assigned by the DAO; 0 means the group was null or no DAO was
				// available.
				return groupInfoDao.insert(groupInfo);
			}
		}
		return 0;
	}

	/**
	 * 添加或修改群信息
	 * @param groupInfo
	 * @return
	 */
	public static long insertOrReplace(GroupInfo groupInfo){
		if (groupInfo != null) {
			// Looks up a stored row for the same user and group and copies its id, so
			// insertOrReplace overwrites that row instead of adding a second one.
			GroupInfo tempGroupInfo = GroupInfoDaoHelper.getGroupInfo(groupInfo.getUserId(), groupInfo.getGroupId());
			if (tempGroupInfo != null) {
				groupInfo.setId(tempGroupInfo.getId());
			}
			GroupInfoDao infoDao = GroupInfoDaoHelper.getDao();
			if (infoDao != null) {
				return infoDao.insertOrReplace(groupInfo);
			}
		}
		return 0;
	}

	/**
	 * 更新群数据
	 * @param groupInfo
	 * @return
	 */
	public static boolean updateGroupId(GroupInfo groupInfo){
		if (groupInfo != null) {
			GroupInfoDao groupInfoDao = getDao();
			if (groupInfoDao != null) {
				// Update finds the row by the object's primary key, so groupInfo must carry the id
				// of a stored row.
				groupInfoDao.update(groupInfo);
				return true;
			}
		}
		return false;
	}

	/**
	 * 删除群数据
	 * @param groupId
	 * @return
	 */
	public static boolean deleteGroupInfo(int userId,int groupId){
		boolean re = false;
		GroupInfoDao groupInfoDao = getDao();
		if (groupInfoDao != null) {
			List<GroupInfo> groupInfos = groupInfoDao.queryBuilder().where(GroupInfoDao.Properties.UserId.eq(userId),GroupInfoDao.Properties.GroupId.eq(groupId)).list();
			if (groupInfos != null) {
				// All matching rows are deleted together in one transaction.
				groupInfoDao.deleteInTx(groupInfos);
			}
			// Set whenever the DAO exists, even if no rows matched, so true does not mean anything
			// was deleted.
			re = true;
		}
		return re;
	}

	/**
	 * 删除群集合
	 * @param userId
	 * @return
	 */
	public static boolean deleteGroupInfo(int userId){
		boolean re = false;
		GroupInfoDao groupInfoDao = getDao();
		if (groupInfoDao != null) {
			List<GroupInfo> groupInfos = groupInfoDao.queryBuilder().where(GroupInfoDao.Properties.UserId.eq(userId)).list();
			if (groupInfos != null) {
				groupInfoDao.deleteInTx(groupInfos);
			}
			re = true;
		}
		return re;
	}

	/**
	 * Deletes by the entity's key; returns false only for a null group or a missing DAO.
	 */
	public static boolean deleteGroupInfo(GroupInfo groupInfo){
		if (groupInfo != null) {
			GroupInfoDao groupInfoDao = getDao();
			if (groupInfoDao != null) {
				groupInfoDao.delete(groupInfo);
				return true;
			}
		}
		return false;
	}
}
