/*
 * Drives the start, login and server-settings screens under Robolectric against a local IM server
 * that is started fresh for each test. setUp resets the DAO helpers, starts the server and clears
 * ManageConfig's static instance and client, so no login carries over between tests. tearDown logs
 * out any client a test created and stops the server. The login screen reads its port from shared
 * preferences, which usePort writes. This lets a test aim the screen at the server, or at another
 * port that the settings screen must then replace.
 */
package cn.com.midelia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.com.midelia.context.Contexts;
import cn.com.midelia.databases.utils.DaoHelpers;
import cn.com.midelia.im.BehindCheck;
import cn.com.midelia.manage.ManageConfig;
import cn.com.midelia.util.ShareDataUtils;
import imserver.ImServer;

/** The start, the login screen and the server settings, against the IM stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoggedActivityTest {

	private ImServer server;

	@Before
	public void setUp() throws Exception {
		DaoHelpers.reset();
		server = BehindCheck.startServer();
		// Both fields are static and outlive any activity in the same JVM, so they are cleared
		// here to stop an earlier test's client from being reused.
		ManageConfig.instance = null;
		ManageConfig.CLIENT = null;
	}

	@After
	public void tearDown() {
		// CLIENT stays null when a test never gets as far as a login, as in emptyFieldIsRefused.
		if (ManageConfig.CLIENT != null) {
			ManageConfig.CLIENT.loginOut();
		}
		server.stop();
	}

	/**
	 * Builds a new login screen on each call and returns right after the click; the login itself
	 * runs asynchronously, so callers wait for a broadcast, a toast or the next started activity.
	 */
	private LoggedActivity login(String name, String pass) {
		LoggedActivity logged = Robolectric.buildActivity(LoggedActivity.class).setup().get();
		((EditText) logged.findViewById(R.id.focu_logged_nameEditText)).setText(name);
		((EditText) logged.findViewById(R.id.focu_logged_passEditText)).setText(pass);
		logged.findViewById(R.id.focu_logged_loginButton).performClick();
		return logged;
	}

	@Test
	public void startRoutesToTheLoginScreen() {
		AppStartActivity start = Robolectric.buildActivity(AppStartActivity.class).setup().get();
		// Advances the paused main looper by 3 s of virtual time so the start screen's delayed
		// jump fires; the test fails if that delay is longer.
		shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
		Intent next = shadowOf(start).getNextStartedActivity();
		assertEquals(LoggedActivity.class.getName(), next.getComponent().getClassName());
		// Building the login screen from the very intent the start screen sent makes a crash on
		// that launch path fail the test.
		Robolectric.buildActivity(LoggedActivity.class, next).setup();
	}

	@Test
	public void startRecreatedDuringTheWaitOpensTheNextScreenOnce() {
		ActivityController<AppStartActivity> controller = Robolectric.buildActivity(AppStartActivity.class).setup();
		// The recreate happens while the delayed jump is still pending, so both the old and new
		// instance have had the chance to schedule it.
		controller.recreate();
		shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
		AppStartActivity start = controller.get();
		assertEquals(LoggedActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
		// getNextStartedActivity consumes what it returns, so a second read of null shows that
		// only one screen was started.
		assertNull(shadowOf(start).getNextStartedActivity());
	}

	@Test
	public void emptyFieldIsRefused() {
		// Each call builds its own screen; the toast is read right after the click because the
		// empty-field check runs before any network step.
		LoggedActivity logged = login("", "alice123");
		assertEquals(logged.getString(R.string.account_nut_null), ShadowToast.getTextOfLatestToast());
		logged = login("alice", "");
		assertEquals(logged.getString(R.string.password_nut_null), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(logged).getNextStartedActivity());
	}

	@Test
	public void wrongPasswordShowsTheServersError() throws Exception {
		// Points the login screen at the running server, since nothing else has set the saved port
		// in this test.
		usePort(server.getPort());
		LoggedActivity logged = login("alice", "wrong");
		assertEquals(LoadingActivity.class.getName(), shadowOf(logged).getNextStartedActivity().getComponent().getClassName());
		BehindCheck.await(Contexts.LOGIN_ERROR_RECEIVE);
		// The error dialog reaches the screen through the main looper after the broadcast, so the
		// loop sleeps and drains the looper for up to 100 rounds of 20 ms.
		for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("密码错误!", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		// A failed login clears the password field but leaves the name field as typed.
		assertEquals("", ((EditText) logged.findViewById(R.id.focu_logged_passEditText)).getText().toString());
	}

	@Test
	public void serverSettingsAddressIsUsedAndARightAccountEndsInTheExpiryNotice() throws Exception {
		// A saved port the server does not listen on, so a login that succeeds proves the address
		// typed into the settings screen was used.
		usePort(9);
		LoggedActivity logged = Robolectric.buildActivity(LoggedActivity.class).setup().get();
		logged.findViewById(R.id.focu_logged_network_set).performClick();
		// The settings screen is built from the intent that the network-set click started.
		PortSiteActivity site = Robolectric.buildActivity(PortSiteActivity.class, shadowOf(logged).getNextStartedActivity()).setup().get();
		((EditText) site.findViewById(R.id.ip_editText1)).setText("127.0.0.1");
		((EditText) site.findViewById(R.id.port_editText2)).setText(String.valueOf(server.getPort()));
		site.findViewById(R.id.determine_btn).performClick();
		assertEquals(site.getString(R.string.set_server_success), ShadowToast.getTextOfLatestToast());

		// The login that reaches the server is answered with the expiry notice, which the screen
		// shows as a toast.
		login("alice", "alice123");
		BehindCheck.await(Contexts.SERVICE_EXPIRED_RECEIVE);
		assertEquals("服务器时间过期", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void registerOpensTheServersPageAndTheNewNumberFillsTheAccount() {
		ActivityController<LoggedActivity> controller = Robolectric.buildActivity(LoggedActivity.class).setup();
		LoggedActivity logged = controller.get();
		logged.findViewById(R.id.focu_logged_registerButton).performClick();
		// The login screen is taken through pause and stop as if covered by the browser, so it can
		// later come back through restart and resume.
		controller.pause().stop();
		FocuRegisterBrowserActivity browser = Robolectric.buildActivity(FocuRegisterBrowserActivity.class,
				shadowOf(logged).getNextStartedActivity()).setup().get();
		WebView page = (WebView) browser.findViewById(R.id.focu_browser_webView);
		assertEquals("http://127.0.0.1:8280/FocuIMManage/", shadowOf(page).getLastLoadedUrl());
		// a link to another site opens in the phone's browser, not in this page with its android bridge
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://example.com/terms");
		assertEquals(Uri.parse("http://example.com/terms"), shadowOf(browser).getNextStartedActivity().getData());
		// A link on the same host stays inside the WebView instead of starting an activity.
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://127.0.0.1:8280/FocuIMManage/s/reg2.html");
		assertEquals("http://127.0.0.1:8280/FocuIMManage/s/reg2.html", shadowOf(page).getLastLoadedUrl());
		// This custom-scheme address carries the new number; it raises a dialog, and confirming
		// that dialog finishes the browser.
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "wytregistinfo://10086");
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(browser.isFinishing());
		// Coming back to the front is when the login screen puts the new number into the name
		// field.
		controller.restart().resume();
		assertEquals("10086", ((EditText) logged.findViewById(R.id.focu_logged_nameEditText)).getText().toString());
	}

	private static void usePort(int port) {
		// Writes "_loginPort" in the application's shared preferences, which the login screen
		// reads when it logs in.
		ShareDataUtils.setSharedIntData(RuntimeEnvironment.getApplication(), "_loginPort", port);
	}
}
