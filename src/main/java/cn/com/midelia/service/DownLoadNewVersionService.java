/*
 * Downloads an APK from a URL given in the start intent to a path from FileUtils, shows its
 * progress in a custom notification, then opens the package installer and stops itself.
 * onStartCommand reads the extras and starts downloadFile on a worker thread. The worker reports
 * back through MyHandler, which runs on the looper of the thread that called onStartCommand.
 * Message codes are 0 for a toast, 3 for progress, 4 for failure, where the partial file is
 * deleted and the notification removed, and 2 for install. fileSize, downloadSize and updateCount
 * are written by the worker and read or reset by the handler.
 */
package cn.com.midelia.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.widget.RemoteViews;
import android.widget.Toast;

import cn.com.midelia.activity.LoggedActivity;
import cn.com.midelia.util.FileUtils;
import cn.com.midelia.util.ResourceUtils;
import cn.com.midelia.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.apache.commons.lang.StringUtils;

/**
 * 下载更新
 */
public class DownLoadNewVersionService extends Service {
	private static final String TAG = "DownLoadNewVersionService";
	private String url = null;
	private String apk_name = null;
	private String apk_head = null;
	private String filePath = null;

	/**
	 * Content length reported by the server; values below 1 count as failure.
	 */
	private int fileSize = 0;
	private int downloadSize = 0;
	/**
	 * Last reported percentage, raised in steps of 5; 100 makes the notification show the
	 * completion text.
	 */
	private int updateCount = 0;

	private FileUtils fileUtils = new FileUtils(this);

	private PendingIntent pendingIntent;
	private NotificationManager notificationManager = null;
	private Notification notification = null;
	/**
	 * A fixed id makes every notify() replace the same notification and lets cancel() remove it.
	 */
	private int notification_id = 1234;// 唯一标识码
	private Intent updateIntent;
	/**
	 * When true, the ticker and notification title use the APK name instead of the app name.
	 */
	private boolean otherApp = false; // 是否是下载其他APP

	private Thread thread = null;

	private MyHandler myHandler;
	RemoteViews contentView;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		int result = 0;

		boolean existsSD = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if (!existsSD) {
			Toast.makeText(this, "没有SD卡", Toast.LENGTH_SHORT)
					.show();
			Util.closeProgressDialog();
			result = super.onStartCommand(intent, flags, startId);
		} else {
			if (intent != null && intent.getExtras() != null) {
				// The handler is bound to the current thread's looper, so its messages run only
				// after this method returns.
				myHandler = new MyHandler(Looper.myLooper(), this);
				// This queued 0% update runs after createNotification below, which has by then set
				// notification and contentView.
				Message message = myHandler.obtainMessage(3, Integer.valueOf(0));
		        myHandler.sendMessage(message);

				Message messagae1 = myHandler.obtainMessage(0, "开始下载");
				myHandler.sendMessage(messagae1);

				Bundle bundle = intent.getExtras();
				url = bundle.getString("url");
				apk_name = bundle.getString("apk_name");
				apk_head = bundle.getString("apk_head");
				otherApp = bundle.getBoolean("otherapp");
				try {
					// Adds ".apk" only when it appears nowhere in the name, ignoring case: "app"
					// becomes "app.apk", while "App.APK" is kept.
					if (apk_name.toLowerCase().lastIndexOf(
							".apk".toLowerCase()) == -1) {
						apk_name = apk_name + ".apk";
					}

					// An IOException here leaves filePath null, which takes the failure branch
					// below.
					filePath = fileUtils.getPath(apk_name, getString(ResourceUtils.getStringId(DownLoadNewVersionService.this, "init_dir")), true);
				} catch (IOException e) {
				}

				if (StringUtils.isNotBlank(filePath)) {
					createNotification();
					createThread();
				} else {
					// No notification was made, so the queued progress message must not run.
					myHandler.removeMessages(3);
					Message failMessage = myHandler.obtainMessage(0, "下载更新文件失败");
					myHandler.sendMessage(failMessage);
				}

				Runtime.getRuntime().gc();
				result = super.onStartCommand(intent, flags, startId);
			} else {
				result = super.onStartCommand(intent, flags, startId);
			}
		}
		return result;
	}

	/**
	 * 创建通知栏
	 */
	public void createNotification() {
		// The ticker names this app's update unless another app is being downloaded.
		String ticker = getString(ResourceUtils.getStringId(this, "app_name"))+"更新";
		if(otherApp){
			ticker =apk_name+"下载";
		}
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		notification = new Notification();
		// 设置图标
		notification.icon = android.R.drawable.stat_sys_download;
		// 设置提示文字
		notification.tickerText = ticker;
		// 设置发出通知的时间
		notification.when = System.currentTimeMillis();
		notification.defaults = Notification.DEFAULT_LIGHTS;
		
		contentView = new RemoteViews(
				getPackageName(), ResourceUtils.getLayoutId(this, "notification_item"));
		if(otherApp){
			contentView.setTextViewText(ResourceUtils.getId(this, "notificationTitle"), apk_name);
		}		
		notification.contentView = contentView;
		
		// 当点击消息时就会向系统发送updateIntent消息,此处可以设置点击后的操作
		updateIntent = new Intent(this, LoggedActivity.class);
		// Tapping the notification opens LoggedActivity.
		pendingIntent = PendingIntent.getActivity(this, 0, updateIntent, 0);
		notification.contentIntent = pendingIntent;
		
		notificationManager.notify(notification_id, notification);
	}

	/**
	 * 安装下载
	 */
	private void Instanll(String absolutePath, Context context) {
		// ACTION_VIEW with the APK MIME type opens the system installer. FLAG_ACTIVITY_NEW_TASK is
		// required because the activity is started from a Service context.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(new File(absolutePath)),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	/**
	 * 创建线程下载
	 */
	public void createThread() {
		thread = new Thread(new Runnable() {
			@Override
			public void run() {
				downLoadFile();
			}
		});

		thread.start();
	}

	/**
	 * 下载文件
	 */
	private void downLoadFile() {
		try {
			if (StringUtils.isNotBlank(url)) {
				URL path = new URL(url);
				URLConnection connection = path.openConnection();
				InputStream inputStream = connection.getInputStream();
				FileOutputStream out = null;
				try {
				// getContentLength() returns -1 when the length is unknown, so an unknown length
				// and an empty body both fail.
				fileSize = connection.getContentLength();

				if (inputStream == null | fileSize < 1) {
					Message message = myHandler.obtainMessage(4, "下载更新文件失败");
					myHandler.sendMessage(message);
				} else {
					out = new FileOutputStream(filePath);
					byte[] buffer = new byte[1024];
					int len = -1;
					
					int down_step = 5;
					
					// The loop checks for an interrupt from onDestroy between reads only; a read
					// that is blocked still waits for its socket.
					while (!Thread.currentThread().isInterrupted() && (len = inputStream.read(buffer)) != -1) {
						out.write(buffer, 0, len);
						out.flush();
						downloadSize += len;

						// The first chunk always reports 5%. After that, each chunk adds 5 only
						// when the real percentage minus 5 is at least updateCount, so the report
						// rises by at most 5 per chunk. Example: fileSize 10240 with 1024-byte
						// chunks gives 5, then 10 at 20%. The long cast keeps downloadSize*100
						// from overflowing int above about 21 MB.
						if (updateCount == 0 || ((long) downloadSize * 100 / fileSize - down_step) >= updateCount) {
							updateCount += down_step;

							// 更新进度条
							Message message = myHandler.obtainMessage(3, Integer.valueOf(updateCount));
	        		        myHandler.sendMessage(message);
						}
					}

					out.flush();
					inputStream.close();
					out.close();

					// Install is triggered only when the integer percentage is exactly 100; an
					// interrupted download stops at a lower value and sends nothing.
					if (((long) downloadSize * 100 / fileSize) == 100) {
						Message message = myHandler.obtainMessage(2);
						myHandler.sendMessage(message);
					}
				}
				} finally {
					// Closes the streams again on every path, including when the length check
					// failed and the output was never opened.
					if (inputStream != null) {
						inputStream.close();
					}
					if (out != null) {
						out.close();
					}
				}
			}
		} catch (Exception e) {
			// Any exception, including an unreachable URL or a write error, ends in the failure
			// message.
			Message message = myHandler.obtainMessage(4, "下载更新文件失败");
			myHandler.sendMessage(message);
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		try {
			if (thread != null) {
				// The interrupt only ends the read loop; the counters and fields below are cleared
				// at once.
				thread.interrupt();
			}

			// 清空参数
			url = null;
			apk_name = null;
			filePath = null;
			fileUtils = null;
			fileSize = 0;
			downloadSize = 0;
			contentView = null;
		} catch (Exception e) {
		} finally {
			Runtime.getRuntime().gc();
		}
	}

	class MyHandler extends Handler {
		/**
		 * Context used for toasts and for starting the installer.
		 */
		private Context context;

	        public MyHandler(Looper looper, Context context) {
	        	super(looper);
	        	this.context = context;
	        }

	        @Override
	        public void handleMessage(Message msg) {
	        	super.handleMessage(msg);

	        	if(msg != null){
	        		switch (msg.what) {
					case 3:
						if(updateCount == 100){
							contentView.setTextViewText(ResourceUtils.getId(DownLoadNewVersionService.this, "notificationPercent"), "下载完成");
						}else{
							contentView.setTextViewText(ResourceUtils.getId(DownLoadNewVersionService.this, "notificationPercent"), new StringBuilder(String.valueOf(updateCount)).append("%").toString());
						}	        			

						// The progress bar's maximum is 100 with a determinate value, so
						// updateCount shows directly as a percentage.
						contentView.setProgressBar(ResourceUtils.getId(DownLoadNewVersionService.this, "notificationProgress"), 100, updateCount, false);
						notification.contentView = contentView;
	        	        notificationManager.notify(notification_id, notification);
	        			break;
					case 4:
						// Message codes 0 and 4 always carry a String in obj here.
						if (StringUtils.isNotBlank(msg.obj.toString())) {
							Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
						}

						if (StringUtils.isNotBlank(filePath) && new File(filePath).exists()) {
							new File(filePath).delete();
						}

						notificationManager.cancel(notification_id);
						break;
					case 0:
						if (StringUtils.isNotBlank(msg.obj.toString())) {
							Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
						}
						break;
					case 2:
						// The counters are reset before installing, so a later start of the
						// service begins at zero.
						fileSize = 0;
						downloadSize = 0;
						updateCount = 0;

						// Removes the external storage prefix and then adds it back, which leaves
						// the path unchanged when it starts under that root.
						String apkPath = filePath.replace(Environment.getExternalStorageDirectory().getAbsolutePath(), "");
						String filePath_uri = Environment.getExternalStorageDirectory() + apkPath;
						Instanll(filePath_uri, context);

						// 停止通知
						notificationManager.cancel(notification_id);

						// 停止更新服务
						stopSelf();
						break;
					default:
						break;
					}
	        	}
	        }
	}
}
