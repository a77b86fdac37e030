/*
 * Lets the user choose a friend or group to forward a message to. onCreate reads the message's
 * path, content and type from the intent and fills the list. showList rebuilds the list each time
 * the search text or the friends/groups tab changes. The adapter's openChat callback forwards at
 * once, while its popWindow callback asks for confirmation first. Both end in forward, which hands
 * the message to ChatActivity and closes this screen.
 */
package cn.com.midelia.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.midelia.adapter.SearchFriendAndGroupAdapter;
import cn.com.midelia.base.BaseActivity;
import cn.com.midelia.bean.SearchFriendAndGroup;
import cn.com.midelia.databases.constants.FocuConstants;
import cn.com.midelia.databases.utils.DaoHelper;
import cn.com.midelia.util.ShareDataUtils;
import cn.com.midelia.widget.FocuTextWatcher;

import java.util.ArrayList;

/********************************************************
* 功能说明: 转发时从全部好友、群组中选择转发对象
*******************************************************/
public class ChatForwardEntireActivity extends BaseActivity implements View.OnClickListener {
	public static final String TAG = "ChatForwardEntireActivity";
	private Activity context;
	private int userId;
	private String path, content;
	private int messageType;
	private int showType = 1;// 1:好友 2:群组
	private EditText searchEdit;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// bDelete is inherited from BaseActivity; when it is set, onCreate stops before any layout
		// or field is set up.
		if (bDelete) {
			return;
		}
		context = this;
		setContentView(R.layout.chat_forward_entire);
		userId = ShareDataUtils.getSharedIntData(context, "_userId");
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// These three extras pass unchanged to ChatActivity through forward; without a bundle
			// they stay null and 0.
			path = bundle.getString("path");
			content = bundle.getString("content");
			messageType = bundle.getInt("messageType");
		}
		searchEdit = (EditText) findViewById(R.id.chat_forward_entire_search_edit);
		listView = (ListView) findViewById(R.id.chat_forward_entire_tabpager);
		findViewById(R.id.chat_forward_entire_back_btn).setOnClickListener(this);
		findViewById(R.id.chat_forward_entire_linear_friends).setOnClickListener(this);
		findViewById(R.id.chat_forward_entire_linear_group).setOnClickListener(this);
		searchEdit.addTextChangedListener(new FocuTextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				showList();
			}
		});
		showList();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.chat_forward_entire_back_btn) {
			finish();
			return;
		}
		// Any click other than back or the groups tab selects friends, so showType only ever holds
		// 1 or 2.
		showType = id == R.id.chat_forward_entire_linear_group ? 2 : 1;
		showList();
	}

	// 按当前页签和搜索词列出好友或群组
	private void showList() {
		ArrayList<SearchFriendAndGroup> list = new ArrayList<SearchFriendAndGroup>();
		// The query returns friends and groups together for the trimmed search text, and the loop
		// keeps only entries whose otherType equals the current tab; with showType 2, only entries
		// of otherType 2 remain.
		for (SearchFriendAndGroup item : DaoHelper.getFriendAndGroups(userId, searchEdit.getText().toString().trim())) {
			if (item.otherType == showType) {
				list.add(item);
			}
		}
		((TextView) findViewById(R.id.chat_forward_entire_frinds_text)).setSelected(showType == 1);
		((TextView) findViewById(R.id.chat_forward_entire_group_text)).setSelected(showType == 2);
		// A new adapter is built on every call, so each keystroke re-queries the database and
		// redraws the whole list.
		listView.setAdapter(new SearchFriendAndGroupAdapter(context, list, 1) {
			@Override
			public void openChat(int id, int item_type, int sex, String name) {
				forward(id, name, item_type, sex);
			}

			@Override
			public void popWindow(final int id, final String name, final int item_type, final int sex) {
				// For picture messages the confirmation shows the word 图片 instead of the content
				// text.
				new AlertDialog.Builder(context).setTitle("转发给" + name)
						.setMessage(messageType == FocuConstants.MESSAGE_TYPE_PICTURE ? "图片" : content)
						.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								forward(id, name, item_type, sex);
							}
						}).setNegativeButton(android.R.string.cancel, null).show();
			}
		});
	}

	// 打开聊天界面并由其发送转发的内容
	private void forward(int id, String name, int type, int sex) {
		Intent intent = new Intent(context, ChatActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("recently_nickname", name);
		bundle.putInt("sex", sex);
		bundle.putInt("type", type);
		bundle.putString("content", content);
		bundle.putString("path", path);
		bundle.putInt("messageType", messageType);
		// dope 1 is also put by FriendDetailActivity and FriendSearchActivity when they open
		// ChatActivity.
		bundle.putInt("dope", 1);
		intent.putExtras(bundle);
		startActivity(intent);
		// Finishing drops the chooser from the back stack, so pressing back in the chat does not
		// return to it.
		finish();
	}
}
