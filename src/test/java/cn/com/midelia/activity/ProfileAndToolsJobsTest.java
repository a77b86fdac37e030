/*
 * Exercises the profile, QR card, web page, industry app, call log, sharing and upgrade screens. A
 * server is started before each test and stopped after. Tests that need an account call login,
 * which builds a plain activity, makes the client through BehindCheck and waits for the login
 * broadcast. Each screen is built with Robolectric from the intent the previous screen started,
 * and progress is polled through until. Nested classes provide phone rows by authority, query
 * results delivered through the main looper, and SMS splitting. installed runs the download
 * service a screen started and returns the file handed to the installer.
 */
package cn.com.midelia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.AsyncQueryHandler;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.Camera;
import android.database.MatrixCursor;
import android.net.Uri;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.SurfaceView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.robolectric.annotation.Config;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import cn.com.midelia.bean.PhoneSearch;
import cn.com.midelia.context.Contexts;
import cn.com.midelia.context.MyApplication;
import cn.com.midelia.databases.Apply;
import cn.com.midelia.databases.Contact;
import cn.com.midelia.databases.utils.DaoHelpers;
import cn.com.midelia.databases.utils.UserInfoDaoHelper;
import cn.com.midelia.db.DbContactsService;
import cn.com.midelia.im.BehindCheck;
import cn.com.midelia.im.IMClient;
import cn.com.midelia.service.DownLoadNewVersionService;
import cn.com.midelia.util.ShareDataUtils;
import imserver.ImServer;

/**
 * Profile, QR card, web pages by key, call log and sharing. The jobs after login begin behind
 * the expiry check (BehindCheck) against the IM stand-in; alice (101) is 张丽.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ProfileAndToolsJobsTest {

	private ImServer server;
	/**
	 * Set by login or directly by the upgrade test. It stays null in tests that never log in, and
	 * tearDown then skips the logout.
	 */
	private IMClient client;

	@Before
	public void setUp() throws Exception {
		server = BehindCheck.startServer();
	}

	@After
	public void tearDown() {
		if (client != null) {
			client.loginOut();
		}
		server.stop();
	}

	private void login() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		client = BehindCheck.client(activity, server);
		BehindCheck.login(client, "alice", "alice123");
		BehindCheck.await(Contexts.LOGIN_RECEIVE);
	}

	private static void until(Callable<Boolean> done) throws Exception {
		// Every poll here passes the bound 500 to BehindCheck.waitFor.
		BehindCheck.waitFor(500, done);
	}

	/** Logs in and opens the industry app list once it shows the server's two apps. */
	private MyApplicationActivity appList() throws Exception {
		login();
		MyApplicationActivity activity = Robolectric.buildActivity(MyApplicationActivity.class).setup().get();
		final ListView list = (ListView) activity.findViewById(R.id.app_listView1);
		// The list is ready only when it holds exactly the two apps the server offers.
		until(() -> list.getAdapter().getCount() == 2);
		return activity;
	}

	/** Runs the download service started for the server's path and returns the file it hands to the installer. */
	private File installed(String path) throws Exception {
		final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		Intent service = app.getNextStartedService();
		assertEquals("http://127.0.0.1:" + server.getPort() + path, service.getStringExtra("url"));
		// The service is created and given one start command (flags 0, start id 1), as if the
		// system had started it.
		Robolectric.buildService(DownLoadNewVersionService.class, service).create().startCommand(0, 1);
		until(() -> {
			// peek leaves the intent queued, so the getNextStartedActivity call after the loop
			// takes that same ACTION_VIEW intent, whose data path is the downloaded file.
			Intent install = app.peekNextStartedActivity();
			return install != null && Intent.ACTION_VIEW.equals(install.getAction());
		});
		return new File(app.getNextStartedActivity().getData().getPath());
	}

	@Test
	public void ownProfileEditReachesTheServerAndComesBack() throws Exception {
		login();
		final PersonalMoreActivity activity = Robolectric.buildActivity(PersonalMoreActivity.class).setup().get();
		EditText nick = (EditText) activity.findViewById(R.id.personlinfo_edit_nickName);
		final EditText sig = (EditText) activity.findViewById(R.id.personlinfo_edit_sig);
		assertEquals("张丽", nick.getText().toString());
		nick.setText("张小丽");
		sig.setText("今天开会");
		activity.findViewById(R.id.edit_button).performClick();
		// The edit takes effect only after the user info broadcast arrives, and success is then
		// confirmed by the toast text.
		BehindCheck.await(Contexts.USER_INFO_RECEIVE);
		until(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
		// The signature must reach the local database for user 101, and the nickname must reach
		// the "_userName" shared setting.
		assertEquals("今天开会", UserInfoDaoHelper.getUserSinagture(101));
		assertEquals("张小丽", ShareDataUtils.getSharedStringData(activity, "_userName"));
	}

	@Test
	public void ownQrCardIsFetchedFromTheServerTheSettingsName() throws Exception {
		login();
		final QrImageActivity activity = Robolectric.buildActivity(QrImageActivity.class).setup().get();
		// The test passes once the card image view has any drawable, meaning the image came back
		// from the server.
		until(() -> ((ImageView) activity.findViewById(R.id.qr_myimage)).getDrawable() != null);
	}

	@Test
	public void ownQrCardIsSavedToACameraFolderNotYetMade() throws Exception {
		// Saving to the camera folder needs external storage to be mounted, and the folder does
		// not exist beforehand.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		login();
		final QrImageActivity activity = Robolectric.buildActivity(QrImageActivity.class).setup().get();
		until(() -> ((ImageView) activity.findViewById(R.id.qr_myimage)).getDrawable() != null);
		activity.findViewById(R.id.qr_mybtn_more).performClick();
		// The save option lives in the dialog that the more button opens, not in the activity's
		// own layout.
		ShadowDialog.getLatestDialog().findViewById(R.id.qr_my_savecamera).performClick();
		assertEquals("图片已保存到/sdcard/DCIM/Camera/", ShadowToast.getTextOfLatestToast());
		// The folder is expected to hold just the saved file, whose name must end in ".png".
		assertTrue(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").list()[0].endsWith(".png"));
	}

	@Test
	public void scannedCardOpensItsDetailsAndMyCardOpensTheOwnQr() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The capture screen is built without logging in. Its own card button must start the QR
		// card screen.
		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
		capture.findViewById(R.id.my_qrimage).performClick();
		assertEquals(QrImageActivity.class.getName(), shadowOf(capture).getNextStartedActivity().getComponent().getClassName());
		// Calling surfaceCreated directly opens the camera, which is then read from the activity's
		// private "camera" field.
		capture.surfaceCreated(((SurfaceView) capture.findViewById(R.id.preview_view)).getHolder());
		Camera camera = ReflectionHelpers.getField(capture, "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		// The card is encoded at exactly the preview size, so each matrix cell maps to one frame
		// pixel. UTF-8 keeps the non-ASCII fields intact.
		BitMatrix qr = new QRCodeWriter().encode("MECARD:N:王波;TEL:13800000102;EMAIL:bob@example.com;ORG:研发部;;", BarcodeFormat.QR_CODE,
				size.width, size.height, java.util.Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
		// The frame is 4:2:0: width*height luminance bytes followed by half that again for chroma.
		// At 640x480 that is 460800 bytes, of which the first 307200 are luminance.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		for (int i = 0; i < size.width * size.height; i++) {
			// Filled in row-major order, where i % width is x and i / width is y. Dark modules
			// become 0 and light ones 255, and the chroma bytes stay 0.
			frame[i] = qr.get(i % size.width, i / size.width) ? 0 : (byte) 255;
		}
		// Hands the frame to the preview callback the activity registered on the shadow camera.
		shadowOf(camera).invokePreviewCallback(frame);
		// Decoding does not finish within the callback, so the test polls until the detail screen
		// has been started.
		until(() -> shadowOf(capture).peekNextStartedActivity() != null);
		QrUserDetailActivity detail = Robolectric.buildActivity(QrUserDetailActivity.class, shadowOf(capture).getNextStartedActivity()).setup().get();
		assertEquals("王波", ((TextView) detail.findViewById(R.id.qruser_personl_message_nick)).getText().toString());
		assertEquals("13800000102", ((TextView) detail.findViewById(R.id.qruser_personl_message_shouji)).getText().toString());
		assertEquals("研发部", ((TextView) detail.findViewById(R.id.qruser_personl_message_unit)).getText().toString());
	}

	@Test
	public void serverPageOpensByKey() throws Exception {
		login();
		// the last step of the login chain fills the client's key pool from the server
		final java.util.Vector<?> keys = ReflectionHelpers.getField(client, "clientKeys");
		until(() -> !keys.isEmpty());
		String key = (String) keys.get(0);
		PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class).setup().get();
		personal.findViewById(R.id.personl_more_message_relativelayout).performClick();
		Intent intent = shadowOf(personal).getNextStartedActivity();
		FocuRegisterBrowserActivity browser = Robolectric.buildActivity(FocuRegisterBrowserActivity.class, intent).setup().get();
		String url = shadowOf((WebView) browser.findViewById(R.id.focu_browser_webView)).getLastLoadedUrl();
		// The page URL is the server path plus three parameters: UNIFIED_LOGIN_KEY is the account
		// name, User_UserName is the id 101, and ClientKey is the first pooled key.
		assertEquals("http://127.0.0.1:" + server.getPort() + "/s/a/personal_info.html?UNIFIED_LOGIN_KEY=alice&User_UserName=101&ClientKey=" + key, url);
		// Strips the query string and fetches the page straight from the server. The body must
		// contain its own path.
		InputStream page = new URL(url.substring(0, url.indexOf('?'))).openStream();
		assertTrue(new String(page.readAllBytes(), "UTF-8").contains("/s/a/personal_info.html"));
		page.close();
	}

	@Test
	public void industryAppsAreListedAndAWebAppOpensAtTheServerInUse() throws Exception {
		MyApplicationActivity activity = appList();
		ListView list = (ListView) activity.findViewById(R.id.app_listView1);
		assertEquals("考勤", ((Apply) list.getAdapter().getItem(0)).getApplyName());
		assertEquals("报销", ((Apply) list.getAdapter().getItem(1)).getApplyName());
		shadowOf(list).performItemClick(0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// The web app's URL must be built from the server actually in use, not from a fixed host.
		assertEquals("http://127.0.0.1:" + server.getPort() + "/apps/kaoqin.html", intent.getStringExtra("requestUrl"));
	}

	@Test
	public void installedAppWithNoParametersIsLaunched() throws Exception {
		MyApplicationActivity activity = appList();
		ListView list = (ListView) activity.findViewById(R.id.app_listView1);
		PackageInfo app = new PackageInfo();
		app.packageName = "com.example.expense";
		// Registering the package with the shadow package manager makes the second app count as
		// installed.
		shadowOf(activity.getPackageManager()).installPackage(app);
		((Apply) list.getAdapter().getItem(1)).setRequestAttached("");
		shadowOf(list).performItemClick(1);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(new ComponentName("com.example.expense", "com.example.expense.MainActivity"), intent.getComponent());
	}

	@Test
	public void appNotInstalledIsDownloadedFromTheServer() throws Exception {
		// The package is published under app id 2 before the list loads, so the second row points
		// at this path.
		server.releaseApp(2, "/soft/baoxiao.apk", "报销安装包".getBytes("UTF-8"));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MyApplicationActivity activity = appList();
		ListView list = (ListView) activity.findViewById(R.id.app_listView1);
		shadowOf(list).performItemClick(1);
		File apk = installed("/soft/baoxiao.apk");
		// The saved file is named after the app's name plus ".apk".
		assertEquals("报销.apk", apk.getName());
		assertEquals("报销安装包", new String(java.nio.file.Files.readAllBytes(apk.toPath()), "UTF-8"));
	}

	/** Rows of the phone's call log and contacts, by authority. */
	public static class PhoneProvider extends ContentProvider {
		public boolean onCreate() {
			return true;
		}

		/**
		 * Rows follow the caller's projection in order. MatrixCursor rejects a row whose length
		 * differs from the column count, so every row has as many values as the projection the
		 * screen asks for. The "call_log" authority gets one call row; any other authority gets
		 * two contact rows.
		 */
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			MatrixCursor cursor = new MatrixCursor(projection);
			if ("call_log".equals(uri.getAuthority())) {
				cursor.addRow(new Object[] {System.currentTimeMillis(), "13800000103", 1, "李可", 1});
			} else {
				cursor.addRow(new Object[] {1, "王波", "138-0000-0102", "wang bo", 2, 0L, "k2"});
				cursor.addRow(new Object[] {2, "张丽", "13800000101", "zhang li", 3, 0L, "k3"});
			}
			return cursor;
		}

		/**
		 * Writes and type lookups are accepted and ignored, since the screens under test only
		 * read.
		 */
		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Query results come back through the main looper, as on a device. */
	@Implements(AsyncQueryHandler.class)
	public static class ShadowPostedQueryHandler {
		/**
		 * The handler whose onQueryComplete receives the cursor.
		 */
		@RealObject
		AsyncQueryHandler real;

		@Implementation
		protected void startQuery(int token, Object cookie, Uri uri, String[] projection, String selection, String[] args, String orderBy) {
			// The query runs at once on the calling thread through the app's resolver, which
			// reaches the providers registered with setupContentProvider.
			Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(uri, projection, selection, args, orderBy);
			// Completion is posted to the main looper, so onQueryComplete runs later as it would
			// on a device. It is called by reflection because the method is protected.
			new Handler(Looper.getMainLooper()).post(() -> ReflectionHelpers.callInstanceMethod(AsyncQueryHandler.class, real, "onQueryComplete",
					ClassParameter.from(int.class, token), ClassParameter.from(Object.class, cookie), ClassParameter.from(Cursor.class, cursor)));
		}
	}

	@Test
	@Config(shadows = ShadowPostedQueryHandler.class)
	public void callLogListsAndKeypadFindsAContactByInitials() throws Exception {
		// The same provider class is registered under both authorities, and its query branches on
		// the authority.
		Robolectric.setupContentProvider(PhoneProvider.class, "call_log");
		Robolectric.setupContentProvider(PhoneProvider.class, "com.android.contacts");
		final CallPhoneCalllogActivity activity = Robolectric.buildActivity(CallPhoneCalllogActivity.class).setup().get();
		final ListView log = (ListView) activity.findViewById(R.id.callphone_callog_listview);
		// The adapter is set only after the posted query completes, so the test waits for it
		// before counting rows.
		until(() -> log.getAdapter() != null);
		assertEquals(1, log.getAdapter().getCount());
		((TextView) activity.findViewById(R.id.callphone_callog_shownumber)).setText("92");
		final ListView found = (ListView) activity.findViewById(R.id.callphone_callog_showSearchlistView);
		// "92" matches the first contact row by its pinyin initials: "wang bo" gives w and b,
		// which are on keypad keys 9 and 2.
		until(() -> found.getAdapter().getCount() == 1);
		assertEquals("王波", ((PhoneSearch) found.getAdapter().getItem(0)).getSearchName());
		assertEquals("13800000102", ((PhoneSearch) found.getAdapter().getItem(0)).getSearchPhone());
		// 7 is not the key of 王波's first initial w
		((TextView) activity.findViewById(R.id.callphone_callog_shownumber)).setText("72");
		// With "72" no contact matches by initials, and the list then holds three rows, led by the
		// new-contact row.
		until(() -> found.getAdapter().getCount() == 3);
		assertEquals("新建联系人", ((PhoneSearch) found.getAdapter().getItem(0)).getSearchName());
	}

	/** The phone's SMS service splits long texts; Robolectric has none. Set for all tests in robolectric.properties, since SmsManager.getDefault() keeps the shadow it was made with. */
	@Implements(SmsManager.class)
	public static class ShadowSms extends ShadowSmsManager {
		@Implementation
		protected ArrayList<String> divideMessage(String text) {
			// Splits into 70-character pieces. For example, 150 characters give pieces of 70, 70
			// and 10, and empty text gives an empty list.
			ArrayList<String> parts = new ArrayList<String>();
			for (int i = 0; i < text.length(); i += 70) {
				parts.add(text.substring(i, Math.min(text.length(), i + 70)));
			}
			return parts;
		}
	}

	@Test
	public void appIsSharedWithAPhoneContactBySms() throws Exception {
		// Resets the DAO helpers so the contacts table starts empty.
		DaoHelpers.reset();
		// Declares SMS messaging support on the shadow package manager so the app can send texts.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY_MESSAGING, true);
		Activity any = Robolectric.buildActivity(Activity.class).setup().get();
		List<Contact> contacts = new ArrayList<Contact>();
		contacts.add(new Contact(7L, -1, "王波", "13800000102", 0));
		DbContactsService.getInstance(any).saveContactLists(contacts);
		final DbContactsService db = DbContactsService.getInstance(any);
		// Contacts are saved asynchronously, so the test waits until the one saved contact (id 7,
		// state 0) can be loaded.
		until(() -> db.loadAllNote().size() == 1);

		ActivityController<ShareFriendActivity> controller = Robolectric.buildActivity(ShareFriendActivity.class).setup();
		ShareFriendActivity share = controller.get();
		ListView list = (ListView) share.findViewById(R.id.share_listview);
		// Row 0 is the saved contact, and clicking it starts the detail screen with that contact's
		// intent.
		shadowOf(list).performItemClick(0);
		Intent intent = shadowOf(share).getNextStartedActivity();
		// a manager made now carries this test's shadow
		ReflectionHelpers.setStaticField(SmsManager.class, "DEFAULT_INSTANCE", ReflectionHelpers.callConstructor(SmsManager.class,
				ClassParameter.from(android.content.Context.class, share), ClassParameter.from(int.class, Integer.MAX_VALUE)));
		ShareFriend_detail detail = Robolectric.buildActivity(ShareFriend_detail.class, intent).setup().get();
		((EditText) detail.findViewById(R.id.sharefriend_detail_content)).setText("推荐你用这个软件");
		detail.findViewById(R.id.sharefriend_detail_sendshare).performClick();
		// The text must go to the contact's saved number.
		assertEquals("13800000102", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
		// 短信发出的回执
		shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getSentIntent().send(Activity.RESULT_OK);
		// Running the main looper lets the app's receiver handle the sent receipt before the back
		// button is pressed.
		shadowOf(Looper.getMainLooper()).idle();
		detail.findViewById(R.id.sharefriend_detail_buttonback).performClick();
		// The detail screen's result is passed back by hand, because separately built activities
		// do not exchange results.
		shadowOf(share).receiveResult(intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
		controller.pause().stop().destroy();
		// The contact's state must become 1 once the share screen has been torn down.
		until(() -> db.LoadContact(7L).getContactState() == 1);
	}

	@Test
	public void newerVersionOfferedAtLoginIsDownloadedFromTheServer() throws Exception {
		// Version 2 is published at this path, so the login reply offers an upgrade.
		server.release(2, "/soft/jixin_v2.apk", "新版本".getBytes("UTF-8"));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		LoggedActivity logged = Robolectric.buildActivity(LoggedActivity.class).setup().get();
		client = BehindCheck.client(logged, server);
		// Logs in with the protocol that BehindCheck builds, then waits only for the version
		// upgrade broadcast.
		client.login(BehindCheck.loginProtocol("alice", "alice123"));
		BehindCheck.await(Contexts.VERSION_UPGRADE_RECEIVE);
		final String offer = logged.getString(R.string.if_update);
		final AlertDialog[] dialog = new AlertDialog[1];
		until(() -> {
			// Scans every shown dialog for the AlertDialog whose message is the update prompt. A
			// later match replaces an earlier one.
			for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
				if (d instanceof AlertDialog && offer.equals(shadowOf((AlertDialog) d).getMessage().toString())) {
					dialog[0] = (AlertDialog) d;
				}
			}
			return dialog[0] != null;
		});
		dialog[0].getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the work the positive button posted, which starts the
		// download service that installed then runs.
		shadowOf(Looper.getMainLooper()).idle();
		File apk = installed("/soft/jixin_v2.apk");
		assertEquals("jixin_v2.apk", apk.getName());
		assertEquals("新版本", new String(java.nio.file.Files.readAllBytes(apk.toPath()), "UTF-8"));
	}
}
