package cn.com.midelia.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.com.midelia.context.Contexts;
import cn.com.midelia.databases.FriendGroup;
import cn.com.midelia.databases.FriendInfo;
import cn.com.midelia.databases.GroupInfo;
import cn.com.midelia.databases.utils.FriendGroupDaoHelper;
import cn.com.midelia.databases.utils.FriendInfoDaoHelper;
import cn.com.midelia.databases.utils.GroupInfoDaoHelper;
import cn.com.midelia.manage.ManageConfig;
import imserver.ImServer;

@RunWith(RobolectricTestRunner.class)
public class IMClientLoginTest {

	private ImServer server;
	private IMClient client;

	@Before
	public void setUp() throws Exception {
		server = BehindCheck.startServer();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		client = BehindCheck.client(activity, server);
	}

	@After
	public void tearDown() {
		client.loginOut();
		server.stop();
	}

	@Test
	public void rightAccountIsAcceptedAndTheExpiryCheckEndsTheLogin() throws Exception {
		client.login(BehindCheck.loginProtocol("alice", "alice123"));
		// Waits for the expired broadcast rather than LOGIN_RECEIVE, because with the check
		// refusing, the accepted login ends here.
		BehindCheck.await(Contexts.SERVICE_EXPIRED_RECEIVE);
		assertEquals("服务器时间过期", ShadowToast.getTextOfLatestToast());
		assertTrue(ManageConfig.getInstance().isServiceExpired);
		assertFalse(client.isLogined());
	}

	@Test
	public void wrongPasswordEndsInTheServersLoginError() throws Exception {
		client.login(BehindCheck.loginProtocol("alice", "wrong"));
		Intent error = BehindCheck.await(Contexts.LOGIN_ERROR_RECEIVE);
		// The error text comes from the server's reply and arrives in the broadcast's errormessage
		// extra.
		assertEquals("密码错误!", error.getStringExtra("errormessage"));
		assertTrue(ManageConfig.getInstance().isLoginPassError);
		assertFalse(ManageConfig.getInstance().isServiceExpired);
	}

	@Test
	public void chainBehindTheCheckStoresFriendGroupsFriendsAndGroups() throws Exception {
		BehindCheck.login(client, "alice", "alice123");
		BehindCheck.await(Contexts.LOGIN_RECEIVE);
		// Groups are the last step of the chain, so once their change broadcast arrives the friend
		// groups and friends are stored as well.
		BehindCheck.await(Contexts.GROUPSCHANGE_RECEIVE);

		List<String> groups = new ArrayList<String>();
		for (FriendGroup g : FriendGroupDaoHelper.getFriendGroups(101)) {
			// Each group becomes one string of id, name and member ids, so a single contains check
			// can compare all three.
			groups.add(g.getGroupId() + " " + g.getGroupName() + " " + g.getUsers());
		}
		assertTrue(groups.toString(), groups.contains("0 我的好友 [102]"));
		assertTrue(groups.toString(), groups.contains("1 同事 [103]"));
		// There are three groups in all: the two checked above and one more.
		assertEquals(3, groups.size());
		FriendInfo bob = FriendInfoDaoHelper.getFriendInfo(101, 102);
		assertEquals("王波", bob.getFriendNickName());
		assertEquals("bob", bob.getFriendLoginName());
		assertEquals("李可", FriendInfoDaoHelper.getFriendInfo(101, 103).getFriendNickName());
		GroupInfo team = GroupInfoDaoHelper.getGroupInfo(101, 501);
		assertEquals("项目组", team.getGroupName());
		assertEquals("501", team.getGroupNumber());
		// Group 502 is not stored for this user, so the lookup gives null.
		assertEquals(null, GroupInfoDaoHelper.getGroupInfo(101, 502));
	}
}
