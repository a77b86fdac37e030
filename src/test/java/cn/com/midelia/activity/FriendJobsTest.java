/*
 * Robolectric tests for friend requests, remark names, moving and deleting a friend, managing
 * friend groups and search, each run against a fresh ImServer started in setUp. The ids and group
 * numbers asserted here come from the seed data described in the class comment. login switches the
 * single client between users. BehindCheck.settle is called after each action that talks to the
 * server, before the local database is checked. Screens are chained by taking the next started
 * Intent from a shadow and building that activity. Some tests keep an ActivityController so a
 * later Intent can be handed back with newIntent or the screen can be recreated.
 */
package cn.com.midelia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.com.midelia.bean.SearchFriendAndGroup;
import cn.com.midelia.context.MyApplication;
import cn.com.midelia.databases.AskMessage;
import cn.com.midelia.databases.FriendGroup;
import cn.com.midelia.databases.utils.AskMessageDaoHelper;
import cn.com.midelia.databases.utils.FriendGroupDaoHelper;
import cn.com.midelia.databases.utils.FriendInfoDaoHelper;
import cn.com.midelia.im.BehindCheck;
import cn.com.midelia.im.IMClient;
import imserver.ImServer;

/**
 * Friend jobs behind the expiry check, against the IM stand-in: alice (101) has bob (102) in
 * group 0 and carol (103) in group 1 "同事"; dave (104) is nobody's friend.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class FriendJobsTest {

	/**
	 * A new server is started for every test; client holds whichever user logged in last.
	 */
	private ImServer server;
	private IMClient client;

	@Before
	public void setUp() throws Exception {
		server = BehindCheck.startServer();
	}

	@After
	public void tearDown() {
		// client is still null when a test fails before logging in, and this check keeps tearDown
		// from throwing over that failure.
		if (client != null) {
			client.loginOut();
		}
		server.stop();
	}

	private void login(String name) throws Exception {
		client = BehindCheck.loginAndSettle(client, server, name);
	}

	private static <T extends Activity> ActivityController<T> start(Class<T> c, Intent intent) {
		// Returns the controller rather than the activity, so callers can recreate it or deliver
		// newIntent; setClass binds the Intent to the application context.
		return Robolectric.buildActivity(c, intent.setClass(RuntimeEnvironment.getApplication(), c)).setup();
	}

	private static Intent next(Activity from) {
		return shadowOf(from).getNextStartedActivity();
	}

	private static void clickRow(ListView list, String text) {
		// populateItems creates the child views, so getChildCount and getChildAt see real rows.
		shadowOf(list).populateItems();
		for (int i = 0; i < list.getChildCount(); i++) {
			// Rows of one list layout carry item_groupname and rows of the other carry
			// addgrouping_name, so whichever id exists is compared against the text.
			TextView name = (TextView) list.getChildAt(i).findViewById(R.id.item_groupname);
			if (name == null) {
				name = (TextView) list.getChildAt(i).findViewById(R.id.addgrouping_name);
			}
			if (text.equals(name.getText().toString())) {
				list.getChildAt(i).performClick();
				return;
			}
		}
		// A missing row fails with its text rather than silently clicking nothing.
		throw new AssertionError("no row " + text);
	}

	private static FriendGroup group(int userId, int groupId) {
		// Returns the local group row, or null once the group is gone, which the delete test
		// asserts.
		return FriendGroupDaoHelper.getFriendGroup(userId, groupId);
	}

	/** alice asks dave with a message for her group 同事; dave logs in and opens the request. */
	private ActivityController<UserVerificationActivity> requestToDave() throws Exception {
		login("alice");
		Activity setup = start(AddFriendSetupGroupActivity.class,
				new Intent().putExtra("friendid", 104).putExtra("authentication", "我是张丽")).get();
		clickRow((ListView) setup.findViewById(R.id.addfriend_list_setupgroup), "同事");
		setup.findViewById(R.id.addfriend_btn_setupgroup_send).performClick();
		// settle lets the request reach the server before the client switches to dave.
		BehindCheck.settle();

		login("dave");
		ActivityController<UserVerificationActivity> list = start(UserVerificationActivity.class,
				new Intent().putExtra("id", -98).putExtra("chatType", 4));
		ListView rows = (ListView) list.get().findViewById(R.id.validation_message_listview);
		assertEquals(1, rows.getAdapter().getCount());
		AskMessage ask = (AskMessage) rows.getAdapter().getItem(0);
		assertEquals(101, (int) ask.getOtherId());
		assertEquals("我是张丽", ask.getComments());
		// The group chosen on the setup screen, 1, travels with the request.
		assertEquals(1, (int) ask.getOtherGroupId());
		// The row click starts the content screen that answer then opens with next.
		shadowOf(rows).performItemClick(0);
		return list;
	}

	private void answer(ActivityController<UserVerificationActivity> list, int button) throws Exception {
		// Opens the content screen started by the row click and presses agree or refuse; its next
		// Intent goes back to the list, which must then be empty whichever answer was given.
		Activity content = start(UserVerificationContentActivity.class, next(list.get())).get();
		content.findViewById(button).performClick();
		BehindCheck.settle();
		list.newIntent(next(content));
		assertEquals(0, ((ListView) list.get().findViewById(R.id.validation_message_listview)).getAdapter().getCount());
	}

	@Test
	public void friendRequestAcceptedPutsEachInTheOthersList() throws Exception {
		answer(requestToDave(), R.id.validation_message_content_agree);
		// dave's side files alice under his group 0.
		assertEquals(0, FriendInfoDaoHelper.getFriendInfo(104, 101).getFriendSelfGroupId().intValue());

		login("alice");
		// alice's side files dave under group 1, the one picked in the request, and that group's
		// user list contains 104.
		assertEquals(1, FriendInfoDaoHelper.getFriendInfo(101, 104).getFriendSelfGroupId().intValue());
		assertTrue(group(101, 1).getUsers(), group(101, 1).getUsers().contains("104"));
		List<AskMessage> feedback = AskMessageDaoHelper.getAskMessages(101, true);
		// The feedback text joins dave's display name, an agree phrase and alice's original
		// message.
		assertEquals("赵大伟同意了您的好友请求：我是张丽", feedback.get(0).getComments());
	}

	@Test
	public void friendRequestRefusedLeavesBothWithoutTheOther() throws Exception {
		answer(requestToDave(), R.id.validation_message_content_refuse);
		// Refusing creates no FriendInfo row on dave's side, nor on alice's, as checked after her
		// login.
		assertNull(FriendInfoDaoHelper.getFriendInfo(104, 101));

		login("alice");
		assertNull(FriendInfoDaoHelper.getFriendInfo(101, 104));
		List<AskMessage> feedback = AskMessageDaoHelper.getAskMessages(101, true);
		assertEquals("赵大伟拒绝了您的好友请求：我是张丽", feedback.get(0).getComments());
	}

	/** Opens bob's details and picks an entry of its "more" menu; returns the screen it opens. */
	private Activity bobsMenu(int item) throws Exception {
		login("alice");
		Activity detail = start(FriendDetailActivity.class,
				new Intent().putExtra("friendId", 102).putExtra("isfriend", 1)).get();
		detail.findViewById(R.id.friend_personl_message_btn_more).performClick();
		// The more button opens a popup window, so the menu item is looked up in the latest
		// popup's content view.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
		return open(next(detail));
	}

	@SuppressWarnings("unchecked")
	private static Activity open(Intent intent) throws Exception {
		// Builds and sets up whichever activity class the Intent names.
		return start((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).get();
	}

	@Test
	public void remarkNameChangedFromFriendDetails() throws Exception {
		Activity change = bobsMenu(R.id.personl_message_more_update_remark);
		((EditText) change.findViewById(R.id.friend_more_changename)).setText("波哥");
		change.findViewById(R.id.friend_more_btn_changename_send).performClick();
		BehindCheck.settle();
		assertEquals("波哥", FriendInfoDaoHelper.getFriendInfo(101, 102).getFriendNickName());
		// Success is also reported by toast.
		assertEquals("修改备注名成功！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void friendMovedToAnotherGroup() throws Exception {
		Activity setup = bobsMenu(R.id.personl_message_more_mobile_packet);
		// Group 1 is picked; afterwards the friend's group id, group 1's users and group 0's users
		// must all reflect the move.
		clickRow((ListView) setup.findViewById(R.id.addfriend_list_setupgroup), "同事");
		setup.findViewById(R.id.addfriend_btn_setupgroup_send).performClick();
		BehindCheck.settle();
		assertEquals(1, FriendInfoDaoHelper.getFriendInfo(101, 102).getFriendSelfGroupId().intValue());
		assertTrue(group(101, 1).getUsers().contains("102"));
		assertFalse(group(101, 0).getUsers().contains("102"));
	}

	@Test
	public void friendDeletedFromFriendDetails() throws Exception {
		login("alice");
		Activity detail = start(FriendDetailActivity.class,
				new Intent().putExtra("friendId", 102).putExtra("isfriend", 1)).get();
		// Delete runs without a confirmation dialog; after settle the friend is gone and the
		// screen is finishing.
		detail.findViewById(R.id.friends_detail_delete).performClick();
		BehindCheck.settle();
		assertNull(FriendInfoDaoHelper.getFriendInfo(101, 102));
		assertFalse(group(101, 0).getUsers().contains("102"));
		assertTrue(detail.isFinishing());
	}

	@Test
	public void friendGroupAddedRenamedAndDeleted() throws Exception {
		login("alice");
		Activity entry = start(EditAddGroupFriendActivity.class, new Intent()).get();
		entry.findViewById(R.id.editadd_groupfriend_relative_groupmanagement).performClick();
		Activity management = open(next(entry));
		management.findViewById(R.id.management_addgrouping).performClick();
		Activity edit = open(next(management));
		// an empty name is refused
		edit.findViewById(R.id.addgroup_deletegroup_btn_save).performClick();
		assertEquals("请输入分组名称", ShadowToast.getTextOfLatestToast());
		((EditText) edit.findViewById(R.id.addgroup_deletegroup_groupname)).setText("同学");
		edit.findViewById(R.id.addgroup_deletegroup_btn_save).performClick();
		BehindCheck.settle();
		// The new group gets id 2, after the seeded groups 0 and 1.
		assertEquals("同学", group(101, 2).getGroupName());
		assertTrue(edit.isFinishing());

		// Clicking the new row opens the same edit screen, this time for renaming.
		clickRow((ListView) management.findViewById(R.id.management_list), "同学");
		edit = open(next(management));
		((EditText) edit.findViewById(R.id.addgroup_deletegroup_groupname)).setText("老同学");
		edit.findViewById(R.id.addgroup_deletegroup_btn_save).performClick();
		BehindCheck.settle();
		assertEquals("老同学", group(101, 2).getGroupName());

		clickRow((ListView) management.findViewById(R.id.management_list), "老同学");
		edit = open(next(management));
		edit.findViewById(R.id.addgroup_deletegroup_button).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		BehindCheck.settle();
		assertNull(group(101, 2));
		// The management list ends with a single row.
		assertEquals(1, ((ListView) management.findViewById(R.id.management_list)).getAdapter().getCount());
	}

	/** Recreated (its state saved), the group screen hands over to the main screen and closes cleanly. */
	@Test
	public void groupEditScreenRecreatedClosesCleanly() throws Exception {
		login("alice");
		ActivityController<EditAddGroupDeleteGroupActivity> edit = start(EditAddGroupDeleteGroupActivity.class,
				new Intent().putExtra("groupid", 1).putExtra("title", 1).putExtra("groupname", "同事"));
		// recreate saves state and builds a new instance, and that instance must finish at once.
		edit.recreate();
		assertTrue(edit.get().isFinishing());
		// Driving the rest of the lifecycle checks that the recreated screen closes without
		// throwing.
		edit.pause().stop().destroy();
	}

	/** carol asks dave, a member of her organization, from his details and comes back to them. */
	@Test
	public void friendRequestFromMembersDetailsReturnsToThem() throws Exception {
		login("carol");
		ActivityController<FriendDetailActivity> detail = start(FriendDetailActivity.class,
				new Intent().putExtra("friendId", 104).putExtra("isfriend", 2));
		detail.get().findViewById(R.id.friends_detail_addfriend).performClick();
		Activity send = open(next(detail.get()));
		// The next-step button sends the request, and settle waits for the server before the next
		// Intent is read.
		send.findViewById(R.id.addfriend_authentication_btn_nextstep).performClick();
		BehindCheck.settle();
		Intent back = next(send);
		// singleTask: the open details screen takes the start
		assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, send.getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode);
		// newIntent on the open details controller does what singleTask would; the screen must
		// still show dave's name afterwards.
		detail.newIntent(back);
		assertEquals("赵大伟", ((TextView) detail.get().findViewById(R.id.friend_personl_message_nick)).getText().toString());
	}

	/** The search screen finds a friend by name, by full pinyin and by initials. */
	@Test
	public void searchFindsAFriendByNameAndPinyin() throws Exception {
		login("alice");
		FriendSearchActivity search = Robolectric.buildActivity(FriendSearchActivity.class).setup().get();
		EditText keyword = (EditText) search.findViewById(R.id.search_edit);
		ListView found = (ListView) search.findViewById(R.id.search_listView);
		// Chinese text, full pinyin and initials must each find exactly the one friend with id
		// 102.
		for (String key : new String[] {"王", "wangbo", "wb"}) {
			keyword.setText(key);
			search.findViewById(R.id.search_bnt).performClick();
			assertEquals(key, 1, found.getAdapter().getCount());
			assertEquals("王波", ((SearchFriendAndGroup) found.getAdapter().getItem(0)).otherName);
		}
	}
}
