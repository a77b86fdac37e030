/*
 * Shows a person's profile and the actions available for them. The target comes from the intent in
 * onCreate or, for a later intent that carries friendId, in onNewIntent. onResume calls showInfo,
 * so the display refreshes each time the screen returns, for instance after the remark is edited.
 * onClick handles both the screen's buttons and the popup-menu items built by showMore, because
 * both are registered with this activity as their listener. Deleting a friend only sends a
 * request; the screen closes when FriendDeleteReceiver receives the deletion broadcast.
 */
package cn.com.midelia.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.midelia.base.BaseActivity;
import cn.com.midelia.bean.CorpEntity;
import cn.com.midelia.context.Contexts;
import cn.com.midelia.databases.AskMessage;
import cn.com.midelia.databases.FriendInfo;
import cn.com.midelia.databases.constants.FocuConstants;
import cn.com.midelia.databases.utils.FriendChatRecordDaoHelper;
import cn.com.midelia.databases.utils.FriendInfoDaoHelper;
import cn.com.midelia.databases.utils.HeadUrlDaoHelper;
import cn.com.midelia.db.DB;
import cn.com.midelia.im.protocol.friend.DeleteFriendUserProtocol;
import cn.com.midelia.manage.FocuTempData;
import cn.com.midelia.manage.ManageConfig;
import cn.com.midelia.receiver.SendReceiver;
import cn.com.midelia.util.Network;
import cn.com.midelia.util.ResourceUtils;
import cn.com.midelia.util.ShareDataUtils;
import cn.com.midelia.util.ToastUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.apache.commons.lang.StringUtils;

/********************************************************
* 功能说明: 好友详细资料（聊天头像、验证消息、添加好友后打开）
*******************************************************/
public class FriendDetailActivity extends BaseActivity implements View.OnClickListener {
	public static final String TAG = "FriendDetailActivity";
	private Activity context;
	private int userId;
	private int friendId;
	private int isfriend;// 1:好友 2:非好友
	private int sex;
	/**
	 * nick and sex are filled in by showInfo and kept because onClick reuses them when opening the
	 * chat, add-friend and remark screens.
	 */
	private String nick = "";
	private CorpEntity corpEntity;
	private AskMessage askMessage;
	private TextView friend_personl_message_nick, friend_personl_message_sexandage,
			friend_personl_message_sig, friend_personl_message_shouji,
			friend_personl_message_dianhua, friend_personl_message_email;
	private ImageView friend_personl_message_Image;
	private PopupWindow popupWindow;
	/**
	 * Registered in onCreate for FRIENDSUSERDELETE_RECEIVE and unregistered in onDestroy.
	 */
	private FriendDeleteReceiver friendDeleteReceiver = new FriendDeleteReceiver();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (bDelete) {
			return;
		}
		context = this;
		setContentView(R.layout.friend_personl_message);
		userId = ShareDataUtils.getSharedIntData(context, "_userId");
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			readFriend(bundle);
		}
		friend_personl_message_Image = (ImageView) findViewById(R.id.friend_personl_message_Image);
		friend_personl_message_nick = (TextView) findViewById(R.id.friend_personl_message_nick);
		friend_personl_message_sexandage = (TextView) findViewById(R.id.friend_personl_message_sexandage);
		friend_personl_message_sig = (TextView) findViewById(R.id.friend_personl_message_sig);
		friend_personl_message_shouji = (TextView) findViewById(R.id.friend_personl_message_shouji);
		friend_personl_message_dianhua = (TextView) findViewById(R.id.friend_personl_message_dianhua);
		friend_personl_message_email = (TextView) findViewById(R.id.friend_personl_message_email);
		int[] buttons = { R.id.friend_personl_message_back_btn, R.id.friend_personl_message_btn_more,
				R.id.friend_personl_message_sms, R.id.friend_personl_message_phone,
				R.id.friend_personl_message_tel, R.id.friend_personl_message_mail,
				R.id.friend_personl_message_chatrecord_relativelayout, R.id.friends_detail_addfriend,
				R.id.friends_detail_send_chats, R.id.friends_detail_delete };
		for (int id : buttons) {
			findViewById(id).setOnClickListener(this);
		}
		registerReceiver(friendDeleteReceiver, new IntentFilter(Contexts.FRIENDSUSERDELETE_RECEIVE));
	}

	// singleTask：加好友后以空的 bundle 回来时保留原好友，带 friendId 时换成该好友
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent.hasExtra("friendId")) {
			readFriend(intent.getExtras());
		}
	}

	private void readFriend(Bundle bundle) {
		// Missing extras default to friendId -1 and isfriend 2, so a person who is not identified
		// is treated as a non-friend.
		friendId = bundle.getInt("friendId", -1);
		isfriend = bundle.getInt("isfriend", 2);
		corpEntity = (CorpEntity) bundle.getSerializable("corpentity");
		askMessage = (AskMessage) bundle.getSerializable("askmessage");
	}

	@Override
	public void onResume() {
		super.onResume();
		showInfo();
	}

	// 显示资料：好友取本地好友表，否则取单位人员信息，再否则取验证消息中的名称
	private void showInfo() {
		String sig = "", mobile = "", tel = "", email = "";
		// The local friend table takes priority. Next comes the corp entity passed in the intent,
		// and only without one is the database searched with type 3. askMessage is last and
		// supplies only the name.
		FriendInfo friendInfo = FriendInfoDaoHelper.getFriendInfo(userId, friendId);
		if (friendInfo != null) {
			nick = friendInfo.getFriendNickName();
			sex = friendInfo.getFriendSex();
			sig = friendInfo.getFriendWatchword();
			mobile = friendInfo.getFriendMobile();
			tel = friendInfo.getFriendPhone();
			email = friendInfo.getFriendEmail();
		} else {
			CorpEntity corp = corpEntity != null ? corpEntity
					: DB.getInstance(context).selectCorpEntity(userId, friendId, 3);
			if (corp != null) {
				// The corp nickname is used unless it is blank, in which case the real name is
				// shown; a blank nickname with name Zhang shows Zhang.
				nick = StringUtils.isNotBlank(corp.corp_nickname) ? corp.corp_nickname : corp.corp_name;
				sex = corp.corp_sex;
				sig = corp.corp_signature;
				mobile = corp.corp_phone;
				tel = corp.corp_tel;
				email = corp.corp_emile;
			} else if (askMessage != null) {
				nick = askMessage.getOtherDisplayName();
			}
		}
		friend_personl_message_nick.setText(nick);
		// Only sex 2 shows 女; any other value, including 0 when nothing was found, shows 男.
		friend_personl_message_sexandage.setText(sex == 2 ? "女" : "男");
		friend_personl_message_sig.setText(sig);
		friend_personl_message_shouji.setText(mobile);
		friend_personl_message_dianhua.setText(tel);
		friend_personl_message_email.setText(email);
		String head = HeadUrlDaoHelper.getUrlPath(friendId, FocuConstants.TYPE_USER);
		if (StringUtils.isBlank(head)) {
			head = "drawable://" + (sex == 2 ? R.drawable.default_woman : R.drawable.default_man);
		}
		ImageLoader.getInstance().displayImage(head, friend_personl_message_Image,
				sex == 2 ? FocuTempData.womanOptions : FocuTempData.manOptions);
		// The add button is shown only to non-friends; the delete button and the more menu are
		// shown only to friends.
		findViewById(R.id.friends_detail_addfriend).setVisibility(isfriend == 1 ? View.GONE : View.VISIBLE);
		findViewById(R.id.friends_detail_delete).setVisibility(isfriend == 1 ? View.VISIBLE : View.GONE);
		findViewById(R.id.friend_personl_message_btn_more).setVisibility(isfriend == 1 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.friend_personl_message_back_btn) {
			finish();
		} else if (id == R.id.friend_personl_message_btn_more) {
			showMore();
		} else if (id == R.id.friend_personl_message_sms) {
			// SMS, calls and mail use whatever text is on screen, so an empty number gives a bare
			// scheme such as tel:.
			startUri(Intent.ACTION_SENDTO, "smsto:" + friend_personl_message_shouji.getText());
		} else if (id == R.id.friend_personl_message_phone) {
			startUri(Intent.ACTION_CALL, "tel:" + friend_personl_message_shouji.getText());
		} else if (id == R.id.friend_personl_message_tel) {
			startUri(Intent.ACTION_CALL, "tel:" + friend_personl_message_dianhua.getText());
		} else if (id == R.id.friend_personl_message_mail) {
			startUri(Intent.ACTION_SENDTO, "mailto:" + friend_personl_message_email.getText());
		} else if (id == R.id.friend_personl_message_chatrecord_relativelayout
				|| id == R.id.friends_detail_send_chats) {
			// 发消息：与好友列表打开聊天的参数相同
			Intent intent = new Intent(context, ChatActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("id", friendId);
			bundle.putInt("type", 1);
			bundle.putInt("sex", sex);
			bundle.putString("recently_nickname", nick);
			bundle.putInt("dope", 1);
			bundle.putSerializable("corpentity", corpEntity);
			intent.putExtras(bundle);
			startActivity(intent);
			// Finishing here means that pressing back in the chat skips this profile.
			finish();
		} else if (id == R.id.friends_detail_addfriend) {
			Intent intent = new Intent(context, AddFriendSendMessageActivity.class);
			intent.putExtra("friendid", friendId);
			intent.putExtra("nickname", nick);
			startActivity(intent);
		} else if (id == R.id.friends_detail_delete
				|| id == R.id.personl_message_more_delete_friend) {
			// The delete button and the popup's delete item share this path; the popup is
			// dismissed first if it is open.
			dismissMore();
			// Without a network the request is not sent, and a toast says why.
			if (!Network.checkNetWork(context)) {
				ToastUtils.showShortToast(context, ResourceUtils.getStringId(context, "network_not_error"));
				return;
			}
			DeleteFriendUserProtocol protocol = new DeleteFriendUserProtocol();
			protocol.setOtherID(friendId);
			// The screen stays open until the server's deletion broadcast reaches
			// FriendDeleteReceiver.
			protocol.setOtherRemoveYourself(true);
			ManageConfig.getInstance();
			ManageConfig.CLIENT.deleteFriendUser(protocol);
		} else if (id == R.id.personl_message_more_update_remark) {
			dismissMore();
			Intent intent = new Intent(context, FriendDetailChangeNameActivity.class);
			intent.putExtra("friendid", friendId);
			intent.putExtra("nickname", nick);
			startActivity(intent);
		} else if (id == R.id.personl_message_more_mobile_packet) {
			dismissMore();
			Intent intent = new Intent(context, AddFriendSetupGroupActivity.class);
			intent.putExtra("friendid", friendId);
			startActivity(intent);
		} else if (id == R.id.personl_message_more_delete_record) {
			dismissMore();
			// Removes the local chat history with this friend and then announces the change
			// through SendReceiver.broadcastChatChange.
			FriendChatRecordDaoHelper.delete(userId, friendId);
			SendReceiver.broadcastChatChange();
		} else {
			// Any other click, such as the popup's cancel item, just closes the popup.
			dismissMore();
		}
	}

	// 更多菜单
	private void showMore() {
		View view = View.inflate(context, R.layout.friend_personl_message_more, null);
		int[] items = { R.id.personl_message_more_update_remark, R.id.personl_message_more_mobile_packet,
				R.id.personl_message_more_delete_record, R.id.personl_message_more_delete_friend,
				R.id.personl_message_more_cancle };
		for (int id : items) {
			view.findViewById(id).setOnClickListener(this);
		}
		// A focusable popup spanning the full width; it is placed at the bottom of the window,
		// using the back button only to reach the window.
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.showAtLocation((View) findViewById(R.id.friend_personl_message_back_btn), Gravity.BOTTOM, 0, 0);
	}

	private void dismissMore() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	private void startUri(String action, String uri) {
		try {
			// A failure, for example when no installed app handles the action or a call is not
			// permitted, shows a toast instead.
			startActivity(new Intent(action, Uri.parse(uri)));
		} catch (Exception e) {
			ToastUtils.showShortToast(context, "抱歉，无法打开所需软件。");
		}
	}

	// 好友删除成功后关闭
	private class FriendDeleteReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		dismissMore();
		// Wrapped because onCreate returns before registering when bDelete is set, and
		// unregistering a receiver that was never registered throws.
		try {
			unregisterReceiver(friendDeleteReceiver);
		} catch (Exception e) {
		}
	}
}
