package cn.com.midelia.im;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.midelia.activity.R;
import cn.com.midelia.adapter.OrganizationAdapter;
import cn.com.midelia.bean.CorpEntity;
import cn.com.midelia.context.Contexts;
import cn.com.midelia.im.protocol.organization.GetSubDirectoryProtocol;
import cn.com.midelia.manage.ManageConfig;
import imserver.ImServer;

/**
 * A corporate account of a corporation too large to keep (over 200 members) browses the
 * organization tab level by level at the server. The stand-in's corporation is small, so this
 * goes through the calls the tab makes then and renders them with its OrganizationAdapter.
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

	/** The rows the organization tab shows for a level, through its OrganizationAdapter. */
	private List<String> names(List<CorpEntity> level) {
		OrganizationAdapter adapter = new OrganizationAdapter(activity, new ArrayList<CorpEntity>(level));
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, null);
			TextView name = (TextView) row.findViewById(level.get(i).corp_type == 3 ? R.id.child_name : R.id.item_text);
			TextView count = (TextView) row.findViewById(R.id.item_text1);
			names.add(name.getText() + (count == null ? "" : count.getText().toString()));
		}
		return names;
	}

	@Test
	public void largeCorpAsksTheServerForEachLevel() throws Exception {
		BehindCheck.login(client, "dave", "dave123");
		BehindCheck.await(Contexts.LOGIN_RECEIVE);
		// as MainActivity.organizationAdapterChange does when the corp is too large to keep
		assertEquals("[米德利亚(1/2)]", names(level(0)).toString());
		assertEquals("[研发部(1/1), 市场部(0/1)]", names(level(1)).toString());
		assertEquals("[赵大伟]", names(level(2)).toString());
	}

	private List<CorpEntity> level(int id) throws Exception {
		GetSubDirectoryProtocol protocol = new GetSubDirectoryProtocol();
		protocol.setRequestID(id);
		protocol.setCommandID(id);
		client.getOrganizationSubDirectory(protocol);
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
					if (Contexts.CORPLISTCHANGE_RECEIVE.equals(intent.getAction()) && intent.getIntExtra("requestid", -9) == id) {
						return new ArrayList<CorpEntity>(ManageConfig.getInstance().corpEntityArrayList);
					}
				}
			} catch (ConcurrentModificationException e) {
				// the app's threads broadcast meanwhile: look again
			}
			Thread.sleep(20);
		}
		throw new AssertionError("no level " + id);
	}
}
