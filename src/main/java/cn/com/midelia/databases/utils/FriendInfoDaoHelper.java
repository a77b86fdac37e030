/*
 * Stores and searches a user's friends through a lazily cached FriendInfoDao, keyed by the current
 * user id and the friend id. Lookups filter by friend id, by the friend's own group id, or by a
 * keyword across nickname, pinyin and login name; delete and isBlack build on getFriendInfo and
 * getFriendInfoByGroupId. List queries return an empty list rather than null when no DAO is
 * available. getDao is public here, so outside code can share the same cached DAO.
 */
package cn.com.midelia.databases.utils;

import cn.com.midelia.context.MyApplication;
import cn.com.midelia.databases.FriendInfo;
import cn.com.midelia.databases.FriendInfoDao;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.util.ArrayList;
import java.util.List;

public class FriendInfoDaoHelper {

	private static FriendInfoDao infoDao;
	

	public static FriendInfoDao getDao() {
		// Fetched from the application's DaoSession only while the field is null; later calls
		// reuse it.
		if (infoDao == null) {
			infoDao = MyApplication.getInstance().getDaoSession()
					.getFriendInfoDao();
		}
		return infoDao;
	}

	public static FriendInfo getFriendInfo(int userId, int friendId) {
		FriendInfo result = null;
		FriendInfoDao dao = getDao();
		if (dao != null) {
			List<FriendInfo> infos = dao
					.queryBuilder()
					.where(FriendInfoDao.Properties.UserId
							.eq(userId),
							FriendInfoDao.Properties.FriendId
									.eq(friendId)).list();
			// Only the first row is returned; if a friend has rows under several groups this
			// yields just one of them, while the three-argument overload narrows by group.
			if (infos != null && infos.size() > 0) {
				result = infos.get(0);
			}
		}
		return result;
	}
	/**
	 * 通过userid 和 friendid 和 friendSelfGroupId 查到指定的好友
	 */
	public static FriendInfo getFriendInfo(int userId, int friendId,int groupId) {
		FriendInfo result = null;
		FriendInfoDao dao = getDao();
		if (dao != null) {
			List<FriendInfo> infos = dao
					.queryBuilder()
					.where(FriendInfoDao.Properties.UserId
							.eq(userId),
							FriendInfoDao.Properties.FriendId
									.eq(friendId),FriendInfoDao.Properties.FriendSelfGroupId
											.eq(groupId)).list();
			if (infos != null && infos.size() > 0) {
				result = infos.get(0);
			}
		}
		return result;
	}

	/**
	 * 加入一个好友
	 * 
	 * @param friendInfo
	 * @return
	 */
	public static long insert(FriendInfo friendInfo) {

		FriendInfoDao dao = getDao();
		if (friendInfo != null && dao != null) {
			return dao.insert(friendInfo);
		}
		return 0;
	}
	
	/**
	 * 更新好友信息
	 * 
	 * @param friendInfo
	 * @return
	 */
	public static boolean update(FriendInfo friendInfo) {
		FriendInfoDao dao = getDao();
		if (friendInfo != null && dao != null) {
			dao.update(friendInfo);
			return true;
		}
		return false;
	}

	/**
	 * 添加或者替换一个好友信息
	 * 
	 * @param friendInfo
	 */
	public static long insertOrReplace(FriendInfo friendInfo) {
		long insertedId = 0;
		FriendInfoDao dao = getDao();
		if (friendInfo != null && dao != null) {
			// Unlike FriendGroupDaoHelper.insertOrReplace, no existing row is looked up first, so
			// replacement depends on the primary key already set on friendInfo.
			insertedId = dao.insertOrReplace(friendInfo);
		}
		return insertedId;
	}

	/**
	 * 根据用户Id得到当前用户的所有好友
	 * 
	 * @param currentUserId
	 *            当前用户Id
	 * @return 该用户所有好友
	 */
	public List<FriendInfo> getFriendInfos(int currentUserId) {
		// This overload is an instance method, so it needs a FriendInfoDaoHelper object, unlike
		// the static members.
		List<FriendInfo> friendInfos = null;
		FriendInfoDao dao = getDao();
		if (dao != null) {
			QueryBuilder<FriendInfo> qb = dao.queryBuilder();
			friendInfos = qb.where(
					FriendInfoDao.Properties.UserId
							.eq(currentUserId)).list();
		}
		if (friendInfos == null) {
			friendInfos = new ArrayList<FriendInfo>();
		}
		return friendInfos;
	}

	/**
	 * 根据好友名字关键字搜索数据库内好友
	 * 
	 * @param currentMid
	 *            要搜索的用户的id
	 * @param searchKey
	 *            关键字
	 * @return 昵称、拼音或登录名包含关键字的好友结果集
	 */
	public static List<FriendInfo> getFriendInfos(int currentMid,
			String searchKey) {
		List<FriendInfo> result = null;
		FriendInfoDao dao = getDao();
		if (dao != null) {
			// Surrounding % turns LIKE into a substring match; e.g. key "li" becomes "%li%" and
			// matches any of the three name columns containing it, combined by AND with the user
			// id.
			searchKey = "%" + searchKey + "%";
			QueryBuilder<FriendInfo> qb = dao.queryBuilder();
			WhereCondition like_name = qb.or(
					FriendInfoDao.Properties.FriendNickName
							.like(searchKey),
					FriendInfoDao.Properties.FriendPinyin
							.like(searchKey),
					FriendInfoDao.Properties.FriendLoginName
							.like(searchKey));
			qb.where(FriendInfoDao.Properties.UserId
					.eq(currentMid), like_name);
			result = qb.list();
		}
		if (result == null) {
			result = new ArrayList<FriendInfo>();
		}
		return result;
	}

	/**
	 * 根据好友所属的组的大分组id 得到好友
	 * 
	 * @param currentUserId
	 *            当前用户id
	 * @param groupId
	 *            大分组id 如 -2 (黑名单)
	 * @return 该分组下的所有好友
	 */
	public static List<FriendInfo> getFriendInfoByGroupId(int currentUserId,
			int groupId) {
		List<FriendInfo> friendInfos = null;
		FriendInfoDao dao = getDao();
		if (dao != null) {
			QueryBuilder<FriendInfo> qb = dao.queryBuilder();
			friendInfos = qb.where(
					FriendInfoDao.Properties.UserId
							.eq(currentUserId),
					FriendInfoDao.Properties.FriendSelfGroupId
							.eq(groupId)).list();
		}
		if (friendInfos == null) {
			friendInfos = new ArrayList<FriendInfo>();
		}
		return friendInfos;
	}

	/**
	 * 删除好友
	 * 
	 * @param userId
	 *            当前登陆用户id
	 * @param friendId
	 *            好友id
	 */
	public static boolean delete(int userId, int friendId) {
		boolean result = false;
		FriendInfoDao dao = getDao();
		if (dao != null) {
			// Returns true both when a row was deleted and when none existed, and false only when
			// no DAO is available; only the first matching row is removed.
			FriendInfo friendInfo = getFriendInfo(userId, friendId);
			if (friendInfo != null) {
				dao.delete(friendInfo);
				result = true;
			} else {
				result = true;
			}
		}
		return result;
	}

	/**
	 * 根据用户id判断好友是不是在黑名单
	 * 
	 * @param userId
	 *            当前用户id
	 * @param friendId
	 *            好友id
	 * @return
	 */
	public static boolean isBlack(int userId, int friendId) {
		boolean result = false;
		FriendInfoDao dao = getDao();
		if (dao != null) {
			// Scans the friends stored under group -2 for one whose friend id equals friendId.
			List<FriendInfo> friendList = getFriendInfoByGroupId(userId, -2);
			Integer friendIds = null;
			for (int i = 0; i < friendList.size(); i++) {
				if (friendList.get(i) != null) {
					friendIds = friendList.get(i).getFriendId();
				}
				if (friendIds != null && friendIds.intValue() == friendId) {
					result = true;
					break;
				} else {
					// Resetting to null makes a null list entry skip the comparison rather than
					// reuse the previous entry's id.
					friendIds = null;
				}
			}
		}
		return result;
	}

}
