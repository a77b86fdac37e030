/*
 * Keeps picture metadata rows keyed by an MD5 string through a PictureInfoDao cached in a static
 * field. Every write lowercases the md5 before saving, and getPictureInfo lowercases its argument
 * before querying, so lookups match whatever case a caller uses. insertOrReplace first finds an
 * existing row by md5 and reuses its id, so one md5 maps to one row.
 */
package cn.com.midelia.databases.utils;

import cn.com.midelia.context.MyApplication;
import cn.com.midelia.databases.PictureInfo;
import cn.com.midelia.databases.PictureInfoDao;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class PictureInfoDaoHelper {

	private static PictureInfoDao infoDao;

	private static PictureInfoDao getDao() {
		if (infoDao == null) {
			infoDao = MyApplication.getInstance().getDaoSession().getPictureInfoDao();
		}
		return infoDao;
	}

	/**
	 * 添加图片信息
	 * @param pictureInfo
	 * @return
	 */
	public static long insertOrReplace(PictureInfo pictureInfo){
		long re = 0;
		PictureInfoDao infoDao = PictureInfoDaoHelper.getDao();
		if (infoDao != null && pictureInfo != null) {
			// The lookup lowercases internally, so "ABC" finds a row stored as "abc"; the found id
			// makes the later insertOrReplace overwrite that row.
			PictureInfo tempPictureInfo = PictureInfoDaoHelper.getPictureInfo(pictureInfo.getMd5());
			if (tempPictureInfo != null) {
				pictureInfo.setId(tempPictureInfo.getId());
			}
			// Stored lowercase so the equality query in getPictureInfo can match it; getMd5 must
			// be non-null at this point.
			pictureInfo.setMd5(pictureInfo.getMd5().toLowerCase());
			re = infoDao.insertOrReplace(pictureInfo);
		}
		return re;
	}

	/**
	 * 添加图片信息
	 * @param pictureInfo
	 * @return
	 */
	public static long insert(PictureInfo pictureInfo){
		long re = 0;
		PictureInfoDao infoDao = PictureInfoDaoHelper.getDao();
		if (infoDao != null && pictureInfo != null) {
			// Same lowercasing as insertOrReplace, but no lookup by md5 is done here, so the
			// caller decides whether a row for this md5 already exists.
			pictureInfo.setMd5(pictureInfo.getMd5().toLowerCase());
			re = infoDao.insert(pictureInfo);
		}
		return re;
	}

	/**
	 * 更新图片信息
	 * @param pictureInfo
	 * @return
	 */
	public static boolean update(PictureInfo pictureInfo){
		boolean re = false;
		PictureInfoDao infoDao = PictureInfoDaoHelper.getDao();
		if (infoDao != null && pictureInfo != null) {
			// Lowercased before the update so the stored md5 stays in the form getPictureInfo
			// queries for.
			pictureInfo.setMd5(pictureInfo.getMd5().toLowerCase());
			infoDao.update(pictureInfo);
			re = true;
		}
		return re;
	}

	/**
	 * 获取图片信息
	 * @param md5
	 * @return
	 */
	public static PictureInfo getPictureInfo(String md5){
		PictureInfo pictureInfo = null;
		PictureInfoDao infoDao = PictureInfoDaoHelper.getDao();
		// A null, empty or whitespace-only md5 skips the query and the method returns null.
		if (infoDao != null && StringUtils.isNotBlank(md5)) {
			List<PictureInfo> tempPictureInfos = infoDao.queryBuilder().where(PictureInfoDao.Properties.Md5.eq(md5.toLowerCase())).list();
			if (tempPictureInfos != null && tempPictureInfos.size()>0) {
				pictureInfo = tempPictureInfos.get(0);
			}
		}
		return pictureInfo;
	}

}
