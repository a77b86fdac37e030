/*
 * Base activity for the app's screens, tying account-session events, call-result bookkeeping and a
 * video-call handshake to the Android lifecycle. A fresh onCreate registers receivers for "logged
 * in elsewhere" and info-refresh broadcasts, which onDestroy unregisters. A restored onCreate sets
 * bDelete and redirects to MainActivity with requestLogin instead. onResume and onPause register
 * and unregister the video-result receiver. Session state is shared through the ManageConfig
 * singleton (ANDROID_STATUS, alreadyNetError, CLIENT, corpSparseArray), and video setup runs
 * connect, then login, then enter room through AnyChat callbacks, reporting failures as
 * waitHandler toasts.
 */
package cn.com.midelia.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityGroup;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.com.midelia.activity.LoadingActivity;
import cn.com.midelia.activity.LoggedActivity;
import cn.com.midelia.activity.MainActivity;
import cn.com.midelia.bean.CorpEntity;
import cn.com.midelia.databases.FriendChatRecord;
import cn.com.midelia.databases.FriendInfo;
import cn.com.midelia.databases.Recently;
import cn.com.midelia.databases.constants.FocuConstants;
import cn.com.midelia.databases.utils.FriendChatRecordDaoHelper;
import cn.com.midelia.databases.utils.FriendInfoDaoHelper;
import cn.com.midelia.databases.utils.RecentlyDaoHelper;
import cn.com.midelia.db.DB;
import cn.com.midelia.im.IMClient;
import cn.com.midelia.im.protocol.login.LoginProtocol;
import cn.com.midelia.im.protocol.organization.GetOrganizationUserCheckProtocol;
import cn.com.midelia.manage.ManageConfig;
import cn.com.midelia.receiver.IncomingCallReceiver;
import cn.com.midelia.receiver.SendReceiver;
import cn.com.midelia.service.AlarmService;
import cn.com.midelia.util.FocuUtil;
import cn.com.midelia.util.Network;
import cn.com.midelia.util.ResourceUtils;
import cn.com.midelia.util.ShareDataUtils;
import cn.com.midelia.util.TimeUtils;
import cn.com.midelia.util.Util;

import com.bairuitech.anychat.AnyChatBaseEvent;
import com.bairuitech.anychat.AnyChatCoreSDK;
import com.bairuitech.anychat.bean.ConfigService;
import com.bairuitech.anychat.ui.VideoActivity;
import com.bairuitech.anychat.util.AnyChatUtils;

import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang.StringUtils;

/**
 * 父类activits
 */
@SuppressLint("NewApi")
public class BaseActivity extends ActivityGroup implements
		AnyChatBaseEvent {

	protected static final String TAG = "BaseActivity";
	/**
	 * Static, so one value is shared by every instance; each onCreate sets it to false.
	 */
	public static boolean iskill = true;// 是否杀进程
	private LinearLayout menu_cutover, menu_exit, menu_setting;
	private View layoutView;
	private PopupWindow menuWindow;
	// 获得Context
	private Activity activityContext;

	/**
	 * A null savedInstanceState means a fresh start. Otherwise the activity is being recreated: it
	 * skips receiver registration, leaves activityContext null, relaunches MainActivity with
	 * requestLogin=true and finishes itself.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Util.SystemToPrintln(TAG, "basic create()--" + getLocalClassName(), 2);
		iskill = false;
		if (savedInstanceState == null) {// app没被杀进程
			Util.SystemToPrintln(TAG, "basic create()--savedInstanceState null"
					+ getLocalClassName(), 2);

			activityContext = this;
			overridePendingTransition(ResourceUtils.getIdByName(this, "zoomin", "anim"),
					ResourceUtils.getIdByName(this, "zoomout", "anim"));
			registerLoginAnotherReceive();
			registerInforRefrushReceive();
		} else {// 进程被杀
			Util.SystemToPrintln(TAG, "basic create()--savedInstanceState"
					+ getLocalClassName(), 2);
			// With bDelete true, onResume skips releasing notifications and clearing ManageConfig
			// data while this instance is finishing.
			bDelete = true;
			Intent intent = new Intent(BaseActivity.this,
					MainActivity.class);
			intent.putExtra("requestLogin", true);
			startActivity(intent);
			finish();
		}

	}

	/**
	 * Unregisters the video receiver here to pair with its registration in every onResume, so it
	 * is only registered while the activity is in the foreground.
	 */
	@Override
	public void onPause() {
		super.onPause();
		Util.SystemToPrintln(TAG, "basic---pause--" + getLocalClassName(), 2);
		
		if (!bDelete) {
			if (ManageConfig.getInstance().ANDROID_STATUS == 0) {

			}
		}
		unregisterRequestVideoReceiver();
	}

	/**
	 * Re-points the video SDK's event callback at this activity when the SDK already exists, so
	 * callbacks reach whichever screen resumed last.
	 */
	@Override
	public void onResume() {
		super.onResume();
		Util.SystemToPrintln(TAG, "basic---resume--" + getLocalClassName(), 2);
		overridePendingTransition(ResourceUtils.getIdByName(this, "zoomin", "anim"),
				ResourceUtils.getIdByName(this, "zoomout", "anim"));
		if (!bDelete) {
			Util.releaseNoti(this);
			ManageConfig.getInstance().clearData();
		}

		if (anychat != null)
			anychat.SetBaseEvent(this);

		registerRequestVideoReceiver();	
	}

	/**
	 * Cancelling the timer also drops a pending exitTask; the unregister calls swallow exceptions,
	 * so the restored-state branch, which never registered, does not throw here.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		changeTask.cancel();
		timer.cancel();
		Util.clearService(this);
		Util.releaseNoti(this);
		unregisterLoginAnotherReceive();
		unregisterInforRefrushReceive();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Message notifications are cleared only when the app's process is reported as foreground.
		if (isAppOnForeground())
			Util.releaseNotiMessage(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// When no foreground process of this package remains, Util.backToHome is invoked.
		if (!isAppOnForeground())
			Util.backToHome(this);
	}

	/**
	 * 退出
	 */
	private AlarmManager alarmManager = null;
	/**
	 * Used only by the exit dialog, which cancels the alarm only when both this and alarmManager
	 * are non-null.
	 */
	private PendingIntent pendingIntent = null;
	private Intent alarmIntent = null;

	/**
	 * 记录实例状态保存
	 * 
	 * @param outState
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Util.SystemToPrintln(TAG, "basic-onSaveInstanceState--" + getLocalClassName(), 2);
	}

	/**
	 * Set only in the restored-state branch of onCreate; checked in onResume and onPause.
	 */
	protected boolean bDelete = false;// 此处判定app是否被杀,真的话finish搜索后重新进行登录

	/**
	 * 通话记录保存
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 3 with non-null data is handled; every other result goes straight to
		// the gc call.
		if (requestCode == 3)
			if (data != null) {
				// 得到通话记录 保留信息数据库
				int userId = ShareDataUtils.getSharedIntData(
						activityContext, "_userId");
				// A missing friendid yields -1, and the method returns early without saving
				// anything or running gc.
				int friendId = data.getIntExtra("friendid", -1);
				String tempFriendName = data.getStringExtra("friendname");
				int callTime = data.getIntExtra("calltime", 0);
				if (friendId == -1)
					return;
				StringBuffer stringBuffer = new StringBuffer();
				stringBuffer.append("通话时长：").append(TimeUtils.getTime(callTime));
				// The call is saved as a text-type chat record whose body is the duration label
				// plus TimeUtils.getTime(callTime), stamped with the current date.
				FriendChatRecord record = new FriendChatRecord(null, userId,
						friendId, tempFriendName, stringBuffer.toString(),
						FocuConstants.MESSAGE_TYPE_TEXT, true, "", "", "", 0l, 0,
						false, false, "", "", 0, new Date());
				FriendChatRecordDaoHelper.insert(record);
				// An existing recent entry for this user/friend pair is reused with a new date and
				// message; otherwise a new RECENTLY_USER entry is built.
				Recently recently = RecentlyDaoHelper.getRecently(userId,
						friendId, 1);
				if (recently == null)
					recently = new Recently(null, userId, friendId, FocuConstants.RECENTLY_USER, "",
							0, stringBuffer.toString(), new Date(), 0);
				else {
					recently.setSendDate(new Date());
					recently.setMessage(stringBuffer.toString());
				}

				FriendInfo friendInfo;
				// Known friends take their nickname, falling back to the login name when the
				// nickname is blank, plus their stored sex.
				if ((friendInfo = FriendInfoDaoHelper.getFriendInfo(userId,
						friendId)) != null) {
					String tempName = friendInfo.getFriendNickName();
					if (!StringUtils.isNotBlank(tempName))
						tempName = friendInfo.getFriendLoginName();
					recently.setOtherName(tempName);
					recently.setOtherSex(friendInfo
							.getFriendSex());
					RecentlyDaoHelper.insertOrReplace(recently);
				} else {
					// For non-friends the corp contact is looked up in the in-memory cache first,
					// then in the database, and a database hit is cached for later calls.
					CorpEntity corpEntity = ManageConfig.getInstance().corpSparseArray
							.get(friendId);
					if (corpEntity == null) {
						corpEntity = DB.getInstance(
								activityContext).selectCorpEntity(userId,
								friendId, 3);
						if (corpEntity != null)
							ManageConfig.getInstance().corpSparseArray
									.put(friendId, corpEntity);
					}
					// Unknown contacts are saved with the name from the result intent and sex -1.
					// The server is then asked to check the user, and the method returns without
					// the recent-change broadcast or gc.
					if (corpEntity == null) {
						recently.setOtherName(tempFriendName);
						recently.setOtherSex(-1);
						RecentlyDaoHelper.insertOrReplace(recently);
						GetOrganizationUserCheckProtocol getOrganizationUserCheckProtocol = new GetOrganizationUserCheckProtocol();
						getOrganizationUserCheckProtocol.setId(friendId);
						ManageConfig.CLIENT
								.getOrganizationUserCheck(getOrganizationUserCheckProtocol);
						return;
					}
					recently
							.setOtherName(StringUtils
									.isBlank(corpEntity.corp_nickname) ? corpEntity.corp_name
									: corpEntity.corp_nickname);
					recently.setOtherSex(corpEntity.corp_sex);
					RecentlyDaoHelper.insertOrReplace(recently);
				}

				// Reached for both friend and corp contacts after their recent entry is stored.
				SendReceiver.broadcastRecentlyChange();
			}

		Runtime.getRuntime().gc();
	}

	public LoginAnotherReceiver loginAnotherReceiver = new LoginAnotherReceiver();// 再登录广播注册
	// 来电Receiver
	public IncomingCallReceiver callReceiver = new IncomingCallReceiver();

	/**
	 * 注册再登录广播
	 */
	public void registerLoginAnotherReceive() {
		// Priority depends on the concrete activity (LoggedActivity 0, FileExplorerActivity 5, all
		// others 2); for an ordered broadcast, higher-priority receivers are called first.
		IntentFilter filter = new IntentFilter();
		filter.addAction("cn.com.midelia.dingdang.loginother");
		if (getLocalClassName().equals(
				"cn.com.midelia.activity.LoggedActivity"))
			filter.setPriority(0);
		else if (getLocalClassName().equals(
				"cn.com.midelia.activity.FileExplorerActivity"))
			filter.setPriority(5);
		else
			filter.setPriority(2);
		try {
			registerReceiver(loginAnotherReceiver, filter);
		} catch (Exception e) {
		}
	}

	/**
	 * 取消再登录监听
	 */
	public void unregisterLoginAnotherReceive() {
		Util.SystemToPrintln(TAG,"ReleaseRegistLoginAnotherReceive()", 2);
		// Exceptions are swallowed, so calling this when the receiver was never registered has no
		// effect.
		try {
			unregisterReceiver(loginAnotherReceiver);
		} catch (Exception e) {
		}
	}

	/**
	 * 弹出被挤对话框
	 */
	public void popLoginAnother() {
		Util.SystemToPrintln(TAG,"popLoginAnother()", 2);
		// The dialog cannot be cancelled. Both buttons reset ANDROID_STATUS to 0, finish and end
		// the process; OK also starts LoggedActivity before System.exit.
		new AlertDialog.Builder(BaseActivity.this)
				.setTitle(ResourceUtils.getStringId(BaseActivity.this, "app_name"))
				.setMessage(
						ResourceUtils.getStringId(BaseActivity.this, "loginother"))
				.setPositiveButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								ManageConfig.getInstance().ANDROID_STATUS = 0;
								finish();
								Intent intent = new Intent(
										BaseActivity.this,
										LoggedActivity.class);
								startActivity(intent);
								System.exit(0);
							}
						})
				.setNegativeButton(ResourceUtils.getStringId(BaseActivity.this, "focu_cancel"),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								ManageConfig.getInstance().ANDROID_STATUS = 0;
								finish();
								System.exit(0);
							}
						}).setCancelable(false).show();
	}

	/**
	 * 弹出被挤对话框
	 */
	public void popmMoreLogin() {
		// Same flow as popLoginAnother, shown with the "not_error" message instead; reached when
		// the login-another broadcast carries type 1.
		new AlertDialog.Builder(BaseActivity.this)
				.setTitle(ResourceUtils.getStringId(BaseActivity.this, "app_name"))
				.setMessage(
						ResourceUtils.getStringId(BaseActivity.this, "not_error"))
				.setPositiveButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								ManageConfig.getInstance().ANDROID_STATUS = 0;
								finish();
								Intent intent = new Intent(
										BaseActivity.this,
										LoggedActivity.class);
								startActivity(intent);
								System.exit(0);
							}
						})
				.setNegativeButton(ResourceUtils.getStringId(BaseActivity.this, "focu_cancel"),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								ManageConfig.getInstance().ANDROID_STATUS = 0;
								finish();
								System.exit(0);
							}
						}).setCancelable(false).show();
	}

	/**
	 * Delay in milliseconds before exitTask runs after the exit dialog is confirmed.
	 */
	private int iTime = 3000;// 退出延时
	/**
	 * 切换账户
	 */
	TimerTask changeTask = new TimerTask() {
		// Runs on the Timer's background thread, not the UI thread.
		@Override
		public void run() {
			Util.closeProgressDialog();
			ManageConfig.getInstance().ANDROID_STATUS = 0;
			finish();
		}
	};

	/**
	 * 退出
	 */
	TimerTask exitTask = new TimerTask() {
		// Besides this activity, it finishes the login activity held by ManageConfig and then
		// terminates the process.
		@Override
		public void run() {
			Util.closeProgressDialog();
			ManageConfig.getInstance().ANDROID_STATUS = 0;
			finish();
			ManageConfig.getInstance().loginActivity.finish();
			System.exit(0);
		}
	};
	/**
	 * Shared by changeTask and exitTask; cancelled in onDestroy.
	 */
	Timer timer = new Timer();

	/**
	 * 退出框
	 */
	public void popAlertDialog() {
		// On OK it marks _loginInfomation true, sends logout, and schedules exitTask 3000 ms
		// later. It then stops AlarmService, cancels the alarm, shows a progress dialog and clears
		// services, so exitTask's closeProgressDialog dismisses the dialog shown here.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(ResourceUtils.getStringId(this, "tuichu"));
		builder.setMessage(ResourceUtils.getStringId(this, "exittext"));
		builder.setPositiveButton(android.R.string.ok,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ShareDataUtils.setSharedBooleanData(
								BaseActivity.this,
								"_loginInfomation", true);
						ManageConfig.getInstance();
						ManageConfig.CLIENT.loginOut();
						timer.schedule(exitTask, iTime);
						stopService(new Intent(BaseActivity.this,
								AlarmService.class));
						if (alarmManager != null && pendingIntent != null)
							alarmManager.cancel(pendingIntent);
						Util.startProgressDialog(
								BaseActivity.this, false, false);
						Util.clearService(BaseActivity.this);
					}
				});

		// A null listener makes Cancel just dismiss the dialog.
		builder.setNegativeButton(ResourceUtils.getStringId(this, "focu_cancel"),
				null);
		builder.create().show();
	}

	/**
	 * -1 means no room is waiting. The login callback enters the stored room once and resets this
	 * to -1.
	 */
	private int roomId = -1;

	private InforRefrushReceiver inforRefrushReceiver = new InforRefrushReceiver();

	/**
	 * 监听消息接收器
	 * 
	 */
	private class InforRefrushReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Assumes the intent carries extras; a missing "type" reads as 0, which InforRefrush
			// ignores.
			int type = intent.getExtras().getInt("type");
			InforRefrush(type);
		}
	}

	/**
	 * 注册消息刷新接收器
	 */
	private void registerInforRefrushReceive() {
		Util.SystemToPrintln(TAG,"RegistInforRefrushReceive", 2);
		try {
			IntentFilter filter = new IntentFilter();
			filter.addAction("cn.com.midelia.dingdang.info.refrush");
			// Priority 1 for every activity, unlike the per-class priority of the login-another
			// filter.
			filter.setPriority(1);
			registerReceiver(inforRefrushReceiver, filter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 登录再登录绑定service接收器
	 */
	private class LoginAnotherReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Util.SystemToPrintln(TAG,"LoginAnotherReceiver"
					+ getLocalClassName(), 2);
			int type = intent.getExtras().getInt("type");
			Util.SystemToPrintln(TAG,
					"LoginAnotherReceiverYunXing" + getLocalClassName(), 2);
			// Cleanup runs for every type: it flags the switch, finishes LoadingActivity if
			// present, clears services and closes the progress dialog. Only types 0 and 1 then
			// show a dialog.
			ManageConfig.getInstance().alreadySwitchLoginAnother = 1;
			if (LoadingActivity.loadingActivity != null) {
				LoadingActivity.loadingActivity.finish();
			}
			Util.clearService(BaseActivity.this);
			Util.closeProgressDialog();
			switch (type) {
			case 0:
				popLoginAnother();
				break;
			case 1:
				popmMoreLogin();
				break;
			}
		}
	}

	/**
	 * 释放消息刷新接收器
	 */
	private void unregisterInforRefrushReceive() {
		Util.SystemToPrintln(TAG,"ReleaseRegistInforRefrushReceive", 2);
		try {
			unregisterReceiver(inforRefrushReceiver);
		} catch (Exception e) {

		}
	}


	/**
	 * UI状态的改变
	 * 
	 */
	public void InforRefrush(int type) {// 补登录
		// Type 1 sets the network-error flag. Type 2 acts only while the flag is 0, sets it to 1,
		// then logs in again if the network is up. It creates the client first when CLIENT is
		// null, and skips the login when the client is already logging in or logged in. Nothing in
		// this class sets the flag back to 0.
		switch (type) {
		case 0:
			break;
		case 1:
			// 网络故障
			if (ManageConfig.getInstance().alreadyNetError == 0)
				ManageConfig.getInstance().alreadyNetError = 1;
			break;
		case 2:
			// 有网络修复线程
			if (ManageConfig.getInstance().alreadyNetError == 0) {
				ManageConfig.getInstance().alreadyNetError = 1;
				if (Network.checkNetWork(this)) {
					if (ManageConfig.CLIENT == null) {
						ManageConfig.CLIENT = new IMClient(
								ManageConfig.getInstance());
						isKillLogin();
					} else if (ManageConfig.CLIENT.logining
							|| ManageConfig.CLIENT.isLogined()) {
					} else {
						isKillLogin();
					}
				}
			}
			break;
		}
	}

	/**
	 * Requires ManageConfig.CLIENT to be non-null, which both call sites in InforRefrush ensure.
	 * It rebuilds the login from stored credentials, choosing user state 3 when _loginHide is set
	 * and 1 otherwise.
	 */
	private void isKillLogin() {
		String login_name = ShareDataUtils.getSharedStringData(this,
				"_loginName");
		String login_pwd = ShareDataUtils.getSharedStringData(this,
				"_loginPass");
		LoginProtocol loginProtocol = new LoginProtocol();
		loginProtocol.setLoginName(login_name);
		loginProtocol.setPassword(login_pwd);

		if (ShareDataUtils.getSharedBooleanData(this,
				"_loginHide"))
			loginProtocol.setUserState(3);
		else
			loginProtocol.setUserState(1);
		loginProtocol.getClientSoftInfo().setClientSoftMajorType(3);
		loginProtocol.getClientSoftInfo().setOs(
				"Android SDK:" + Build.VERSION.SDK + " RELEASE:"
						+ Build.VERSION.RELEASE);
		loginProtocol.getClientSoftInfo().setClientVersion(
				Util.getVersionName(this));
		loginProtocol.getClientSoftInfo().setMac(
				FocuUtil.getMacAddress(activityContext));
		String deFaultIp = getString(ResourceUtils.getStringId(
				activityContext, "init_ip"));
		String htmlPort = getString(ResourceUtils.getStringId(
				activityContext, "init_htmlport"));
		String port = getString(ResourceUtils.getStringId(
				activityContext, "init_port"));
		ManageConfig.CLIENT.setHtmlHostPort("http://"
				+ ShareDataUtils.getSharedStringData(this, " _loginIp",
						deFaultIp) + ":" + htmlPort + "/FocuIMManage/");
		ManageConfig.CLIENT
				.setHost(ShareDataUtils.getSharedStringData(this,
						" _loginIp", deFaultIp));
		// The stored port wins. Otherwise the init_port resource is parsed, falling back to 8131
		// when it is blank; a non-numeric init_port throws NumberFormatException.
		ManageConfig.CLIENT
				.setPort(ShareDataUtils.getSharedIntData(this,
						"_loginPort", StringUtils.isNotBlank(port) ? Integer
								.parseInt(port) : 8131));
		loginProtocol.setVersion(Util.getVersion(this));
		ManageConfig.CLIENT.login(loginProtocol);
	}

	/**
	 * 判断当前应用是否在前台
	 * 
	 * @return
	 */
	public boolean isAppOnForeground() {
		// True only when a running process named exactly after the package has foreground
		// importance; a null process list returns false.
		ActivityManager activityManager = (ActivityManager) getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = getApplicationContext().getPackageName();
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		if (appProcesses == null)
			return false;
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			// The name of the process that this object is associated with.
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}

	/*******************************************************
	 * 视频接收
	 ******************************************************/
	private class RequestVideoReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
		}
	}

	private RequestVideoReceiver requestVideoReceiver = new RequestVideoReceiver();

	/**
	 * Listens for the video-result action while resumed; registration errors are swallowed.
	 */
	private void registerRequestVideoReceiver() {
		try {
			registerReceiver(requestVideoReceiver, new IntentFilter(
					"cn.com.midelia.haoxun.request.video.result"));
		} catch (Exception e) {
		}
	}

	private void unregisterRequestVideoReceiver() {
		try {
			unregisterReceiver(requestVideoReceiver);
		} catch (Exception e) {
		}
	}

	/*******************************************************
	 * 视频通话
	 ******************************************************/
	private int friendId;// 会议对方ID
	private String friendName;// 会议对方name
	private AnyChatCoreSDK anychat;

	/**
	 * 初始化视频SDK
	 */
	private void initialSDK() {
		// Creates the SDK at most once and registers this activity for its events. The ARMv6
		// option is set only when a parent activity exists and its config asks for it.
		if (anychat == null) {
			anychat = new AnyChatCoreSDK();
			anychat.SetBaseEvent(this);

			if (getParent() != null
					&& ConfigService.LoadConfig(getParent()).useARMv6Lib != 0)
				AnyChatCoreSDK.SetSDKOptionInt(17, 1);
			anychat.InitSDK(Build.VERSION.SDK_INT, 0);
		}
	}

	/**
	 * 连接服务器回调
	 */
	@Override
	public void OnAnyChatConnectMessage(boolean bSuccess) {
		// A successful connection triggers a video-server login with the stored name and password;
		// a failure shows the request-failed toast.
		if (bSuccess) {
			anychat.Login(ShareDataUtils.getSharedStringData(
					activityContext, "_loginName"), ShareDataUtils
					.getSharedStringData(activityContext,
							"_loginPass"));
		} else {
			waitHandler.sendEmptyMessage(1);
		}
	}

	/**
	 * 登录请求回调
	 */
	@Override
	public void OnAnyChatLoginMessage(int dwUserId, int dwErrorCode) {
		// A room is entered only on a successful login with a pending roomId. A successful login
		// with no room pending also falls to the request-failed toast.
		if (dwErrorCode == 0 && roomId != -1) {
			AnyChatUtils.ApplyVideoConfig(activityContext);
			anychat.EnterRoom(roomId, "");
			roomId = -1;
		} else {
			waitHandler.sendEmptyMessage(1);
		}
	}

	/**
	 * 进入房间回调
	 */
	@Override
	public void OnAnyChatEnterRoomMessage(int dwRoomId, int dwErrorCode) {
		// Exactly one online user means the peer is present. For example, GetOnlineUser returning
		// [1001] starts VideoActivity with UserID "1001" plus the friend and room ids, then clears
		// the friend fields. Any other count shows the "other side stopped" toast.
		if (dwErrorCode == 0) {
			final int[] usersInRoom = anychat.GetOnlineUser();
			if (usersInRoom.length == 1) {
				Intent i = new Intent();
				i.putExtra("UserID", String.valueOf(usersInRoom[0]));
				i.putExtra("friendID", friendId);
				i.putExtra("friendname", friendName);
				i.putExtra("roomid", dwRoomId);
				i.setClass(this, VideoActivity.class);
				startActivity(i);
				friendId = -1;
				friendName = null;
			} else {
				waitHandler.sendEmptyMessage(2);
			}
		} else
			waitHandler.sendEmptyMessage(1);
	}

	/**
	 * 提示信息处理
	 */
	Handler waitHandler = new Handler() {
		// Message 1 shows the request-failed toast and message 2 the other-side-stopped toast.
		// Neither is shown when activityContext is null, as in the restored-state branch.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				if (activityContext != null)
					Toast.makeText(
							activityContext,
							ResourceUtils.getStringId(
									activityContext,
									"focu_video_request_message"),
							Toast.LENGTH_LONG).show();
				break;
			case 2:
				if (activityContext != null)
					Toast.makeText(
							activityContext,
							ResourceUtils.getStringId(
									activityContext,
									"focu_video_otherstop_message"),
							Toast.LENGTH_LONG).show();
				break;
			}
		}
	};

	/**
	 * Online-user, link-close and user-at-room events are accepted and ignored.
	 */
	@Override
	public void OnAnyChatOnlineUserMessage(int dwUserNum, int dwRoomId) {

	}

	@Override
	public void OnAnyChatLinkCloseMessage(int dwErrorCode) {

	}

	@Override
	public void OnAnyChatUserAtRoomMessage(int dwUserId, boolean bEnter) {

	}
}
