/*
 * Lets the user type a verification message when adding a friend, then sends it through the shared
 * IM client. onCreate reads the friend id and a permissions value from the intent, and the current
 * user's id and name from shared data. The next-step click uses these values to do one of two
 * things: move an existing friend to branch 0, or send a new add-friend request carrying the typed
 * text. It then broadcasts the change and opens either the friend detail screen or the main
 * screen, while back simply finishes.
 */
package cn.com.midelia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.com.midelia.databases.FriendInfo;
import cn.com.midelia.databases.utils.FriendInfoDaoHelper;
import cn.com.midelia.im.protocol.friend.AddFriendUserProtocol;
import cn.com.midelia.im.protocol.friend.UpdateFriendUserProtocol;
import cn.com.midelia.manage.ManageConfig;
import cn.com.midelia.receiver.SendReceiver;
import cn.com.midelia.util.Network;
import cn.com.midelia.util.ResourceUtils;
import cn.com.midelia.util.ShareDataUtils;
import cn.com.midelia.util.ToastUtils;

/**************************************************************************
 * @类描述 : GUi - 添加好友时编辑通知消息的窗口
 **************************************************************************/
public class AddFriendSendMessageActivity extends cn.com.midelia.base.BaseActivity {
	public static final String TAG = "AddFriendSendMessageActivity";
	private EditText addfriend_authentication;
	private Button addfriend_authentication_btn_nextstep;
	private Button addfriend_authentication_btn_back;
	private Activity activityContext;
	private int friendId;
	private int permissions;
	private String nickname;
	private int userId;
	private String userName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Setup runs only when the inherited bDelete flag is false; otherwise no layout is set and
		// no click listener is attached.
		if (!bDelete) {
			this.activityContext = this;
			setContentView(ResourceUtils.getLayoutId(activityContext, "addfriend_sendmessage"));
			if (getIntent() != null) {
				// Both ints fall back to -1 when the extra is missing, and the click handler uses
				// friendId as it is.
				friendId = getIntent().getIntExtra("friendid", -1);
				permissions = getIntent().getIntExtra("permissions", -1);
				nickname = getIntent().getStringExtra("nickname");
			}
			// The user id and display name come from shared data, not the intent; the login name
			// is read later, at send time.
			this.userId = ShareDataUtils.getSharedIntData(activityContext, "_userId");
			this.userName = ShareDataUtils.getSharedStringData(activityContext, "_userName");
			this.initView();
			
		}
	}

	private void initView() {
		addfriend_authentication_btn_nextstep = (Button) findViewById(ResourceUtils.getId(activityContext,
				"addfriend_authentication_btn_nextstep"));
		addfriend_authentication_btn_back = (Button) findViewById(ResourceUtils.getId(activityContext,
				"addfriend_authentication_btn_back"));
		addfriend_authentication = (EditText) findViewById(ResourceUtils.getId(activityContext,
				"addfriend_authentication"));
		ClickListener listener = new ClickListener();
		addfriend_authentication_btn_nextstep.setOnClickListener(listener);
		addfriend_authentication_btn_back.setOnClickListener(listener);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Any exception while clearing is swallowed, and the finally block still requests a
		// garbage collection.
		try {
			activityContext = null;
			addfriend_authentication_btn_back = null;
			addfriend_authentication_btn_nextstep = null;
			addfriend_authentication = null;
			friendId = -1;
			permissions = -1;
			nickname = "";
			userName = null;
		} catch (Exception e) {
		} finally {
			Runtime.getRuntime().gc();
		}
	}

	/***************************************************************************
	 * @方法名 : ClickListener : 添加按钮的单击事件类
	 **************************************************************************/
	private class ClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.addfriend_authentication_btn_back:
				AddFriendSendMessageActivity.this.finish();
				break;
			case R.id.addfriend_authentication_btn_nextstep:
				if (Network.checkNetWork(activityContext)) {
					// The local friend record for this user and friend picks the path: if it is
					// present, only the branch is changed; if it is absent, a full add request is
					// sent.
					FriendInfo friendInfo = FriendInfoDaoHelper.getFriendInfo(userId, friendId);
					if (friendInfo != null) {
						UpdateFriendUserProtocol updateFriendUserProtocol = new UpdateFriendUserProtocol();
						updateFriendUserProtocol.setId(friendId);
						updateFriendUserProtocol.setBranchID(0);
						ManageConfig.getInstance();
						ManageConfig.CLIENT.changeFriendUserBranch(updateFriendUserProtocol);
					} else {
						AddFriendUserProtocol addFriendUserProtocol = new AddFriendUserProtocol();
						addFriendUserProtocol.setFriendID(friendId);
						addFriendUserProtocol.setForAddFriend(false);
						addFriendUserProtocol.setGroupID(0);
						// The comment is whatever the message box holds at click time, which may
						// be empty.
						addFriendUserProtocol.setComments(addfriend_authentication.getText().toString());
						addFriendUserProtocol.setUserDisplayName(AddFriendSendMessageActivity.this.userName);
						addFriendUserProtocol.setUserID(userId);
						addFriendUserProtocol.setUserLoginName(ShareDataUtils.getSharedStringData(activityContext, "_loginName"));
						ManageConfig.getInstance();
						ManageConfig.CLIENT.sendAddFriend(addFriendUserProtocol);
					}
					// Broadcast and navigation follow both paths. The Bundle put on the intent is
					// empty, so the next screen gets no extras.
					SendReceiver.broadcastAddFriends();
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					intent.putExtras(bundle);

					// A permissions value of exactly 99 leads to MainActivity; any other value,
					// including the -1 default, leads to FriendDetailActivity. This screen is not
					// finished here.
					if (permissions != 99) {
						intent.setClass(activityContext, FriendDetailActivity.class);
					} else {
						intent.setClass(activityContext, MainActivity.class);
					}
					startActivity(intent);
				} else {
					// Without network nothing is sent and the screen stays open.
					ToastUtils.showShortToast(activityContext, ResourceUtils.getStringId(activityContext, "network_not_error"));
				}
				break;
			}
		}
	}
}
