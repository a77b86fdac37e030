/*
 * Combines the friend and group helpers into one search result list, and can wipe every table in
 * the DaoSession at once. Search queries FriendInfoDaoHelper first and GroupInfoDaoHelper second,
 * so friends always come before groups in the returned list.
 */
package cn.com.midelia.databases.utils;

import android.content.Context;

import cn.com.midelia.bean.SearchFriendAndGroup;
import cn.com.midelia.context.MyApplication;
import cn.com.midelia.databases.DaoSession;
import cn.com.midelia.databases.FriendInfo;
import cn.com.midelia.databases.GroupInfo;
import cn.com.midelia.databases.constants.FocuConstants;

import java.util.ArrayList;
import java.util.List;

public class DaoHelper {

	/**
	 * Both helper results are used without a null check, so each helper must return a list,
	 * possibly empty, never null.
	 */
	public static ArrayList<SearchFriendAndGroup> getFriendAndGroups(int userId, String keyword) {

		ArrayList<SearchFriendAndGroup> friendAndGroups = new ArrayList<SearchFriendAndGroup>();
		List<FriendInfo> friendInfos = FriendInfoDaoHelper.getFriendInfos(userId, keyword);
		if (friendInfos.size() > 0) {
			for (int i = 0; i < friendInfos.size(); i++) {
				FriendInfo friendInfo = friendInfos.get(i);
				SearchFriendAndGroup searchFriend = new SearchFriendAndGroup();
				searchFriend.otherId = friendInfo.getFriendId();
				searchFriend.otherLoginName = friendInfo.getFriendLoginName();
				searchFriend.otherName = friendInfo.getFriendNickName();
				searchFriend.watchword = friendInfo.getFriendWatchword();
				searchFriend.sex = friendInfo.getFriendSex();
				searchFriend.otherSelfGroup = friendInfo.getFriendSelfGroupId();
				searchFriend.otherType = FocuConstants.TYPE_USER;
				friendAndGroups.add(searchFriend);

			}
		}

		List<GroupInfo> groupInfos = GroupInfoDaoHelper.getGroupInfos(userId, keyword);
		if (groupInfos.size() > 0) {
			for (int i = 0; i < groupInfos.size(); i++) {
				GroupInfo groupInfo = groupInfos.get(i);
				SearchFriendAndGroup searchGroup = new SearchFriendAndGroup();
				// Group data is placed in the fields friends use: group name in otherLoginName,
				// introduction in watchword, level in sex, with otherName empty and otherSelfGroup
				// fixed at -55.
				searchGroup.otherId = groupInfo.getGroupId();
				searchGroup.otherName = "";
				searchGroup.otherLoginName = groupInfo.getGroupName();
				searchGroup.watchword = groupInfo.getGroupIntroduction();
				searchGroup.sex = groupInfo.getGroupLevel();
				searchGroup.otherSelfGroup = -55;
				searchGroup.otherType = FocuConstants.TYPE_GROUP;
				friendAndGroups.add(searchGroup);
			}
		}

		return friendAndGroups;

	}

	/**
	 * Deletes the listed tables one by one with no surrounding transaction, so an exception
	 * partway leaves the earlier tables already emptied; the context is only checked for null.
	 */
	public static void deleteAll(Context mContext) {
		if (mContext != null) {
			DaoSession mDao = MyApplication.getInstance().getDaoSession();
			mDao.getApplyDao().deleteAll();
			mDao.getAskMessageDao().deleteAll();
			mDao.getCircleDao().deleteAll();
			mDao.getContactDao().deleteAll();
			mDao.getDataVersionDao().deleteAll();
			mDao.getDownFileDao().deleteAll();
			mDao.getEnterpriseDao().deleteAll();
			mDao.getFriendChatRecordDao().deleteAll();
			mDao.getFriendGroupDao().deleteAll();
			mDao.getFriendInfoDao().deleteAll();
			mDao.getGroupChatRecordDao().deleteAll();
			mDao.getGroupInfoDao().deleteAll();
			mDao.getHeadUrlDao().deleteAll();
			mDao.getHistoryMessageDao().deleteAll();
			mDao.getHtmlAddressDao().deleteAll();
			mDao.getOfflineFileDao().deleteAll();
			mDao.getSystemMessageDao().deleteAll();
			mDao.getUpFileDao().deleteAll();
			mDao.getUserInfoDao().deleteAll();
		}
	}

}
