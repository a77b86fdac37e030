/*
 * Manages friend groups per user through a lazily cached FriendGroupDao, where a group is
 * identified by its user id and group id rather than its primary key. insertOrReplace relies on
 * getFriendGroup to find an existing row with the same pair, so repeated saves overwrite it
 * instead of adding another. Methods return null, zero, false or an empty list when no DAO is
 * available or the argument is null.
 */
package cn.com.midelia.databases.utils;

import cn.com.midelia.context.MyApplication;
import cn.com.midelia.databases.FriendGroup;
import cn.com.midelia.databases.FriendGroupDao;

import java.util.ArrayList;
import java.util.List;

public class FriendGroupDaoHelper {

	private static FriendGroupDao infoDao;

	private static FriendGroupDao getDao() {
		if(infoDao == null){
			infoDao = MyApplication.getInstance().getDaoSession().getFriendGroupDao();
		}
		return infoDao;
	}

	public static FriendGroup getFriendGroup(int userId, int groupId) {
		FriendGroup result = null;
		FriendGroupDao dao = getDao();
		if (dao != null) {
			List<FriendGroup> groups = dao
					.queryBuilder()
					.where(FriendGroupDao.Properties.UserId
							.eq(userId),
							FriendGroupDao.Properties.GroupId
									.eq(groupId)).list();
			// Only the first match is returned if the pair appears more than once.
			if (groups != null && groups.size() > 0) {
				result = groups.get(0);
			}
		}
		return result;
	}

	public static ArrayList<FriendGroup> getFriendGroups(int userId) {
		ArrayList<FriendGroup> result = new ArrayList<FriendGroup>();
		FriendGroupDao dao = getDao();
		if (dao != null) {
			List<FriendGroup> groups = dao
					.queryBuilder()
					.where(FriendGroupDao.Properties.UserId
							.eq(userId)).list();
			if (groups != null && groups.size() > 0) {
				result.addAll(groups);
			}
		}
		return result;
	}

	public static long insert(FriendGroup fg) {

		FriendGroupDao dao = getDao();
		if (dao != null && fg != null) {
			return dao.insert(fg);
		}
		return 0;
	}

	public static boolean update(FriendGroup fg) {

		FriendGroupDao dao = getDao();
		if (dao != null && fg != null) {
			dao.update(fg);
			return true;
		}
		return false;
	}

	public static long insertOrReplace(FriendGroup fg) {
		long insertedId = 0;
		FriendGroupDao dao = getDao();
		if (dao != null && fg != null) {
			FriendGroup group = getFriendGroup(fg.getUserId(), fg.getGroupId());
			if (group != null) {
				// Copying the stored primary key makes insertOrReplace replace that row; without
				// it a new row would be added for the same user and group.
				fg.setId(group.getId());
			}
			insertedId = dao.insertOrReplace(fg);
		}
		return insertedId;
	}

	public static boolean delete(FriendGroup fg) {
		FriendGroupDao dao = getDao();
		if (fg != null && dao != null) {
			dao.delete(fg);
			return true;
		}
		return false;
	}

	public static boolean delete(int currentUserId) {
		FriendGroupDao dao = getDao();
		if (dao != null) {
			// Removes all of the user's groups in one statement without detaching cached entities;
			// returns true whenever a DAO exists, whatever the row count.
			dao.queryBuilder()
					.where(FriendGroupDao.Properties.UserId
							.eq(currentUserId)).buildDelete()
					.executeDeleteWithoutDetachingEntities();
			return true;
		}
		return false;
	}
}
