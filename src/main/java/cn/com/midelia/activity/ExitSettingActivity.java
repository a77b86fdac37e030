/*
 * Confirmation screen for quitting the program, which also starts a repeating broadcast alarm to
 * AlarmRecevier when it is created. Confirming logs the client out, stops AlarmService, cancels
 * that alarm, shows a progress dialog and schedules exitTask to run after iTime. exitTask then
 * resets ANDROID_STATUS, finishes this screen and the login screen, and ends the process. The
 * second button, or any touch the activity receives, only closes the screen.
 */
package cn.com.midelia.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import cn.com.midelia.base.BaseActivity;
import cn.com.midelia.manage.ManageConfig;
import cn.com.midelia.receiver.AlarmRecevier;
import cn.com.midelia.service.AlarmService;
import cn.com.midelia.util.ShareDataUtils;
import cn.com.midelia.util.Util;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @description:退出程序
 */
public class ExitSettingActivity extends BaseActivity {
	private Activity activityContext = null;
	private Button exit_menu_btn1;
	private Button exit_menu_btn2;
	/**
	 * This is the delay in milliseconds between confirming and exitTask running.
	 */
	private int iTime = 3000;
	/**
	 * This flag stops a second tap from scheduling exitTask again; a TimerTask can be scheduled
	 * only once, and Timer.schedule throws IllegalStateException on a second attempt.
	 */
	private boolean exitScheduled = false;
	Timer timer = new Timer();
	
	TimerTask exitTask = new TimerTask() {
		
		@Override
		public void run() {
			// This runs on the Timer's own thread, not the main thread.
			Util.closeProgressDialog();
			//更改状态，退出程序
			ManageConfig.getInstance().ANDROID_STATUS = 0;
			ExitSettingActivity.this.finish();
			ManageConfig.getInstance().loginActivity.finish();
			System.exit(0);
			
		}
	};//退出关闭timer任务
	
	private AlarmManager alarmManager = null;
	private PendingIntent pendingIntent = null;
	private Intent alarmIntent = null;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		activityContext = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exit_menu_setting);
		initView();
		
		
		alarmIntent = new Intent(this,AlarmRecevier.class);
		alarmIntent.setAction("alarm.action");
		// This uses request code 0 and no flags, and the confirm handler passes the same
		// PendingIntent to alarmManager.cancel.
		pendingIntent = PendingIntent.getBroadcast(this, 0, alarmIntent, 0);
		long firstime = SystemClock.elapsedRealtime();
		alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		// The first alarm fires right away, since it uses the current elapsed time, and then
		// repeats every 20000 ms, waking the device if needed.
		alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstime, 20000, pendingIntent);
	}


	public void initView(){
		exit_menu_btn1 = (Button)findViewById(R.id.exit_menu_setting_btn1);
		exit_menu_btn2 = (Button)findViewById(R.id.exit_menu_setting_btn2);
		exit_menu_btn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (exitScheduled) return;
				exitScheduled = true;
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						ShareDataUtils.setSharedBooleanData(activityContext, "_loginInfomation", true);		
					}
				}).start();
				
				//退出
				ManageConfig.getInstance();
				ManageConfig.CLIENT.loginOut();
				timer.schedule(exitTask, iTime);
				stopService(new Intent(ExitSettingActivity.this,AlarmService.class));
				alarmManager.cancel(pendingIntent);
				Util.startProgressDialog(ExitSettingActivity.this, false, false);
				Util.clearService(ExitSettingActivity.this);
			}
		});
		exit_menu_btn2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// This stops a pending exitTask and the timer thread if the screen is destroyed before the
		// delay ends.
		exitTask.cancel();
		timer.cancel();
		Util.clearService(this);
		Util.releaseNoti(this);
	}


	@Override
	public boolean onTouchEvent(MotionEvent event) {
		this.finish();
		return true;
	}
	
}
