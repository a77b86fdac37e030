/*
 * Robolectric tests that run the chat screen against a local ImServer. alice logs in through the
 * app's IMClient, while bob is a Peer that logs in over HTTP and polls in a background thread.
 * Each test opens ChatActivity through an adapter click or a built intent, acts on its views, and
 * checks the databases, the list rows rebound through the adapter, and what bob's poller
 * collected. Asynchronous results go through waitFor, which passes a 1500 limit to
 * BehindCheck.waitFor.
 */
package cn.com.midelia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.com.midelia.adapter.FriendsAdapter;
import cn.com.midelia.adapter.RecentlyAdapter;
import cn.com.midelia.bean.FriendAndGroupEntity;
import cn.com.midelia.context.Contexts;
import cn.com.midelia.databases.FriendChatRecord;
import cn.com.midelia.databases.FriendInfo;
import cn.com.midelia.databases.Recently;
import cn.com.midelia.databases.utils.FriendChatRecordDaoHelper;
import cn.com.midelia.databases.utils.FriendInfoDaoHelper;
import cn.com.midelia.databases.utils.GroupChatRecordDaoHelper;
import cn.com.midelia.databases.utils.RecentlyDaoHelper;
import cn.com.midelia.im.BehindCheck;
import cn.com.midelia.im.FocuEncrypt;
import cn.com.midelia.im.IMClient;
import cn.com.midelia.im.protocol.BaseProtocol;
import cn.com.midelia.im.protocol.friend.MessageProtocol;
import cn.com.midelia.im.protocol.friend.MessageStateProtocol;
import cn.com.midelia.im.protocol.group.GroupMessageProtocol;
import cn.com.midelia.im.protocol.login.LoginProtocol;
import cn.com.midelia.socket.FocuHttpPost;
import cn.com.midelia.socket.FocuHttpPostEvent;
import cn.com.midelia.util.ShareDataUtils;
import imserver.ImServer;

/** The chat jobs behind the expiry check: alice in the app, bob as a second account at the server. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

	private ImServer server;
	private IMClient client;
	private Activity host;
	private Peer bob;

	@Before
	public void setUp() throws Exception {
		// External storage is reported as mounted for any code that checks it during setup.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		server = BehindCheck.startServer();
		host = Robolectric.buildActivity(Activity.class).setup().get();
		client = BehindCheck.client(host, server);
		BehindCheck.login(client, "alice", "alice123");
		// alice waits for GROUPSCHANGE_RECEIVE after login, before bob is created.
		BehindCheck.await(Contexts.GROUPSCHANGE_RECEIVE);
		bob = new Peer("bob", "bob123");
	}

	@After
	public void tearDown() {
		// Clearing running first lets bob's poll loop stop after its current request; the client
		// logs out before the server goes down.
		bob.running = false;
		client.loginOut();
		server.stop();
	}

	@Test
	public void textFromContactsIsStoredShownDeliveredAndMarkedRead() throws Exception {
		FriendAndGroupEntity group = new FriendAndGroupEntity();
		group.friendEntities = new ArrayList<FriendInfo>();
		// Ids 101 and 102 are alice and bob throughout: bob sends as 102, and alice's messages
		// arrive with sendid 101.
		group.friendEntities.add(FriendInfoDaoHelper.getFriendInfo(101, 102));
		ArrayList<FriendAndGroupEntity> groups = new ArrayList<FriendAndGroupEntity>();
		groups.add(group);
		// Clicking the first friend row should start ChatActivity; open checks the component and
		// builds the activity from the captured intent.
		new FriendsAdapter(host, groups).getChildView(0, 0, true, null, null).performClick();
		ChatActivity chat = open(shadowOf(host).getNextStartedActivity());

		type(chat, "你好");
		chat.findViewById(R.id.focu_chats_bottom_send_button).performClick();
		FriendChatRecord record = FriendChatRecordDaoHelper.getChatRecords(101, 102).get(0);
		assertEquals("你好", record.getMessageContent());
		assertEquals("你好", RecentlyDaoHelper.getRecently(101, 102, 1).getMessage());
		// The same text is checked in three places: the stored record, the recent-list entry and
		// the rendered right-hand row.
		assertEquals("你好", text(chat, 0, R.id.chat_item_msg_text_right_content));

		// Waits for the first message bob gets with id 1014, the id sendText also uses; an empty
		// text matches any body.
		JSONObject got = bob.await(1014, "");
		assertEquals("你好", got.getString("content"));
		assertEquals(101, got.getInt("sendid"));
		MessageStateProtocol read = new MessageStateProtocol();
		read.setSendID(102);
		read.setReceID(101);
		// Echoes the message's clientid and serverid with state 2; the test then expects status 2
		// to be stored and 已读 to be shown.
		read.setData("[{\"clientid\":\"" + got.getString("clientid") + "\",\"serverid\":" + got.getLong("serverid") + ",\"state\":2}]");
		bob.send(861011, read);
		waitFor(() -> FriendChatRecordDaoHelper.getChatRecord(record.getId()).getMessageStatus() == 2);
		waitFor(() -> "已读".equals(text(chat, 0, R.id.messagestate_textview)));
	}

	@Test
	public void textReceivedWhileClosedCountsUnreadUntilOpenedFromRecentList() throws Exception {
		// Sent while no chat is open, so at first the message can only appear in the recent list
		// and its unread count.
		bob.sendText(101, "在吗");
		waitFor(() -> RecentlyDaoHelper.getRecently(101, 102, 1) != null);
		assertEquals(1, (int) RecentlyDaoHelper.getRecently(101, 102, 1).getUnreadSize());

		ArrayList<Recently> recent = new ArrayList<Recently>(RecentlyDaoHelper.getRecently(101));
		new RecentlyAdapter(host, recent).getView(0, null, null).performClick();
		ChatActivity chat = open(shadowOf(host).getNextStartedActivity());
		assertEquals("在吗", text(chat, 0, R.id.chat_item_msg_text_left_content));
		waitFor(() -> RecentlyDaoHelper.getRecently(101, 102, 1).getUnreadSize() == 0);
		// Opening the chat should send bob a state message whose body holds "state":2; the
		// backslashes match quotes that are escaped inside the data string.
		bob.await(861011, "\\\"state\\\":2");

		// while the chat is open, a new text is shown at once
		bob.sendText(101, "收到了吗");
		waitFor(() -> list(chat).getAdapter().getCount() == 2);
		assertEquals("收到了吗", text(chat, 1, R.id.chat_item_msg_text_left_content));
	}

	@Test
	public void pullLoadsTenOlderRecords() throws Exception {
		// Fifteen records with increasing timestamps; the chat first shows the latest ten, so row
		// 0 is 第5条.
		for (int i = 0; i < 15; i++) {
			FriendChatRecordDaoHelper.insert(new FriendChatRecord(null, 101, 102, "王波", "第" + i + "条", 1, true,
					"", "", "", 0L, 0, false, false, "c" + i, "", 0, new java.util.Date(1000000L * (i + 1))));
		}
		ChatActivity chat = open(chatIntent(102, 1, "王波"));
		assertEquals(10, list(chat).getAdapter().getCount());
		assertEquals("第5条", text(chat, 0, R.id.chat_item_msg_text_right_content));

		cn.com.midelia.widget.PullToRefreshListView pull = chat.findViewById(R.id.chat_listView);
		// Down at y 0 and a move to 100 pass the slop and start the drag. The move to 2000 scrolls
		// 1000 px, far past the header, so the release refreshes, which here loads the five older
		// records.
		pull.onInterceptTouchEvent(touch(MotionEvent.ACTION_DOWN, 0));
		pull.onInterceptTouchEvent(touch(MotionEvent.ACTION_MOVE, 100));
		pull.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 2000));
		pull.onTouchEvent(touch(MotionEvent.ACTION_UP, 2000));
		waitFor(() -> list(chat).getAdapter().getCount() == 15);
		assertEquals("第0条", text(chat, 0, R.id.chat_item_msg_text_right_content));
	}

	@Test
	public void groupTextIsSentToTheMembersAndReceivedInTheOpenChat() throws Exception {
		ShareDataUtils.setSharedBooleanData(host, "_bRevMemberMsg", true); // the main screen's default
		ChatActivity chat = open(chatIntent(501, 2, "项目组"));
		type(chat, "开会了");
		chat.findViewById(R.id.focu_chats_bottom_send_button).performClick();
		assertEquals("开会了", GroupChatRecordDaoHelper.getChatRecords(101, 501).get(0).getMessageContent());
		// Bob, as a group member, should get the text with id 1000020, the id his group reply
		// below also uses.
		JSONObject got = bob.await(1000020, "");
		assertEquals("开会了", got.getString("content"));
		assertEquals(101, got.getInt("sendid"));

		GroupMessageProtocol reply = new GroupMessageProtocol();
		reply.setGroupID(501);
		reply.setContent("好的");
		reply.setSendTime("2026-01-01 10:00:00");
		// The client id starts with bob's id 102, as in sendText.
		reply.setClientId("102_1");
		bob.send(1000020, reply);
		waitFor(() -> list(chat).getAdapter().getCount() == 2);
		assertEquals("好的", text(chat, 1, R.id.chat_item_msg_text_left_content));
	}

	@Test
	public void emptyTextIsRefused() throws Exception {
		ChatActivity chat = open(chatIntent(102, 1, "王波"));
		// Sending with the box left empty should only show the chat_not_null toast and store
		// nothing.
		chat.findViewById(R.id.focu_chats_bottom_send_button).performClick();
		assertEquals(chat.getString(R.string.chat_not_null), ShadowToast.getTextOfLatestToast());
		assertTrue(FriendChatRecordDaoHelper.getChatRecords(101, 102).isEmpty());
	}

	/**
	 * Builds the intent that the adapters would start; types 1 and 2 are used here for friend and
	 * group chats.
	 */
	private Intent chatIntent(int id, int type, String name) {
		Intent intent = new Intent(host, ChatActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("type", type);
		intent.putExtra("recently_nickname", name);
		intent.putExtra("dope", 1);
		return intent;
	}

	private ChatActivity open(Intent intent) throws Exception {
		assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
		// Idles the main looper so work posted during activity setup runs before the test reads
		// any views.
		shadowOf(Looper.getMainLooper()).idle();
		return chat;
	}

	private static void type(ChatActivity chat, String text) {
		((EditText) chat.findViewById(R.id.focu_chats_bottom_message_editText)).setText(text);
	}

	private static ListView list(ChatActivity chat) {
		return ((cn.com.midelia.widget.PullToRefreshListView) chat.findViewById(R.id.chat_listView)).getRefreshableView();
	}

	/** The text of a view in row i of the chat list, as the list's adapter binds it. */
	private static String text(ChatActivity chat, int i, int id) {
		ListView list = list(chat);
		// Binding a fresh row with a null convertView reads the adapter's data directly, whatever
		// the list has laid out.
		TextView view = list.getAdapter().getView(i, null, list).findViewById(id);
		return view.getText().toString();
	}

	private static MotionEvent touch(int action, float y) {
		// Single-pointer events at x 10; only y matters to the pull logic.
		return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, y, 0);
	}

	private static void waitFor(Callable<Boolean> condition) throws Exception {
		BehindCheck.waitFor(1500, condition);
	}

	/** A second account at the server, spoken to with the app's own protocol classes and poster. */
	private class Peer implements FocuHttpPostEvent {
		/**
		 * A copy-on-write list, because the poll thread adds to it while the test thread iterates
		 * in await.
		 */
		final List<JSONObject> got = new CopyOnWriteArrayList<JSONObject>();
		final FocuHttpPost post = new FocuHttpPost(this);
		final String url = "http://127.0.0.1:" + server.getPort();
		volatile boolean running = true;

		Peer(String name, String password) throws Exception {
			LoginProtocol login = BehindCheck.loginProtocol(name, password);
			login.setEncryptType(1);
			// The password is sent encrypted with the app's FocuEncrypt, with encryption type 1.
			login.setPassword(FocuEncrypt.Focu_Enc(password));
			send(1, login);
			// Keeps issuing requests with flag true and empty data until tearDown clears running;
			// replies arrive in doReceData. As a daemon thread it does not hold the JVM open.
			Thread poll = new Thread(() -> {
				while (running) {
					post.sendPostHttp(url, true, "", 0);
				}
			});
			poll.setDaemon(true);
			poll.start();
		}

		void send(int id, BaseProtocol protocol) {
			// Frames the protocol with alice's client.http encoder, so bob's requests use the same
			// wire format as the app.
			post.sendPostHttp(url, false, client.http.getSendProtocol(id, protocol), 0);
		}

		void sendText(int to, String content) {
			MessageProtocol message = new MessageProtocol();
			message.setReceID(to);
			message.setContent(content);
			message.setSendTime("2026-01-01 10:00:00");
			message.setClientId("102_" + System.nanoTime());
			send(1014, message);
		}

		/** The first message of this id whose body holds the text. */
		JSONObject await(int id, String text) throws Exception {
			// A one-element array holds the match, because the lambda cannot assign to a local
			// variable.
			JSONObject[] found = new JSONObject[1];
			waitFor(() -> {
				for (JSONObject o : got) {
					if (o.getInt("ID") == id && o.getJSONObject("body").toString().contains(text)) {
						found[0] = o.getJSONObject("body");
						return true;
					}
				}
				return false;
			});
			return found[0];
		}

		public void doReceData(String data, boolean wait) {
			try {
				// Each reply is a JSON array of messages; unparseable data is dropped, so await
				// just keeps waiting.
				JSONArray array = new JSONArray(data);
				for (int i = 0; i < array.length(); i++) {
					got.add(array.getJSONObject(i));
				}
			} catch (Exception e) {
			}
		}

		public void sendError(String data) {
		}

		public void doHeartbeat() {
		}
	}
}
