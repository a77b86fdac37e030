/*
 * Shows a start screen, then after three seconds forwards the user to the next screen. When the
 * intent holds non-blank loginname and loginpass, both are passed on to LoggedActivity. Otherwise
 * jump() opens MainActivity with requestLogin set if a saved flag is true, or LoggedActivity if it
 * is not. Pressing back skips the wait and calls jump() at once.
 */
package cn.com.midelia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import cn.com.midelia.util.ShareDataUtils;

import org.apache.commons.lang.StringUtils;

public class AppStartActivity extends Activity {
	private Activity activityContext;
	private boolean isRunning = true;
	private boolean isAppStart = false;
	private Handler handler;

	private String name;
	private String pass;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		activityContext = this;
		setContentView(R.layout.appstart);

		if (this.getIntent() != null) {

			name = this.getIntent().getStringExtra("loginname");
			pass = this.getIntent().getStringExtra("loginpass");

			// isNotBlank rejects null, empty and whitespace-only values, so both extras must hold
			// visible text.
			if (StringUtils.isNotBlank(name) && StringUtils.isNotBlank(pass)) {
				isAppStart = true;
			}
		}

		handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// The loop body runs at most once because both branches clear isRunning. If back
				// already called jump(), isRunning is false and the delayed run starts no second
				// screen.
				while (isRunning) {
					if (isAppStart) {
						isRunning = false;

						Intent intent = new Intent(activityContext, LoggedActivity.class);
						intent.putExtra("loginname", name);
						intent.putExtra("loginpass", pass);
						startActivity(intent);

						activityContext.finish();
					} else {
						jump();
					}
				}

			}
		}, 3000);
	}

	@Override
	protected void onDestroy() {
		// Drops the pending delayed runnable so it cannot start a screen after this activity is
		// destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private void jump() {
		isRunning = false;

		boolean tempJump = ShareDataUtils.getSharedBooleanData(activityContext, "_jumpActivity108");
		Intent intent = null;
		if (tempJump) {
			intent = new Intent(activityContext, MainActivity.class);
			intent.putExtra("requestLogin", true);
		} else {
			intent = new Intent(activityContext, LoggedActivity.class);
		}
		startActivity(intent);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			jump();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
