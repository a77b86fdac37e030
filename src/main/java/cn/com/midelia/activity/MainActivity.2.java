package cn.com.midelia.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.LocalActivityManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Vibrator;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.com.midelia.adapter.ViewPagerAdapter;
import cn.com.midelia.bean.FriendAndGroupEntity;
import cn.com.midelia.databases.Contact;
import cn.com.midelia.databases.constants.FocuConstants;
import cn.com.midelia.databases.utils.HeadUrlDaoHelper;
import cn.com.midelia.db.DbContactsService;
import cn.com.midelia.im.IMClient;
import cn.com.midelia.im.protocol.industry.GetIndustryAppListProtocol;
import cn.com.midelia.manage.FocuTempData;
import cn.com.midelia.manage.ManageConfig;
import cn.com.midelia.util.ResourceUtils;
import cn.com.midelia.util.ShareDataUtils;
import cn.com.midelia.util.Util;
import cn.com.midelia.widget.SoundPoolMusic;

import com.bairuitech.anychat.AnyChatBaseEvent;
import com.bairuitech.anychat.AnyChatCoreSDK;
import com.bairuitech.anychat.bean.ConfigService;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

@SuppressLint("NewApi") 
public class MainActivity extends Activity implements AnyChatBaseEvent {

	public static String Tag = "MainActivity";
	/**
	 * Set in onCreate to the most recently created instance.
	 */
	public static MainActivity instance = null;
	private ProgressDialog _CorpProgressDialog;
	private ProgressDialog _LoginProgressDialog;
	private ProgressDialog _ProgressDialog;
	private Activity activityContext;
	private AnyChatCoreSDK anychat;
	private DbContactsService dbservice;
	private String defaultApkName;
	private String defaultIp;
	private boolean isCorpUser;
	/**
	 * Volatile, so the write made by the dismiss listener on the UI thread is visible to other
	 * threads.
	 */
	private volatile boolean isDismiss;
	private boolean isFullCorp;
	private LayoutInflater layoutInflater;
	private Intent  locationIntent;
	private LocalActivityManager manager;
	private MyAsyncQueryHandler myasyncHandler;
	private Uri uri ;
	private int userId;
	private String userName;
	private int userSex;
	private int userstatus;
	private ArrayList<Contact> lastList = new ArrayList<Contact>();
	private boolean expand = false;

	private class CorpUserResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			mainHandler.sendEmptyMessage(2001);
		}
	}

	private class CorpUserStateReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			mainHandler.sendEmptyMessage(2002);
		}
	}

	/** Updates the online count of the "my devices" group from the current device state. */
	private class DeviceStateReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Ignored until both the list and its adapter exist.
			if (friendAndGroupEntityList != null && friendsAdapter != null) {
				int state = FocuTempData.mydevicesState;
				for (int i = 0; i < friendAndGroupEntityList.size(); i++) {
					FriendAndGroupEntity entity = (FriendAndGroupEntity) friendAndGroupEntityList.get(i);
					if (entity.group_id == FocuConstants.MYDEVICES_GROUPID.intValue()) {
						// Any device state other than 0 or 3 counts as one online entry in the "my
						// devices" group.
						if (state != 0 && state != 3) {
							entity.group_olinecount = 1;
						} else {
							entity.group_olinecount = 0;
						}
					}
				}
				friendsAdapter.notifyDataSetChanged();
			}
		}
	}

	private class FriendsChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			getFriends(userId);
		}
	}

	private class GroupsChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			getGroups(userId);
		}
	}

	/** Restarts the delayed dynamic refresh. */
	private class LatestDynamicReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (dynamicHandler != null && dynamicRunnable != null) {
				dynamicHandler.removeCallbacks(dynamicRunnable);
				// Removing the pending callback first keeps a single scheduled refresh, which runs
				// 120000 ms (2 minutes) after the latest broadcast.
				dynamicHandler.postDelayed(dynamicRunnable, 120000L);
			}
		}
	}

	private class LoginErrorReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (_LoginProgressDialog != null && _LoginProgressDialog.isShowing()) {
				_LoginProgressDialog.dismiss();
			}
			// This stays empty only when the intent is null. A missing "errormessage" extra yields
			// null.
			String errorMessage = "";
			if (intent != null) {
				errorMessage = intent.getStringExtra("errormessage");
			}
			alertError(errorMessage);
		}
	}

	private class RecentlyChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			getRecentlyData();
		}
	}

	private class RequestVideoReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
		}
	}

	private class ServiceExpiredReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (_LoginProgressDialog != null && _LoginProgressDialog.isShowing()) {
				_LoginProgressDialog.dismiss();
			}
			isServiceExpired = true;
		}
	}

	private class UserStateResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			statusHandler.sendEmptyMessage(1);
		}
	}

	private class UserUpdateInfoBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			userNickHandler.sendEmptyMessage(1);
		}
	}

	private class VersionUpgradeReceive extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			isUpdate = true;
			popUpdate();
		}
	}

	private boolean isError = false;
	private boolean isUpdate = false;
	private VersionUpgradeReceive versionUpgradeReceive = new VersionUpgradeReceive();
	private UserStateResultReceiver userStateResultReceiver = new UserStateResultReceiver();
	private UserUpdateInfoBroadcastReceiver userUpdateInfoBroadcastReceiver = new UserUpdateInfoBroadcastReceiver();
	private CorpUserResultReceiver corpUserResultReceiver = new CorpUserResultReceiver();
	private CorpUserStateReceiver corpUserStateReceiver = new CorpUserStateReceiver();
	private CorpUserChangeReceiver corpUserChangeReceiver = new CorpUserChangeReceiver();
	private CorpListReceiver corpListReceiver = new CorpListReceiver();
	private FriendStateReceiver friendStateReceiver = new FriendStateReceiver();
	private FriendChangeInfoReceiver friendChangeInfoReceiver = new FriendChangeInfoReceiver();
	private FriendsChangeReceiver friendsChangeReceiver = new FriendsChangeReceiver();
	private GroupsChangeReceiver groupsChangeReceiver = new GroupsChangeReceiver();
	private RecentlyChangeReceiver recentlyChangeReceiver = new RecentlyChangeReceiver();
	private SoundPoolMusic soundPoolMusic = null;
	/** Vibrates and/or plays the notification sound, throttled to once every 3 seconds for sounds. */
	private BroadcastReceiver shakeAndMusicReceiver = new BroadcastReceiver() {
		// Kept per receiver instance. Because it starts at 0, the first sound request always
		// passes the 3-second check.
		private long startTime = 0L;

		@Override
		public void onReceive(Context context, Intent intent) {
			boolean isShake = false;
			if (intent != null) {
				isShake = intent.getBooleanExtra("shake", false);
			}
			if (isShake) {
				if (ShareDataUtils.getSharedBooleanData(activityContext, "_loginShake")) {
					Vibrator vibrator = (Vibrator) activityContext.getSystemService("vibrator");
					// The pattern waits 400 ms, vibrates 50 ms, waits 400 ms and vibrates 30 ms. A
					// repeat index of -1 plays it once.
					vibrator.vibrate(new long[] { 400L, 50L, 400L, 30L }, -1);
				}
			} else if (System.currentTimeMillis() - startTime > 3000L) {
				startTime = System.currentTimeMillis();
				// Sound plays only when the stored "_loginMute" flag is true.
				if (ShareDataUtils.getSharedBooleanData(activityContext, "_loginMute")) {
					// The player is created again on demand if it was cleared.
					if (soundPoolMusic == null) {
						soundPoolMusic = new SoundPoolMusic(activityContext);
					}
					soundPoolMusic.playSound(1, 0);
				}
				if (ShareDataUtils.getSharedBooleanData(activityContext, "_loginShake")) {
					Vibrator vibrator = (Vibrator) activityContext.getSystemService("vibrator");
					vibrator.vibrate(new long[] { 400L, 50L, 400L, 30L }, -1);
				}
			}
		}
	};
	private LoginAnotherReceiver loginAnotherReceiver = new LoginAnotherReceiver();
	private boolean isLoginAnother = false;
	AlertDialog.Builder anotherBuilder = null;
	AlertDialog anotherAlertDialog = null;
	private LatestDynamicReceiver latestDynamicReceiver = new LatestDynamicReceiver();
	private boolean isServiceExpired = false;
	private ServiceExpiredReceiver serviceExpiredReceiver = new ServiceExpiredReceiver();
	private LoginResultReceiver loginResultReceiver = new LoginResultReceiver();
	private LoginErrorReceiver loginErrorReceiver = new LoginErrorReceiver();
	private LoginExceptionReceiver loginExceptionReceiver = new LoginExceptionReceiver();
	private WiFiTypeChangeReceiver wiFiTypeChangeReceiver = new WiFiTypeChangeReceiver();
	private int wifiType = -99;
	private DeviceStateReceiver deviceStateReceiver = new DeviceStateReceiver();
	private RequestVideoReceiver requestVideoReceiver = new RequestVideoReceiver();
	private BroadcastReceiver groupsReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			getRecentlyData();
		}
	};

	private void initialSDK() {
		// The SDK is created and initialized only once per activity. The event sink is set before
		// InitSDK.
		if(anychat == null){
			anychat = new AnyChatCoreSDK();
			anychat.SetBaseEvent(this);
			// use the ARMv6 core library when the configuration asks for it
			if (ConfigService.LoadConfig(activityContext).useARMv6Lib != 0) {
				// This option is applied ahead of InitSDK.
				AnyChatCoreSDK.SetSDKOptionInt(17, 1);
			}
			anychat.InitSDK(android.os.Build.VERSION.SDK_INT, 0);
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityContext = this;
		soundPoolMusic = new SoundPoolMusic(activityContext);
		setContentView(R.layout.activity_main);
		ManageConfig.getInstance().loginActivity = this;
		defaultIp = getString(ResourceUtils.getStringId( activityContext,"init_ip"));
		String portString = getString(ResourceUtils.getStringId(activityContext,"init_port"));
		// The port is parsed only when non-blank. Non-numeric text makes Integer.parseInt throw
		// NumberFormatException.
		if (StringUtils.isNotBlank(portString)) {
			defaultPort = Integer.parseInt(portString);
		}
		String htmlPortString = getString(ResourceUtils.getStringId(activityContext,"init_htmlport"));
		if (StringUtils.isNotBlank(htmlPortString)) {
			defaultHtmlPort =htmlPortString;
		}

		defaultApkName = getString(ResourceUtils.getStringId(activityContext,"init_apkname"));
		// Boolean.valueOf yields true only for "true", ignoring case, and false for any other
		// text.
		expand = Boolean
				.valueOf(getString(ResourceUtils.getStringId(activityContext,"init_expandorganization")));
		// The thread is started before its looper is used. Messages 1 and 2 are queued at once and
		// run off the UI thread.
		_ChildHandlerThread = new HandlerThread("child_thread");
		_ChildHandlerThread.start();
		_ChildHandler = new ChildHandler(_ChildHandlerThread.getLooper());
		_ChildHandler.obtainMessage(1).sendToTarget();
		_ChildHandler.obtainMessage(2).sendToTarget();
		manager = new LocalActivityManager(this, true);
		manager.dispatchCreate(savedInstanceState);
		MainActivity.instance = this;
		layoutInflater = LayoutInflater.from(this);
		// User fields must be read before init() and fillViewPage(), because both branch on
		// isCorpUser to pick the tab count, listeners and pages.
		userId = ShareDataUtils.getSharedIntData(activityContext, "_userId");
		userSex = ShareDataUtils.getSharedIntData(activityContext, "_userSex");
		userName = ShareDataUtils.getSharedStringData(activityContext, "_userName");
		userstatus = ShareDataUtils.getSharedIntData(activityContext, "_userState");
		isCorpUser = ShareDataUtils.getSharedBooleanData(activityContext, "_userIsCorpUser");
		isFullCorp = ShareDataUtils.getSharedBooleanData(activityContext, "_userFullCorpUser");
		init();
		fillViewPage();

		dbservice = DbContactsService.getInstance(MainActivity.this);
		lastList =(ArrayList<Contact>) dbservice.loadAllNote();
		// Contacts are keyed by mobile number. For a duplicate number, the later entry overwrites
		// the earlier one.
		for(int i=0;i<lastList.size();i++){
			contactIdMap.put(lastList.get(i).getContactMobile(), lastList.get(i));
		}
		myasyncHandler=   new MyAsyncQueryHandler(getContentResolver());
		uri = Phone.CONTENT_URI;
		String[] projection =    new String[] {  Phone._ID,  Phone.DISPLAY_NAME,Phone.NUMBER,
				Phone.SORT_KEY_PRIMARY, Phone.CONTACT_ID, Phone.PHOTO_ID, Phone.LOOKUP_KEY,};
		// The query runs asynchronously, sorted by the primary sort key with localized collation.
		// Rows are delivered to MyAsyncQueryHandler.
		myasyncHandler.startQuery(0, null, uri, projection,   null, null,    Phone.SORT_KEY_PRIMARY + " COLLATE LOCALIZED asc");
		_LoginProgressDialog = new ProgressDialog(activityContext);
		_LoginProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		_LoginProgressDialog.setMessage(getString(ResourceUtils.getStringId(activityContext, "focu_logging")));
		_CorpProgressDialog = new ProgressDialog(activityContext);
		_CorpProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		_CorpProgressDialog.setMessage(getString(ResourceUtils.getStringId(activityContext, "load")));
		_ProgressDialog = new ProgressDialog(activityContext);
		_ProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		_ProgressDialog.setMessage(getString(ResourceUtils.getStringId(activityContext, "load")));
		// Each show restarts the runnable with its count reset to 0. The dismiss listener removes
		// it again.
		_ProgressDialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				if(myRunnable != null && runnableHandler!=null){
					myRunnable.setCount(0);
					runnableHandler.post(myRunnable);
				}
			}
		});
		_ProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if(myRunnable != null && runnableHandler!=null){
					runnableHandler.removeCallbacks(myRunnable);
				}
				isDismiss = true;
				// A dismiss before the organization data arrived rolls the breadcrumb back.
				// Removed entries are restored, or else the last entry is dropped while at least
				// one stays. Then the selection is taken from the new last entry and the
				// organization list is reloaded.
				if(!isDataResult){
					orgRequestId = -22;
					if(checkList.size()>0){
						if(isRemove){
							isRemove = false;
							checkList.addAll(removeCheck);
							removeCheck.clear();
						}else{
							if(checkList.size()>1)
								checkList.remove(checkList.size()-1);
						}
						// If the last breadcrumb entry is not a ChildEntity, the cast throws and
						// organCheck keeps its previous value.
						try {
							organCheck = ((cn.com.midelia.bean.ChildEntity) checkList.get(checkList.size()-1)).selectId;
						} catch (Exception e) {
						}
						addTitleView();
					}
					onLoadOrganization();
				}
			}
		});
		// Receivers are registered before the login below is started.
		registerReceiver();

		boolean flag = activityContext.getIntent().getBooleanExtra("requestLogin", false);
		// An explicit "requestLogin" always creates a new client. Otherwise a client is created
		// and login started only when none exists.
		if (flag) {
			ManageConfig.getInstance().CLIENT = new IMClient(ManageConfig.getInstance());
			if (_LoginProgressDialog != null && !_LoginProgressDialog.isShowing()) {
				_LoginProgressDialog.show();
			}
			isKillLogin();
		} else {
			if (ManageConfig.getInstance().CLIENT == null) {
				Util.SystemToPrintln(Tag, "gui finish client=null", 2);
				ManageConfig.getInstance().CLIENT = new IMClient(ManageConfig.getInstance());
				if (_LoginProgressDialog != null && !_LoginProgressDialog.isShowing()) {
					_LoginProgressDialog.show();
				}
				isKillLogin();
			}
		}

		//启动位置服务
		if(locationIntent!=null){
			startService(locationIntent);
		}

		requestData();
	}
	
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if(intent != null){
			// Only index 0 is acted on. A missing extra gives -1 and changes nothing.
			int selectedIndex = intent.getIntExtra("selectedindex", -1);
			if(selectedIndex ==0 && mTabpage!= null){
				mTabpage.setCurrentItem(0);
			}
		}
	}

	/**
	 * This resets the organization breadcrumb state before new data is requested.
	 */
	private void requestData() {
		removeCheck.clear();
		organCheck = -1;
		checkList.clear();
		_ChildHandler.obtainMessage(4).sendToTarget();
		boolean initData = false;
		try {
			initData = activityContext.getIntent().getBooleanExtra("isLoggedMain", false);
		} catch (Exception e) {
		}
		// Message 3 goes only to corporate users and carries whether this is an already-logged-in
		// start.
		if (isCorpUser)
			_ChildHandler.obtainMessage(3, Boolean.valueOf(initData)).sendToTarget();
		mainHandler.sendEmptyMessage(2005);

		// History, the industry app list and the dynamic refresh are requested only for an
		// "isLoggedMain" start. The dynamic refresh also needs the microblog flag and a non-blank
		// "headBean".
		if(initData){
			statusHandler.sendEmptyMessage(2);
			ManageConfig.getInstance().CLIENT.getHisMessage(activityContext);
			ManageConfig.getInstance().CLIENT.getIndustryAppList(new GetIndustryAppListProtocol());
			if(ShareDataUtils.getSharedBooleanData(activityContext, "_existsMicroblog")){
				String temp = ShareDataUtils.getSharedStringData(activityContext, "headBean", "");
				if(StringUtils.isNotBlank(temp))
					dynamicHandler.post(dynamicRunnable);
			}
		}
	}

	private void init() {
		mTabpage = (ViewPager) findViewById(R.id.tabpager);
		main_bottom =(RelativeLayout) findViewById(R.id.main_bottom);
		mTabimage = (ImageView) findViewById(R.id.tab_host);
		mLayout1 = (FrameLayout) findViewById(R.id.recently_contacted);
		mLayout2 = (LinearLayout) findViewById(R.id.organizational_structure);
		mLayout3 = (LinearLayout) findViewById(R.id.contact);
		mLayout4 = (FrameLayout) findViewById(ResourceUtils.getId(activityContext, "moving_frame"));
		mLayout5 = (LinearLayout) findViewById(R.id.my_seting);
		Display currDisplay = getWindowManager().getDefaultDisplay();
		int displayWidth = currDisplay.getWidth();
		currDisplay.getHeight();
		// Half of the display width.
		s = displayWidth / 2;
		MyOnClickListener clickListener = new MyOnClickListener(
				0);
		MyOnClickListener clickListenerT = new MyOnClickListener(
				1);
		MyOnClickListener clickListenerTh = new MyOnClickListener(
				2);
		MyOnClickListener clickListenerF = new MyOnClickListener(
				3);
		MyOnClickListener clickListenerFi = new MyOnClickListener(
				4);
		ViewPager.OnPageChangeListener onPageChangeListener;
		int bgId;
		if (isCorpUser) {
			onPageChangeListener = new MyOnPageChangeListener();
			bgId = R.drawable.tab_bg;
			mLayout2.setVisibility(View.VISIBLE);
			// Corporate users get five equal tabs and others get four. For a 1080 px wide display
			// that is one = 216 (two = 432, three = 648, four = 864) versus one = 270.
			one = displayWidth / 5;

			mLayout1.setOnClickListener(clickListener);
			mLayout2.setOnClickListener(clickListenerT);
			mLayout3.setOnClickListener(clickListenerTh);
			mLayout4.setOnClickListener(clickListenerF);
			mLayout5.setOnClickListener(clickListenerFi);
		} else {
			onPageChangeListener = new MyOnPageChangeListener1();
			bgId = R.drawable.tab1_bg;
			mLayout2.setVisibility(View.GONE);
			one = displayWidth / 4;

			// With the organization tab hidden, the remaining tabs shift down one index, so
			// contacts is index 1 here but 2 for corporate users. These indices must match the
			// page order built in fillViewPage().
			mLayout1.setOnClickListener(clickListener);
			mLayout3.setOnClickListener(clickListenerT);
			mLayout4.setOnClickListener(clickListenerTh);
			mLayout5.setOnClickListener(clickListenerF);
		}

		mTabpage.setOnPageChangeListener(onPageChangeListener);
		main_bottom.setBackgroundResource(bgId);
		mImageView1 = (ImageView) mLayout1.findViewById(R.id.mImageView1);
		mImageView2 = (ImageView) mLayout2.findViewById(R.id.mImageView2);
		mImageView3 = (ImageView) mLayout3.findViewById(R.id.mImageView3);
		mImageView4 = (ImageView) mLayout4.findViewById(R.id.mImageView4);
		mImageView5 = (ImageView) mLayout5.findViewById(R.id.mImageView5);
		two = one * 2;
		three = one * 3;
		four = one * 4;

		contentsize_message = (TextView) mLayout1.findViewById(R.id.recently_contentsize);
		contentsize_message.setText("0");
		contentsize_message.setVisibility(View.GONE);
		
		dynamic_message = (ImageView) findViewById(ResourceUtils.getId(activityContext,"dynamic_contentsize"));
		dynamic_message.setVisibility(View.GONE);

		// The tab indicator is one tab wide.
		ViewGroup.LayoutParams mainparams = mTabimage.getLayoutParams();
		mainparams.width = one;
		mTabimage.setLayoutParams(mainparams);
	}

	private void fillViewPage() {
		ArrayList<View> viewLists = new ArrayList<View>();
		View recentlyList = main_tab_recently();
		viewLists.add(recentlyList);
		if (isCorpUser) {
			View organList = main_tab_organization();
			viewLists.add(organList);
		}
		View friendList = main_tab_friends(); 
		viewLists.add(friendList);
		View dynamicList = main_tab_dynamic();

		viewLists.add(dynamicList);
		View mainList = main_tab_settings();

		viewLists.add(mainList);
		// The page order (recent, organization only for corporate users, friends, dynamic,
		// settings) must line up with the click listener indices set in init().
		mTabpage.setAdapter(new ViewPagerAdapter(viewLists));
		mTabpage.setCurrentItem(0);
		// Corporate users open on page 1, the organization tab, and everyone else opens on page 0.
		if (isCorpUser) {
			mTabpage.setCurrentItem(1);
		}
	}

	/**
	 * The lookup runs on a new thread. A message is posted to downHeadHandler only when a
	 * non-blank URL is found, so nothing arrives otherwise.
	 */
	public void getHead( final int messageWhat) {

		new Thread(){
			public void run() {
				String userLogo = HeadUrlDaoHelper.getUrlPath(userId,
						FocuConstants.TYPE_USER);
				if (StringUtils.isNotBlank(userLogo)) {
					downHeadHandler.obtainMessage(messageWhat, userLogo).sendToTarget();
				}
				
			};
		}.start();
	}

}
