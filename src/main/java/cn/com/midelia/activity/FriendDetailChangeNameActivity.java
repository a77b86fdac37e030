/*
 * Lets the user change a friend's display remark. The screen prefills the current nickname, and on
 * send it builds a FriendUserRemarkProtocol and passes it to the shared IM client in ManageConfig.
 * The result arrives later as a broadcast, caught by a receiver registered in onCreate and
 * unregistered in onDestroy. That receiver shows a toast and closes the progress dialog that was
 * opened when sending.
 */
package cn.com.midelia.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.com.midelia.im.IMClient;
import cn.com.midelia.im.protocol.friend.FriendUserRemarkProtocol;
import cn.com.midelia.manage.ManageConfig;
import cn.com.midelia.util.Network;
import cn.com.midelia.util.ResourceUtils;
import cn.com.midelia.util.ShareDataUtils;
import cn.com.midelia.util.ToastUtils;
import cn.com.midelia.util.Util;

import org.apache.commons.lang.StringUtils;

/**
 * 修改好友备注
 */
public class FriendDetailChangeNameActivity extends cn.com.midelia.base.BaseActivity {
	public static final String TAG = "FriendDetailChangeNameActivity";
	private FriendUserRemarkChangeReceiver friendUserRemarkChangeReceiver = new FriendUserRemarkChangeReceiver();

	private EditText _RemarkEditText;
	private String nickname;

	private int userId;
	private int friendId;
	private Activity activityContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When bDelete is true, setup stops here and no receiver is registered; the exception that
		// onDestroy then hits while unregistering is swallowed.
		if (bDelete) {
			return;
		}

		activityContext = this;

		setContentView(R.layout.friend_personl_more_changename);
		userId = ShareDataUtils.getSharedIntData(this, "_userId");

		Intent intent = getIntent();
		if (intent != null) {
			// friendId stays -1 when the Intent lacks "friendid", and that value would then be
			// sent as both id and receiver id.
			friendId = intent.getIntExtra("friendid", -1);
			nickname = intent.getStringExtra("nickname");
		}

		// Creates a client on demand so the send button's CLIENT check can pass even if none
		// existed yet.
		if (ManageConfig.getInstance().CLIENT == null) {
			Util.SystemToPrintln(TAG, "gui finish client=null",
					2);
			ManageConfig.getInstance().CLIENT = new IMClient(ManageConfig
					.getInstance());
		}
		initView();

		registerMyFriendUserRemarkChangeReceiver();

	}

	private void initView() {

		Button _BackButton = (Button) findViewById(R.id.friend_more_btn_changename_back);
		if (_BackButton != null) {
			_BackButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}

		Button _ChangeRemarkButton = (Button) findViewById(R.id.friend_more_btn_changename_send);
		if (_ChangeRemarkButton != null) {
			_ChangeRemarkButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (!Network.checkNetWork(activityContext)) {
						ToastUtils.showShortToast(activityContext,
								ResourceUtils.getStringId(activityContext,
										"network_not_error"));

					} else {
						// Blank or whitespace-only text shows a prompt instead of sending; a
						// non-null CLIENT is also required.
						String nickname_ = _RemarkEditText.getText().toString();

						if (ManageConfig.getInstance().CLIENT != null
								&& StringUtils.isNotBlank(nickname_)) {
							Util.startProgressDialog(activityContext, true,
									true);
							FriendUserRemarkProtocol friendUserRemarkProtocol = new FriendUserRemarkProtocol();
							// The friend id fills both id and receiver id, while the logged-in
							// user id read from shared data is the sender.
							friendUserRemarkProtocol.setId(friendId);
							friendUserRemarkProtocol.setReceID(friendId);
							friendUserRemarkProtocol.setSendID(userId);
							friendUserRemarkProtocol
									.setDispalyName(nickname_);

							ManageConfig.getInstance().CLIENT
									.changeFriendRemark(friendUserRemarkProtocol);
						} else {
							ToastUtils
									.showShortToast(activityContext, "请输入备注名");
						}
					}
				}
			});
		}

		// The field is assigned after the listeners are attached; the click handler reads it only
		// on click, by which time it is set.
		_RemarkEditText = (EditText) findViewById(R.id.friend_more_changename);
		_RemarkEditText.setText(nickname);
	}

	public void onDestroy() {
		super.onDestroy();
		try {
			this.unregisterFriendUserRemarkChangeReceiver();
		} catch (Exception e) {

		} finally {
			Runtime.getRuntime().gc();
		}

	}

	private void registerMyFriendUserRemarkChangeReceiver() {
		try {
			registerReceiver(
					friendUserRemarkChangeReceiver,
					new IntentFilter(
							"cn.com.midelia.dingdang.friendsuserremarkchange.result"));
		} catch (Exception e) {

		}
	}

	private void unregisterFriendUserRemarkChangeReceiver() {
		try {
			unregisterReceiver(friendUserRemarkChangeReceiver);
		} catch (Exception e) {

		}
	}

	/**
	 * Any broadcast with the result action counts as success, since the Intent's contents are
	 * never checked; the progress dialog stays open until one arrives.
	 */
	private class FriendUserRemarkChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			ToastUtils.showShortToast(context, "修改备注名成功！");
			Util.closeProgressDialog();
		}
	}

}
