/*
 * Exercises the main screen after a real login against a local IM server, along with its alarm
 * poll, notification switches, contact saving, menu actions and microblog badge. setUp first has a
 * second account leave the user an offline message through raw HTTP requests sent by post. It then
 * logs in through the login screen, waits for the groups-change broadcast and the intent to the
 * main screen, and builds MainActivity from that intent. controller and main are shared by the
 * tests. tearDown logs out whatever client remains and stops the server.
 */
package cn.com.midelia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.media.SoundPool;
import android.os.Vibrator;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.util.ReflectionHelpers;

import cn.com.midelia.bean.FriendAndGroupEntity;
import cn.com.midelia.context.Contexts;
import cn.com.midelia.databases.FriendInfo;
import cn.com.midelia.databases.GroupInfo;
import cn.com.midelia.databases.Recently;
import cn.com.midelia.databases.utils.DaoHelpers;
import cn.com.midelia.db.DbContactsService;
import cn.com.midelia.im.BehindCheck;
import cn.com.midelia.manage.ManageConfig;
import cn.com.midelia.service.AlarmService;
import cn.com.midelia.util.ShareDataUtils;
import imserver.ImServer;
import microblogstub.MicroblogServer;

/** The main screen behind the expiry check, reached through the login screen's receiver. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private ImServer server;
	/**
	 * Kept so that a test can drive the main screen's lifecycle, as the contacts test does.
	 */
	private ActivityController<MainActivity> controller;
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		DaoHelpers.reset();
		server = BehindCheck.startServer();
		// bob leaves alice a message while she is away
		String bob = post("", "{\"ID\":1,\"body\":{\"loginname\":\"bob\",\"password\":\"bob123\"}}").getString("sessionid");
		// Receiver 101 has not logged in yet, so the server holds this message offline until the
		// login below.
		post(bob, "{\"ID\":1014,\"body\":{\"receid\":101,\"content\":\"在吗\",\"clientid\":\"c1\",\"sendtime\":\"2024-01-01 12:00:00\"}}");

		LoggedActivity logged = Robolectric.buildActivity(LoggedActivity.class).setup().get();
		// The login goes through the client tied to the login screen, so that screen's receiver
		// gets the answers and starts the main screen.
		BehindCheck.login(BehindCheck.client(logged, server), "alice", "alice123");
		BehindCheck.await(Contexts.GROUPSCHANGE_RECEIVE);
		// One-element array so the lambda can store the intent; getNextStartedActivity consumes
		// what it returns, so it must be kept on the first non-null read.
		final Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(logged).getNextStartedActivity()) != null);
		assertTrue(next[0].getBooleanExtra("isLoggedMain", false));
		// Built from the login's own intent, so the main screen sees the same extras as after a
		// real login.
		controller = Robolectric.buildActivity(MainActivity.class, next[0]).setup();
		main = controller.get();
	}

	@After
	public void tearDown() {
		if (ManageConfig.CLIENT != null) {
			ManageConfig.CLIENT.loginOut();
		}
		server.stop();
	}

	@Test
	public void mainScreenListsRecentChatsFriendsAndGroups() throws Exception {
		ViewPager pager = (ViewPager) main.findViewById(R.id.tabpager);
		// recent, friends, dynamic, settings: no organization tab for a user outside a corporation
		assertEquals(4, pager.getAdapter().getCount());
		final ListView recently = (ListView) main.findViewById(R.id.recently_listview);
		// The recent list fills asynchronously; its first entry is the sender of the offline
		// message from setUp.
		waitFor(() -> recently.getAdapter().getCount() > 0);
		assertEquals("王波", ((Recently) recently.getAdapter().getItem(0)).getOtherName());

		pager.setCurrentItem(1);
		// Drains the main looper so the friends page is built before its list is read.
		shadowOf(Looper.getMainLooper()).idle();
		ExpandableListAdapter friends = ((ExpandableListView) main.findViewById(R.id.friend_Listview1)).getExpandableListAdapter();
		List<String> shown = new ArrayList<String>();
		// Group names and friend nicknames go into one flat list, so containsAll checks them
		// regardless of order and grouping.
		for (int g = 0; g < friends.getGroupCount(); g++) {
			shown.add(((FriendAndGroupEntity) friends.getGroup(g)).group_name);
			for (int c = 0; c < friends.getChildrenCount(g); c++) {
				shown.add(((FriendInfo) friends.getChild(g, c)).getFriendNickName());
			}
		}
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("我的好友", "王波", "同事", "李可")));
		ListView groups = (ListView) main.findViewById(R.id.contact_group_ListView);
		assertEquals(1, groups.getAdapter().getCount());
		assertEquals("项目组", ((GroupInfo) groups.getAdapter().getItem(0)).getGroupName());
	}

	@Test
	public void switchUserLogsOutAndOpensTheLoginScreen() throws Exception {
		// Menu item 1 asks for confirmation first; the positive button does the switch.
		shadowOf(main).clickMenuItem(1);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The logout finishes the screen asynchronously, hence the wait.
		waitFor(() -> main.isFinishing());
		assertFalse(ManageConfig.CLIENT.isLogined());
		assertEquals(LoggedActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertFalse(ShareDataUtils.getSharedBooleanData(main, "_jumpActivity108"));
	}

	@Test
	public void exitLogsOutAndClosesTheMainScreen() throws Exception {
		// Menu item 2 is the exit path: like the switch it logs out, but it starts no screen
		// afterwards.
		shadowOf(main).clickMenuItem(2);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> main.isFinishing());
		assertFalse(ManageConfig.CLIENT.isLogined());
		assertNull(shadowOf(main).getNextStartedActivity());
		// The preference flag is written after finishing, so it is polled rather than read once.
		waitFor(() -> ShareDataUtils.getSharedBooleanData(main, "_loginInfomation"));
	}

	@Test
	public void headerTogglesPresenceAndShowsTheNewNickname() throws Exception {
		// A second client logged in as the other account; await(10004) returns its next message of
		// that type, whose userstate follows each toggle.
		BehindCheck.Peer bob = new BehindCheck.Peer(server, "bob", "bob123");
		View status = main.findViewById(R.id.focu_main_headtitle_userstatus_relativelayout);
		status.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, bob.await(10004).getInt("userstate"));
		// A second click returns the state to its first value, 1, after 3.
		status.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, bob.await(10004).getInt("userstate"));

		main.findViewById(R.id.focu_main_headtitle_userhead_imageView).performClick();
		PersonalMoreActivity more = Robolectric.buildActivity(PersonalMoreActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		((EditText) more.findViewById(R.id.personlinfo_edit_nickName)).setText("张小丽");
		more.findViewById(R.id.edit_button).performClick();
		final TextView nick = (TextView) main.findViewById(R.id.focu_main_headtitle_nickname_textView);
		// The nickname saved on the profile screen reaches the main screen's header
		// asynchronously.
		waitFor(() -> "张小丽".equals(nick.getText().toString()));
	}

	@Test
	public void dynamicTabOpensTheScannerAndTheMicroblog() throws Exception {
		((ViewPager) main.findViewById(R.id.tabpager)).setCurrentItem(2);
		// Parallel arrays: each row must be visible and its click must start the screen at the
		// same index.
		int[] rows = { R.id.moving_qr_relativeLayout, R.id.moving_news_relativeLayout };
		Class<?>[] screens = { CaptureActivity.class, NewsActivity.class };
		for (int i = 0; i < rows.length; i++) {
			assertEquals(View.VISIBLE, main.findViewById(rows[i]).getVisibility());
			main.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}

	/**
	 * When the feed screen closes, the main screen polls the microblog again after two minutes;
	 * a post newer than the last one seen shows the badge on the dynamic tab.
	 */
	@Test
	public void microblogBadgeShowsANewerPost() throws Exception {
		MicroblogServer blog = new MicroblogServer();
		blog.start();
		// try/finally stops the microblog server even when the badge never shows.
		try {
			// microblog accounts are the login numbers the IM server gives; alice follows bob, who posts
			blog.addUser("101", "张丽", "F", "研发");
			int bob = blog.addUser("102", "王波", "M", "市场");
			ShareDataUtils.setSharedStringData(main, "_userMicroblogUrl", blog.serviceUrl());
			// Resets the last seen post to 0 and hides the badge, so any post the server returns
			// counts as newer.
			ShareDataUtils.setSharedStringData(main, "headBean", "{\"dynamicId\":0,\"show\":false}");
			for (String request : new String[] { "{\"a\":\"sns-follow-user\",\"u\":\"101\",\"t\":{\"followedId\":" + bob + "}}",
					"{\"a\":\"sns-share\",\"u\":\"102\",\"t\":{\"content\":\"新动态\"}}" }) {
				// Each request is JSON encoded as Base64 and then URL-encoded into the data
				// parameter; opening and closing the stream sends the GET.
				String data = Base64.getEncoder().encodeToString(request.getBytes("UTF-8"));
				new URL(blog.serviceUrl() + "?data=" + URLEncoder.encode(data, "UTF-8")).openStream().close();
			}
			ViewPager pager = (ViewPager) main.findViewById(R.id.tabpager);
			pager.setCurrentItem(2);
			// The broadcast the feed screen sends when it closes, which starts the main screen's
			// delayed poll.
			main.sendBroadcast(new Intent(Contexts.ReceiveLatestMicroblog));
			// Three minutes of virtual time pass the two-minute delay before the poll.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
			final View badge = main.findViewById(R.id.dynamic_frameLayout);
			// The poll's reply arrives asynchronously, so the badge is awaited.
			waitFor(() -> badge.getVisibility() == View.VISIBLE);
		} finally {
			blog.stop();
		}
	}

	@Test
	public void soundAndVibrationSwitchesGovernTheMessageNotification() throws Exception {
		SoundVibrationActivity settings = Robolectric.buildActivity(SoundVibrationActivity.class).setup().get();
		CheckBox sound = (CheckBox) settings.findViewById(R.id.sound_vibration_checkbox);
		CheckBox shake = (CheckBox) settings.findViewById(R.id.sound_vibration_shock_checkbox);
		assertTrue(sound.isChecked() && shake.isChecked());
		// Turns vibration off while leaving sound on.
		shake.performClick();
		// the offline message of setUp has rung already; the main screen rings at most once in 3 s
		SoundPool pool = (SoundPool) ReflectionHelpers.getField(ReflectionHelpers.getField(main, "soundPoolMusic"), "soundPool");
		// Waits 3.1 s so the ring caused by setUp's offline message falls outside the 3 s window
		// before the records are cleared.
		Thread.sleep(3100);
		shadowOf(pool).clearPlayed();
		ShadowVibrator.reset();
		String bob = post("", "{\"ID\":1,\"body\":{\"loginname\":\"bob\",\"password\":\"bob123\"}}").getString("sessionid");
		post(bob, "{\"ID\":1014,\"body\":{\"receid\":101,\"content\":\"开会了\",\"clientid\":\"c2\",\"sendtime\":\"2024-01-01 12:05:00\"}}");
		waitFor(() -> shadowOf(pool).wasResourcePlayed(R.raw.rev_user_mes_sound));
		// No vibration pattern was recorded, because the vibration switch is off.
		assertNull(shadowOf((Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE)).getPattern());
	}

	/** The main screen's 20 s alarm, once the app's process is gone, polls the server for messages and puts them in the notification bar. */
	@Test
	public void messageWhileTheClientIsGoneReachesTheNotificationBarThroughThePoll() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		final PendingIntent[] alarm = new PendingIntent[1];
		// Scans the scheduled alarms until one with action "alarm.action" appears; it is stored
		// through the array because the lambda cannot assign a local.
		waitFor(() -> {
			for (ScheduledAlarm a : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
				if ("alarm.action".equals(shadowOf(a.operation).getSavedIntent().getAction())) {
					alarm[0] = a.operation;
				}
			}
			return alarm[0] != null;
		});
		// the process ends without a logout: its requests stop, and its last long poll comes back empty
		ManageConfig.CLIENT.http.stopHeartbeat();
		// Dropping the client without loginOut leaves the server unaware of any logout.
		ManageConfig.CLIENT = null;
		// Sleeps past the server's hold and gone times plus 1 s, so the server treats the client
		// as gone and stores the next message offline.
		Thread.sleep(ImServer.HOLD_MS + ImServer.GONE_MS + 1000);
		String bob = post("", "{\"ID\":1,\"body\":{\"loginname\":\"bob\",\"password\":\"bob123\"}}").getString("sessionid");
		post(bob, "{\"ID\":1014,\"body\":{\"receid\":101,\"content\":\"下班了\",\"clientid\":\"c3\",\"sendtime\":\"2024-01-01 18:00:00\"}}");
		// Confirms that exactly one offline message is waiting before the poll runs.
		assertEquals(1, server.offlineCount(101));

		alarm[0].send();
		shadowOf(Looper.getMainLooper()).idle();
		// The alarm only started the service, so the service is built from that intent and its
		// start command is run by hand.
		Robolectric.buildService(AlarmService.class, shadowOf((Application) app).getNextStartedService()).create().startCommand(0, 1);
		final NotificationManager bar = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification text joins the sender's name and the message with a colon.
		waitFor(() -> !shadowOf(bar).getAllNotifications().isEmpty()
				&& "王波:下班了".equals(String.valueOf(shadowOf(bar).getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT))));
	}

	/** The phone's contacts; 王波 can be deleted from them. */
	public static class PhoneContacts extends ProfileAndToolsJobsTest.PhoneProvider {
		/**
		 * Static because Robolectric creates the provider itself; the test flips this field
		 * between queries.
		 */
		static boolean wangDeleted;

		/**
		 * Each row has seven values, so the projection the code queries with must have seven
		 * columns or addRow throws.
		 */
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			MatrixCursor cursor = new MatrixCursor(projection);
			if (!wangDeleted) {
				cursor.addRow(new Object[] {1, "王波", "13800000102", "wang bo", 2, 0L, "k2"});
			}
			cursor.addRow(new Object[] {2, "张丽", "13800000101", "zhang li", 3, 0L, "k3"});
			return cursor;
		}
	}

	/** The main screen saves the phone's contacts (the share screen lists them) each time it comes back. */
	@Test
	@Config(shadows = ProfileAndToolsJobsTest.ShadowPostedQueryHandler.class)
	public void contactDeletedFromThePhoneIsNotSavedAgain() throws Exception {
		// Reset first because the static field persists across tests in the same JVM.
		PhoneContacts.wangDeleted = false;
		Robolectric.setupContentProvider(PhoneContacts.class, "com.android.contacts");
		DbContactsService contacts = DbContactsService.getInstance(main);
		// A full pause-to-resume cycle is what makes the main screen save the phone's contacts.
		controller.pause().stop().restart().resume();
		waitFor(() -> contacts.loadAllNote().size() == 2);
		PhoneContacts.wangDeleted = true;
		// The second cycle runs after the deletion; one saved contact left shows that the deleted
		// one was removed, not merely left out of this save.
		controller.pause().stop().restart().resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, contacts.loadAllNote().size());
		assertEquals("张丽", contacts.loadAllNote().get(0).getContactName());
	}

	/** After a login exception the main screen logs in again with the saved account two seconds later, without holding up its thread meanwhile. */
	@Test
	public void loginExceptionLogsInAgainTwoSecondsLater() throws Exception {
		ShareDataUtils.setSharedStringData(main, "_loginName", "alice");
		ShareDataUtils.setSharedStringData(main, "_loginPass", "alice123");
		// Logging out first means the broadcast below has to cause a fresh login.
		ManageConfig.CLIENT.loginOut();
		main.sendBroadcast(new Intent(Contexts.LOGIN_EXCEPTION_RECEIVE));
		shadowOf(Looper.getMainLooper()).idle();
		// Right after the broadcast no login is in progress and no expiry notice has been sent, so
		// the relogin is delayed rather than run at once.
		assertFalse(ManageConfig.CLIENT.logining);
		for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			assertFalse(Contexts.SERVICE_EXPIRED_RECEIVE.equals(sent.getAction()));
		}
		// Two seconds of virtual time let the delayed login run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// the answer to a login: the expiry check's notice
		BehindCheck.await(Contexts.SERVICE_EXPIRED_RECEIVE);
	}

	/** One request to the stand-in as a second client makes it. */
	private JSONObject post(String session, String data) throws Exception {
		// Each call opens a new connection; the form body carries the session (empty for a login),
		// wait=false and the URL-encoded JSON.
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort()).openConnection();
		c.setDoOutput(true);
		OutputStream out = c.getOutputStream();
		out.write(("sessionid=" + session + "&wait=false&data=" + URLEncoder.encode(data, "UTF-8")).getBytes("UTF-8"));
		out.close();
		// The "\\A" delimiter makes Scanner return the whole response as one token, which is
		// parsed as a single JSON object.
		return new JSONObject(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next());
	}

	/**
	 * Every wait in this class polls through BehindCheck.waitFor with 300 as its first argument.
	 */
	private static void waitFor(Callable<Boolean> done) throws Exception {
		BehindCheck.waitFor(300, done);
	}
}
