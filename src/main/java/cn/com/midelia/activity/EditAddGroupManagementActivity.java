/*
 * Lists the current user's friend groups and opens the group edit screen, either to add a new
 * group or to edit a tapped one. onCreate reads the user id from shared data, and message 1 on the
 * handler reloads the groups from FriendGroupDaoHelper into friendGroups, keeping only those with
 * a positive id, then notifies the adapter. The adapter holds the same list instance, so refilling
 * that list in place is what updates the list view. A reload runs once after setUp, and again
 * whenever one of the three registered group-result broadcasts arrives, so changes made on the
 * edit screen show up here.
 */
package cn.com.midelia.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.midelia.base.BaseActivity;
import cn.com.midelia.databases.FriendGroup;
import cn.com.midelia.databases.utils.FriendGroupDaoHelper;
import cn.com.midelia.util.ResourceUtils;
import cn.com.midelia.util.ShareDataUtils;

import java.util.ArrayList;

public class EditAddGroupManagementActivity extends BaseActivity {

	public static final String TAG = "EditAddGroupManagementActivity";

	private Activity context;

	private ListView _ManagementListView;
	private Button _CancleButton;
	private RelativeLayout _addGroup;
	private int userId;
	/**
	 * This list is shared by reference with the adapter, so it must be cleared and refilled, never
	 * reassigned, or the adapter keeps showing the old rows.
	 */
	private ArrayList<FriendGroup> friendGroups = new ArrayList<FriendGroup>();
	private ManagementGroupAdapter adapter;

	private ChangeFriendGroupReceiver changeFriendGroupReceiver = new ChangeFriendGroupReceiver();

	/**
	 * Message 1 rebuilds the list on the main thread, and both setUp and the receiver post it
	 * instead of touching the list directly. Any other what value is ignored.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				friendGroups.clear();
				ArrayList<FriendGroup> tempFriendGroups = FriendGroupDaoHelper
						.getFriendGroups(userId);
				if (tempFriendGroups != null && tempFriendGroups.size() > 0) {
					for (int i = 0; i < tempFriendGroups.size(); i++) {
						FriendGroup tempFriendGroup = tempFriendGroups.get(i);
						// Groups with an id of 0 or below are skipped; for example, DAO results
						// with ids 0, 3 and 7 give a list of two rows.
						if (tempFriendGroup.getGroupId() > 0) {
							friendGroups.add(tempFriendGroup);
						}
					}
				}
				// The adapter is null until setUp runs, so this check lets a reload happen before
				// then without failing.
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				break;

			}
		};
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// bDelete comes from the base class; when it is true, no layout, receiver or listeners are
		// set up at all.
		if (!bDelete) {

			context = this;
			setContentView(ResourceUtils.getLayoutId(context,
					"addgroup_management"));
			userId = ShareDataUtils.getSharedIntData(this, "_userId");
			// The receiver is registered here and unregistered in onDestroy, and each broadcast it
			// gets posts a reload.
			registerChangeFriendGroupReceiver();
			setUp();
		}
	}

	private void setUp() {
		_CancleButton = (Button) findViewById(ResourceUtils.getId(context,
				"management_btn_ok_back"));
		_addGroup = (RelativeLayout) findViewById(ResourceUtils.getId(context,
				"management_addgrouping"));
		_ManagementListView = (ListView) findViewById(ResourceUtils.getId(
				context, "management_list"));

		adapter = new ManagementGroupAdapter(this, friendGroups);
		_ManagementListView.setAdapter(adapter);
		// The first load goes through the handler, so the rows fill in after onCreate returns
		// rather than during it.
		handler.sendEmptyMessage(1);
		ClickListener listener = new ClickListener();
		_CancleButton.setOnClickListener(listener);
		_addGroup.setOnClickListener(listener);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// unregisterReceiver throws IllegalArgumentException for a receiver that was never
		// registered, for example when bDelete skipped setup, and the catch inside swallows it.
		unregisterChangeFriendGroupReceiver();
		try {
			context = null;
			_ManagementListView = null;
			_CancleButton = null;
			_addGroup = null;
		} catch (Exception e) {
		} finally {
			Runtime.getRuntime().gc();
		}
	}

	private void registerChangeFriendGroupReceiver() {
		try {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter
					.addAction("cn.com.midelia.dingdang.addfriendgroup.result");
			intentFilter
					.addAction("cn.com.midelia.dingdang.updatefriendgroup.result");
			intentFilter
					.addAction("cn.com.midelia.dingdang.deletefriendgroup.result");
			registerReceiver(changeFriendGroupReceiver, intentFilter);
		} catch (Exception e) {
		}

	}

	private void unregisterChangeFriendGroupReceiver() {
		try {
			unregisterReceiver(changeFriendGroupReceiver);
		} catch (Exception e) {
		}

	}

	private class ChangeFriendGroupReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			handler.sendEmptyMessage(1);
		}

	}

	private class ClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			// Here the ids are compared with R.id constants, while setUp looks up the same views
			// by name through ResourceUtils, so both must resolve to the same ids for clicks to
			// match.
			if (id == R.id.management_btn_ok_back) {
				finish();
			} else if (id == R.id.management_addgrouping) {
				Intent intent = new Intent();
				// groupid 0 with title 0 is the add case, unlike a row click, which passes title 1
				// with the row's real id and name.
				intent.putExtra("groupid", 0);
				intent.putExtra("title", 0);
				intent.setClass(context,
						EditAddGroupDeleteGroupActivity.class);
				startActivity(intent);
			}
		}

	}

	private class ManagementGroupAdapter extends BaseAdapter {
		private Context context;
		private ArrayList<FriendGroup> friendGroups;
		private LayoutInflater layoutInflater;

		public ManagementGroupAdapter(Context context,
				ArrayList<FriendGroup> friendGroupEntities) {
			this.context = context;
			this.friendGroups = friendGroupEntities;
			layoutInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return friendGroups.size();
		}

		@Override
		public Object getItem(int position) {
			return friendGroups.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position serves as the item id, so ids are not stable across reloads.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Child views are looked up only when a new row is inflated; a recycled row reuses the
			// holder cached in its tag.
			if (convertView == null) {
				convertView = layoutInflater.inflate(
						R.layout.addgroup_management_item, null);
				viewHolder = new ViewHolder();
				viewHolder.groupNameTextView = (TextView) convertView
						.findViewById(ResourceUtils.getId(context,
								"addgrouping_name"));
				viewHolder.groupbgRelativeLayout = (RelativeLayout) convertView
						.findViewById(ResourceUtils.getId(context,
								"addgroup_item_bg"));
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// These defaults stay only when the list holds a null entry, in which case the row
			// shows an empty name and a click passes group id 0.
			String groupName = "";
			int groupId = 0;
			FriendGroup itemFriendGroup = (FriendGroup) this.getItem(position);
			if (itemFriendGroup != null) {
				groupName = itemFriendGroup.getGroupName();
				groupId = itemFriendGroup.getGroupId();
			}
			viewHolder.groupNameTextView.setText(groupName);

			// The background is chosen by list size and position: a single row uses set1, the
			// first row uses login_edit1, the last uses login_edit3 and the middle rows use
			// login_edit2. For example, four rows get edit1, edit2, edit2 and edit3.
			if (friendGroups.size() == 1) {
				viewHolder.groupbgRelativeLayout
						.setBackgroundResource(R.drawable.set1);
			} else if (friendGroups.size() == 2) {
				if (position == 0) {
					viewHolder.groupbgRelativeLayout
							.setBackgroundResource(R.drawable.login_edit1);
				} else {
					viewHolder.groupbgRelativeLayout
							.setBackgroundResource(R.drawable.login_edit3);
				}
			} else if (friendGroups.size() > 2) {
				if (position == 0) {
					viewHolder.groupbgRelativeLayout
							.setBackgroundResource(R.drawable.login_edit1);
				} else if (position == friendGroups.size() - 1) {
					viewHolder.groupbgRelativeLayout
							.setBackgroundResource(R.drawable.login_edit3);
				} else {
					viewHolder.groupbgRelativeLayout
							.setBackgroundResource(R.drawable.login_edit2);
				}
			}
			// These are copied into finals so the anonymous listener captures this row's values,
			// and a recycled view gets a new listener on every getView call, so it never keeps an
			// earlier group.
			final int tempGroupId = groupId;
			final String tempGroupName = groupName;
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("groupid", tempGroupId);
					intent.putExtra("groupname", tempGroupName);
					intent.putExtra("title", 1);
					intent.setClass(context,
							EditAddGroupDeleteGroupActivity.class);
					startActivity(intent);
				}
			});

			return convertView;
		}

		private class ViewHolder {

			public TextView groupNameTextView;

			public RelativeLayout groupbgRelativeLayout;

		}

	}
}
