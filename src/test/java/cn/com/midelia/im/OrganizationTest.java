package cn.com.midelia.im;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.midelia.bean.CorpEntity;
import cn.com.midelia.context.Contexts;
import cn.com.midelia.db.DB;
import cn.com.midelia.im.protocol.organization.GetOrganizationSearchProtocol;
import cn.com.midelia.im.protocol.organization.GetOrganizationSearchResultProtocol;
import cn.com.midelia.im.protocol.organization.GetSubDirectoryProtocol;
import cn.com.midelia.manage.ManageConfig;
import imserver.ImServer;

/**
 * A corporate account behind the expiry check. The organization tab (MainActivity) and
 * UnitSearchActivity wait for other issues, so this goes through the calls they make.
 */
@RunWith(RobolectricTestRunner.class)
public class OrganizationTest {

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

	private static List<String> names(List<CorpEntity> level) {
		List<String> names = new ArrayList<String>();
		for (CorpEntity e : level) {
			names.add(e.corp_type + " " + (e.corp_type == 3 ? e.corp_nickname : e.corp_name + " " + e.corp_allcount));
		}
		return names;
	}

	@Test
	public void fullTreeIsBrowsedLevelByLevelAndMemberFoundBySearch() throws Exception {
		BehindCheck.login(client, "dave", "dave123");
		BehindCheck.await(Contexts.CORPUSERLIST_RECEIVE);
		// read as MainActivity.getCorpData does
		DB db = DB.getInstance(activity);
		List<CorpEntity> top = db.selectCorpEntityAllCount(104, 0);
		assertEquals("[0 米德利亚 2]", names(top).toString());
		assertEquals("[0 研发部 1, 0 市场部 1]", names(db.selectCorpEntityAllCount(104, top.get(0).corp_id)).toString());
		assertEquals("[3 李可]", names(db.selectCorpEntityAllCount(104, 3)).toString());

		// searched as UnitSearchActivity does
		GetOrganizationSearchProtocol search = new GetOrganizationSearchProtocol();
		search.setKeyWords("李");
		client.getOrganizationSearch(search);
		Intent found = BehindCheck.await(Contexts.ORGANIZATIONSEARCH_RECEIVE);
		GetOrganizationSearchResultProtocol result = new GetOrganizationSearchResultProtocol();
		result.fromJson(new JSONObject(found.getStringExtra("result")));
		assertEquals(1, result.getOrganizationUserList().length);
		assertEquals(103, result.getOrganizationUserList()[0].getId());
		assertEquals("李可", result.getOrganizationUserList()[0].getTrueName());
	}

	@Test
	public void largeCorpAsksTheServerForEachLevel() throws Exception {
		BehindCheck.login(client, "dave", "dave123");
		BehindCheck.await(Contexts.LOGIN_RECEIVE);
		// as MainActivity.organizationAdapterChange does when the corp is too large to keep
		assertEquals("[0 米德利亚 2]", names(level(0)).toString());
		assertEquals("[0 研发部 1, 0 市场部 1]", names(level(1)).toString());
		assertEquals("[3 赵大伟]", names(level(2)).toString());
	}

	private List<CorpEntity> level(int id) throws Exception {
		GetSubDirectoryProtocol protocol = new GetSubDirectoryProtocol();
		protocol.setRequestID(id);
		protocol.setCommandID(id);
		client.getOrganizationSubDirectory(protocol);
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
				if (Contexts.CORPLISTCHANGE_RECEIVE.equals(intent.getAction()) && intent.getIntExtra("requestid", -9) == id) {
					return new ArrayList<CorpEntity>(ManageConfig.getInstance().corpEntityArrayList);
				}
			}
			Thread.sleep(20);
		}
		throw new AssertionError("no level " + id);
	}
}
