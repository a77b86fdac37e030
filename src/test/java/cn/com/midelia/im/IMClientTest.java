/*
 * Feeds IMClient's HTTP handler reply batches as JSON text, with no network involved, and checks
 * the local database afterwards. A friend message becomes a chat record and a recent entry, and a
 * delete-friend reply removes the stored friend. A third test points the client at a local JDK
 * HttpServer and checks that login posts protocol 1 with the password encoded by Focu_Enc. setUp
 * clears the cached DAOs, registers an activity and a new client in ManageConfig, and stores 101
 * as the current user id, the owner of the rows the handlers write.
 */
package cn.com.midelia.im;

import cn.com.midelia.databases.utils.DaoHelpers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import cn.com.midelia.context.MyApplication;
import cn.com.midelia.databases.FriendChatRecord;
import cn.com.midelia.databases.FriendInfo;
import cn.com.midelia.databases.Recently;
import cn.com.midelia.databases.utils.FriendChatRecordDaoHelper;
import cn.com.midelia.databases.utils.FriendInfoDaoHelper;
import cn.com.midelia.databases.utils.RecentlyDaoHelper;
import cn.com.midelia.im.protocol.login.LoginProtocol;
import cn.com.midelia.manage.ManageConfig;
import cn.com.midelia.util.ShareDataUtils;

import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Scanner;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A reply batch handed to FocuClientHttp reaches IMClient's handlers and the local database. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class IMClientTest {

	private IMClient client;

	@Before
	public void setUp() throws Exception {
		DaoHelpers.reset();
		Activity activity = Robolectric.buildActivity(Activity.class).create().get();
		ManageConfig.getInstance().loginActivity = activity;
		client = ManageConfig.CLIENT = new IMClient(ManageConfig.getInstance());
		// Anything the handlers send goes to this machine, never to the code's default address.
		client.setHost("127.0.0.1");
		// Port 9 on the loopback address is the standard discard port.
		client.setPort(9);
		ShareDataUtils.setSharedIntData(activity, "_userId", 101);
	}

	@Test
	public void friendMessageIsStoredAsChatRecordAndRecentEntry() {
		// The batch holds two entries: one with only ID 5 and no body, and friend message 1014
		// from 102 to 101 with client id c1, by which the record is found below.
		client.http.doProtocol("[{\"ID\":5},{\"ID\":1014,\"body\":{\"sendid\":102,\"receid\":101,\"content\":\"hi\","
				+ "\"sendname\":\"Bob\",\"sendtime\":\"2024-01-01 12:00:00\",\"clientid\":\"c1\",\"serverid\":9001}}]");
		FriendChatRecord record = FriendChatRecordDaoHelper.getChatRecord("c1");
		assertEquals("hi", record.getMessageContent());
		assertEquals(Integer.valueOf(102), record.getFriendId());
		// The recent entry is keyed by owner 101, sender 102 and chat type 1, and it takes the
		// sender's name.
		Recently recent = RecentlyDaoHelper.getRecently(101, 102, 1);
		assertEquals("Bob", recent.getOtherName());
	}

	@Test
	public void deleteFriendReplyRemovesTheFriend() {
		FriendInfo bob = new FriendInfo();
		bob.setUserId(101);
		bob.setFriendId(102);
		bob.setFriendSelfGroupId(0);
		FriendInfoDaoHelper.insert(bob);
		assertNotNull(FriendInfoDaoHelper.getFriendInfo(101, 102));
		// Reply 100015 with errorid 0 and otherid 102 removes friend 102 of the current user.
		client.http.doProtocol("[{\"ID\":100015,\"body\":{\"resultprotocol\":{\"errorid\":0},\"otherid\":102}}]");
		assertNull(FriendInfoDaoHelper.getFriendInfo(101, 102));
	}

	@Test
	public void loginRequestCarriesTheEncodedPassword() throws Exception {
		// The handler runs on the server's thread and passes each request body to the test through
		// this queue.
		final BlockingQueue<String> posts = new ArrayBlockingQueue<String>(4);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			InputStream in = exchange.getRequestBody();
			// With \A as the delimiter, next() returns the whole body as a single token.
			posts.add(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
			// The reply gives a session id and an empty data list.
			byte[] reply = "{\"sessionid\":\"S\",\"data\":[]}".getBytes("UTF-8");
			exchange.sendResponseHeaders(200, reply.length);
			OutputStream out = exchange.getResponseBody();
			out.write(reply);
			out.close();
		});
		server.start();
		try {
			client.setPort(server.getAddress().getPort());
			LoginProtocol login = new LoginProtocol();
			login.setLoginName("alice");
			login.setPassword("secret");
			client.login(login);
			// Waits up to 20 s for the login post to arrive.
			String form = posts.poll(20, TimeUnit.SECONDS);
			String data = null;
			// The body is a form, and its data field, once URL-decoded, is the JSON request.
			for (String field : form.split("&")) {
				if (field.startsWith("data=")) {
					data = URLDecoder.decode(field.substring(5), "UTF-8");
				}
			}
			JSONObject request = new JSONObject(data);
			assertEquals(1, request.getInt("ID"));
			// The password is sent encoded, equal to Focu_Enc of the plain password.
			assertEquals(FocuEncrypt.Focu_Enc("secret"), request.getJSONObject("body").getString("password"));
		} finally {
			// Stops the server at once, and does so even when an assertion has failed.
			server.stop(0);
		}
	}
}
