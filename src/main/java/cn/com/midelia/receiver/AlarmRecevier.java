/*
 * Broadcast receiver that starts AlarmService when it receives an intent with the action
 * alarm.action and ignores any other action.
 */
package cn.com.midelia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.midelia.service.AlarmService;

/**
 * 定时(20秒)启动离线消息服务
 */
public class AlarmRecevier extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("alarm.action".equals(intent.getAction())) {
			context.startService(new Intent(context, AlarmService.class));
		}
	}
}
