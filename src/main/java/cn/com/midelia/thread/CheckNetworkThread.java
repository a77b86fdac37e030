/*
 * Runs a background loop that checks the active network through the login activity whenever a
 * client exists and is not logged in, not logging in and not flagged with a network error. If a
 * connection is up, it calls Util.popLoginAgain. The loop ends when the terminated flag is set,
 * and it sets that flag itself once the client is null.
 */
package cn.com.midelia.thread;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.com.midelia.manage.ManageConfig;
import cn.com.midelia.util.Util;

/**
 * 定时检查网络是否有连接，做出相应处理(即是否有网络时，程序是否有响应)
 *
 */
public class CheckNetworkThread extends Thread {

	public static final String TAG = CheckNetworkThread.class.getSimpleName();
	public volatile boolean terminated = false;// 线程结束标记
	public boolean isTerminated(){
		return terminated;
	}

	public void setTerminated(boolean terminated) {
		this.terminated = terminated;
	}
	
	@Override
	public void run() {
		long millis = 0;
		// Wakes every second but runs the check at most once per 2000 ms. Because millis starts at
		// 0, the first wake always checks. An interrupt only cuts the sleep short and does not end
		// the loop.
		while (!terminated) {
			try {  
				sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if(terminated){
				continue;
			}
			if((System.currentTimeMillis() - millis) > (1 * 2000)){//检查间隔
				millis = System.currentTimeMillis();
			if(ManageConfig.CLIENT != null){
				if(!ManageConfig.CLIENT.errorNetwork &&  
						!ManageConfig.CLIENT.isLogined() && 
						!ManageConfig.CLIENT.logining&& 
						ManageConfig.getInstance().loginActivity != null){
					ConnectivityManager manager = (ConnectivityManager)ManageConfig.getInstance().loginActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
					Util.SystemToPrintln(TAG, "manager == " + manager, 2);
					NetworkInfo info = manager.getActiveNetworkInfo();
					Util.SystemToPrintln(TAG, "info == " + info, 2);
					if(info != null && info.isConnected()){
						Util.popLoginAgain(ManageConfig.getInstance().loginActivity);
					}
				}
			}else{
				terminated = true;
				continue;
				}
			}
		}
	}
}
