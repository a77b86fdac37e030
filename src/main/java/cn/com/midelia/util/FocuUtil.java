/*
 * Two Android helpers. One reads the Wi-Fi MAC address through WifiManager. The other opens a
 * local file in another app with a VIEW intent, typed by Util.getContentType.
 */
package cn.com.midelia.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.Toast;

import cn.com.midelia.manage.ManageConfig;

import java.io.File;

public class FocuUtil {
	@SuppressWarnings("deprecation")
	public static final String getMacAddress(Context context) {

		if (context != null) {
			WifiManager wifiManager = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);

			WifiInfo wifiInfo = null;

			wifiInfo = (wifiManager == null) ? null : wifiManager
					.getConnectionInfo();

			// Returns an empty string when the context or the Wi-Fi connection info is missing.
			return wifiInfo != null ? wifiInfo.getMacAddress() : "";

		}

		return "";

	}

	public static final void openFile(Context ctx, String path) {

		File file = new File(path);
		boolean canReadable = file.canRead();
		boolean isBin = file.getName().toLowerCase().endsWith(".bin");

		// Unreadable files and .bin files are refused with a hint toast before any intent is
		// built. A duration of 0 is Toast.LENGTH_SHORT.
		if (!canReadable || isBin) {
			String str = ctx.getString(ResourceUtils.getStringId(ctx,
					"openfile_hint_error"));
			Toast.makeText(ctx, str, 0).show();
			return;
		}

		String type = Util.getContentType(file.getName());
		try {
			// A blank content type is thrown into the catch, so it shows the same failure toast as
			// a startActivity error, such as no app handling the type.
			if (org.apache.commons.lang.StringUtils.isBlank(type)) {
				throw new Exception();
			}
			ManageConfig.getInstance().ANDROID_STATUS = 0;
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			// NEW_TASK lets the activity start from a context that is not an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Uri uri = Uri.fromFile(file);
			intent.setDataAndType(uri, type);
			ctx.startActivity(intent);
		} catch (Exception ex) {
			String str = ctx.getString(ResourceUtils.getStringId(ctx,
					"openfile_hint_failure"));
			Toast.makeText(ctx, str, 0).show();
		}
	}
}
