/*
 * Downloads one file per start request on a background thread and keeps the DownFile table in step
 * with the outcome. onStartCommand checks external storage, unpacks the DownFile, the download
 * type and the offline row id from the intent, and hands them to a DownLoadRunnable. The runnable
 * builds the target directory and file name and rejects any path that resolves outside the base
 * download directory. It then picks a URL variant by download type and loops on HttpDownLoader
 * until it gets a saved path, a file that already exists, or a fourth failure. Success replaces
 * the offline row with a DownFile row and broadcasts a toast and 100% progress; final failure
 * deletes the DownFile row.
 */
package cn.com.midelia.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import cn.com.midelia.context.MyApplication;
import cn.com.midelia.databases.DownFile;
import cn.com.midelia.databases.DownFileDao;
import cn.com.midelia.databases.OfflineFileDao;
import cn.com.midelia.databases.constants.FocuConstants;
import cn.com.midelia.manage.ManageConfig;
import cn.com.midelia.receiver.SendReceiver;
import cn.com.midelia.socket.HttpDownLoader;
import cn.com.midelia.util.FileUtils;
import cn.com.midelia.util.ResourceUtils;
import cn.com.midelia.util.ShareDataUtils;
import cn.com.midelia.util.Util;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 下载文件的服务
 */
public class DownLoadResService extends Service {
	public static String Tag = DownLoadResService.class.getSimpleName();

	/**
	 * Both DAOs are set in onCreate and then used from every worker thread started by
	 * onStartCommand.
	 */
	private DownFileDao downFileDao;
	private OfflineFileDao offlineFileDao;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent source, int flag, int startId) {
		Util.SystemToPrintln(Tag, "startserviceCommand", Log.VERBOSE);
		String sdCardExist = Environment.getExternalStorageState();
		// Without mounted external storage, nothing is downloaded and a short toast is shown on
		// the activity held in ManageConfig.
		if (!sdCardExist.equals(Environment.MEDIA_MOUNTED)) {
			Toast.makeText(ManageConfig.getInstance().loginActivity, "没有SD卡", Toast.LENGTH_SHORT).show();
			return super.onStartCommand(source, flag, startId);
		}
		// The DownFile travels under "key", with "downtype" and "databaseid" beside it. Each start
		// request gets its own thread, so several downloads can run at once.
		if (source != null && source.getExtras() != null) {
			Bundle bundle = source.getExtras();
			DownFile downFile = (DownFile) bundle.getSerializable("key");
			int tempType = bundle.getInt("downtype");
			long databaseId = bundle.getLong("databaseid");
			DownLoadRunnable downLoadRunnable = new DownLoadRunnable(downFile, tempType, databaseId);
			(new Thread(downLoadRunnable)).start();
		}
		return super.onStartCommand(source, flag, startId);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		downFileDao = MyApplication.getInstance().getDaoSession().getDownFileDao();
		offlineFileDao = MyApplication.getInstance().getDaoSession().getOfflineFileDao();
		Util.SystemToPrintln(Tag, "create", Log.VERBOSE);
	}

	@Override
	public void onDestroy() {
		Util.SystemToPrintln(Tag, "stopservice_file", Log.VERBOSE);
		super.onDestroy();
		Runtime.getRuntime().gc();
	}

	/**
	 * Compares canonical paths, so "..", "." and symbolic links are resolved before the check. The
	 * separator is appended to the base so that "/sdcard/app" does not accept "/sdcard/app2/x". A
	 * target equal to the base itself also fails. A null name or an IOException from
	 * canonicalisation counts as outside.
	 */
	private static boolean isInsideDir(String baseDir, String dir, String name) {
		if (name == null) {
			return false;
		}
		try {
			String base = new File(baseDir).getCanonicalPath();
			String target = new File(dir, name).getCanonicalPath();
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return target.startsWith(prefix);
		} catch (IOException e) {
			return false;
		}
	}

	private class DownLoadRunnable implements Runnable {
		private DownFile downFile;
		private int tempType;
		private long databaseId;

		public DownLoadRunnable(DownFile downFile, int tempType, long databaseId) {
			this.downFile = downFile;
			this.tempType = tempType;
			this.databaseId = databaseId;
		}


		@Override
		public void run() {
			Context context = DownLoadResService.this;

			// Counts loop passes. Both failure branches stop when it reaches 3, so a download gets
			// four attempts (downSize 0, 1, 2, 3) before the record is deleted.
			int downSize = 0;

			FileUtils fileUtils = new FileUtils(DownLoadResService.this);

			ShareDataUtils.getSharedIntData(DownLoadResService.this, "_userId");

			String fileDir = getString(ResourceUtils.getStringId(DownLoadResService.this, "init_dir"));
			String unifiedLogin = ShareDataUtils.getSharedStringData(getApplication().getApplicationContext(), "_userUnifiedLogin");

			String downFileUrl = downFile.getDownFileUrl();
			// Three URL variants are built from the original. Variant 1 sets the skip placeholder
			// to 0. Variant 2 fills in the login placeholder but keeps any skip placeholder.
			// Variant 3 appends the login key as a query parameter, which assumes the URL already
			// has a "?".
			String downFileUrl1 = downFileUrl.replace("<%Skip%>", "0");
			String downFileUrl2 = downFileUrl.replace("<%PC_UnifiedLogin%>", unifiedLogin);
			String downFileUrl3 = downFileUrl + "&UNIFIED_LOGIN_KEY=" + unifiedLogin;

			// Declared outside the loop, so it is not reset between passes. If the download type
			// matches neither constant, it stays null and the blank branch runs until the fourth
			// pass.
			String resultFilePath = null;

			while (true) {
				boolean isFlag = StringUtils.isNotBlank(downFile.getDownDirPath());
				// The optional subdirectory is joined under the base, for example "/sdcard/app"
				// with "docs" gives "/sdcard/app/docs". A value such as "../x" makes the
				// isInsideDir check below fail.
				String filePath = fileDir + (isFlag ? File.separator + downFile.getDownDirPath() : "");

				String tempFileName = fileUtils.replaceName(downFile.getDownFileName(), filePath);
				// A rejected path deletes the DownFile row, matched by user id, file name and URL
				// (the same triple used for every lookup here), and ends the download without any
				// network call.
				if (!isInsideDir(fileDir, filePath, tempFileName)) {
					downFileDao.queryBuilder().where(DownFileDao.Properties.UserId.eq(downFile.getUserId()), DownFileDao.Properties.DownFileName.eq(downFile.getDownFileName()), DownFileDao.Properties.DownFileUrl.eq(downFile.getDownFileUrl())).buildDelete().executeDeleteWithoutDetachingEntities();
					SendReceiver.BroadcastMessageToast("下载文件失败, 请稍候重试...");
					break;
				}
				// Set before the download, so the row written on success carries the name returned
				// by replaceName rather than the requested one.
				downFile.setSaveFileName(tempFileName);

				HttpDownLoader httpDownLoader = new HttpDownLoader();

				if (downFile.getDownType().intValue() == FocuConstants.DOWN_FILE_GENERAL.intValue()) {
					//普通的下载
					resultFilePath = httpDownLoader.downFilePath(context, downFileUrl1, filePath, tempFileName, downFile.getDownFileSize(), databaseId);
				} else if (downFile.getDownType().intValue() == FocuConstants.DOWN_FILE_OFFLINE.intValue()) {
					//离线下载
					if (downFileUrl.indexOf("<%PC_UnifiedLogin%>") != -1) {
						// Offline URLs that contain the login placeholder get it substituted.
						// Without the placeholder, URLs ending in ".g" are fetched unchanged, and
						// any other URL gets the login key appended.
						resultFilePath = httpDownLoader.downFilePath(context, downFileUrl2, filePath, tempFileName, downFile.getDownFileSize(), databaseId);
					} else {
						//如果下载地址中没有统一登录占位符
						if (StringUtils.isNotBlank(downFileUrl) && (downFileUrl.endsWith(".g"))) {
							//如果文件以.g结尾
							resultFilePath = httpDownLoader.downFilePath(context, downFileUrl, filePath, tempFileName, downFile.getDownFileSize(), databaseId);
						} else {
							resultFilePath = httpDownLoader.downFilePath(context, downFileUrl3, filePath, tempFileName, downFile.getDownFileSize(), databaseId);
						}
					}
				}

				if (StringUtils.isNotBlank(resultFilePath)) {
					//"1"表示文件已存在，"2"表示下载失败，其他为保存路径
					if (resultFilePath.equals("1") || resultFilePath.equals("2")) {
						// For an existing file, the stored row decides the next step. With a
						// matching MD5, only the saved path is refreshed. Otherwise the local file
						// is deleted and this same runnable is started on a new thread, where run
						// begins again with downSize at 0. The current loop ends in every case.
						if (resultFilePath.equals("1")) {
							//如果文件存在，则判断本地文件的MD5是否和服务器返回的md5相同。
							//获得当前用户下载的所有文件信息。
							List<DownFile> downFiles = downFileDao.queryBuilder().where(DownFileDao.Properties.UserId.eq(downFile.getUserId()), DownFileDao.Properties.DownFileName.eq(downFile.getDownFileName()), DownFileDao.Properties.DownFileUrl.eq(downFile.getDownFileUrl())).list();
							if (downFiles != null && downFiles.size() > 0) {
								DownFile tempDownFile = downFiles.get(0);
								if (tempDownFile.getFileMd5().equals(downFile.getFileMd5())) {
									//如果数据库里文件MD5和服务器返回的MD5相同
									tempDownFile.setSaveFileUrl(fileUtils.getFile(tempFileName, filePath).getAbsolutePath());
									downFileDao.update(tempDownFile);
									SendReceiver.BroadcastMessageToast("文件已存在..", Toast.LENGTH_SHORT, tempDownFile.getSaveFileName(), "");
								} else {
									fileUtils.deleteFile(tempFileName, filePath);
									(new Thread(this)).start();
								}
							} else {
								fileUtils.deleteFile(tempFileName, filePath);
								(new Thread(this)).start();
							}
							break;
						} else if (resultFilePath.equals("2")) {
							// A "2" below the limit falls through to downSize++ and retries with
							// the same URL.
							if (downSize == 3) {
								fileUtils.deleteFile(tempFileName, filePath);
								//如果下载失败，则删除数据库的记录，提示用户
								downFileDao.queryBuilder().where(DownFileDao.Properties.UserId.eq(downFile.getUserId()), DownFileDao.Properties.DownFileName.eq(downFile.getDownFileName()), DownFileDao.Properties.DownFileUrl.eq(downFile.getDownFileUrl())).buildDelete().executeDeleteWithoutDetachingEntities();
								SendReceiver.BroadcastMessageToast("下载文件失败, 请稍候重试...");
								break;
							}
						}
					} else {
						// Deleting the offline row by the id passed in the intent before
						// insertOrReplace leaves a single record of the finished file.
						downFile.setSaveFileUrl(resultFilePath);
						//下载成功,先删除数据库的临时数据，然后在插入新数据
						offlineFileDao.deleteByKey(databaseId);

						downFileDao.insertOrReplace(downFile);
						//发送广播
						if (tempType == 1) {
							SendReceiver.BroadcastMessageToast("文件接收成功...", Toast.LENGTH_SHORT, downFile.getDownFileName(), resultFilePath);
						} else {
							SendReceiver.BroadcastMessageToast("文件下载成功...", Toast.LENGTH_SHORT, downFile.getDownFileName(), resultFilePath);
						}
						SendReceiver.broadcastDownProgressResult(100, downFile.getDownFileName(), 0L);
						break;
					}
				} else {
					// A blank result is treated like "2". It retries until downSize reaches 3,
					// then deletes the partial file and the row.
					if (downSize >= 3) {
						//文件下载失败,删除目录和数据库中文件
						fileUtils.deleteFile(tempFileName, filePath);
						downFileDao.queryBuilder().where(DownFileDao.Properties.UserId.eq(downFile.getUserId()), DownFileDao.Properties.DownFileName.eq(downFile.getDownFileName()), DownFileDao.Properties.DownFileUrl.eq(downFile.getDownFileUrl())).buildDelete().executeDeleteWithoutDetachingEntities();
						//提示用户
						SendReceiver.BroadcastMessageToast("下载文件失败, 请稍候重试...");
						break;
					}
				}
				downSize++;
			}
		}
	}
}
