/*
 * Static helpers shared across the app: logging, one app-wide progress dialog, launching the
 * in-app browser with URL placeholders filled in, status-bar notifications under one fixed id,
 * version and package queries, size formatting, MIME lookup and decryption of server text. Two
 * static fields hold state: the Context stored by init, which the notification methods without a
 * Context parameter rely on, and the current progress dialog, replaced on each start and nulled on
 * close. init has to run first or those notification methods return without showing anything.
 */
package cn.com.midelia.util;

import java.io.File;
import java.io.FileWriter;
import java.text.DecimalFormat;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.webkit.MimeTypeMap;

import org.apache.commons.lang.StringUtils;

import cn.com.midelia.im.FocuEncrypt;
import cn.com.midelia.manage.ManageConfig;
import cn.com.midelia.receiver.SendReceiver;

/**
 * 公共方法: 日志, 等待框, 内置浏览器, 通知栏, 版本, 文件
 */
public class Util {
	private static final String TAG = "Util";
	/** 内置浏览器(FocuBrowserActivity) */
	private static final String BROWSER_ACTIVITY = "cn.com.midelia.activity.FocuRegisterBrowserActivity";
	/** 消息通知的id */
	private static final int NOTI_MESSAGE = 1;

	/**
	 * Null until init runs; broadMessage(int, ...) and notificationMessage return early while it
	 * is null.
	 */
	private static Context context;
	/**
	 * At most one dialog is tracked; starting another dismisses this one first.
	 */
	private static ProgressDialog progressDialog;

	/**
	 * 保存应用的Context, 供无Context的方法(通知栏)使用
	 */
	public static void init(Context appContext) {
		context = appContext;
	}

	/**
	 * 日志输出, level 为 android.util.Log 的级别(2 = VERBOSE)
	 */
	public static void SystemToPrintln(String tag, String msg, int level) {
		// String.valueOf makes a null message log as the text "null".
		Log.println(level, tag, String.valueOf(msg));
	}

	/**
	 * 调试日志写入文件
	 */
	public static void outPritlnFile(Context ctx, String msg) {
		try {
			// Opens in append mode, so each call adds one line to focu_log.txt in internal
			// storage, prefixed with the time in yyyy-MM-dd HH:mm:ss.
			FileWriter writer = new FileWriter(new File(ctx.getFilesDir(), "focu_log.txt"), true);
			writer.write(TimeUtils.getCurrentTime(null) + " " + msg + "\n");
			writer.close();
		} catch (Exception e) {
			// Write failures are only logged and never reach the caller.
			Log.e(TAG, "outPritlnFile", e);
		}
	}

	/**
	 * 显示等待框(同时只有一个)
	 */
	public static void startProgressDialog(Context ctx, boolean cancelable, boolean canceledOnTouchOutside) {
		// Dismisses any earlier dialog so only one is ever shown.
		closeProgressDialog();
		progressDialog = new ProgressDialog(ctx);
		if (ctx instanceof Activity) {
			// The owner lets clearService match the dialog to the Activity that opened it.
			progressDialog.setOwnerActivity((Activity) ctx);
		}
		progressDialog.setMessage("请稍候...");
		progressDialog.setCancelable(cancelable);
		progressDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
		progressDialog.show();
	}

	public static void closeProgressDialog() {
		// Errors while dismissing, such as a window already gone, are swallowed, and the field is
		// nulled either way.
		try {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		} catch (Exception e) {
		}
		progressDialog = null;
	}

	/**
	 * 界面关闭时释放它的等待框
	 */
	public static void clearService(Context ctx) {
		// Closes the dialog only when this finishing Activity owns it, so a dialog opened by
		// another screen stays up.
		if (progressDialog != null && progressDialog.getOwnerActivity() == ctx && ctx instanceof Activity
				&& ((Activity) ctx).isFinishing()) {
			closeProgressDialog();
		}
	}

	/**
	 * 打开内置浏览器, 地址中的 <%ClientKey%> 取密钥池的一个key
	 * @param name 替换地址中的 <%User_UserName%> (多为用户的登录名)
	 * @param title 标题
	 * @param id 好友或群id, 替换地址中的 <%FriendId%> <%GroupId%>
	 * @param type 网页类型
	 * @param handler 提示: what 1 短提示, 2 长提示
	 */
	public static void openBrowser(String url, Context ctx, Handler handler, String name, String title, int id,
			int type, boolean isPost) {
		// A blank URL only posts message what 1 with the text to the handler, if one is given, and
		// opens nothing.
		if (StringUtils.isBlank(url)) {
			if (handler != null)
				handler.obtainMessage(1, "地址不存在").sendToTarget();
			return;
		}
		// FriendId and GroupId both receive the same id; name must not be null, since
		// String.replace throws on a null replacement. The client key is fetched again on every
		// call.
		url = url.replace("<%FriendId%>", String.valueOf(id)).replace("<%GroupId%>", String.valueOf(id))
				.replace("<%User_UserName%>", name).replace("<%ClientKey%>", ManageConfig.CLIENT.getClientKey());
		Bundle bundle = new Bundle();
		bundle.putString("requestUrl", url);
		// This overload always sends request type 1.
		bundle.putInt("requestType", 1);
		bundle.putString("titlename", title);
		bundle.putInt("htmltype", type);
		startBrowser(ctx, bundle);
	}

	/**
	 * 打开行业应用网页
	 * @param attached 附加参数, 有则用POST提交
	 * @param loginMode 提交方式
	 */
	public static void openBrowser(String url, Context ctx, Handler handler, String name, String attached, int id,
			Integer loginMode) {
		if (StringUtils.isBlank(url)) {
			if (handler != null)
				handler.obtainMessage(1, "地址不存在").sendToTarget();
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putString("requestUrl", url);
		bundle.putString("requestParameters", attached);
		// Type 2 when attached parameters are present, otherwise 1; a null loginMode becomes sign
		// method 0.
		bundle.putInt("requestType", StringUtils.isNotBlank(attached) ? 2 : 1);
		bundle.putString("titlename", name);
		bundle.putInt("signmethod", loginMode == null ? 0 : loginMode);
		startBrowser(ctx, bundle);
	}

	/**
	 * 打开群共享等文件网页
	 */
	public static void openBrowserMfile(Context ctx, String url, int type, String title, String name, int groupId,
			Handler handler) {
		// Passes the group id as the id, so it fills both the FriendId and GroupId placeholders.
		openBrowser(url, ctx, handler, name, title, groupId, type, false);
	}

	private static void startBrowser(Context ctx, Bundle bundle) {
		Intent intent = new Intent();
		// The browser Activity is addressed by class name string, so renaming that class breaks
		// this silently until runtime.
		intent.setClassName(ctx, BROWSER_ACTIVITY);
		intent.putExtras(bundle);
		// A non-Activity Context can only start an Activity in a new task.
		if (!(ctx instanceof Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(intent);
	}

	/**
	 * 通知栏消息提示
	 */
	public static void broadMessage(int id, String text, int count) {
		// Uses the Context stored by init.
		broadMessage(context, id, text, count);
	}

	public static void broadMessage(Context ctx, int id, String text, int count) {
		if (ctx == null)
			return;
		showNotification(ctx, text, count);
	}

	/**
	 * 新聊天消息的通知: 一人发来显示内容, 多人显示人数和条数
	 */
	public static void notificationMessage(int id, String name, int type, int sex, String content, int count,
			int persons) {
		if (context == null)
			return;
		// E.g. 3 persons and 7 messages gives "3个联系人发来7条消息"; a single person gives "name:content".
		String text = persons > 1 ? persons + "个联系人发来" + count + "条消息" : name + ":" + content;
		showNotification(context, text, count);
	}

	private static void showNotification(Context ctx, String text, int count) {
		// Tapping opens the app's launcher Activity, or an empty Intent if the package has none.
		Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
		if (intent == null)
			intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent pendingIntent = PendingIntent.getActivity(ctx, 0, intent, 0);
		// The title is the app's label.
		String title = ctx.getApplicationInfo().loadLabel(ctx.getPackageManager()).toString();
		// setNumber shows the count, and auto-cancel removes the notification when tapped.
		Notification notification = new Notification.Builder(ctx)
				.setSmallIcon(android.R.drawable.stat_notify_chat)
				.setContentTitle(title)
				.setContentText(text)
				.setTicker(text)
				.setNumber(count)
				.setAutoCancel(true)
				.setContentIntent(pendingIntent)
				.getNotification();
		// Every message uses the one id NOTI_MESSAGE, so each new notification replaces the
		// previous one.
		getNotificationManager(ctx).notify(NOTI_MESSAGE, notification);
	}

	private static NotificationManager getNotificationManager(Context ctx) {
		return (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * 清除所有通知
	 */
	public static void releaseNoti(Context ctx) {
		// Clears every notification from the app, not just the message notification.
		getNotificationManager(ctx).cancelAll();
	}

	/**
	 * 回到前台: 清除消息通知, 新消息不再进通知栏
	 */
	public static void releaseNotiMessage(Context ctx) {
		// The flag lives on the ManageConfig singleton and is set before the message notification
		// is cancelled.
		ManageConfig.getInstance().IS_BACK_HOME = false;
		getNotificationManager(ctx).cancel(NOTI_MESSAGE);
	}

	/**
	 * 程序转入后台: 新消息进通知栏
	 */
	public static void backToHome(Context ctx) {
		// Only sets the flag; nothing is shown or cancelled here.
		ManageConfig.getInstance().IS_BACK_HOME = true;
	}

	/**
	 * 主界面退出提示
	 */
	public static void popMain(final Activity activity) {
		new AlertDialog.Builder(activity).setTitle("提示").setMessage("确定要退出吗?")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Finishes only this Activity; other Activities in the task stay.
						activity.finish();
					}
				}).setNegativeButton("取消", null).show();
	}

	/**
	 * 网络恢复后提示重新登录
	 */
	public static void popLoginAgain(final Activity activity) {
		// Skipped when there is no Activity or it is already finishing.
		if (activity == null || activity.isFinishing())
			return;
		// Posting to the UI thread lets callers run on background threads.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				new AlertDialog.Builder(activity).setTitle("提示").setMessage("网络已恢复, 是否重新登录?")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								SendReceiver.BroadcastInfoRefrush(2);
							}
						}).setNegativeButton("取消", null).show();
			}
		});
	}

	/**
	 * 汉字转拼音首字母
	 */
	public static String cn2py(String str) {
		// Null gives an empty string; otherwise FocuPinyinUtil.getFirstSpell builds the result.
		return str == null ? "" : FocuPinyinUtil.getFirstSpell(str);
	}

	/**
	 * 文件大小, 如 1.5KB
	 */
	public static String formatSize(long size) {
		// "0.##" keeps at most two decimals and drops trailing zeros: 1536 gives "1.5KB", 1024
		// gives "1KB", 1023 gives "1023B".
		DecimalFormat df = new DecimalFormat("0.##");
		if (size < 1024)
			return size + "B";
		if (size < 1024 * 1024)
			return df.format(size / 1024.0) + "KB";
		if (size < 1024 * 1024 * 1024)
			return df.format(size / (1024.0 * 1024)) + "MB";
		// Sizes of 1 GB and above are all shown in GB.
		return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
	}

	public static int getVersion(Context ctx) {
		try {
			// The versionCode from the manifest, or 0 if the package lookup fails.
			return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	public static String getVersionName(Context ctx) {
		try {
			return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// The versionName, or "" if the package lookup fails.
			return "";
		}
	}

	/**
	 * 安装SD卡上的apk, path 如 /dir/name.apk
	 */
	public static void installApk(Context ctx, String path) {
		// The path is appended directly to the external storage directory, so it must start with
		// "/".
		File file = new File(Environment.getExternalStorageDirectory() + path);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		ctx.startActivity(intent);
	}

	public static boolean isInstallApk(Context ctx, String packageName) {
		try {
			// A successful lookup means installed; NameNotFoundException means not installed.
			ctx.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * 按扩展名取文件类型, 未知为""
	 */
	public static String getContentType(String fileName) {
		// Uses the text after the last dot, lowercased: "a.Photo.JPG" gives "jpg", then
		// "image/jpeg". Null, no dot, a trailing dot or an unknown extension give "".
		int index = fileName == null ? -1 : fileName.lastIndexOf(".");
		if (index == -1)
			return "";
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileName.substring(index + 1).toLowerCase());
		return type == null ? "" : type;
	}

	/**
	 * 服务端数据解密
	 */
	public static String android_Dec(String value) {
		try {
			// Any exception from FocuEncrypt.Focu_Dec becomes "", so a failed decryption looks
			// like an empty value.
			return FocuEncrypt.Focu_Dec(value);
		} catch (Exception e) {
			return "";
		}
	}
}
