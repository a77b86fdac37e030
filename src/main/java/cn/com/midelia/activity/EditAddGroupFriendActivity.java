/*
 * Serves as the hub for adding friends, searching groups, creating groups and managing groups.
 * Add, search and create each open a web page through Util.openBrowser, using an address looked up
 * by key through AddressReplace, and only when the network is available. Group management starts
 * EditAddGroupManagementActivity without checking the network. The create row is hidden unless the
 * shared boolean "_authorityCreategroup" is true.
 */
package cn.com.midelia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import cn.com.midelia.base.BaseActivity;
import cn.com.midelia.util.AddressReplace;
import cn.com.midelia.util.Network;
import cn.com.midelia.util.ResourceUtils;
import cn.com.midelia.util.ShareDataUtils;
import cn.com.midelia.util.ToastUtils;
import cn.com.midelia.util.Util;

/**
 * 添加好友、搜群、创建群、群管理入口窗口
 * 
 */
public class EditAddGroupFriendActivity extends BaseActivity {
	public static final String TAG = "EditAddGroupFriendActivity"; // 实现android系统中的日志统一,便于查找
	/**
	 * 返回按钮
	 */
	private Button _back;
	/**
	 * 添加好友
	 */
	private RelativeLayout _addFriend;
	/**
	 * 搜索群
	 */
	private RelativeLayout _searchGroup;
	/**
	 * 创建群
	 */
	private RelativeLayout _createGroup;
	/**
	 * 群管理
	 */
	private RelativeLayout _editGroup;

	/**
	 * activity主体
	 */
	private Context activityContext;

	private String error = "";

	/**
	 * Passed to Util.openBrowser so that code can post toasts back: what 1 shows obj as a short
	 * toast, what 2 as a long one, and other codes are ignored. obj must be a String for either
	 * case.
	 */
	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				String value = (String) msg.obj;
				ToastUtils.showShortToast(activityContext, value);
				break;
			case 2:
				String value2 = (String) msg.obj;
				ToastUtils.showLongToast(activityContext, value2);
				break;

			default:
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Returning here leaves activityContext null and no listeners attached.
		if (bDelete) {
			return;
		}
		activityContext = this;
		setContentView(ResourceUtils.getLayoutId(activityContext,
				"editaddgroupfriend"));
		initView(); // 界面初始化
		int errorId = ResourceUtils.getStringId(activityContext,
				"network_not_error");
		error = this.getString(errorId);
	}

	/**
	 * 界面初始化
	 */
	private void initView() {
		_back = (Button) getView("editadd_groupfriend_btn_back");
		_addFriend = (RelativeLayout) getView("editadd_groupfriend_relative_addfriend");
		_searchGroup = (RelativeLayout) getView("editadd_groupfriend_relative_addgroup");
		_createGroup = (RelativeLayout) getView("editadd_groupfriend_relative_creategroup");
		_editGroup = (RelativeLayout) getView("editadd_groupfriend_relative_groupmanagement");
		// With the create row gone, the management row gets the "login_edit3" background instead.
		if (!ShareDataUtils.getSharedBooleanData(activityContext,
				"_authorityCreategroup")) {
			_createGroup.setVisibility(View.GONE);
			_editGroup.setBackgroundResource(ResourceUtils.getDrawableId(
					activityContext, "login_edit3"));
		}

		ClickListener click = new ClickListener(); // 实例化对象
		_back.setOnClickListener(click); // 注册事件，返回按钮
		_addFriend.setOnClickListener(click); // 注册事件，添加好友
		_searchGroup.setOnClickListener(click); // 注册事件，搜索群
		_createGroup.setOnClickListener(click); // 注册事件，创建群
		_editGroup.setOnClickListener(click); // 注册事件，群管理
	}

	/**
	 * Only used by initView after activityContext is set, so the view is found in the current
	 * layout.
	 */
	private View getView(String id) {
		if (activityContext != null) {
			return findViewById(ResourceUtils.getId(activityContext, id));
		}
		return new View(this);
	}

	/**
	 * 释放内存资源
	 */
	public void onDestroy() {
		super.onDestroy();
		try {
			// Clearing the field drops only this activity's reference to the handler; openBrowser
			// may still hold its own.
			if (messageHandler != null) {
				messageHandler = null;
			}
			activityContext = null;
			_back = null;
			_addFriend = null;
			_searchGroup = null;
			_createGroup = null;
			_editGroup = null;
		} catch (Exception e) {

		} finally {
			Runtime.getRuntime().gc();
		}
	}

	/**
	 * 点击事件
	 */
	private class ClickListener implements View.OnClickListener {
		/**
		 * 用户名称
		 */
		final String userName = ShareDataUtils
				.getSharedStringData(EditAddGroupFriendActivity.this.activityContext,
						"_userName");

		/**
		 * userName is read once, when the listener is built in initView, so a name saved later is
		 * not seen by this listener.
		 */
		public void onClick(View view) {

			// Checked on every click, including back and group management, even though those
			// branches ignore it.
			boolean isNetWork = Network
					.checkNetWork(EditAddGroupFriendActivity.this.activityContext);
			int v_id = view.getId();
			if (v_id == R.id.editadd_groupfriend_btn_back) {
				finish(); // 结束窗口，相当于销毁窗口
			} else if (v_id == R.id.editadd_groupfriend_relative_addfriend) {
				if (!isNetWork) {
					ToastUtils.showShortToast(
							EditAddGroupFriendActivity.this.activityContext,
							error);
				} else {
					// Add friend and search group pass an empty title, and create group passes
					// "创建群"; the other arguments are the same in all three calls.
					Util.openBrowser(
							AddressReplace
									.selectHtmlAddress(
											EditAddGroupFriendActivity.this.activityContext,
											"M_SEARCH_ADD_FRIENDS"),
							EditAddGroupFriendActivity.this, messageHandler,
							userName, "", 0, -1, false); // 添加好友
				}
			} else if (v_id == R.id.editadd_groupfriend_relative_addgroup) {
				if (!isNetWork) {
					ToastUtils.showShortToast(
							EditAddGroupFriendActivity.this.activityContext,
							error);
				} else {
					Util.openBrowser(
							AddressReplace
									.selectHtmlAddress(
											EditAddGroupFriendActivity.this.activityContext,
											"M_SEARCH_JOIN_GROUPS"),
							EditAddGroupFriendActivity.this, messageHandler,
							userName, "", 0, -1, false); // 搜索群
				}
			} else if (v_id == R.id.editadd_groupfriend_relative_creategroup) {
				if (!isNetWork) {
					ToastUtils.showShortToast(
							EditAddGroupFriendActivity.this.activityContext,
							error);
				} else {
					Util.openBrowser(
							AddressReplace
									.selectHtmlAddress(
											EditAddGroupFriendActivity.this.activityContext,
											"M_CREATE_GROUPS"),
							EditAddGroupFriendActivity.this, messageHandler,
							userName, "创建群", 0, -1, false); // 创建群
				}
			} else if (v_id == R.id.editadd_groupfriend_relative_groupmanagement) {
				// Starts by explicit class without extras, so the management screen opens even
				// when offline.
				Intent intent = new Intent();
				intent.setClass(EditAddGroupFriendActivity.this,
						EditAddGroupManagementActivity.class);// 群管理
				startActivity(intent);
			}
		}
	}

}
