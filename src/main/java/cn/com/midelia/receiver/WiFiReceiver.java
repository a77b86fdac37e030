/*
 * Receiver that starts WiFiService whenever it gets the Contexts.CHANGE_WIFI_RECEIVE action and
 * ignores any other action.
 */
package cn.com.midelia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.midelia.context.Contexts;
import cn.com.midelia.service.WiFiService;

/**
 * 定时(5秒)启动网络类型检测服务
 */
public class WiFiReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Contexts.CHANGE_WIFI_RECEIVE.equals(intent.getAction())) {
			context.startService(new Intent(context, WiFiService.class));
		}
	}
}
