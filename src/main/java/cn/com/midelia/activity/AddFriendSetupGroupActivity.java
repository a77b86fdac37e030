/*
 * Lets the user choose which friend group a friend goes into, then sends that choice through the
 * shared IM client. onCreate reads the friend id, a permissions value and the verification text
 * from the intent, and makes sure ManageConfig.CLIENT exists. setUp then loads the user's groups
 * into a filtered list that the list adapter shares. Tapping a row updates groupId through the
 * adapter's onclickItem hook. The send click either changes the friend's branch or sends an add
 * request with that groupId, then broadcasts, opens the next screen and finishes.
 */
package cn.com.midelia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.midelia.databases.FriendGroup;
import cn.com.midelia.databases.FriendInfo;
import cn.com.midelia.databases.utils.FriendGroupDaoHelper;
import cn.com.midelia.databases.utils.FriendInfoDaoHelper;
import cn.com.midelia.im.IMClient;
import cn.com.midelia.im.protocol.friend.AddFriendUserProtocol;
import cn.com.midelia.im.protocol.friend.UpdateFriendUserProtocol;
import cn.com.midelia.manage.ManageConfig;
import cn.com.midelia.receiver.SendReceiver;
import cn.com.midelia.util.Network;
import cn.com.midelia.util.ResourceUtils;
import cn.com.midelia.util.ShareDataUtils;
import cn.com.midelia.util.Util;

import java.util.ArrayList;

public class AddFriendSetupGroupActivity extends cn.com.midelia.base.BaseActivity {
	public static final String TAG = "AddFriendSetupGroupActivity";
	private Button addfriend_btn_setupgroup_send;
	private Button addfriend_btn_setupgroup_back;
	private EditText addfriend_nickname;
	private ListView addfriend_list_setupgroup;

	private int friendId = -1;
	private int userId = -1;
	private int permissions = -1;
	private String authentication = "";
	/**
	 * This is the group id that gets sent. It stays -1 until setUp picks the first kept group, and
	 * remains -1 if no group survives the filter.
	 */
	private int groupId = -1;
	private String username = "";
	private Activity activityContext;
	/**
	 * The adapter keeps this same list reference, so any change here shows up after the next
	 * notify call.
	 */
	private ArrayList<FriendGroup> friendGroups = new ArrayList<FriendGroup>();
	private AddFriendGroupAdapter adapter = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (!bDelete) {
			this.activityContext = this;
			setContentView(ResourceUtils.getLayoutId(activityContext, "addfriend_setupgroup"));
			this.friendId = getIntent().getIntExtra("friendid", -1);
			this.permissions = getIntent().getIntExtra("permissions", -1);
			// Null when the intent has no "authentication" extra; this value is later sent as the
			// comment.
			this.authentication = getIntent().getStringExtra("authentication");
			this.userId = ShareDataUtils.getSharedIntData(this, "_userId");
			this.username = ShareDataUtils.getSharedStringData(this, "_userName");

			ManageConfig.getInstance();
			// A new IMClient is built only when none exists, so the send click can use CLIENT
			// directly.
			if (ManageConfig.CLIENT == null) {
				Util.SystemToPrintln(TAG, "gui finish client=null", 2);
				ManageConfig.CLIENT = (new IMClient(ManageConfig.getInstance()));
			}
			setUp();
		}
	}

	private void setUp() {
		addfriend_btn_setupgroup_send = (Button) findViewById(ResourceUtils.getId(activityContext,
				"addfriend_btn_setupgroup_send"));
		addfriend_btn_setupgroup_back = (Button) findViewById(ResourceUtils.getId(activityContext,
				"addfriend_btn_setupgroup_back"));

		addfriend_nickname = (EditText) findViewById(ResourceUtils.getId(activityContext, "addfriend_nickname"));
		addfriend_list_setupgroup = (ListView) findViewById(ResourceUtils.getId(activityContext,
				"addfriend_list_setupgroup"));
		// The list is cleared first so that a second call to setUp does not append duplicate
		// groups.
		friendGroups.clear();
		ArrayList<FriendGroup> tempFriendGroups = FriendGroupDaoHelper.getFriendGroups(userId);
		if (tempFriendGroups != null && tempFriendGroups.size() > 0) {
			for (int i = 0; i < tempFriendGroups.size(); i++) {
				FriendGroup tempFriendGroup = tempFriendGroups.get(i);
				int tempGroupId = tempFriendGroup.getGroupId();
				// Only ids of zero or above, plus the single negative id -5, are offered; every
				// other negative id is dropped. Example: loaded ids [-1, 0, 3, -5] keep [0, 3,
				// -5], and groupId starts at 0.
				if (tempGroupId >= 0 || tempGroupId == -5) {
					friendGroups.add(tempFriendGroup);
				}
			}
			// The default choice matches the first row, which is the row the adapter ticks before
			// any tap.
			if (friendGroups.size() > 0) {
				groupId = friendGroups.get(0).getGroupId();
			}

		}

		adapter = new AddFriendGroupAdapter(this, friendGroups) {

			@Override
			protected void onclickItem(int tempGroupId, int position) {
				groupId = tempGroupId;
				setSelectedPosition(position);
				notifyDataSetInvalidated();
			}
		};
		addfriend_list_setupgroup.setAdapter(adapter);

		ClickListener listener = new ClickListener();
		addfriend_btn_setupgroup_back.setOnClickListener(listener);
		addfriend_btn_setupgroup_send.setOnClickListener(listener);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			if (adapter != null) {
				adapter = null;
			}
			activityContext = null;
			addfriend_btn_setupgroup_back = null;
			addfriend_btn_setupgroup_send = null;
			addfriend_nickname = null;
			addfriend_list_setupgroup = null;
			friendId = -1;
			userId = -1;
			authentication = "";
			groupId = -1;
			username = "";
		} catch (Exception e) {
		} finally {
			Runtime.getRuntime().gc();
		}
	}

	class ClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Every case that breaks out of this switch reaches the finish() below, so back, a
			// successful send and any unmatched id all close the screen. Only the no-network
			// branch returns before that.
			switch (v.getId()) {
			case R.id.addfriend_btn_setupgroup_back:
				break;
			case R.id.addfriend_btn_setupgroup_send:
				if (Network.checkNetWork(activityContext)) {
					// An existing local record only has its branch moved to groupId. Otherwise an
					// add request carries groupId and the intent's authentication text.
					FriendInfo friendInfo = FriendInfoDaoHelper.getFriendInfo(userId, friendId);
					if (friendInfo != null) {
						UpdateFriendUserProtocol updateFriendUserProtocol = new UpdateFriendUserProtocol();
						updateFriendUserProtocol.setId(friendId);
						updateFriendUserProtocol.setBranchID(groupId);
						ManageConfig.getInstance();
						ManageConfig.CLIENT.changeFriendUserBranch(updateFriendUserProtocol);
					} else {
						AddFriendUserProtocol addFriendUserProtocol = new AddFriendUserProtocol();
						addFriendUserProtocol.setFriendID(friendId);
						addFriendUserProtocol.setForAddFriend(false);
						addFriendUserProtocol.setGroupID(groupId);
						addFriendUserProtocol.setComments(authentication);
						addFriendUserProtocol.setUserDisplayName(username);
						addFriendUserProtocol.setUserID(userId);
						addFriendUserProtocol.setUserLoginName(ShareDataUtils.getSharedStringData(activityContext, "_loginName"));
						ManageConfig.getInstance();
						ManageConfig.CLIENT.sendAddFriend(addFriendUserProtocol);
					}
					SendReceiver.broadcastAddFriends();
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					intent.putExtras(bundle);
					// A value of exactly 99 leads to MainActivity; any other permissions value,
					// including the -1 default, leads to FriendDetailActivity. The bundle is
					// empty.
					if (permissions != 99) {
						intent.setClass(AddFriendSetupGroupActivity.this, FriendDetailActivity.class);
					} else {
						intent.setClass(AddFriendSetupGroupActivity.this, MainActivity.class);
					}
					startActivity(intent);
				} else {
					Toast toast = Toast.makeText(activityContext,
					        activityContext.getString(ResourceUtils.getStringId(activityContext, "network_not_error")), Toast.LENGTH_SHORT);
					toast.show();
					// without network the screen stays open
					return;
				}
				break;
			}
			AddFriendSetupGroupActivity.this.finish();
		}
	};

	private abstract class AddFriendGroupAdapter extends BaseAdapter {
		private Context context;
		private ArrayList<FriendGroup> friendGroups;
		private LayoutInflater layoutInflater;
		/**
		 * -1 means no row tapped yet; until then the tick follows the first row.
		 */
		private int selectedPosition = -1;

		/**
		 * The list is stored by reference, so the activity's later changes to it are seen here.
		 */
		public AddFriendGroupAdapter(Context context, ArrayList<FriendGroup> friendGroupEntities) {
			this.context = context;
			this.friendGroups = friendGroupEntities;
			layoutInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return friendGroups.size();
		}

		@Override
		public Object getItem(int position) {
			return friendGroups.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row position doubles as the item id.
			return position;
		}

		public void setSelectedPosition(int position) {
			this.selectedPosition = position;
		};

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// A recycled view is reused only when its tag is a ViewHolder; anything else is
			// inflated fresh, so the cast in the else branch cannot fail.
			if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof ViewHolder)) {
				convertView = layoutInflater.inflate(R.layout.friend_mobilegroup_item, null);
				viewHolder = new ViewHolder();
				viewHolder.imageView = (ImageView) convertView.findViewById(ResourceUtils.getId(context, "item_groupok"));
				viewHolder.groupNameTextView = (TextView) convertView.findViewById(ResourceUtils.getId(context, "item_groupname"));
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			String groupName = "";
			// For a null list entry the row shows an empty name and tapping it reports group id 0.
			int groupId = 0;
			FriendGroup friendGroup = friendGroups.get(position);
			if (friendGroup != null) {
				groupName = friendGroup.getGroupName();
				groupId = friendGroup.getGroupId();
			}
			viewHolder.groupNameTextView.setText(groupName);
			// Visibility is set on every bind because recycled rows keep the state from their
			// previous position.
			viewHolder.imageView.setVisibility((position == 0 ? View.VISIBLE : View.GONE));
			// After a tap only the tapped row keeps the tick; before any tap the first-row rule
			// above stands.
			if (selectedPosition == position) {
				viewHolder.imageView.setVisibility(View.VISIBLE);
			} else {
				// Example: after a tap on row 2, row 0 is hidden here and row 2 is shown above.
				if (selectedPosition != -1) {
					viewHolder.imageView.setVisibility(View.GONE);
				}
			}

			// Copied into a final local so each row's listener captures that row's own group id.
			final int tempId = groupId;
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					onclickItem(tempId, position);
				}
			});
			return convertView;
		}

		/**
		 * Receives the tapped row's group id and position. The anonymous subclass in setUp stores
		 * the id and selects the row.
		 */
		protected abstract void onclickItem(final int groupId, final int position);

		private class ViewHolder {
			public TextView groupNameTextView;
			public ImageView imageView;
		}
	}
}
