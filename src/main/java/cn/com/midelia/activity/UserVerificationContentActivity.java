/*
 * Shows one friend or group-join request passed in the "askmessage" extra and sends the user's
 * answer through the shared IM client. onCreate makes sure ManageConfig.CLIENT exists and copies
 * the request fields into members, then initView labels the screen by request type. Each agree or
 * refuse click builds a reply protocol for the request type, sends it, deletes the stored request,
 * returns to the request list and finishes this screen.
 */
package cn.com.midelia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.midelia.base.BaseActivity;
import cn.com.midelia.databases.AskMessage;
import cn.com.midelia.databases.FriendInfo;
import cn.com.midelia.databases.utils.AskMessageDaoHelper;
import cn.com.midelia.databases.utils.FriendInfoDaoHelper;
import cn.com.midelia.im.IMClient;
import cn.com.midelia.im.protocol.friend.AddFriendUserAuthenticationProtocol;
import cn.com.midelia.im.protocol.friend.AddFriendUserProtocol;
import cn.com.midelia.im.protocol.group.JoinGroupResultProtocol;
import cn.com.midelia.manage.ManageConfig;
import cn.com.midelia.util.ShareDataUtils;

/**
 * 加好友、入群、确认页面
 */
public class UserVerificationContentActivity extends BaseActivity {

	private ImageView head_Image;
	private Button agree_btn;
	private Button refuse_btn;
	private Button back_btn;
	private TextView user_name;
	private TextView news_text;
	private TextView problem_text;

	/**
	 * null when the intent has no "askmessage" extra. Every copied field then keeps its default,
	 * so applyType is 0 and the click handler takes the group-reply branch.
	 */
	private AskMessage askMessage;
	private int applyType;
	private int friendid;
	private String comments;
	private String nickname;
	private int groupId;
	private String groupName;
	private String groupNumber;
	private int userId;

	private AddFriendUserAuthenticationProtocol addFriendUserAuthenticationProtocol = null;
	private JoinGroupResultProtocol joinGroupResultProtocol = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!bDelete) {
			setContentView(R.layout.validation_message_content);

			userId = ShareDataUtils.getSharedIntData(this, "_userId");

			ManageConfig.getInstance();

			// The IM client is a static field shared through ManageConfig. It is created here only
			// if no earlier screen created it, since every send below goes through it.
			if (ManageConfig.CLIENT == null) {
				ManageConfig.getInstance();
				ManageConfig.CLIENT = new IMClient(
						ManageConfig.getInstance());
			}
			if (getIntent() != null && getIntent().getExtras() != null) {
				Bundle bundle = getIntent().getExtras();
				if (bundle.containsKey("askmessage")) {
					askMessage = (AskMessage) bundle.getSerializable("askmessage");
				}
			}

			Log.i("group_id", "获取的askmesage的值为[" + askMessage + "]");

			if (askMessage != null) {
				applyType = askMessage.getType();
				friendid = askMessage.getOtherId();
				comments = askMessage.getComments();
				nickname = askMessage.getOtherDisplayName();
				groupId = askMessage.getOtherGroupId();
				Log.i("group_id", "将要发送的group_id的值为[" + groupId + "]");
				groupName = askMessage.getGroupName();
				groupNumber = askMessage.getGroupNumber();
			}

			initView();
		}
	}

	/*
	 * 初始化
	 */
	private void initView() {
		head_Image = (ImageView) findViewById(R.id.validation_message_content_Image);
		agree_btn = (Button) findViewById(R.id.validation_message_content_agree);
		refuse_btn = (Button) findViewById(R.id.validation_message_content_refuse);
		back_btn = (Button) findViewById(R.id.validation_message_content_back_btn);
		user_name = (TextView) findViewById(R.id.validation_message_content_nick);
		news_text = (TextView) findViewById(R.id.validation_message_content_message);
		problem_text = (TextView) findViewById(R.id.validation_message_content_problem);

		user_name.setText(nickname);

		// Type 1 is a friend request and type 2 a group-join request; any other type keeps the
		// layout's default texts.
		switch (applyType) {
		case 1: // 好友请求
			news_text.setText("请求添加我为好友");
			agree_btn.setText("同意并加为好友");
			break;
		case 2: // 入群请求
			news_text.setText("请求加入群:" + groupName);
			agree_btn.setText("同意");
			break;
		}

		clickListener click = new clickListener();

		agree_btn.setOnClickListener(click);
		refuse_btn.setOnClickListener(click);
		back_btn.setOnClickListener(click);
	}

	/**
	 * 判断是否在好友列表或黑名单中
	 * 
	 * @return 返回true，已在好友列表或黑名单中 返回false，不在其中
	 */
	private boolean selectFriend() {

		// Starts true and is cleared only when there is no local friend record, or when the
		// record's self group id is negative and neither -5 nor -1. For example, 2 or -5 gives the
		// in-list toast and true, -1 gives the blacklist toast and true, and -3 gives false with
		// no toast.
		boolean flag = true;

		FriendInfo friendInfo = FriendInfoDaoHelper.getFriendInfo(userId,
				friendid);

		if (friendInfo != null) {

			int groupId = friendInfo.getFriendSelfGroupId();

			if (groupId >= 0 || groupId == -5) {

				// A duration of 0 is Toast.LENGTH_SHORT.
				Toast.makeText(this, nickname + "已在好友列表..", 0).show();

			} else if (groupId == -1) {

				Toast.makeText(this, nickname + "已在黑名单中..", 0).show();

			} else {
				flag = false;
			}

		} else {
			flag = false;
		}

		return flag;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// Resets the copied request data and drops the view references; the finally block
			// always requests a garbage collection.
			userId = -1;
			friendid = -1;
			applyType = -1;
			comments = "";
			nickname = "";
			head_Image = null;
			agree_btn = null;
			refuse_btn = null;
			back_btn = null;
			user_name = null;
			news_text = null;
			problem_text = null;
			groupId = 0;
			addFriendUserAuthenticationProtocol = null;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			System.gc();
		}
	}

	class clickListener implements View.OnClickListener {
		private boolean authentication;
		private int groupID;

		@Override
		public void onClick(View v) {

			// The reply protocol is built on every click, back included, from the fields copied in
			// onCreate. The friend reply puts this user in the friend id and the requester in the
			// user id, and the group reply carries this user as sender, with the name read from
			// shared preferences.
			switch (applyType) {
			case 1:
				addFriendUserAuthenticationProtocol = new AddFriendUserAuthenticationProtocol();
				addFriendUserAuthenticationProtocol.setComments(comments);
				addFriendUserAuthenticationProtocol.setFriendID(userId);
				addFriendUserAuthenticationProtocol.setUserID(friendid);
				addFriendUserAuthenticationProtocol.setGroupID(groupId);
				break;
			default:
				joinGroupResultProtocol = new JoinGroupResultProtocol();
				joinGroupResultProtocol.setReceiveUserId(friendid);
				joinGroupResultProtocol.setReceiveUserName(nickname);
				joinGroupResultProtocol.setSendUserId(userId);
				joinGroupResultProtocol.setSendUserName(ShareDataUtils
						.getSharedStringData(UserVerificationContentActivity.this,
								"_userName"));
				joinGroupResultProtocol.setGroupId(groupId);
				joinGroupResultProtocol.setGroupName(groupName);
				joinGroupResultProtocol.setGroupNumber(groupNumber);
				break;
			}

			Intent intent = new Intent();
			new Bundle();

			int id = v.getId();
			if (id == R.id.validation_message_content_back_btn) {
				UserVerificationContentActivity.this.finish();
			} else if (id == R.id.validation_message_content_refuse) {

				switch (applyType) {
				case 1:
					// Refusing sends the reply with false and deletes the stored request for this
					// user, requester and type, so the list no longer shows it.
					addFriendUserAuthenticationProtocol.setAuthentication(false);
					ManageConfig.getInstance();
					ManageConfig.CLIENT
							.sendAddFriendUserAuthentication(addFriendUserAuthenticationProtocol);
					AskMessageDaoHelper.delete(userId, friendid, applyType);
					break;
				default:
					joinGroupResultProtocol.setAgree(false);
					ManageConfig.getInstance();
					ManageConfig.CLIENT
							.sendJoinGroupResult(joinGroupResultProtocol);
					AskMessageDaoHelper.delete(userId, friendid, applyType);
					break;
				}

				// Starting the list screen makes it reload from the database in onCreate or
				// onNewIntent.
				intent.setClass(UserVerificationContentActivity.this,
						UserVerificationActivity.class);
				startActivity(intent);

			} else if (id == R.id.validation_message_content_agree) {

				switch (applyType) {
				case 1:
					// For a friend request the acceptance is sent first. Then, unless selectFriend
					// finds the requester already listed or blacklisted, a separate add-friend
					// request from this user to the requester is sent with group id 0.
					addFriendUserAuthenticationProtocol.setAuthentication(true);
					ManageConfig.getInstance();
					ManageConfig.CLIENT
							.sendAddFriendUserAuthentication(addFriendUserAuthenticationProtocol);
					AskMessageDaoHelper.delete(userId, friendid, applyType);

					boolean flag = selectFriend();

					if (!flag) {
						AddFriendUserProtocol addFriendUserProtocol = new AddFriendUserProtocol();
						addFriendUserProtocol.setUserID(userId);
						addFriendUserProtocol.setFriendID(friendid);
						addFriendUserProtocol.setGroupID(0);
						addFriendUserProtocol.setForAddFriend(true);
						ManageConfig.CLIENT
								.sendAddFriend(addFriendUserProtocol);
					}
					break;
				// Only types 1 and 2 send anything on agree; any other type just returns to the
				// list.
				case 2:
					joinGroupResultProtocol.setAgree(true);
					ManageConfig.getInstance();
					ManageConfig.CLIENT
							.sendJoinGroupResult(joinGroupResultProtocol);
					AskMessageDaoHelper.delete(userId, friendid, applyType);
					break;
				}

				intent.setClass(UserVerificationContentActivity.this,
						UserVerificationActivity.class);
				startActivity(intent);
			}

			// The reply object is dropped after each click, and the screen finishes on every path,
			// so one screen answers a request at most once.
			switch (applyType) {
			case 1:
				addFriendUserAuthenticationProtocol = null;
				break;
			default:
				joinGroupResultProtocol = null;
				break;
			}

			UserVerificationContentActivity.this.finish();
		}
	}
}
