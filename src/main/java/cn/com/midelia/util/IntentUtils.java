/*
 * Opens the dialer with a number filled in, or an email composer addressed to one address. Both
 * add FLAG_ACTIVITY_NEW_TASK so a non-Activity Context can start them.
 */
package cn.com.midelia.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 打电话, 发邮件
 */
public class IntentUtils {

	public static void dialPhone(Context context, String number) {
		// ACTION_DIAL only shows the number; the user still places the call.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void sendEmail(Context context, String address) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
