/*
 * Receiver that only logs the action of each intent it gets through Util.SystemToPrintln and takes
 * no other step.
 */
package cn.com.midelia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.midelia.util.Util;

/**
 * 来电(sip)接收, 程序中没有注册, 只记录日志
 */
public class IncomingCallReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Util.SystemToPrintln("IncomingCallReceiver", "incoming call: " + intent.getAction(), 2);
	}
}
