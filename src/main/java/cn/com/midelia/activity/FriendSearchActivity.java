/*
 * Searches local friends and groups by keyword and opens a chat with the chosen one. The list is
 * rebuilt only when the search button is pressed; the clear icon empties the text field but leaves
 * the last results on screen.
 */
package cn.com.midelia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import cn.com.midelia.adapter.SearchFriendAndGroupAdapter;
import cn.com.midelia.databases.utils.DaoHelper;
import cn.com.midelia.databases.utils.GroupInfoDaoHelper;
import cn.com.midelia.util.ShareDataUtils;

/**
 * 搜索好友和群
 */
public class FriendSearchActivity extends Activity {

	private EditText searchEdit;
	private ListView searchListView;
	private int userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);
		userId = ShareDataUtils.getSharedIntData(this, "_userId");
		searchEdit = (EditText) findViewById(R.id.search_edit);
		searchListView = (ListView) findViewById(R.id.search_listView);
		((Button) findViewById(R.id.search_bnt)).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				search();
			}
		});
		((ImageView) findViewById(R.id.search_deleteimage)).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				searchEdit.setText("");
			}
		});
	}

	private void search() {
		String keyword = searchEdit.getText().toString().trim();
		// The keyword is trimmed, and each search builds a new adapter over
		// DaoHelper.getFriendAndGroups for the signed-in user.
		searchListView.setAdapter(new SearchFriendAndGroupAdapter(this, DaoHelper.getFriendAndGroups(userId, keyword), 0) {
			@Override
			public void openChat(int id, int item_type, int sex, String name) {
				Bundle bundle = new Bundle();
				bundle.putInt("id", id);
				bundle.putInt("type", item_type);
				bundle.putString("recently_nickname", name);
				bundle.putInt("sex", sex);
				// Groups, item_type 2, also carry their GroupInfo from the local table; friends
				// get only id, name and sex.
				if (item_type == 2) {
					bundle.putSerializable("groupinfo", GroupInfoDaoHelper.getGroupInfo(userId, id));
				}
				// dope is put here as a Serializable Integer 1, where FriendDetailActivity uses
				// putInt; Bundle holds both as an Integer under the same key.
				bundle.putSerializable("dope", 1);
				Intent intent = new Intent(FriendSearchActivity.this, ChatActivity.class);
				intent.putExtras(bundle);
				// The search screen stays open, so pressing back in the chat returns to the
				// results.
				startActivity(intent);
			}

			// Left empty, so the adapter's popWindow callback has no effect on this screen.
			@Override
			public void popWindow(int id, String name, int item_type, int sex) {
			}
		});
	}
}
