package cn.com.midelia.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.midelia.context.Contexts;
import cn.com.midelia.im.BehindCheck;
import cn.com.midelia.im.IMClient;
import imserver.ImServer;

/** A corporate account behind the expiry check finds a colleague by search. */
@RunWith(RobolectricTestRunner.class)
public class UnitSearchActivityTest {

	private ImServer server;
	private IMClient client;

	@Before
	public void setUp() throws Exception {
		server = BehindCheck.startServer();
		client = BehindCheck.client(Robolectric.buildActivity(Activity.class).setup().get(), server);
	}

	@After
	public void tearDown() {
		client.loginOut();
		server.stop();
	}

	@Test
	public void memberIsFoundAndOpensAChat() throws Exception {
		BehindCheck.login(client, "dave", "dave123");
		BehindCheck.await(Contexts.LOGIN_RECEIVE);
		UnitSearchActivity search = Robolectric.buildActivity(UnitSearchActivity.class).setup().get();
		((EditText) search.findViewById(R.id.search_edit)).setText("李");
		search.findViewById(R.id.search_bnt).performClick();
		BehindCheck.await(Contexts.ORGANIZATIONSEARCH_RECEIVE);
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) search.findViewById(R.id.search_listView);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("李可", list.getAdapter().getItem(0));
		shadowOf(list).performItemClick(0);
		Intent chat = shadowOf(search).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(103, chat.getIntExtra("id", 0));
	}
}
