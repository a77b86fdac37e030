/*
 * Wraps the lazily cached DownFileDao in static helpers that look up, list, insert and delete
 * download records by user id. Each method first fetches the DAO through getDao and skips its work
 * when none is available, returning null, zero or an empty list; query conditions are combined
 * with AND.
 */
package cn.com.midelia.databases.utils;

import cn.com.midelia.context.MyApplication;
import cn.com.midelia.databases.DownFile;
import cn.com.midelia.databases.DownFileDao;
import cn.com.midelia.databases.DownFileDao.Properties;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件下载管理DaoHelper
 * 
 */
public class DownFileDaoHelper {

	private static DownFileDao infoDao;

	/**
	 * Fetches the DAO from the application's DaoSession only while the cached field is null, so
	 * later calls reuse the same instance.
	 */
	private static DownFileDao getDao() {
		if(infoDao == null){
			infoDao = MyApplication.getInstance().getDaoSession().getDownFileDao();
		}
		return infoDao;
	}

	public static DownFile getDownFile(int userId, String downName, String downUrl) {
		DownFile result = null;
		DownFileDao dao = getDao();
		if (dao != null) {
			List<DownFile> downFiles = dao
					.queryBuilder()
					.where(Properties.UserId.eq(userId),
							Properties.DownFileName.eq(downName),
							Properties.DownFileUrl.eq(downUrl))
					.list();
			// Only the first match is returned when several records share the same user, name and
			// URL.
			if (downFiles != null && downFiles.size() > 0) {
				result = downFiles.get(0);
			}
		}
		return result;
	}

	public static long insert(DownFile downFile) {
		long rowIndex = 0;
		DownFileDao downFileDao = getDao();
		if (downFileDao != null) {
			rowIndex = downFileDao.insert(downFile);
		}
		return rowIndex;
	}


	public static List<DownFile> getDownFiles(int userId) {
		List<DownFile> downFileList = null;
		DownFileDao downFileDao = getDao();
		if (downFileDao != null) {
			downFileList = downFileDao.queryBuilder()
					.where(Properties.UserId.eq(userId)).list();
		}
		// Callers get an empty list rather than null when no DAO is available.
		if (downFileList == null) {
			downFileList = new ArrayList<DownFile>();
		}
		return downFileList;
	}

	public static void delete(DownFile df) {
		DownFileDao downFileDao = getDao();
		if (downFileDao != null && df != null) {
			downFileDao.delete(df);
		}
	}

	/**
	 * 根据用户id和文件记录id找到下载到的文件 或正在下载的文件
	 * 
	 * @param userId
	 * @param cid id
	 * @return
	 */
	public static List<DownFile> search(int userId, long cid) {
		// Unlike getDownFiles, this returns null, not an empty list, when no DAO is available.
		DownFileDao downFileDao = getDao();
		List<DownFile> downfileList = null;
		if (downFileDao != null) {
			downfileList = downFileDao
					.queryBuilder()
					.where(Properties.UserId.eq(userId),
							Properties.Id.eq(cid)).list();
		}
		return downfileList;
	}

}
