/*
 * Robolectric tests for the group details screen and group messaging: clearing local records,
 * quitting, dissolving, inviting, accepting a join request and muting group messages. There is no
 * @Before; login starts the server itself, either from BehindCheck's default data or from a JSON
 * string the test supplies. It then binds a client to a throwaway activity and waits for the
 * groups-changed broadcast. Other users are played by Peer connections that send raw protocol JSON
 * under message codes and await replies by code. tearDown logs out and stops the server, so every
 * test must call login before it ends.
 */
package cn.com.midelia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.com.midelia.context.Contexts;
import cn.com.midelia.databases.AskMessage;
import cn.com.midelia.databases.GroupChatRecord;
import cn.com.midelia.databases.utils.AskMessageDaoHelper;
import cn.com.midelia.databases.utils.GroupChatRecordDaoHelper;
import cn.com.midelia.databases.utils.GroupInfoDaoHelper;
import cn.com.midelia.databases.utils.RecentlyDaoHelper;
import cn.com.midelia.im.BehindCheck;
import cn.com.midelia.im.BehindCheck.Peer;
import cn.com.midelia.im.IMClient;
import cn.com.midelia.im.protocol.friend.MessageProtocol;
import cn.com.midelia.im.protocol.group.GroupMessageProtocol;
import cn.com.midelia.im.protocol.group.JoinGroupProtocol;
import cn.com.midelia.util.ShareDataUtils;
import imserver.ImServer;

/**
 * Group jobs behind the expiry check, against the IM stand-in: group 501 项目组 is alice's (101),
 * with bob (102) and carol (103); dave (104) is not in it.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupDetailActivityTest {

	private ImServer server;
	private IMClient client;

	@After
	public void tearDown() {
		client.loginOut();
		server.stop();
	}

	private void login(String name, String data) throws Exception {
		// Null data uses the default seed; any other text is read from an in-memory UTF-8 stream,
		// with 0 passed as the server's second argument.
		server = data == null ? BehindCheck.startServer() : new ImServer(new ByteArrayInputStream(data.getBytes(StandardCharsets.UTF_8)), 0);
		// The client is bound to a plain Activity that has been set up.
		client = BehindCheck.client(Robolectric.buildActivity(Activity.class).setup().get(), server);
		BehindCheck.login(client, name, name + "123");
		// Blocks until GROUPSCHANGE_RECEIVE is broadcast, so the user's groups are stored before
		// the test reads them.
		BehindCheck.await(Contexts.GROUPSCHANGE_RECEIVE);
	}

	private static <T extends Activity> T start(Class<T> c, Intent intent) {
		return Robolectric.buildActivity(c, intent.setClass(RuntimeEnvironment.getApplication(), c)).setup().get();
	}

	/** The details of group 501 as ChatActivity.selectGroup opens them. */
	private static GroupDetailActivity details() {
		return start(GroupDetailActivity.class, new Intent().putExtra("groupid", 501));
	}

	private static void confirm() {
		// Clicks the positive button of the latest dialog, then idles the main looper so work
		// posted by the click runs before anything is checked.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static JSONArray groupList(Peer peer) throws Exception {
		// Sends code 1010001 with an empty body and returns mobilegroupinfolist from the 1010002
		// reply.
		peer.send(1010001, new JSONObject());
		return peer.await(1010002).getJSONArray("mobilegroupinfolist");
	}

	private static JSONObject groupMessage(String content, String clientId) throws Exception {
		// Builds a message to group 501; clientId tells messages apart, and receid is added beside
		// the protocol's own JSON.
		GroupMessageProtocol m = new GroupMessageProtocol();
		m.setGroupID(501);
		m.setContent(content);
		m.setClientId(clientId);
		m.setSendTime("2026-01-01 12:00:00");
		return m.toJson().put("receid", 501);
	}

	@Test
	public void detailsOpenFromTheChatAndClearTheLocalRecords() throws Exception {
		login("bob", null);
		Peer alice = new Peer(server, "alice", "alice123");
		// The same setting is set to true first in the do-not-disturb test as well.
		ShareDataUtils.setSharedBooleanData(RuntimeEnvironment.getApplication(), Contexts.KEY_BREVMEMBERMSG, true);
		// alice speaks as a Peer; bob's app must store her message once the group-chat broadcast
		// arrives.
		alice.send(1000020, groupMessage("大家好", "g1"));
		BehindCheck.await(Contexts.CHATGROUPMESSAGE_RECEIVE);
		assertEquals(1, GroupChatRecordDaoHelper.getChatRecords(102, 501).size());

		// a device with its storage in place (ChatActivity's FileUtils needs one before onCreate)
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Opens the group chat the way the app does; its cards button starts the details screen.
		ChatActivity chat = start(ChatActivity.class, new Intent().putExtra("id", 501).putExtra("type", 2).putExtra("recently_nickname", "项目组"));
		chat.findViewById(R.id.chat_btn_cards).performClick();
		GroupDetailActivity details = start(GroupDetailActivity.class, shadowOf(chat).getNextStartedActivity());
		assertEquals("项目组", ((TextView) details.findViewById(R.id.group_message_nick)).getText().toString());
		assertEquals("501", ((TextView) details.findViewById(R.id.group_message_account)).getText().toString());
		// bob is a member, not the creator, so quit shows and dissolve is hidden.
		assertEquals(View.VISIBLE, details.findViewById(R.id.group_message_quit_button).getVisibility());
		assertEquals(View.GONE, details.findViewById(R.id.group_message_dissolution_button).getVisibility());
		details.findViewById(R.id.group_message_deletechatrecord_relativelayout).performClick();
		confirm();
		assertTrue(GroupChatRecordDaoHelper.getChatRecords(102, 501).isEmpty());
		// Clearing also removes the group's recent-chat entry of type 2.
		assertNull(RecentlyDaoHelper.getRecently(102, 501, 2));
		assertEquals("刪除本地聊天记录成功。", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void quitIsRefusedWhereTheServerForbidsIt() throws Exception {
		// Reads the default seed from the classpath and turns NotAllowQuitGroup to true by plain
		// text replacement, so the spacing in that JSON must match the pattern exactly.
		String data = new String(BehindCheck.class.getResourceAsStream("/im-data.json").readAllBytes(), StandardCharsets.UTF_8);
		login("bob", data.replace("\"NotAllowQuitGroup\", \"value\": \"false\"", "\"NotAllowQuitGroup\", \"value\": \"true\""));
		GroupDetailActivity details = details();
		details.findViewById(R.id.group_message_quit_button).performClick();
		assertEquals(details.getString(R.string.focu_quitGroup_error), ShadowToast.getTextOfLatestToast());
		// A refused quit shows no confirmation dialog.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void quitLeavesTheGroup() throws Exception {
		login("bob", null);
		GroupDetailActivity details = details();
		details.findViewById(R.id.group_message_quit_button).performClick();
		confirm();
		BehindCheck.await(Contexts.QUITGROUP_RECEIVE);
		// The toast comes from background work, so the main looper is idled up to 500 times, 10 ms
		// apart, until any toast exists.
		for (int i = 0; i < 500 && ShadowToast.getTextOfLatestToast() == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertEquals("退出群成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(details.isFinishing());
		assertNull(GroupInfoDaoHelper.getGroupInfo(102, 501));
		// Only 501 is removed; bob's other group, 502, stays.
		assertNotNull(GroupInfoDaoHelper.getGroupInfo(102, 502));
	}

	@Test
	public void creatorDissolvesTheGroupForEveryMember() throws Exception {
		login("alice", null);
		Peer bob = new Peer(server, "bob", "bob123");
		GroupDetailActivity details = details();
		// Only the creator sees the invite row.
		assertEquals(View.VISIBLE, details.findViewById(R.id.group_message_invitationmembers_relativelayout).getVisibility());
		details.findViewById(R.id.group_message_dissolution_button).performClick();
		confirm();
		BehindCheck.await(Contexts.DELETEGROUP_RECEIVE);
		shadowOf(Looper.getMainLooper()).idle();
		// Dissolving sends the user to MainActivity.
		assertEquals(MainActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
		assertNull(GroupInfoDaoHelper.getGroupInfo(101, 501));
		// bob's peer receives code 1000010 naming group 501.
		assertEquals(501, bob.await(1000010).getInt("id"));
		JSONArray left = groupList(bob);
		// The server's list for bob now holds only 502.
		assertEquals(1, left.length());
		assertEquals(502, left.getJSONObject(0).getInt("id"));
	}

	@Test
	public void inviteMembersOpensItsPage() throws Exception {
		login("alice", null);
		GroupDetailActivity details = details();
		details.findViewById(R.id.group_message_invitationmembers_relativelayout).performClick();
		Intent page = shadowOf(details).getNextStartedActivity();
		assertEquals(FocuRegisterBrowserActivity.class.getName(), page.getComponent().getClassName());
		String url = page.getStringExtra("requestUrl");
		// The page address must start with the local server's address and port followed by the
		// group-invite page, and end with the groupId parameter for 501.
		assertTrue(url, url.startsWith("http://127.0.0.1:" + server.getPort() + "/s/a/group-invite.html?") && url.endsWith("&groupId=501"));
	}

	@Test
	public void joinRequestReachesTheOwnerWhoAcceptsIt() throws Exception {
		login("alice", null);
		Peer dave = new Peer(server, "dave", "dave123");
		JoinGroupProtocol join = new JoinGroupProtocol();
		join.setGroupID(501);
		join.setMessage("我想加入");
		// dave sends the join request with code 21012.
		dave.send(21012, join.toJson());
		// Polls up to 250 times, 40 ms apart, until getAskMessages(101, false) returns an entry.
		for (int i = 0; i < 250 && AskMessageDaoHelper.getAskMessages(101, false).isEmpty(); i++) {
			Thread.sleep(40);
		}
		UserVerificationActivity asks = start(UserVerificationActivity.class, new Intent().putExtra("id", -98).putExtra("chatType", 4));
		ListView rows = (ListView) asks.findViewById(R.id.validation_message_listview);
		AskMessage ask = (AskMessage) rows.getAdapter().getItem(0);
		assertEquals(104, (int) ask.getOtherId());
		assertEquals("我想加入", ask.getComments());
		assertEquals("项目组", ask.getGroupName());
		shadowOf(rows).performItemClick(0);
		start(UserVerificationContentActivity.class, shadowOf(asks).getNextStartedActivity())
				.findViewById(R.id.validation_message_content_agree).performClick();

		// dave's peer gets code 21016 with agree true, and 501 then heads the server's list of his
		// groups.
		assertTrue(dave.await(21016).getBoolean("agree"));
		assertEquals(501, groupList(dave).getJSONObject(0).getInt("id"));
	}

	@Test
	public void doNotDisturbStopsGroupMessagesBeingStored() throws Exception {
		login("bob", null);
		Peer alice = new Peer(server, "alice", "alice123");
		ShareDataUtils.setSharedBooleanData(RuntimeEnvironment.getApplication(), Contexts.KEY_BREVMEMBERMSG, true);
		// The checkbox starts checked, and one click turns group messages off.
		CheckBox receive = (CheckBox) start(GroupMessageSiteActivity.class, new Intent()).findViewById(R.id.group_message_site_checkbox);
		assertTrue(receive.isChecked());
		receive.performClick();
		alice.send(1000020, groupMessage("静音时", "g1"));
		// A private message sent after the muted group message on the same peer acts as a marker:
		// once its broadcast arrives, the earlier group message has had its turn, so an empty
		// group record list shows it was dropped.
		MessageProtocol marker = new MessageProtocol();
		marker.setContent("之后");
		marker.setClientId("m1");
		marker.setSendTime("2026-01-01 12:00:00");
		alice.send(1014, marker.toJson().put("receid", 102));
		BehindCheck.await(Contexts.CHATMESSAGE_RECEIVE);
		assertTrue(GroupChatRecordDaoHelper.getChatRecords(102, 501).isEmpty());

		// A second click turns group messages back on, and only the message sent after it is
		// stored.
		receive.performClick();
		alice.send(1000020, groupMessage("提醒时", "g2"));
		BehindCheck.await(Contexts.CHATGROUPMESSAGE_RECEIVE);
		List<GroupChatRecord> records = GroupChatRecordDaoHelper.getChatRecords(102, 501);
		assertEquals(1, records.size());
		assertEquals("提醒时", records.get(0).getMessageContent());
	}
}
