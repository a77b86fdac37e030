/*
 * Keeps link address rows found by a key, using an HtmlAddressDao taken from the application's DAO
 * session and cached in a static field. Because getHtmlAddress queries the fixed user id -99,
 * insertOrReplace and delete(userId, key), which both go through it, find their existing row under
 * -99 whatever user id they are given. insertOrReplace copies the found row's id onto the new
 * object so a key keeps one row.
 */
package cn.com.midelia.databases.utils;

import android.content.Context;

import cn.com.midelia.context.MyApplication;
import cn.com.midelia.databases.HtmlAddress;
import cn.com.midelia.databases.HtmlAddressDao;

import java.util.List;

public class HtmlAddressDaoHelper {

	private static HtmlAddressDao infoDao;

	private static HtmlAddressDao getDao() {
		if (infoDao == null) {
			infoDao = MyApplication.getInstance().getDaoSession().getHtmlAddressDao();
		}
		return infoDao;
	}

	/**
	 * 获取外链地址
	 * @param userId
	 * @return
	 */
	public static HtmlAddress getHtmlAddress(int userId,String key){
		HtmlAddress address = null;
		HtmlAddressDao infoDao = HtmlAddressDaoHelper.getDao();
		if (infoDao != null) {
			// 固定按 userId = -99 查询，不使用传入的 userId
			List<HtmlAddress> addresses = infoDao.queryBuilder().where(HtmlAddressDao.Properties.UserId.eq(-99),HtmlAddressDao.Properties.HtmlKey.eq(key)).list();
			if (addresses != null && addresses.size()>0) {
				address = addresses.get(0);
			}
		}
		return address;
	}

	/**
	 * 添加外链地址
	 * @param address
	 * @return
	 */
	public static long insert(Context context,HtmlAddress address){
		HtmlAddressDao addressDao = HtmlAddressDaoHelper.getDao();
		if (address == null || addressDao == null) {
			return 0;
		}
		// Returns the new row id; 0 above means a null address or a missing DAO.
		return addressDao.insert(address);
	}

	/**
	 * 添加或更改外链地址
	 * @param address
	 * @return
	 */
	public static long insertOrReplace(HtmlAddress address){
		HtmlAddressDao addressDao = HtmlAddressDaoHelper.getDao();
		if (address == null || addressDao == null) {
			return 0;
		}
		HtmlAddress tempAddress = HtmlAddressDaoHelper.getHtmlAddress(address.getUserId(),address.getHtmlKey());
		if (tempAddress != null) {
			// Reusing the found id makes insertOrReplace overwrite the existing row for this key
			// rather than add another.
			address.setId(tempAddress.getId());
		}
		return addressDao.insertOrReplace(address);
	}

	/**
	 * 删除外链地址
	 * @param userId
	 * @return
	 */
	public static boolean delete(int userId,String key){
		boolean re = false;
		HtmlAddressDao addressDao = HtmlAddressDaoHelper.getDao();
		if (addressDao != null) {
			HtmlAddress address = HtmlAddressDaoHelper.getHtmlAddress(userId,key);
			if (address != null) {
				addressDao.delete(address);
			}
			// True is returned whenever the DAO exists, whether or not a row was found.
			re = true;
		}
		return re;
	}

	public static boolean delete(HtmlAddress address){
		HtmlAddressDao addressDao = HtmlAddressDaoHelper.getDao();
		if (address != null && addressDao != null) {
			addressDao.delete(address);
			return true;
		}
		return false;
	}

	public static boolean delete(){
		boolean re = false;
		HtmlAddressDao addressDao = HtmlAddressDaoHelper.getDao();
		if (addressDao != null) {
			// Removes every address row, for all user ids.
			addressDao.deleteAll();
			re = true;
		}
		return re;
	}
}
