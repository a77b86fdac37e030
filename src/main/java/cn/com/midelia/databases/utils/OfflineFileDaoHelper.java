/*
 * Tracks files waiting to be uploaded, per user, through an OfflineFileDao taken from the
 * application's DAO session and cached in a static field on first use. Rows are listed and counted
 * by user id, added one at a time, and removed either as an entity or by primary key.
 */
package cn.com.midelia.databases.utils;

import cn.com.midelia.context.MyApplication;
import cn.com.midelia.databases.OfflineFile;
import cn.com.midelia.databases.OfflineFileDao;

import java.util.ArrayList;
import java.util.List;

public class OfflineFileDaoHelper {

	private static OfflineFileDao infoDao;

	private static OfflineFileDao getDao() {
		if (infoDao == null) {
			infoDao = MyApplication.getInstance().getDaoSession().getOfflineFileDao();
		}
		return infoDao;
	}

	/**
	 * 获取本地存储的上传文件
	 * @param userId
	 * @return
	 */
	public static List<OfflineFile> getOfflineFiles(int userId){
		// This empty list is the result when no DAO is available.
		List<OfflineFile> offlineFiles = new ArrayList<OfflineFile>();
		OfflineFileDao offlineFileDao = OfflineFileDaoHelper.getDao();
		if (offlineFileDao != null) {
			offlineFiles = offlineFileDao.queryBuilder().where(OfflineFileDao.Properties.UserId.eq(userId)).list();
		}
		return offlineFiles;
	}

	/**
	 * 增加上传文件
	 * @param offlineFile
	 * @return
	 */
	public static long insert(OfflineFile offlineFile){
		long re = 0;
		OfflineFileDao offlineFileDao = OfflineFileDaoHelper.getDao();
		if (offlineFileDao != null) {
			// re stays 0 when no DAO is available; otherwise it holds the new row id.
			re = offlineFileDao.insert(offlineFile);
		}
		return re;
	}

	/**
	 * 删除文件
	 * @param offlineFile
	 */
	public static void delete(OfflineFile offlineFile){
		OfflineFileDao offlineFileDao = OfflineFileDaoHelper.getDao();
		if (offlineFileDao != null && offlineFile != null) {
			offlineFileDao.delete(offlineFile);
		}
	}

	/**
	 * 上传文件数
	 * @param userId
	 * @return
	 */
	public static int getCount(int userId){
		int size = 0;
		OfflineFileDao offlineFileDao = OfflineFileDaoHelper.getDao();
		if (offlineFileDao != null) {
			// Counts by loading every matching row and taking the list size, so the cost grows
			// with the number of stored files for the user.
			size = offlineFileDao.queryBuilder().where(OfflineFileDao.Properties.UserId.eq(userId)).list().size();
		}
		return size;
	}

	/**
	 * 删除待上传文件
	 * @param dataId
	 */
	public static int deleteByKey(long dataId) {
		OfflineFileDao offlineFileDao = OfflineFileDaoHelper.getDao();
		if (offlineFileDao != null) {
			// Deletes by primary key; the method returns 0 in every case, so its result says
			// nothing about whether a row existed.
			offlineFileDao.deleteByKey(dataId);
		}
		return 0;
	}
}
