/*
 * Each start request reads the current network type and broadcasts it as the "wifitype" extra on a
 * fixed action. No binding is offered.
 */
package cn.com.midelia.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.com.midelia.util.Network;

/**
 * 检测wifi的service
 */
public class WiFiService extends Service {

	/**
	 * One Intent is kept and reused for every broadcast.
	 */
	private Intent wifiIntent = null;
	@Override
	public IBinder onBind(Intent intent) {
		// Returning null refuses binding, so the service can only be started.
		return null;
	}

	@Override
	public void onCreate() {
		wifiIntent = new Intent("cn.com.midelia.dingdang.change.wifi.result");
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		int netWorkType = Network.checkNetWorkType(this);
		// Recreates the Intent if it is still unset, so the broadcast below never uses a null
		// Intent.
		if(wifiIntent == null){
			wifiIntent = new Intent("cn.com.midelia.dingdang.change.wifi.result");
		}
		// Reusing the Intent means this overwrites the previous start's value.
		wifiIntent.putExtra("wifitype", netWorkType);
		this.sendBroadcast(wifiIntent);
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
