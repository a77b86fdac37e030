package cn.com.midelia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.midelia.context.Contexts;
import cn.com.midelia.databases.Recently;
import cn.com.midelia.databases.utils.RecentlyDaoHelper;
import cn.com.midelia.im.BehindCheck;
import cn.com.midelia.im.IMClient;
import imserver.ImServer;

/** A system message pushed by the IM stand-in, behind the expiry check. */
@RunWith(RobolectricTestRunner.class)
public class SystemMessageActivityTest {

	private ImServer server;
	private IMClient client;
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		server = BehindCheck.startServer();
		// A plain activity stands in for the login screen; BehindCheck.client registers it in
		// ManageConfig and points a fresh IMClient at the server's port.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		client = BehindCheck.client(activity, server);
	}

	@After
	public void tearDown() {
		client.loginOut();
		server.stop();
	}

	/** bob logs in, the server pushes him the message, and the client stores and acknowledges it. */
	private Recently pushed(String title, String content, String url) throws Exception {
		BehindCheck.login(client, "bob", "bob123");
		BehindCheck.await(Contexts.LOGIN_RECEIVE);
		int id = server.pushSystemMessage(title, content, url);
		Recently recent = null;
		// Polls up to 250 times, 20 ms apart (about 5 s), until the recent entry exists and the
		// server also has the message marked read; the assertion after the loop fails if the read
		// mark never came.
		for (int i = 0; i < 250 && (recent == null || !server.isSystemMessageRead(102, id)); i++) {
			Thread.sleep(20);
			// The system message entry is keyed by user 102, other id -99 and chat type 3, the
			// same pair openList passes.
			recent = RecentlyDaoHelper.getRecently(102, -99, 3);
		}
		assertTrue(server.isSystemMessageRead(102, id));
		return recent;
	}

	/** The system message list, opened from the recent list as RecentlyAdapter does. */
	private SystemMessageActivity openList() {
		// id -99 and chatType 3 select the system message conversation, the one whose recent entry
		// pushed reads.
		Intent open = new Intent(activity, SystemMessageActivity.class).putExtra("id", -99).putExtra("chatType", 3);
		return Robolectric.buildActivity(SystemMessageActivity.class, open).setup().get();
	}

	@Test
	public void pushedMessageIsListedOpenedAndAnswered() throws Exception {
		String url = "http://127.0.0.1:" + server.getPort() + "/notice.html";
		Recently recent = pushed("停机通知", "今晚维护", url);
		assertEquals("停机通知", recent.getMessage());
		// Before the list is opened, the entry counts one unread message.
		assertEquals(1, recent.getUnreadSize().intValue());

		SystemMessageActivity list = openList();
		// Opening the list resets the unread count stored on the recent entry.
		assertEquals(0, RecentlyDaoHelper.getRecently(102, -99, 3).getUnreadSize().intValue());
		ListView listView = (ListView) list.findViewById(R.id.system_message_listView);
		assertEquals(1, listView.getAdapter().getCount());
		View row = listView.getAdapter().getView(0, null, listView);
		assertEquals("停机通知", ((TextView) row.findViewById(R.id.system_message_item_title)).getText().toString());
		row.performClick();

		// The row click only records the started intent, so the test builds SystemMessageContent
		// from it by hand.
		Intent content = shadowOf(list).getNextStartedActivity();
		assertEquals(SystemMessageContent.class.getName(), content.getComponent().getClassName());
		SystemMessageContent page = Robolectric.buildActivity(SystemMessageContent.class, content).setup().get();
		assertEquals("停机通知", ((TextView) page.findViewById(R.id.textView1)).getText().toString());
		assertEquals(url, shadowOf((WebView) page.findViewById(R.id.system_message_content_webview)).getLastLoadedUrl());
	}

	@Test
	public void textOnlyMessageShowsItsContent() throws Exception {
		pushed("放假通知", "周五放假", "");
		SystemMessageActivity list = openList();
		ListView listView = (ListView) list.findViewById(R.id.system_message_listView);
		listView.getAdapter().getView(0, null, listView).performClick();
		SystemMessageContent page = Robolectric.buildActivity(SystemMessageContent.class, shadowOf(list).getNextStartedActivity()).setup().get();
		// With an empty URL, the web view is given the content text as data rather than a URL to
		// load.
		assertEquals("周五放假", shadowOf((WebView) page.findViewById(R.id.system_message_content_webview)).getLastLoadDataWithBaseURL().data);
	}
}
