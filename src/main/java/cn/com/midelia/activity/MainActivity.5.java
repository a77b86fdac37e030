package cn.com.midelia.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.RelativeLayout;
import cn.com.midelia.bean.ChildEntity;
import cn.com.midelia.manage.ManageConfig;
import cn.com.midelia.service.AlarmService;
import cn.com.midelia.service.WiFiService;
import cn.com.midelia.util.ResourceUtils;
import cn.com.midelia.util.ShareDataUtils;
import cn.com.midelia.util.Util;

import com.bairuitech.anychat.AnyChatBaseEvent;
import com.bairuitech.anychat.AnyChatCoreSDK;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("NewApi")
public class MainActivity extends Activity implements AnyChatBaseEvent {

	/**
	 * Tag passed to the activity's log calls.
	 */
	public static String Tag = "MainActivity";

	private ProgressDialog _LoginProgressDialog;

	private Activity activityContext;

	private AnyChatCoreSDK anychat;
	private Intent locationIntent;
	private RelativeLayout setting_groupMessage;

	/**
	 * Set above 0 while an organisation list is being browsed. onKeyDown reads it to decide
	 * whether Back steps back through the list.
	 */
	private int quit = 0;
	private boolean isExist = false;

	private AlarmManager alarmManager = null;
	private PendingIntent alarmPendingIntent = null;

	private boolean isChangeUser = false;
	private boolean loginOut = false;

	/**
	 * Delay in milliseconds before the logout and change-user tasks run.
	 */
	private long timerDate = 3000;
	private Timer timer = new Timer();
	/**
	 * Runs on the Timer's own thread, timerDate ms (3000 = 3 s) after it is scheduled. The delay
	 * gives the logout request time before the activity finishes.
	 */
	private TimerTask exitTimerTask = new TimerTask() {

		@Override
		public void run() {
			Util.closeProgressDialog();
			ManageConfig.getInstance().ANDROID_STATUS = 0;
			activityContext.finish();
		}
	};

	private HandlerThread _ChildHandlerThread = null;

	protected void onDestroy() {
		super.onDestroy();
		Util.SystemToPrintln(Tag, "OnDestroy()", 2);
		// Marks the activity as torn down.
		isExist = true;
		if (_ChildHandlerThread != null) {
			_ChildHandlerThread.quit();
		}
		// Drops any pending posts of dynamicRunnable so none run after the activity is gone.
		if (dynamicHandler != null && dynamicRunnable != null) {
			dynamicHandler.removeCallbacks(dynamicRunnable);
		}
		if (locationIntent != null) {
			stopService(locationIntent);
		}
		Util.clearService(activityContext);
		Util.releaseNoti(this);
		// Switching user only cancels the shared ManageConfig so the next login can reuse it. A
		// plain exit tears it down fully.
		if (isChangeUser) {
			// Clears the flag set by the change-user paths, so only this one teardown takes the
			// cancel() branch. Any other destroy falls through to destroy().
			isChangeUser = isChangeUser ? false : true;
			ManageConfig.getInstance().cancel();
		} else {
			ManageConfig.getInstance().destroy();
		}
		try {
			// The service is stopped before the alarm is cancelled, so it stops even when cancel
			// throws, for example on a null manager. The catch lets the rest of the teardown
			// continue.
			stopService(new Intent(this, AlarmService.class));
			alarmManager.cancel(alarmPendingIntent);
			alarmPendingIntent = null;
			alarmManager = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// Same order as the alarm block above: stop the WiFi service first, then cancel its
			// alarm. A failure here does not skip receiver unregistering or the SDK release.
			stopService(new Intent(this, WiFiService.class));
			wifiAlarmManager.cancel(wifiPendingIntent);
			wifiAlarmManager = null;
			wifiPendingIntent = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		unregisterReceiver();
		if (anychat != null) {
			anychat.Release();
		}
		// Clears view references after release so they are not held once the activity is gone.
		setting_groupMessage = null;
		setting_qiehuan = null;
		Runtime.getRuntime().gc();
		// Only the exit paths set loginOut (popExit's OK and negative()), so only they end the
		// whole process after cleanup. Switching user keeps the process alive for LoggedActivity.
		if (loginOut) {
			System.exit(0);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Item ids 1 and 2 are the values onOptionsItemSelected switches on. The third argument
		// sets the order, change user first.
		menu.add(0, 1, 0,
				getString(ResourceUtils.getStringId(activityContext, "focu_changeuser")))
				.setIcon(R.drawable.cutover);
		menu.add(0, 2, 1,
				getString(ResourceUtils.getStringId(activityContext, "focu_exituser")))
				.setIcon(R.drawable.exit);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		switch (item.getItemId()) {
		case 1:
			popChangUser();
			break;
		case 2:
			popExit();
			break;
		default:
			break;
		}
		return true;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the first Back event is handled. A held key repeats with a count above 0 and falls
		// through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

			// quit == 0 means there is no organisation drill-down to step back through, so Back
			// goes straight to popMain.
			if (quit != 0) {
				// Back pops one level of the organisation breadcrumb. With checkList [A, B, C],
				// organCheck becomes B's selectId, C is inserted at the front of removeCheck, and
				// checkList becomes [A, B]. At one level or fewer there is nothing to pop, so the
				// app is sent to the background instead.
				if (checkList.size() > 1) {
					isRemove = true;
					organCheck = checkList.get(checkList.size() - 2).selectId;
					ChildEntity organ = checkList.get(checkList.size() - 1);
					removeCheck.add(0, organ);
					checkList.remove(checkList.size() - 1);
					addTitleView();
					organizationAdapterChange(organCheck, true);
				} else {
					ManageConfig.getInstance().ANDROID_STATUS = 1;
					Util.popMain(this);
				}
			} else {
				ManageConfig.getInstance().ANDROID_STATUS = 1;
				Util.popMain(this);
			}
			// Consuming Back here stops the default finish(); the activity stays alive in every
			// branch.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Must stay in step with unregisterReceiver() below; every receiver registered here has a
	 * matching unregister call there.
	 */
	private void registerReceiver() {
		registerShakeAndMusic();
		registerCorpListReceiver();
		registerFriendStateReceiver();
		registerFriendsChangeReceiver();
		registerCorpUserStateReceiver();
		registerRecentlyChangeReceiver();
		registerCorpUserResultReceiver();
		registerCorpUserChangeReceiver();
		registerFriendChangeInfoReceiver();
		registerGroupsChangeReceiver();
		registerLoginResultReceiver();
		registerLoginExceptionReceiver();
		registerWiFiTypeChangeReceiver();
		registerLoginErrorReceiver();
		RegistLoginAnotherReceive();
		registerUserStateResultReceiver();
		registerServiceExpiredReceiver();
		registerUserBroadcastReceiver();
		registerVersionUpgradeReceive();
		registerLatestDynamicReceiver();
		registerDeviceStateReceiver();
		registerGroupsReceiver();
	}

	/**
	 * Each unregister wrapper swallows its own exception. Android throws IllegalArgumentException
	 * for a receiver that was never registered, and one failure must not skip the rest.
	 */
	private void unregisterReceiver() {
		unregisterShakeAndMusic();
		unregisterCorpListReceiver();
		unregisterFriendStateReceiver();
		unregisterFriendsChangeReceiver();
		unregisterCorpUserStateReceiver();
		unregisterRecentlyChangeReceiver();
		unregisterCorpUserResultReceiver();
		unregisterCorpUserChangeReceiver();
		unregisterFriendChangeInfoReceiver();
		unregisterGroupsChangeReceiver();
		unregisterLoginResultReceiver();
		unregisterLoginExceptionReceiver();
		unregisterWiFiTypeChangeReceiver();
		unregisterLoginErrorReceiver();
		ReleaseRegistLoginAnotherReceive();
		unregisterUserStateResultReceiver();
		unregisterServiceExpiredReceiver();
		unregisterUserBroadcastReceiver();
		unregisterVersionUpgradeReceive();
		unregisterLatestDynamicReceiver();
		unregisterDeviceStateReceiver();
		unregisterGroupsReceiver();
	}

	/**
	 * Levels popped by Back, most recently removed first.
	 */
	private ArrayList<ChildEntity> removeCheck = new ArrayList<ChildEntity>();
	private int organCheck = -1;
	/**
	 * Breadcrumb of the selected organisation levels, deepest last.
	 */
	private MyArrayList<ChildEntity> checkList = new MyArrayList<ChildEntity>();
	private boolean isRemove = false;
	private Button setting_qiehuan;

	/* 切换用户 */
	public void popChangUser() {
		// Dismisses any login progress dialog so it does not sit over the confirmation dialog.
		if (_LoginProgressDialog != null && _LoginProgressDialog.isShowing()) {
			_LoginProgressDialog.dismiss();
		}

		// Not cancelable, so the user must choose OK or Cancel; Cancel is the only path that
		// re-enables the button.
		new AlertDialog.Builder(activityContext)
				.setTitle(R.string.app_name)
				.setCancelable(false)
				.setMessage(
						getString(ResourceUtils.getStringId(activityContext,
								"focu_loginOut_changeUser")))
				.setPositiveButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// Set before loginOut() so that onDestroy, reached through
								// finish(), takes the cancel() branch.
								isChangeUser = true;
								// Shared preference writes run off the UI thread.
								// "_loginInfomation" is set to true and "_jumpActivity108" to
								// false, the same pair that positive() writes.
								new Thread() {
									public void run() {
										if (activityContext != null) {
											ShareDataUtils
													.setSharedBooleanData(
															activityContext,
															"_loginInfomation",
															true);
											ShareDataUtils
													.setSharedBooleanData(
															activityContext,
															"_jumpActivity108",
															false);
										}
									};
								}.start();
								ManageConfig.CLIENT.loginOut();
								Util.startProgressDialog(activityContext,
										false, false);
								try {
									if (timer != null) {
										if (changeUserTimerTask != null) {
											changeUserTimerTask.cancel();
										}
										changeUserTimerTask = new TimerTask() {
											@Override
											public void run() {
												Util.closeProgressDialog();
												ManageConfig.getInstance().ANDROID_STATUS = 0;
												activityContext
														.startActivity(new Intent(
																activityContext,
																LoggedActivity.class));
												activityContext.finish();
											}
										};
										// A TimerTask can be scheduled only once, so the previous
										// task is cancelled and a fresh one is built for each
										// confirmation. After 3000 ms it starts LoggedActivity and
										// finishes this activity.
										timer.schedule(changeUserTimerTask,
												timerDate);
									}
								} catch (Exception e) {
								}

							}
						})
				.setNegativeButton(android.R.string.cancel,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Cancel re-enables the switch-user button, which is expected to
								// have been made unclickable when the dialog opened.
								if (setting_qiehuan != null
										&& !setting_qiehuan.isClickable()) {
									setting_qiehuan.setClickable(true);
								}
							}
						}).show();
	}

	public void popExit() {
		if (_LoginProgressDialog != null && _LoginProgressDialog.isShowing()) {
			_LoginProgressDialog.dismiss();
		}
		new AlertDialog.Builder(activityContext)
				.setTitle(R.string.app_name)
				.setMessage(R.string.exit)
				.setCancelable(false)
				.setPositiveButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// Makes onDestroy end the process with System.exit(0).
								loginOut = true;
								new Thread() {
									public void run() {
										if (activityContext != null) {
											ShareDataUtils
													.setSharedBooleanData(
															activityContext,
															"_loginInfomation",
															true);
										}
									};
								}.start();
								ManageConfig.CLIENT.loginOut();
								Util.startProgressDialog(activityContext,
										false, false);
								try {
									if (timer != null) {
										if (exitTimerTask != null) {
											exitTimerTask.cancel();
										}
										// Rebuilt for the same reason as changeUserTimerTask: a
										// cancelled or already-scheduled TimerTask cannot be
										// scheduled again.
										exitTimerTask = new TimerTask() {
											@Override
											public void run() {
												Util.closeProgressDialog();
												ManageConfig.getInstance().ANDROID_STATUS = 0;
												activityContext.finish();
											}
										};
										timer.schedule(exitTimerTask, timerDate);
									}
								} catch (Exception e) {
								}
							}
						})
				.setNegativeButton(android.R.string.cancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Cancel re-enables the exit button so it can be pressed again.
								if (exit_Button != null
										&& !exit_Button.isClickable()) {
									exit_Button.setClickable(true);
								}
							}
						}).show();

	}

	private Button exit_Button;

	/************************** Version Upgrade *******************************/

	private VersionUpgradeReceive versionUpgradeReceive = new VersionUpgradeReceive();

	private void registerVersionUpgradeReceive() {
		try {
			registerReceiver(versionUpgradeReceive, new IntentFilter(
					"cn.com.haoxun.version_upgrade_result"));
		} catch (Exception e) {
		}
	}

	private void unregisterVersionUpgradeReceive() {
		try {
			unregisterReceiver(versionUpgradeReceive);
		} catch (Exception e) {
		}
	}
	
	/*********************** 用户状态改变事件 *******************************/
	
	private UserStateResultReceiver userStateResultReceiver = new UserStateResultReceiver();

	private void registerUserStateResultReceiver() {
		try {
			registerReceiver(
					userStateResultReceiver,
					new IntentFilter(
							"cn.com.midelia.dingdang.state.result"));
		} catch (Exception e) {
		}
	}

	private void unregisterUserStateResultReceiver() {
		try {
			unregisterReceiver(userStateResultReceiver);
		} catch (Exception e) {
		}
	}

	/************************** 用户信息改变事件 *******************************/

	private UserUpdateInfoBroadcastReceiver userUpdateInfoBroadcastReceiver = new UserUpdateInfoBroadcastReceiver();

	private void registerUserBroadcastReceiver() {
		try {
			registerReceiver(userUpdateInfoBroadcastReceiver, new IntentFilter("cn.com.midelia.haoxun.info.result"));
		} catch (Exception e) {
		}
	}

	private void unregisterUserBroadcastReceiver() {
		try {
			unregisterReceiver(userUpdateInfoBroadcastReceiver);
		} catch (Exception e) {
		}
	}

	/************************** 团队成员列表结果 *******************************/

	private CorpUserResultReceiver corpUserResultReceiver = new CorpUserResultReceiver();

	private void registerCorpUserResultReceiver() {
		try {
			registerReceiver(
					corpUserResultReceiver,
					new IntentFilter("cn.com.midelia.dingdang.corpuserlist.result"));
		} catch (Exception e) {
		}
	}

	private void unregisterCorpUserResultReceiver() {
		try {
			unregisterReceiver(corpUserResultReceiver);
		} catch (Exception e) {
		}
	}

	/************************** 刷新团队成员状态 *******************************/

	private CorpUserStateReceiver corpUserStateReceiver = new CorpUserStateReceiver();

	private void registerCorpUserStateReceiver() {
		try {
			registerReceiver(
					corpUserStateReceiver,
					new IntentFilter(
							"cn.com.midelia.dingdang.corpuserstate.result"));
		} catch (Exception e) {
		}
	}

	private void unregisterCorpUserStateReceiver() {
		try {
			unregisterReceiver(corpUserStateReceiver);
		} catch (Exception e) {
		}
	}

	/************************** 团队成员有变动 *******************************/

	private CorpUserChangeReceiver corpUserChangeReceiver = new CorpUserChangeReceiver();

	private void registerCorpUserChangeReceiver() {
		try {
			registerReceiver(corpUserChangeReceiver, new IntentFilter(
					"cn.com.midelia.dingdang.corpuserchange.result"));
		} catch (Exception e) {
		}
	}

	private void unregisterCorpUserChangeReceiver() {
		try {
			unregisterReceiver(corpUserChangeReceiver);
		} catch (Exception e) {
		}
	}

	/**************************** 组织机构列表有变动 **************************************/

	private CorpListReceiver corpListReceiver = new CorpListReceiver();

	private void registerCorpListReceiver() {
		try {
			registerReceiver(corpListReceiver, new IntentFilter(
					"cn.com.midelia.dingdang.corplistchange.result"));
		} catch (Exception e) {
		}
	}

	private void unregisterCorpListReceiver() {
		try {
			unregisterReceiver(corpListReceiver);
		} catch (Exception e) {
		}
	}

	/************************** 刷新好友状态 *******************************/

	private FriendStateReceiver friendStateReceiver = new FriendStateReceiver();

	private void registerFriendStateReceiver() {
		try {
			registerReceiver(
					friendStateReceiver,
					new IntentFilter("cn.com.midelia.dingdang.friendstate.result"));
		} catch (Exception e) {
		}
	}

	private void unregisterFriendStateReceiver() {
		try {
			unregisterReceiver(friendStateReceiver);
		} catch (Exception e) {
		}
	}

	/*************************** 刷新好友改变 ********************************/
	private FriendChangeInfoReceiver friendChangeInfoReceiver = new FriendChangeInfoReceiver();

	private void registerFriendChangeInfoReceiver() {
		try {
			registerReceiver(friendChangeInfoReceiver, new IntentFilter(
					"cn.com.midelia.dingdang.friendchangeinfo.result"));
		} catch (Exception e) {
		}
	}

	private void unregisterFriendChangeInfoReceiver() {
		try {
			unregisterReceiver(friendChangeInfoReceiver);
		} catch (Exception e) {
		}
	}

	/**************************** 好友列表有变动 **************************************/

	private FriendsChangeReceiver friendsChangeReceiver = new FriendsChangeReceiver();

	private void registerFriendsChangeReceiver() {
		try {
			registerReceiver(
					friendsChangeReceiver,
					new IntentFilter("cn.com.midelia.dingdang.friendschange.result"));
		} catch (Exception e) {
		}
	}

	private void unregisterFriendsChangeReceiver() {
		try {
			unregisterReceiver(friendsChangeReceiver);
		} catch (Exception e) {
		}
	}
	
	/**************************** 群列表有变动 **************************************/

	private GroupsChangeReceiver groupsChangeReceiver = new GroupsChangeReceiver();

	private void registerGroupsChangeReceiver() {
		try {
			registerReceiver(
					groupsChangeReceiver,
					new IntentFilter("cn.com.midelia.dingdang.groupschange.result"));
		} catch (Exception e) {
		}
	}

	private void unregisterGroupsChangeReceiver() {
		try {
			unregisterReceiver(groupsChangeReceiver);
		} catch (Exception e) {
		}
	}

	/**************************** 最近联系人列表有变动 **************************************/

	private RecentlyChangeReceiver recentlyChangeReceiver = new RecentlyChangeReceiver();

	private void registerRecentlyChangeReceiver() {
		try {
			registerReceiver(
					recentlyChangeReceiver,
					new IntentFilter(
							"cn.com.midelia.dingdang.recentlychange.result"));
		} catch (Exception e) {
		}
	}

	private void unregisterRecentlyChangeReceiver() {
		try {
			unregisterReceiver(recentlyChangeReceiver);
		} catch (Exception e) {
		}
	}

	/************************** 震动和声音 **********************************/
	private void registerShakeAndMusic() {
		try {
			registerReceiver(shakeAndMusicReceiver, new IntentFilter(
					"cn.com.midelia.haoxun.shakeandmusic.result"));
		} catch (Exception e) {
		}
	}

	private void unregisterShakeAndMusic() {
		try {
			unregisterReceiver(shakeAndMusicReceiver);
		} catch (Exception e) {
		}
	}
	
	/******************************* 帐号异地登录 **********************************************/
	
	private LoginAnotherReceiver loginAnotherReceiver = new LoginAnotherReceiver();

	public void RegistLoginAnotherReceive() {
		try {
			final IntentFilter filter = new IntentFilter();
			filter.addAction("cn.com.midelia.dingdang.loginother");
			// Priority only orders delivery for ordered broadcasts of this action.
			filter.setPriority(1);
			registerReceiver(loginAnotherReceiver, filter);
		} catch (Exception e) {
			
		}
	}

	public void ReleaseRegistLoginAnotherReceive() {
		try {
			unregisterReceiver(loginAnotherReceiver);
		} catch (Exception e) {
			
		}
	}

	AlertDialog.Builder anotherBuilder = null;
	AlertDialog anotherAlertDialog = null;

	public void popLoginAnother() {
		if (_LoginProgressDialog != null && _LoginProgressDialog.isShowing()) {
			_LoginProgressDialog.dismiss();
		}
		// Flags that a login conflict was reported.
		isError = true;
		// A new dialog is built only when none is showing, so repeated notices do not stack
		// several copies of the same dialog.
		if (anotherBuilder == null || anotherAlertDialog == null
				|| !anotherAlertDialog.isShowing()) {
			anotherBuilder = new AlertDialog.Builder(this)
					.setTitle(R.string.app_name)
					.setMessage(R.string.loginother)
					.setPositiveButton(android.R.string.ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									positive();
								}
							})
					.setNegativeButton(android.R.string.cancel,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									negative();
								}
							}).setCancelable(false);
			anotherAlertDialog = anotherBuilder.create();
			anotherAlertDialog.show();
		}
	}

	/**
	 * Clears the alreadySwitchLoginAnother counter and follows the same path as the change-user
	 * confirmation. It schedules changeUserTimerTask as it stands rather than building a new one.
	 */
	private void positive() {
		ManageConfig.getInstance().alreadySwitchLoginAnother = 0;
		isChangeUser = true;
		new Thread() {
			@Override
			public void run() {
				if (activityContext != null) {
					ShareDataUtils.setSharedBooleanData(activityContext,
							"_loginInfomation", true);
					ShareDataUtils.setSharedBooleanData(activityContext,
							"_jumpActivity108", false);
				}
			};
		}.start();
		Util.startProgressDialog(activityContext, false, false);
		timer.schedule(changeUserTimerTask, timerDate);
	}

	/**
	 * Follows the exit path: loginOut is set and the existing exitTimerTask is scheduled without
	 * being rebuilt.
	 */
	private void negative() {
		loginOut = true;
		new Thread() {
			@Override
			public void run() {
				if (activityContext != null) {
					ShareDataUtils.setSharedBooleanData(activityContext,
							"_loginInfomation", true);
				}
			};
		}.start();
		Util.startProgressDialog(activityContext, false, false);
		timer.schedule(exitTimerTask, timerDate);
	}

	/**
	 * Offers the same two choices as popLoginAnother, but shows a new dialog on every call.
	 */
	public void popmMoreLogin() {
		if (_LoginProgressDialog != null && _LoginProgressDialog.isShowing()) {
			_LoginProgressDialog.dismiss();
		}

		new AlertDialog.Builder(this)
				.setTitle(R.string.app_name)
				.setMessage(R.string.not_error)
				.setPositiveButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								positive();
							}
						})
				.setNegativeButton(android.R.string.cancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								negative();
							}
						}).setCancelable(false).show();
	}

	/************************************* 最新动态 *********************************************/
	
	//最新动态
	private Handler dynamicHandler = new Handler();
	
	private boolean isError = false;
	
	private LatestDynamicReceiver latestDynamicReceiver = new LatestDynamicReceiver();

	private void registerLatestDynamicReceiver(){
		try {
			registerReceiver(latestDynamicReceiver, new IntentFilter("cn.com.midelia.haoxun.latestmicroblog"));
		} catch (Exception e) {
		}
	}
	private void unregisterLatestDynamicReceiver(){
		try {
			unregisterReceiver(latestDynamicReceiver);
		} catch (Exception e) {
		}
	}

	/************************************* 服务到期 *********************************************/
	
	private ServiceExpiredReceiver serviceExpiredReceiver = new ServiceExpiredReceiver();

	private void registerServiceExpiredReceiver(){
		try {
			registerReceiver(serviceExpiredReceiver, new IntentFilter("cn.com.midelia.dingdang.service.expired.result"));
		} catch (Exception e) {
		}
	}
	private void unregisterServiceExpiredReceiver(){
		try {
			unregisterReceiver(serviceExpiredReceiver);
		} catch (Exception e) {
		}
	}
	
	/************************************* 登录 *********************************************/
	
	private LoginResultReceiver loginResultReceiver = new LoginResultReceiver();

	private void registerLoginResultReceiver(){
		try {
			registerReceiver(loginResultReceiver, new IntentFilter("cn.com.midelia.dingdang.login.result"));
		} catch (Exception e) {
		}
	}
	private void unregisterLoginResultReceiver(){
		try {
			unregisterReceiver(loginResultReceiver);
		} catch (Exception e) {
		}
	}
	
	/************************************* 登录异常 *********************************************/

	private LoginErrorReceiver loginErrorReceiver = new LoginErrorReceiver();

	private void registerLoginErrorReceiver(){
		try {
			registerReceiver(loginErrorReceiver, new IntentFilter("cn.com.midelia.dingdang.login.error.result"));
		} catch (Exception e) {
		}
	}
	private void unregisterLoginErrorReceiver(){
		try {
			unregisterReceiver(loginErrorReceiver);
		} catch (Exception e) {
		}
	}
	
	/************************************* WiFi服务定时器 *********************************************/
	
	private AlarmManager wifiAlarmManager;
	private PendingIntent wifiPendingIntent;
}
