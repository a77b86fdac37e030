package cn.com.midelia.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.midelia.context.Contexts;
import cn.com.midelia.databases.AskMessage;
import cn.com.midelia.databases.GroupChatRecord;
import cn.com.midelia.databases.utils.AskMessageDaoHelper;
import cn.com.midelia.databases.utils.GroupChatRecordDaoHelper;
import cn.com.midelia.databases.utils.GroupInfoDaoHelper;
import cn.com.midelia.databases.utils.RecentlyDaoHelper;
import cn.com.midelia.im.BehindCheck.Peer;
import cn.com.midelia.im.protocol.friend.MessageProtocol;
import cn.com.midelia.im.protocol.group.DeleteGroupProtocol;
import cn.com.midelia.im.protocol.group.GroupMessageProtocol;
import cn.com.midelia.im.protocol.group.JoinGroupProtocol;
import cn.com.midelia.im.protocol.group.JoinGroupResultProtocol;
import cn.com.midelia.im.protocol.group.QuitGroupProtocol;
import cn.com.midelia.util.ShareDataUtils;
import imserver.ImServer;

/**
 * Group jobs behind the expiry check. GroupDetailActivity and the verification screens wait for
 * ChatActivity, MainActivity and base.BaseActivity (other issues), so these go through the client
 * calls those screens make.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupJobsTest {

	private ImServer server;
	private IMClient client;
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		server = BehindCheck.startServer();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		client = BehindCheck.client(activity, server);
	}

	@After
	public void tearDown() {
		client.loginOut();
		server.stop();
	}

	private void login(String name, String password) throws Exception {
		BehindCheck.login(client, name, password);
		BehindCheck.await(Contexts.GROUPSCHANGE_RECEIVE);
	}

	private static JSONArray groupList(Peer peer) throws Exception {
		peer.send(1010001, new JSONObject());
		return peer.await(1010002).getJSONArray("mobilegroupinfolist");
	}

	@Test
	public void quitAllowedByTheServerDropsTheGroup() throws Exception {
		login("bob", "bob123");
		assertNotNull(GroupInfoDaoHelper.getGroupInfo(102, 501));
		// GroupDetailActivity refuses to quit while this setting of the server is true
		assertFalse(ShareDataUtils.getSharedBooleanData(activity, Contexts.KEY_NOTALLOWQUITGROUP, true));
		QuitGroupProtocol quit = new QuitGroupProtocol();
		quit.setId(501);
		client.sendQuitGroup(quit);
		BehindCheck.await(Contexts.QUITGROUP_RECEIVE);
		assertNull(GroupInfoDaoHelper.getGroupInfo(102, 501));
		assertNotNull(GroupInfoDaoHelper.getGroupInfo(102, 502));
	}

	@Test
	public void creatorDissolvesTheGroupForEveryMember() throws Exception {
		Peer bob = new Peer(server, "bob", "bob123");
		login("alice", "alice123");
		DeleteGroupProtocol delete = new DeleteGroupProtocol();
		delete.setId(501);
		client.sendDeleteGroup(delete);
		BehindCheck.await(Contexts.DELETEGROUP_RECEIVE);
		assertNull(GroupInfoDaoHelper.getGroupInfo(101, 501));
		assertEquals(501, bob.await(1000010).getInt("id"));
		JSONArray left = groupList(bob);
		assertEquals(1, left.length());
		assertEquals(502, left.getJSONObject(0).getInt("id"));
	}

	@Test
	public void joinRequestReachesTheOwnerWhoAcceptsIt() throws Exception {
		login("alice", "alice123");
		Peer dave = new Peer(server, "dave", "dave123");
		JoinGroupProtocol join = new JoinGroupProtocol();
		join.setGroupID(501);
		join.setMessage("我想加入");
		dave.send(21012, join.toJson());
		AskMessage ask = null;
		for (int i = 0; i < 250 && ask == null; i++) {
			Thread.sleep(40);
			List<AskMessage> asks = AskMessageDaoHelper.getAskMessages(101, false);
			ask = asks.isEmpty() ? null : asks.get(0);
		}
		assertEquals(Integer.valueOf(104), ask.getOtherId());
		assertEquals("我想加入", ask.getComments());
		assertEquals("项目组", ask.getGroupName());
		assertEquals("申请加入群", RecentlyDaoHelper.getRecently(101, -98, 4).getMessage().substring(3));

		// accepted as UserVerificationContentActivity does
		JoinGroupResultProtocol accept = new JoinGroupResultProtocol();
		accept.setReceiveUserId(ask.getOtherId());
		accept.setReceiveUserName(ask.getOtherDisplayName());
		accept.setSendUserId(101);
		accept.setGroupId(ask.getOtherGroupId());
		accept.setGroupName(ask.getGroupName());
		accept.setGroupNumber(ask.getGroupNumber());
		accept.setAgree(true);
		client.sendJoinGroupResult(accept);
		JSONObject result = dave.await(21016);
		assertTrue(result.getBoolean("agree"));
		assertEquals(501, groupList(dave).getJSONObject(0).getInt("id"));
	}

	@Test
	public void doNotDisturbKeepsGroupMessagesOutAndClearingDropsTheRest() throws Exception {
		login("bob", "bob123");
		Peer alice = new Peer(server, "alice", "alice123");
		ShareDataUtils.setSharedBooleanData(activity, Contexts.KEY_BREVMEMBERMSG, false);
		alice.send(1000020, groupMessage("静音时", "g1"));
		MessageProtocol marker = new MessageProtocol();
		marker.setContent("之后");
		marker.setClientId("m1");
		marker.setSendTime("2026-01-01 12:00:00");
		alice.send(1014, marker.toJson().put("receid", 102));
		BehindCheck.await(Contexts.CHATMESSAGE_RECEIVE);
		assertTrue(GroupChatRecordDaoHelper.getChatRecords(102, 501).isEmpty());

		ShareDataUtils.setSharedBooleanData(activity, Contexts.KEY_BREVMEMBERMSG, true);
		alice.send(1000020, groupMessage("提醒时", "g2"));
		BehindCheck.await(Contexts.CHATGROUPMESSAGE_RECEIVE);
		List<GroupChatRecord> records = GroupChatRecordDaoHelper.getChatRecords(102, 501);
		assertEquals(1, records.size());
		assertEquals("提醒时", records.get(0).getMessageContent());
		assertNotNull(RecentlyDaoHelper.getRecently(102, 501, 2));

		// GroupDetailActivity.deleteChatrecord
		RecentlyDaoHelper.delete(102, 501, 2);
		GroupChatRecordDaoHelper.deleteChatRecord(102, 501);
		assertTrue(GroupChatRecordDaoHelper.getChatRecords(102, 501).isEmpty());
		assertNull(RecentlyDaoHelper.getRecently(102, 501, 2));
	}

	private static JSONObject groupMessage(String content, String clientId) throws Exception {
		GroupMessageProtocol m = new GroupMessageProtocol();
		m.setGroupID(501);
		m.setContent(content);
		m.setClientId(clientId);
		m.setSendTime("2026-01-01 12:00:00");
		return m.toJson().put("receid", 501);
	}
}
