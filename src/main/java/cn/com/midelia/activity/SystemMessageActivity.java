/*
 * Lists the current user's system messages from SystemMessageDaoHelper and offers an edit mode for
 * selecting and deleting them. onCreate reads the conversation id and chat type from the extras
 * and the user id from shared data, then zeroes the unread count on the matching Recently record
 * before building the list and loading data. Two int flags, len and d, track edit mode and
 * select-all; the clear button, select-all button, delete button and back key change them together
 * with the adapter flags, button labels and the bottom bar. Deleting removes the selected ids,
 * reloads the list and, if nothing is left, clears the Recently summary.
 */
package cn.com.midelia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.com.midelia.adapter.SystemMessageAdapter;
import cn.com.midelia.databases.Recently;
import cn.com.midelia.databases.SystemMessage;
import cn.com.midelia.databases.utils.RecentlyDaoHelper;
import cn.com.midelia.databases.utils.SystemMessageDaoHelper;
import cn.com.midelia.receiver.SendReceiver;
import cn.com.midelia.util.ResourceUtils;
import cn.com.midelia.util.ShareDataUtils;
import cn.com.midelia.util.ToastUtils;
import cn.com.midelia.util.Util;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageActivity extends Activity {

	private static final String TAG = "SystemMessageActivity";
	private Activity context;
	/** 对话id */
	private int id;
	/** 对话类型 */
	private int chatType = -1;

	/** 用户id */
	private int userId = -1;

	/**
	 * String resource ids are looked up by name once so the buttons can switch labels later
	 * without repeated lookups.
	 */
	private int cancelId;
	private int qingchuId;
	private int qingkongId;

	private Button clear_btn;
	private Button quanxuan_btn;
	private Button shanchu_btn;
	private LinearLayout bianji_linear;

	private SystemMessageAdapter adapter;
	/****** 判断状况字段 */
	private int len = 0;
	/**
	 * d is 0 while select-all is off and 1 while it is on; len above is 0 in the normal view and 1
	 * in edit mode.
	 */
	private int d = 0;
	private ArrayList<SystemMessage> arrayList = new ArrayList<SystemMessage>();

	/**
	 * What 2 is the only message handled; getData sends it after refilling arrayList so the
	 * adapter redraws from the new contents.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 2:
				adapter.notifyDataSetChanged();
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.system_message);
		Util.SystemToPrintln(TAG, "onCreate", 2);
		if (getIntent() != null && getIntent().getExtras() != null) {
			Bundle bundle = getIntent().getExtras();
			id = bundle.getInt("id");
			chatType = bundle.getInt("chatType");
		}
		userId = ShareDataUtils.getSharedIntData(context,
				"_userId");
		cancelId = ResourceUtils.getStringId(context, "focu_cancel");
		qingchuId = ResourceUtils.getStringId(context, "qingchu");
		qingkongId = ResourceUtils.getStringId(context, "qingkong");
		/**
		 * 获取最近对象Recently
		 */
		Recently tempRecently = RecentlyDaoHelper.getRecently(userId, id,
				chatType);
		/**** 更新未读数 */
		if (tempRecently != null) {
			// Only writes and broadcasts when there are unread messages, so opening an
			// already-read conversation changes nothing.
			if (tempRecently.getUnreadSize() != 0) {
				tempRecently.setUnreadSize(0);
				RecentlyDaoHelper.update(tempRecently);
				SendReceiver.broadcastRecentlyChange();
			}
		}
		/**** 初始化UI */
		initView();

		getData();
	}

	/**
	 * Clears the send date and last message text on the Recently record so the recent list shows
	 * no preview; the broadcast is sent even when no record is found.
	 */
	public void updateRecently() {

		Recently tempRecently = RecentlyDaoHelper.getRecently(userId, id,
				chatType);

		if (tempRecently != null) {
			/**
			 * 清空消息时间
			 */
			tempRecently.setSendDate(null);
			/**
			 * 清空消息
			 */
			tempRecently.setMessage("");
			RecentlyDaoHelper.update(tempRecently);
		}
		/**
		 * 更新最近列表
		 */
		SendReceiver.broadcastRecentlyChange();
	}

	/**
	 * 初始化UI界面
	 */
	private void initView() {
		/** 通过ID查找清除按钮 */
		clear_btn = (Button) findViewById(R.id.system_message_qingchu_btn);
		/** 通过ID查找全选按钮 */
		quanxuan_btn = (Button) findViewById(ResourceUtils.getId(context,
				"file_list_quanxuan"));
		/** 通过ID查找删除按钮 */
		shanchu_btn = (Button) findViewById(ResourceUtils.getId(context,
				"file_list_shanchu"));
		/** 通过ID查找编辑线性布局 */
		bianji_linear = (LinearLayout) findViewById(ResourceUtils.getId(
				context, "file_list_linear"));

		/** 按钮监听器 */
		MyonClickListener onClickListener = new MyonClickListener();

		/** 设置按钮监听器 */
		clear_btn.setOnClickListener(onClickListener);
		quanxuan_btn.setOnClickListener(onClickListener);
		shanchu_btn.setOnClickListener(onClickListener);

		// 查找用于绑定数据的ListView
		ListView _DataListView = (ListView) findViewById(R.id.system_message_listView);

		adapter = new SystemMessageAdapter(context, arrayList);
		// 通过适配器对象为ListView绑定数据
		_DataListView.setAdapter(adapter);

		Button _BackButton = (Button) this
				.findViewById(R.id.system_message_back_btn);
		if (_BackButton != null)
			_BackButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					finish();
				}
			});

	}

	/**
	 * 删除选中项
	 */
	public void delseteSelect() {

		// Deletes only when at least one id is selected; otherwise a toast asks the user to choose
		// items.
		if (adapter != null && adapter.idList != null
				&& adapter.idList.size() > 0) {
			SystemMessageDaoHelper.delete(adapter.idList);

			// This runs from a click handler on the main thread, so runOnUiThread calls getData at
			// once and arrayList is already reloaded when the caller checks its size.
			context.runOnUiThread(new Runnable() {

				@Override
				public void run() {

					getData();
				}
			});
			// Leaves edit mode, giving the same state as the clear button's second case.
			adapter.flag = true;
			adapter.isShowCheck = false;
			adapter.notifyDataSetChanged();
			clear_btn.setText(qingchuId);
			len = 0;
			adapter.isSelectAll = false;
			d = 0;
			quanxuan_btn.setText(qingkongId);
			bianji_linear.setVisibility(View.GONE);
			if (adapter != null && adapter.idList != null
					&& adapter.idList.size() > 0) {
				adapter.idList.clear();
			}
		} else {
			ToastUtils.showShortToast(context, "你还没选择要删除项");
		}
	}

	private class MyonClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			int viewId = v.getId();
			// Edit mode is not entered while the list is empty.
			if (viewId == R.id.system_message_qingchu_btn) {
				if (arrayList.size() != 0) {
					// Case 0 enters edit mode by showing the checkboxes and bottom bar; case 1
					// leaves it and also drops any selection and resets select-all.
					switch (len) {
					case 0:
						adapter.flag = false;
						len = 1;
						clear_btn.setText(cancelId);
						adapter.isShowCheck = true;
						adapter.notifyDataSetChanged();
						bianji_linear.setVisibility(View.VISIBLE);
						break;
					case 1:
						adapter.flag = true;
						len = 0;
						clear_btn.setText(qingchuId);
						adapter.isShowCheck = false;
						adapter.isSelectAll = false;
						adapter.clearAll();
						d = 0;
						quanxuan_btn.setText(qingkongId);
						adapter.notifyDataSetChanged();
						bianji_linear.setVisibility(View.GONE);
						break;
					}
				}
			} else if (viewId == R.id.file_list_quanxuan) {
				// Each press flips select-all: case 0 marks every item and changes the label to
				// cancel, case 1 clears the selection.
				switch (d) {
				case 0:
					d = 1;
					quanxuan_btn.setText(cancelId);
					adapter.isSelectAll = true;
					adapter.selectAll();
					adapter.notifyDataSetChanged();
					break;
				case 1:
					d = 0;
					quanxuan_btn.setText(qingkongId);
					adapter.isSelectAll = false;
					adapter.clearAll();
					adapter.notifyDataSetChanged();
					break;
				}
			} else if (viewId == R.id.file_list_shanchu) {
				delseteSelect();
				// When the delete emptied the list, the Recently entry is cleared as well so it no
				// longer shows a removed message.
				if (arrayList.size() == 0) {
					updateRecently();
				}
			}

		}
	}

	/**
	 * Refills the same list object the adapter holds, so the adapter sees the new rows without
	 * being replaced.
	 */
	private void getData() {
		List<SystemMessage> systemMessages = SystemMessageDaoHelper
				.getSystemMessages(userId);
		arrayList.clear();
		arrayList.addAll(systemMessages);
		handler.sendEmptyMessage(2);
	}

	@Override
	public void onResume() {

		super.onResume();
		Runtime.getRuntime().gc();
	}

	/**
	 * Drops references and swallows any exception so the garbage collection request in finally
	 * always runs.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			clear_btn = null;
			adapter = null;
			if (arrayList != null) {
				arrayList.clear();
				arrayList = null;
			}
		} catch (Exception e) {
		} finally {
			Runtime.getRuntime().gc();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Stays false for the back key; other keys return the default result.
		boolean flag = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// While the edit bar is visible, back leaves edit mode instead of closing the screen.
			if (bianji_linear.isShown()) {
				if (adapter != null && adapter.idList != null
						&& adapter.idList.size() > 0) {
					adapter.clearAll();
				}

				quanxuan_btn.setText(qingkongId);
				d = 0;
				adapter.isShowCheck = false;
				adapter.notifyDataSetChanged();
				bianji_linear.setVisibility(View.GONE);
				clear_btn.setText(qingchuId);
				len = 0;
				adapter.flag = true;
			} else {
				finish();
			}
			break;
		default:
			flag = super.onKeyDown(keyCode, event);
			break;
		}
		return flag;

	}

}
