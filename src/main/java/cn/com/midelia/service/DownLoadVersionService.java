/*
 * Downloads an app package in the background and hands it to the installer when done.
 * onStartCommand checks that external storage is mounted, reads the download URL, version, type
 * and command id from the intent, and starts a DownLoadThread with a retry count of 0. Each thread
 * makes one download attempt. When that attempt returns -1, the thread starts a fresh thread with
 * the count raised by one. The result only reaches the UI while ManageCommand still holds the
 * command id.
 */
package cn.com.midelia.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.Message;
import android.widget.Toast;

import cn.com.midelia.im.ManageCommand;
import cn.com.midelia.manage.ManageConfig;
import cn.com.midelia.socket.HttpDownLoader;
import cn.com.midelia.util.ResourceUtils;
import cn.com.midelia.util.Util;

import org.apache.commons.lang.StringUtils;

public class DownLoadVersionService extends Service {
	
	public static String Tag = "DownLoadVersionService";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Util.SystemToPrintln(Tag, "startserviceCommand", 2);
		// Without mounted storage nothing is downloaded, and the progress dialog is closed so the
		// caller is not left waiting.
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Toast.makeText(this, "没有SD卡", Toast.LENGTH_SHORT).show();
			Util.closeProgressDialog();
		} else {
			if (intent != null) {
				if (intent.getExtras() != null) {
					Bundle bundle = intent.getExtras();
					String url = bundle.getString("url");
					int version = bundle.getInt("version");
					int type = bundle.getInt("type");
					int commandID=bundle.getInt("commandID");
					// A blank or missing URL starts no download.
					if (StringUtils.isNotBlank(url)) {
						DownLoadThread downLoadThread = new DownLoadThread(url,
								version, type ,commandID,0);
						Thread thread = new Thread(downLoadThread);
						thread.start();
					}
				}
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Util.SystemToPrintln(Tag, "create", 2);
	}
	@Override
	public void onDestroy() {
		Util.SystemToPrintln(Tag, "stopservice_apk", 2);
		super.onDestroy();
	}
	
	/**
	 * One download attempt. number counts earlier failed attempts, so a chain of threads shares
	 * the retry budget through the constructor argument.
	 */
	class DownLoadThread implements Runnable {
		private int number;
		private String url;
		private int version;
		private int type;
		private int commandID;
		public DownLoadThread(String url, int version, int type,int commandID,int number) {
			super();
			this.url = url;
			this.number=number;
			this.version = version;
			this.type = type;
			this.commandID=commandID;
		}
		@Override
		public void run() {
			HttpDownLoader httpDownLoader = new HttpDownLoader();
			String path="";
			// Only type 0 gets a file name, for example init_apkname plus "_v3.apk" for version 3.
			// Any other type leaves path empty.
			switch (type) {
			case 0:
				path=getString(ResourceUtils.getStringId(
						DownLoadVersionService.this, "init_apkname"))+"_v"+version+".apk";
				break;
			}
			String fileCache=getString(ResourceUtils.getStringId(
					DownLoadVersionService.this, "init_dir"));
			int status = httpDownLoader.downFile(DownLoadVersionService.this,url,fileCache, path);
			// Status 0 or 1 counts as a usable file. Any status other than 0, 1 or -1 is ignored.
			if (status==0||status==1) {
				if(ManageCommand.isHasCommandId(commandID)) {
					Util.closeProgressDialog();
					Util.installApk(DownLoadVersionService.this, "/"+fileCache+"/"+ path);
				}
			} else if (status==-1) {
				// retry up to three times while the client is still connected
				if(number<3){
					number++;
					if (ManageConfig.getInstance().CLIENT != null) {
						DownLoadThread downLoadThread = new DownLoadThread(url, version,type, commandID,number);
						Thread thread = new Thread(downLoadThread);
						thread.start();
					}
				}else if(ManageCommand.isHasCommandId(commandID)){
					Util.closeProgressDialog();
					Message msg= Message.obtain();
					msg.arg1=-1;
					ManageConfig.getInstance().errorIdHanler.sendMessage(msg);
				}
			}
		}

	}
}
