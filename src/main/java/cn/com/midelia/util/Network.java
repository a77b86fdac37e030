/*
 * Reports connectivity from ConnectivityManager's active network as 0 for none, 1 for Wi-Fi, or 2
 * for any other connected type.
 */
package cn.com.midelia.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络检测
 */
public class Network {

	/**
	 * 是否有可用网络
	 */
	public static boolean checkNetWork(Context context) {
		// Any result other than 0, whether Wi-Fi or another type, counts as available.
		return checkNetWorkType(context) != 0;
	}

	/**
	 * 网络类型: 0 无网络, 1 wifi, 2 其他(手机网络)
	 */
	public static int checkNetWorkType(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return 0;
		}
		NetworkInfo info = manager.getActiveNetworkInfo();
		// An active network that is not connected counts as none.
		if (info == null || !info.isConnected()) {
			return 0;
		}
		// Mobile, Ethernet and every other non-Wi-Fi type all map to 2.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
	}
}
