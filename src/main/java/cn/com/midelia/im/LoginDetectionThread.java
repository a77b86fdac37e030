/*
 * Watchdog thread that wakes once a second while ManageConfig.CLIENT is logining. After more than
 * 30 seconds in that state it resets alreadyNetError to 0, marks the client not logged in,
 * broadcasts refresh code 0 and starts a new 30-second window. It exits when terminated is set, or
 * when the client is null or no longer logining.
 */
package cn.com.midelia.im;

import cn.com.midelia.manage.ManageConfig;
import cn.com.midelia.receiver.SendReceiver;

/**
 * 登录通信检测线程
 */
public class LoginDetectionThread extends Thread {
	/**
	 * Checked only after each one-second sleep, so stopping can take up to about a second.
	 */
	public boolean terminated = false;

	public boolean isTerminated() {
		return terminated;
	}

	public void setTerminated(boolean terminated) {
		this.terminated = terminated;
	}

	@Override
	public void run() {
		// Marks the start of the first 30-second window; it moves forward each time the timeout
		// fires.
		long operateTime = System.currentTimeMillis();
		while (!terminated) {
			try {
				sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (ManageConfig.CLIENT != null && ManageConfig.CLIENT.logining) {
				long t = System.currentTimeMillis();
				// Example: started at T and checked at T+31s, it fires and sets operateTime to
				// T+31s, so the next firing needs a check after T+61s.
				if (t - operateTime > 30 * 1000) {
					operateTime = t;
					ManageConfig.getInstance().alreadyNetError = 0;
					ManageConfig.CLIENT.setLogined(false);
					SendReceiver.BroadcastInfoRefrush(0);
				}
			} else {
				// Leaves the loop at once when no client exists or login is no longer in progress,
				// even if terminated is still false.
				break;
			}
		}
	}
}
