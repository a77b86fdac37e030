/*
 * Drives ManageConfig's receive handlers against a freshly reset database and reads back what the
 * DAO helpers stored. Each test must call managerOfUser1 first. It resets the data through
 * DaoHelpers, takes ManageConfig.getInstance(), gives it an Activity as loginActivity and stores 1
 * under "_userId" in the shared preferences. insertFriendWang then makes the sender a friend of
 * user 1. message builds a MessageProtocol from friend 2 to user 1 with a given client id, so each
 * stored record can be found again by that id.
 */
package cn.com.midelia.manage;

import cn.com.midelia.databases.utils.DaoHelpers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Arrays;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.midelia.databases.FriendChatRecord;
import cn.com.midelia.databases.FriendInfo;
import cn.com.midelia.databases.Recently;
import cn.com.midelia.databases.utils.ApplyDaoHelper;
import cn.com.midelia.databases.utils.FriendChatRecordDaoHelper;
import cn.com.midelia.databases.utils.FriendInfoDaoHelper;
import cn.com.midelia.databases.utils.RecentlyDaoHelper;
import cn.com.midelia.im.protocol.configuration.IndustryApplicationsProtocol;
import cn.com.midelia.im.protocol.friend.MessageProtocol;
import cn.com.midelia.im.protocol.industry.GetIndustryAppListProtocolResult;
import cn.com.midelia.util.DataUtils;
import cn.com.midelia.util.ShareDataUtils;

@RunWith(RobolectricTestRunner.class)
public class ManageConfigTest {

	/** A received chat text is stored split into text and picture md5s, and the recent list shows it. */
	@Test
	public void receivedMessagesAreStoredWithTheirPicturesAndTime() throws Exception {
		ManageConfig mc = managerOfUser1();
		// A null own group makes an ordinary friend, not one on the blacklist.
		insertFriendWang(null);

		// The test expects the two md5s to be pulled out of the marked-up text into the record's
		// picture list. The recent entry for user 1 and friend 2 should show the fixed text 图片
		// instead of the raw content. It should carry the friend's nickname 小王 from FriendInfo,
		// not the protocol's sendName "wang", and the send time parsed from the string.
		mc.receMessageProtocol(message("c1", "看**;*abc123#;##和**;*def456#;##", "2014-05-13 08:00:00"));
		FriendChatRecord picture = FriendChatRecordDaoHelper.getChatRecord("c1");
		assertEquals(Arrays.asList("abc123", "def456"), DataUtils.stringToVector(picture.getPictureMd5()));
		Recently recent = RecentlyDaoHelper.getRecently(1, 2, 1);
		assertEquals("图片", recent.getMessage());
		assertEquals("小王", recent.getOtherName());
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2014-05-13 08:00:00"), recent.getSendDate());

		// A plain-text message from the same friend should update the same recent entry and not
		// add another. Its text replaces 图片, the unread count reaches 2 (one per message), and its
		// 09:30 time is later than the first record's 08:00.
		mc.receMessageProtocol(message("c2", "你好", "2014-05-13 09:30:00"));
		assertEquals("你好", FriendChatRecordDaoHelper.getChatRecord("c2").getMessageContent());
		recent = RecentlyDaoHelper.getRecently(1, 2, 1);
		assertEquals("你好", recent.getMessage());
		assertEquals(2, recent.getUnreadSize().intValue());
		assertTrue(recent.getSendDate().after(picture.getSendDate()));
	}

	/** A message from a friend on the blacklist is refused: it is neither stored nor listed. */
	@Test
	public void messagesFromTheBlacklistAreNotStored() throws Exception {
		ManageConfig mc = managerOfUser1();
		// Own group -2 puts friend 2 on the blacklist. Both lookups must return null, so the
		// refusal has to happen before either the chat record or the recent entry is written.
		insertFriendWang(-2);

		mc.receMessageProtocol(message("b1", "你好", "2014-05-13 08:00:00"));
		assertNull(FriendChatRecordDaoHelper.getChatRecord("b1"));
		assertNull(RecentlyDaoHelper.getRecently(1, 2, 1));
	}

	/** An app icon given as a full https address is stored as it is, without the page host in front. */
	@Test
	public void appIconWithFullAddressIsKept() throws Exception {
		ManageConfig mc = managerOfUser1();
		// A page host is set so that the assertion can show it was not put in front of an icon
		// that already has its own https scheme and port.
		ShareDataUtils.setSharedStringData(mc.loginActivity, "_requestHtmlUrl", "http://127.0.0.1:8080/");
		IndustryApplicationsProtocol app = new IndustryApplicationsProtocol();
		app.setId(7);
		app.setImage("https://127.0.0.1:8443/icon.png");
		GetIndustryAppListProtocolResult result = new GetIndustryAppListProtocolResult();
		result.setIndustryApplicationsProtocols(new IndustryApplicationsProtocol[] {app});
		mc.receIndustryAppList(result);
		// getApplies(1) reads back user 1's apps; the single app sent is expected at index 0.
		assertEquals("https://127.0.0.1:8443/icon.png", ApplyDaoHelper.getApplies(1).get(0).getApplyLogo());
	}

	/** A fresh database, and ManageConfig working for user 1. */
	private static ManageConfig managerOfUser1() throws Exception {
		DaoHelpers.reset();
		ManageConfig mc = ManageConfig.getInstance();
		mc.loginActivity = Robolectric.buildActivity(Activity.class).get();
		ShareDataUtils.setSharedIntData(mc.loginActivity, "_userId", 1);
		return mc;
	}

	/** User 1's friend 2, 小王, in the given own group (-2 is the blacklist). */
	private static void insertFriendWang(Integer selfGroupId) {
		FriendInfo friend = new FriendInfo();
		friend.setUserId(1);
		friend.setFriendId(2);
		friend.setFriendSex(1);
		friend.setFriendNickName("小王");
		friend.setFriendSelfGroupId(selfGroupId);
		FriendInfoDaoHelper.insert(friend);
	}

	private static MessageProtocol message(String clientId, String content, String time) {
		MessageProtocol m = new MessageProtocol();
		m.setSendID(2);
		m.setReceID(1);
		m.setClientId(clientId);
		m.setSendName("wang");
		m.setSendTime(time);
		m.setContent(content);
		return m;
	}
}
