package cn.com.midelia.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import cn.com.midelia.bean.ChildEntity;
import cn.com.midelia.bean.CorpEntity;
import cn.com.midelia.databases.FriendChatRecord;
import cn.com.midelia.databases.FriendInfo;
import cn.com.midelia.databases.GroupInfo;
import cn.com.midelia.databases.Recently;
import cn.com.midelia.databases.constants.FocuConstants;
import cn.com.midelia.databases.utils.FriendChatRecordDaoHelper;
import cn.com.midelia.databases.utils.FriendInfoDaoHelper;
import cn.com.midelia.databases.utils.RecentlyDaoHelper;
import cn.com.midelia.db.DB;
import cn.com.midelia.im.protocol.organization.GetOrganizationUserCheckProtocol;
import cn.com.midelia.im.protocol.organization.GetSubDiectoryResultProtocol;
import cn.com.midelia.im.protocol.organization.GetSubDirectoryProtocol;
import cn.com.midelia.manage.ManageConfig;
import cn.com.midelia.receiver.AlarmRecevier;
import cn.com.midelia.receiver.SendReceiver;
import cn.com.midelia.receiver.WiFiReceiver;
import cn.com.midelia.service.DownLoadNewVersionService;
import cn.com.midelia.util.MessageUtils;
import cn.com.midelia.util.ResourceUtils;
import cn.com.midelia.util.ShareDataUtils;
import cn.com.midelia.util.TimeUtils;
import cn.com.midelia.util.ToastUtils;
import cn.com.midelia.util.Util;

import com.bairuitech.anychat.AnyChatBaseEvent;
import com.bairuitech.anychat.AnyChatCoreSDK;
import com.bairuitech.anychat.ui.VideoActivity;
import com.bairuitech.anychat.util.AnyChatUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class MainActivity extends Activity implements AnyChatBaseEvent {

	public static String Tag = "MainActivity";
	private Activity activityContext;
	private AlarmManager alarmManager = null;
	private PendingIntent alarmPendingIntent = null;
	private String defaultApkName;
	private int userId;

	private boolean expand = false;
	private boolean loginOut = false;

	private AlarmManager wifiAlarmManager;
	private PendingIntent wifiPendingIntent;
	private boolean isFullCorp;

	private AnyChatCoreSDK anychat;
	/**
	 * -1 means no video room is waiting to be entered after login.
	 */
	private int roomId = -1;
	private int friendId = -1;
	private String friendName = null;

	private boolean isMainRequest = false;

	private ArrayList<Recently> recentlyEntitiyList = new ArrayList<Recently>();

	private int organizationSelectId = -1;
	private int organCheck = -1;
	private MyArrayList<ChildEntity> checkList = new MyArrayList<ChildEntity>();
	/**
	 * Starts at -22, which differs from both -1 and 0, the ids set on server requests.
	 */
	private int orgRequestId = -22;

	private boolean isError = false;

	private void alertError(String error) {
		isError = true;
		// Marks the error state. The dialog cannot be dismissed except through OK or Cancel, and a
		// blank message shows the generic login-exception text.
		new AlertDialog.Builder(activityContext).setTitle(R.string.app_name).setMessage(StringUtils.isNotBlank(error) ? error : getString(ResourceUtils.getStringId(activityContext, "focu_login_exception"))).setCancelable(false).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				positive();

			}
		}).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				negative();

			}
		}).show();
	}

	private LoginExceptionReceiver loginExceptionReceiver = new LoginExceptionReceiver();

	private void registerLoginExceptionReceiver() {
		// Exceptions are swallowed, so registering or unregistering twice, or unregistering before
		// registering, does not crash the activity. The same holds for the other receiver helpers.
		try {
			registerReceiver(loginExceptionReceiver, new IntentFilter("cn.com.midelia.dingdang.login.exception.result"));
		} catch (Exception e) {

		}
	}

	private void unregisterLoginExceptionReceiver() {
		try {
			unregisterReceiver(loginExceptionReceiver);
		} catch (Exception e) {

		}
	}

	private WiFiTypeChangeReceiver wiFiTypeChangeReceiver = new WiFiTypeChangeReceiver();

	private void registerWiFiTypeChangeReceiver() {
		try {
			registerReceiver(wiFiTypeChangeReceiver, new IntentFilter("cn.com.midelia.dingdang.change.wifi.result"));
		} catch (Exception e) {

		}
	}

	private void unregisterWiFiTypeChangeReceiver() {
		try {
			unregisterReceiver(wiFiTypeChangeReceiver);
		} catch (Exception e) {

		}
	}

	private DeviceStateReceiver deviceStateReceiver = new DeviceStateReceiver();

	private void registerDeviceStateReceiver() {
		try {
			registerReceiver(deviceStateReceiver, new IntentFilter("cn.com.midelia.haoxun.devicestate.result"));
		} catch (Exception e) {

		}
	}

	private void unregisterDeviceStateReceiver() {
		try {
			unregisterReceiver(deviceStateReceiver);
		} catch (Exception e) {

		}
	}

	private RequestVideoReceiver requestVideoReceiver = new RequestVideoReceiver();

	private void registerRequestVideoReceiver() {
		try {
			registerReceiver(requestVideoReceiver, new IntentFilter("cn.com.midelia.haoxun.request.video.result"));
		} catch (Exception e) {

		}
	}

	private void unregisterRequestVideoReceiver() {
		try {
			unregisterReceiver(requestVideoReceiver);
		} catch (Exception e) {

		}
	}

	private BroadcastReceiver groupsReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Any group change rebuilds the recent-contact list and resends the unread total.
			getRecentlyData();
		}
	};

	private void registerGroupsReceiver() {
		try {
			registerReceiver(groupsReceiver, new IntentFilter("cn.com.midelia.haoxun.groupschange.result"));
		} catch (Exception e) {

		}
	}

	private void unregisterGroupsReceiver() {
		try {
			unregisterReceiver(groupsReceiver);
		} catch (Exception e) {

		}
	}

	private void openChats(int element_id, int type, int sex, String nick, CorpEntity corpEntity, GroupInfo groupInfo, int selected) {
		// Only for type 1 is the self-chat check made and the chat permission tested. Other types
		// open the chat directly.
		if (userId == element_id && type == 1) {
			ToastUtils.showShortToast(activityContext, getString(ResourceUtils.getStringId(activityContext, "focu_notoneself")));
		} else if (type == 1 && !MessageUtils.isOpenChats(element_id, activityContext)) {
			Addfriend(element_id);
		} else {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putInt("id", element_id);
			bundle.putInt("institute", 88);
			bundle.putInt("type", type);
			bundle.putString("recently_nickname", nick);
			bundle.putInt("sex", sex);
			bundle.putSerializable("corpentity", corpEntity);
			bundle.putSerializable("groupinfo", groupInfo);
			bundle.putSerializable("dope", 1);
			bundle.putInt("mainselected", selected);
			intent.putExtras(bundle);
			intent.setClass(MainActivity.this, ChatActivity.class);
			startActivity(intent);
		}
	}

	public void Addfriend(final int friendId) {
		new AlertDialog.Builder(activityContext).setTitle(ResourceUtils.getStringId(activityContext, "focu_hint")).setMessage(ResourceUtils.getStringId(activityContext, "focu_notcommunicate")).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				if (checkNetwork()) {
					Intent in = new Intent();
					in.putExtra("friendid", friendId);
					in.putExtra("permissions", 99);
					in.setClass(activityContext, AddFriendSendMessageActivity.class);
					startActivity(in);
				}
			}
		}).setNegativeButton(android.R.string.cancel, null).setCancelable(false).show();
	}

	public void setiing() {
		Intent intent;
		if (android.os.Build.VERSION.SDK_INT > 10) {// 3.0
			intent = new Intent("android.settings.SETTINGS");
		} else {
			intent = new Intent();
			ComponentName componentName = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
			intent.setComponent(componentName);
			intent.setAction("android.intent.action.VIEW");
		}
		activityContext.startActivity(intent);
	}

	private void popUpdate() {
		new AlertDialog.Builder(activityContext).setTitle(ResourceUtils.getStringId(activityContext, "app_name")).setMessage(ResourceUtils.getStringId(activityContext, "if_update")).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Util.SystemToPrintln(Tag, "url=" + ManageConfig.getInstance().updateUrl, 2);
				Util.SystemToPrintln(Tag, "updateVersion == " + ManageConfig.getInstance().updateVersion, 2);
				// For example, a default name "app" and update version "2.1" give "app_v2.1.apk".
				String apk_name = defaultApkName + "_v" + ManageConfig.getInstance().updateVersion + ".apk";
				Intent intent = new Intent(activityContext, DownLoadNewVersionService.class);
				Bundle bundle = new Bundle();
				bundle.putString("url", ManageConfig.getInstance().updateUrl);
				bundle.putString("apk_name", apk_name);
				intent.putExtras(bundle);
				activityContext.startService(intent);
			}
		}).setNegativeButton(android.R.string.cancel, null).show();
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (isAppOnForeground()) {
			Util.releaseNotiMessage(activityContext);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Leaving the app while not logging out sends the user to the home screen. An explicit
		// logout skips this.
		if (!loginOut && !isAppOnForeground()) {
			Util.backToHome(activityContext);
		}
	}

	public boolean isAppOnForeground() {
		ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = getApplicationContext().getPackageName();
		List<RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		// When the process list is not available, the app is treated as not in the foreground.
		if (appProcesses == null) {
			return false;
		}
		for (RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.processName.equals(packageName) && appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}

	private void saveConfig() {
		boolean flag;
		// These flags are written every time, unlike the defaults below.
		ShareDataUtils.setSharedBooleanData(activityContext, "_loginInfomation", false);
		ShareDataUtils.setSharedBooleanData(activityContext, "_jumpActivity108", true);
		ShareDataUtils.setSharedBooleanData(activityContext, "_initLoading", false);
		// These three settings default to true only when the key does not exist yet, so a value
		// the user already chose is kept.
		flag = ShareDataUtils.exitKey(activityContext, "_loginShake");
		if (flag == false) {
			ShareDataUtils.setSharedBooleanData(activityContext, "_loginShake", true);
		}
		if (!ShareDataUtils.exitKey(activityContext, "_loginMute")) {
			ShareDataUtils.setSharedBooleanData(activityContext, "_loginMute", true);
		}
		if (!ShareDataUtils.exitKey(activityContext, "_bRevMemberMsg")) {
			ShareDataUtils.setSharedBooleanData(activityContext, "_bRevMemberMsg", true);
		}
	}

	private void startAlarm() {
		Intent alarmIntent = new Intent(activityContext, AlarmRecevier.class);
		alarmIntent.setAction("alarm.action");
		// The alarm starts firing at once and repeats every 20 s (20 * 1000 ms). Both alarms use
		// request code 0, but their intents differ in target class and action, so their
		// PendingIntents stay separate.
		alarmPendingIntent = PendingIntent.getBroadcast(activityContext, 0, alarmIntent, 0);
		long firstime = SystemClock.elapsedRealtime();
		alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstime, 20 * 1000, alarmPendingIntent);

		Intent wifiAlarmIntent = new Intent(activityContext, WiFiReceiver.class);
		wifiAlarmIntent.setAction("cn.com.midelia.dingdang.change.wifi");
		wifiPendingIntent = PendingIntent.getBroadcast(activityContext, 0, wifiAlarmIntent, 0);
		long wifiFirstime = SystemClock.elapsedRealtime();
		wifiAlarmManager = (AlarmManager) activityContext.getSystemService(Context.ALARM_SERVICE);
		// The Wi-Fi check repeats every 5 s, four times as often as the 20 s alarm above.
		wifiAlarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, wifiFirstime, 5000L, wifiPendingIntent);
	}

	public void OnAnyChatConnectMessage(boolean bSuccess) {
		if (bSuccess) {
			anychat.Login(ShareDataUtils.getSharedStringData(activityContext, "_loginName"), ShareDataUtils.getSharedStringData(activityContext, "_loginPass"));
		} else {
			ToastUtils.showLongToast(activityContext, getString(ResourceUtils.getStringId(activityContext, "focu_video_request_message")));
		}
	}

	public void OnAnyChatLoginMessage(int dwUserId, int dwErrorCode) {
		// roomId stays -1 unless a video room is waiting. Resetting it after EnterRoom stops a
		// later login from entering the same room again.
		if (dwErrorCode == 0 && this.roomId != -1) {
			AnyChatUtils.ApplyVideoConfig(activityContext);
			anychat.EnterRoom(this.roomId, "");
			this.roomId = -1;
		} else {
			ToastUtils.showLongToast(activityContext, getString(ResourceUtils.getStringId(activityContext, "focu_video_request_message")));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Handles the result of the video call started with request code 3. It writes a
		// call-duration chat record and updates the recent-contact entry for that friend.
		if (requestCode == 3 && data != null) {
			int friendId = data.getIntExtra("friendid", -1);
			String tempFriendName = data.getStringExtra("friendname");
			int callTime = data.getIntExtra("calltime", 0);
			// If the call screen returned no friend id, nothing is recorded.
			if (friendId == -1) {
				return;
			}
			StringBuffer stringBuffer = new StringBuffer();
			stringBuffer.append("通话时长：");
			stringBuffer.append(TimeUtils.getTime(callTime));
			FriendChatRecord record = new FriendChatRecord(null, userId, friendId, tempFriendName, stringBuffer.toString(), FocuConstants.MESSAGE_TYPE_TEXT, true, "", "", "", 0L, 0, false, false, "", "", 0, new Date());
			FriendChatRecordDaoHelper.insert(record);
			FriendInfo friendInfo = FriendInfoDaoHelper.getFriendInfo(userId, friendId);
			Recently tempRecently = RecentlyDaoHelper.getRecently(userId, friendId, 1);
			if (tempRecently == null) {
				tempRecently = new Recently(null, userId, friendId, 1, "", -1, "", null, 0);
			}
			tempRecently.setSendDate(new Date());
			tempRecently.setMessage(stringBuffer.toString());
			if (friendInfo == null) {
				CorpEntity corpEntity = ManageConfig.getInstance().corpSparseArray.get(friendId);
				if (corpEntity == null) {
					// A corp entity found in the database is cached in corpSparseArray, so later
					// lookups skip the database.
					corpEntity = DB.getInstance(activityContext).selectCorpEntity(userId, friendId, 3);
					if (corpEntity != null) {
						ManageConfig.getInstance().corpSparseArray.put(friendId, corpEntity);
					}
				}
				// The contact is neither a friend nor a known corp member. The entry is saved with
				// the returned name and sex -1, and a user check is sent to the server. The early
				// return means no recent-change broadcast is sent on this path.
				if (corpEntity == null) {
					tempRecently.setOtherName(tempFriendName);
					tempRecently.setOtherSex(-1);
					RecentlyDaoHelper.insertOrReplace(tempRecently);
					GetOrganizationUserCheckProtocol getOrganizationUserCheckProtocol = new GetOrganizationUserCheckProtocol();
					getOrganizationUserCheckProtocol.setId(friendId);
					ManageConfig.CLIENT.getOrganizationUserCheck(getOrganizationUserCheckProtocol);
					return;
				} else {
					// Falls back to corp_name when the nickname is blank.
					tempRecently.setOtherName(StringUtils.isBlank(corpEntity.corp_nickname) ? corpEntity.corp_name : corpEntity.corp_nickname);
					tempRecently.setOtherSex(corpEntity.corp_sex);
				}
			} else {
				String tempName = friendInfo.getFriendNickName();
				// A blank nickname falls back to the login name.
				if (!StringUtils.isNotBlank(tempName)) {
					tempName = friendInfo.getFriendLoginName();
				}
				tempRecently.setOtherName(tempName);
				tempRecently.setOtherSex(friendInfo.getFriendSex());
			}
			RecentlyDaoHelper.insertOrReplace(tempRecently);
			SendReceiver.broadcastRecentlyChange();
		} else if (requestCode == 10204 && resultCode == 10205 && data != null) {
			System.out.println(data.getStringExtra("filepath"));
		}
		Runtime.getRuntime().gc();
	}

	public void OnAnyChatEnterRoomMessage(int dwRoomId, int dwErrorCode) {
		if (dwErrorCode == 0) {
			int[] users = anychat.GetOnlineUser();
			// The video screen opens only when exactly one user is online in the room. In any
			// other case friendId and friendName are kept, not cleared.
			if (users.length == 1) {
				Intent intent = new Intent();
				intent.putExtra("UserID", String.valueOf(users[0]));
				intent.putExtra("friendID", friendId);
				intent.putExtra("friendname", friendName);
				intent.setClass(this, VideoActivity.class);
				// Request code 3 must match the check in onActivityResult, which logs the call
				// duration.
				startActivityForResult(intent, 3);
				friendId = -1;
				friendName = null;
			}
		} else {
			ToastUtils.showLongToast(activityContext, getString(ResourceUtils.getStringId(activityContext, "focu_video_request_message")));
		}
	}

	public void OnAnyChatOnlineUserMessage(int dwUserNum, int dwRoomId) {

	}

	public void OnAnyChatUserAtRoomMessage(int dwUserId, boolean bEnter) {

	}

	public void OnAnyChatLinkCloseMessage(int dwErrorCode) {

	}

	private void getRecentlyData() {
		int message_count = 0;
		recentlyEntitiyList.clear();
		List<Recently> tempRecentlies = RecentlyDaoHelper.getRecently(userId);
		if (tempRecentlies != null && tempRecentlies.size() > 0) {
			for (int i = 0; i < tempRecentlies.size(); i++) {
				Recently tempRecently = tempRecentlies.get(i);
				message_count += tempRecently.getUnreadSize();
				recentlyEntitiyList.add(tempRecently);
			}
		}
		// arg1 carries the total unread count over all recent entries; for example, unread sizes
		// 3, 0 and 2 send 5. The list is cleared first, so an empty query sends 0.
		mainHandler.obtainMessage(1001, message_count, 0).sendToTarget();
	}

	/**
	 * With the full corp data stored locally, the tree is read from the database. Otherwise cached
	 * JSON for the branch is parsed, and if there is none the sub-directory is requested from the
	 * server.
	 */
	private void getCorpData(int requestBreanchId, boolean showProgress) {
		if (isFullCorp) {
			if (showProgress) {
				mainHandler.sendEmptyMessage(1002);
			}
			if (expand) {
				corpExpand();
			} else {
				ArrayList<CorpEntity> corpEntities = DB.getInstance(MainActivity.this).selectCorpEntityAllCount(userId, requestBreanchId);
				// Several entries at this level get a synthetic root with id 0. A single entry
				// becomes the root itself, and its children are listed in its place. The
				// checkList.size() == 0 guard adds the root only once.
				if (corpEntities.size() > 1) {
					if (checkList.size() == 0) {
						checkList.add(new ChildEntity(0, " " + getResources().getString(ResourceUtils.getStringId(activityContext, "focu_organization")), "", false));
						organCheck = 0;
						organizationSelectId = 0;
						mainHandler.sendEmptyMessage(2005);
					}
					showCorpUsers(requestBreanchId, corpEntities);
				} else if (corpEntities.size() > 0) {
					CorpEntity corpEntity = corpEntities.get(0);
					if (corpEntity != null) {
						if (checkList.size() == 0) {
							organCheck = corpEntity.corp_id;
							checkList.add(new ChildEntity(corpEntity.corp_id, corpEntity.corp_name, "(" + corpEntity.corp_olinecount + "/" + corpEntity.corp_allcount + ")", true));
							mainHandler.sendEmptyMessage(2005);
						}
						corpEntities = DB.getInstance(activityContext).selectCorpEntityAllCount(userId, corpEntity.corp_id);
					}
					showCorpUsers(requestBreanchId, corpEntities);
				}
			}
			if (showProgress) {
				mainHandler.sendEmptyMessage(1003);
			}
		} else {
			String content = getCacheEnterpriseData(requestBreanchId);
			if (StringUtils.isNotBlank(content)) {
				try {
					// isMainRequest is set before parsing so the result handler treats cached data
					// as this screen's request. It is cleared again if parsing fails.
					isMainRequest = true;
					orgRequestId = requestBreanchId;
					GetSubDiectoryResultProtocol resultProtocol = new GetSubDiectoryResultProtocol();
					resultProtocol.fromJson(new JSONObject(content));
					ManageConfig.getInstance().receOrganizationGetSubDirectory(resultProtocol, false);
				} catch (Exception e) {
					isMainRequest = false;
				}
			} else {
				// The server is only asked while logged in. Otherwise nothing is loaded and no
				// progress message is sent.
				if (ManageConfig.getInstance().CLIENT.isLogined()) {
					mainHandler.sendEmptyMessage(2004);
					organizationSelectId = requestBreanchId;
					GetSubDirectoryProtocol getSubDirectoryProtocol = new GetSubDirectoryProtocol();
					// The request id is -1 in expand mode and 0 otherwise, and orgRequestId
					// records the one sent.
					if (expand) {
						orgRequestId = -1;
						getSubDirectoryProtocol.setRequestID(-1);
						getSubDirectoryProtocol.setCommandID(-1);
					} else {
						orgRequestId = 0;
						getSubDirectoryProtocol.setRequestID(0);
						getSubDirectoryProtocol.setCommandID(0);
					}
					ManageConfig.getInstance().CLIENT.getOrganizationSubDirectory(getSubDirectoryProtocol);
					isMainRequest = true;
				}
			}
		}
	}

}
