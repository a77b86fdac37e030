/*
 * Searches organization users by keyword through the IM client and lists the matches; tapping one
 * opens a chat with that user. The request and its reply are decoupled. The search button sends a
 * GetOrganizationSearchProtocol, and the results arrive later as a broadcast whose JSON the inner
 * receiver parses into the list. users and the adapter are filled in the same loop, so a list
 * position indexes the matching user.
 */
package cn.com.midelia.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import cn.com.midelia.im.protocol.organization.GetOrganizationSearchProtocol;
import cn.com.midelia.im.protocol.organization.GetOrganizationSearchResultProtocol;
import cn.com.midelia.im.protocol.organization.OrganizationUserProtocol;
import cn.com.midelia.manage.ManageConfig;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

/**
 * 搜索企业用户
 */
public class UnitSearchActivity extends Activity {

	private EditText searchEdit;
	private ListView searchListView;
	/**
	 * Holds the user behind each adapter row at the same index; the adapter stores only the
	 * display strings.
	 */
	private ArrayList<OrganizationUserProtocol> users = new ArrayList<OrganizationUserProtocol>();
	private ArrayAdapter<String> adapter;
	/**
	 * Created at field initialization, so onDestroy unregisters the same instance that onCreate
	 * registered.
	 */
	private OrganizationSearchReceiver organizationSearchReceiver = new OrganizationSearchReceiver();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);
		searchEdit = (EditText) findViewById(R.id.search_edit);
		searchListView = (ListView) findViewById(R.id.search_listView);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		searchListView.setAdapter(adapter);
		searchListView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position maps straight into users because the receiver adds to both lists in
				// one pass.
				OrganizationUserProtocol user = users.get(position);
				Intent intent = new Intent(UnitSearchActivity.this, ChatActivity.class);
				intent.putExtra("id", user.getId());
				intent.putExtra("type", 1);
				intent.putExtra("recently_nickname", user.getTrueName());
				intent.putExtra("sex", user.getSex());
				intent.putExtra("dope", 1);
				startActivity(intent);
			}
		});
		((Button) findViewById(R.id.search_bnt)).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				String keyWords = searchEdit.getText().toString().trim();
				// A blank keyword, or no connected client, sends nothing and shows no feedback.
				if (StringUtils.isNotBlank(keyWords) && ManageConfig.CLIENT != null) {
					GetOrganizationSearchProtocol protocol = new GetOrganizationSearchProtocol();
					protocol.setKeyWords(keyWords);
					ManageConfig.CLIENT.getOrganizationSearch(protocol);
				}
			}
		});
		((ImageView) findViewById(R.id.search_deleteimage)).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				searchEdit.setText("");
			}
		});
		// Registered for the activity's whole life rather than only while visible, so results that
		// arrive in the background still fill the list.
		registerReceiver(organizationSearchReceiver, new IntentFilter("cn.com.midelia.dingdang.organizationsearch.result"));
	}

	/**
	 * 搜索结果，extra "result" 为结果协议的json
	 */
	private class OrganizationSearchReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Each broadcast replaces the previous results. Because clearing comes first, a reply
			// that fails to parse leaves the list empty, or holding only the users added before
			// the failure.
			users.clear();
			adapter.clear();
			try {
				GetOrganizationSearchResultProtocol result = new GetOrganizationSearchResultProtocol();
				result.fromJson(new JSONObject(intent.getStringExtra("result")));
				if (result.getOrganizationUserList() != null) {
					for (OrganizationUserProtocol user : result.getOrganizationUserList()) {
						users.add(user);
						// The true name is shown when present; otherwise the login name is shown.
						adapter.add(StringUtils.isNotBlank(user.getTrueName()) ? user.getTrueName() : user.getLoginName());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The unregister error is swallowed so it cannot break teardown.
		try {
			unregisterReceiver(organizationSearchReceiver);
		} catch (Exception e) {
		}
	}
}
