/*
 * Drives the organization tab of the main screen end to end. mainScreen starts a server, logs an
 * account in from the login screen and builds the activity that screen launches. The tests then
 * click down the department tree, back up through the breadcrumb bar, and into member search and
 * member details. shown flattens the breadcrumb texts and the list's entity rows into one string,
 * so each level can be both polled on and asserted.
 */
package cn.com.midelia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import cn.com.midelia.bean.CorpEntity;
import cn.com.midelia.context.Contexts;
import cn.com.midelia.im.BehindCheck;
import cn.com.midelia.manage.ManageConfig;
import imserver.ImServer;

/**
 * A corporate account behind the expiry check: dave (104) of 米德利亚, in 研发部; carol (103) is in
 * 市场部.
 */
@RunWith(RobolectricTestRunner.class)
public class OrganizationTabTest {

	/**
	 * Set only by mainScreen and stopped in tearDown, so every test must call mainScreen before it
	 * ends.
	 */
	private ImServer server;

	@After
	public void tearDown() {
		ManageConfig.CLIENT.loginOut();
		server.stop();
	}

	private static void waitFor(Callable<Boolean> done) throws Exception {
		// Every wait in this class passes the same bound of 300 to BehindCheck.waitFor, so a slow
		// step fails the test instead of hanging it.
		BehindCheck.waitFor(300, done);
	}

	/**
	 * Reads every breadcrumb child as a TextView first, then adds each CorpEntity row of the
	 * adapter, skipping other items such as the header row. At the top level the first crumb is
	 * empty, so the result starts with "[, ".
	 */
	private static String shown(ListView list, LinearLayout crumbs) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < crumbs.getChildCount(); i++) {
			rows.add(((TextView) crumbs.getChildAt(i)).getText().toString());
		}
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof CorpEntity) {
				// Rows with corp_type 3 are listed by corp_nickname and every other type by
				// corp_name, which is why the member at the lower level appears by nickname.
				rows.add(((CorpEntity) item).corp_type == 3 ? ((CorpEntity) item).corp_nickname : ((CorpEntity) item).corp_name);
			}
		}
		return rows.toString();
	}

	/** Logs the account in behind the check and opens the main screen the login screen starts. */
	private MainActivity mainScreen(String name) throws Exception {
		server = BehindCheck.startServer();
		LoggedActivity logged = Robolectric.buildActivity(LoggedActivity.class).setup().get();
		BehindCheck.login(BehindCheck.client(logged, server), name, name + "123");
		// The next activity is only looked for after the corporate user list broadcast has
		// arrived.
		BehindCheck.await(Contexts.CORPUSERLIST_RECEIVE);
		// A lambda can capture only effectively final locals, so the one-element array lets the
		// poll hand back the intent it found.
		final Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(logged).getNextStartedActivity()) != null);
		// MainActivity is built from the exact intent the login screen started, so it sees the
		// same extras a device would pass.
		return Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
	}

	@Test
	public void treeIsBrowsedLevelByLevelAndAMemberFoundBySearch() throws Exception {
		MainActivity main = mainScreen("dave");
		// a corporate user opens on the organization tab
		ViewPager pager = (ViewPager) main.findViewById(R.id.tabpager);
		// There are five tabs, and a corporate account starts on index 1.
		assertEquals(5, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());

		final ListView list = (ListView) main.findViewById(R.id.organization_listview);
		final LinearLayout crumbs = (LinearLayout) main.findViewById(R.id.or_LinearLayout);
		// A count of 1 would be the header row alone, so a count above 1 means the tree has
		// loaded.
		waitFor(() -> list.getAdapter().getCount() > 1);
		assertEquals("[, 米德利亚(1/2), 研发部, 市场部]", shown(list, crumbs));
		shadowOf(list).performItemClick(1); // under the list's header row
		// The second top-level department disappears only once the list has moved one level down.
		waitFor(() -> !shown(list, crumbs).contains("市场部"));
		// Going down a level adds a " > " separator crumb and the department's crumb to the bar.
		assertEquals("[, 米德利亚(1/2),  > , 研发部, 赵大伟]", shown(list, crumbs));
		// back up through the breadcrumb
		crumbs.getChildAt(1).performClick();
		// Clicking the root crumb at index 1 must restore both departments and drop the separator.
		waitFor(() -> shown(list, crumbs).endsWith(", 研发部, 市场部]"));
		assertFalse(shown(list, crumbs).contains(" > "));

		// Climbs from the list up to the pager's direct child, which is this tab's page, so the
		// search button is looked up only within that page.
		View tab = list;
		while (tab.getParent() != pager) {
			tab = (View) tab.getParent();
		}
		tab.findViewById(R.id.focu_main_headtitle_usersearch_imageButton).performClick();
		// The search screen is built from the intent the button started on the main activity.
		UnitSearchActivity search = Robolectric.buildActivity(UnitSearchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		((EditText) search.findViewById(R.id.search_edit)).setText("李");
		search.findViewById(R.id.search_bnt).performClick();
		final ListView found = (ListView) search.findViewById(R.id.search_listView);
		waitFor(() -> found.getAdapter().getCount() > 0);
		// The search adapter holds plain strings, so the first hit is compared as text.
		assertEquals("李可", found.getAdapter().getItem(0));
		shadowOf(found).performItemClick(0);
		Intent chat = shadowOf(search).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		// The chat intent must carry the found member's id, 103, under "id".
		assertEquals(103, chat.getIntExtra("id", 0));
	}

	@Test
	public void membersDetailsFromTheTreeShowItsName() throws Exception {
		// External storage is marked mounted before this path opens the chat and detail screens.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MainActivity main = mainScreen("carol");
		final ListView list = (ListView) main.findViewById(R.id.organization_listview);
		final LinearLayout crumbs = (LinearLayout) main.findViewById(R.id.or_LinearLayout);
		waitFor(() -> list.getAdapter().getCount() > 1);
		shadowOf(list).performItemClick(1); // 研发部
		waitFor(() -> shown(list, crumbs).endsWith("赵大伟]"));
		// At member level, row 1 under the header is the first member, and clicking it starts the
		// chat screen.
		shadowOf(list).performItemClick(1);
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		// The cards button in the chat starts the friend detail screen, which is then built from
		// that intent.
		chat.findViewById(R.id.chat_btn_cards).performClick();
		FriendDetailActivity detail = Robolectric.buildActivity(FriendDetailActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
		assertEquals("赵大伟", ((TextView) detail.findViewById(R.id.friend_personl_message_nick)).getText().toString());
	}
}
