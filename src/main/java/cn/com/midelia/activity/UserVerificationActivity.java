/*
 * Shows the current user's stored verification requests for one conversation and lets them be
 * opened or deleted in bulk. onCreate reads the other party's id and chat type from the intent
 * extras, builds the list in initView, fills it with load, and on a worker thread resets the
 * unread count of the matching recent-conversation entry. The screen switches between a normal
 * mode, where tapping a row opens it, and an edit mode, where taps check rows into the adapter's
 * id list. editState, normalMode, selectAllState and the bottom bar's visibility must change
 * together. Deleting reloads the list, and a list left empty blanks the recent-conversation entry.
 */
package cn.com.midelia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.midelia.adapter.VerificationAdapter;
import cn.com.midelia.base.BaseActivity;
import cn.com.midelia.databases.AskMessage;
import cn.com.midelia.databases.FriendInfo;
import cn.com.midelia.databases.Recently;
import cn.com.midelia.databases.constants.FocuConstants;
import cn.com.midelia.databases.utils.AskMessageDaoHelper;
import cn.com.midelia.databases.utils.FriendInfoDaoHelper;
import cn.com.midelia.databases.utils.RecentlyDaoHelper;
import cn.com.midelia.receiver.SendReceiver;
import cn.com.midelia.util.ResourceUtils;
import cn.com.midelia.util.ShareDataUtils;
import cn.com.midelia.util.ToastUtils;
import cn.com.midelia.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 用户验证消息列表
 */
public class UserVerificationActivity extends BaseActivity {

	/**
	 * Set from the "id" extra. The value -96 switches the title to the feedback text and makes
	 * load ask for the feedback set of messages.
	 */
	private int otherId = -1;

	private Button back_btn;// 返回按钮
	private Button cancle_btn;// 取消按钮
	private ListView listView;// ListView
	private Button quanxuan_btn;// 全选按钮
	private Button shanchu_btn;// 删除按钮
	private LinearLayout bianji_linear;

	private VerificationAdapter adapter;

	/**
	 * 0 means the select-all button currently offers to select everything, and 1 means it offers
	 * to clear. MyonClickListener flips it, and every reset path sets it back to 0.
	 */
	private int selectAllState = 0;
	private int chatType = -1;

	private int userId = -1;
	/**
	 * String resource ids resolved once in onCreate and reused for button labels: clearResId is
	 * the select-all button's default label, removeResId is the edit button's default label, and
	 * cancelResId labels either button while it is active.
	 */
	private int clearResId;
	private int removeResId;
	private int cancelResId;
	private int editState = 0; // 是否编辑 0 清除 1 取消

	/**
	 * Backing list shared with the adapter. load clears and refills it in place, so the adapter
	 * keeps the same reference.
	 */
	private ArrayList<AskMessage> arrayList = new ArrayList<AskMessage>();
	private Context activityContext;
	/**
	 * true when a row tap opens the request, false while edit mode is on and taps toggle
	 * checkboxes instead.
	 */
	private boolean normalMode = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When bDelete from BaseActivity is set, no view is inflated and nothing is loaded.
		if (!bDelete) {
			activityContext = UserVerificationActivity.this;
			setContentView(R.layout.validation_message);

			Intent intent = getIntent();
			Bundle bundle = intent.getExtras();
			otherId = bundle.getInt("id");
			chatType = bundle.getInt("chatType");
			userId = ShareDataUtils.getSharedIntData(this, "_userId");

			TextView titleTextView = (TextView) findViewById(ResourceUtils
					.getId(activityContext,
							"validation_message_title_TextView"));
			if (otherId == -96) {
				titleTextView.setText("反馈信息");
			}

			clearResId = ResourceUtils.getStringId(activityContext, "qingkong");
			removeResId = ResourceUtils
					.getStringId(activityContext, "qingchu");
			cancelResId = ResourceUtils.getStringId(activityContext,
					"focu_cancel");

			initView();

			// onCreate already runs on the UI thread, so runOnUiThread executes load at once
			// rather than posting it. initView must come first because load notifies the adapter.
			runOnUiThread(new Runnable() {
				public void run() {
					load();
				}
			});

			// Reading and updating the recent-conversation row is database work, so it runs off
			// the UI thread.
			new Thread(new Runnable() {
				@Override
				public void run() {
					MessageSize();
				}
			}).start();
		}
	}

	/**
	 * Clears the unread counter of the recent-conversation entry for this user, other party and
	 * chat type. It writes and broadcasts only when the counter is non-zero, so reopening a list
	 * that was already read sends no broadcast.
	 */
	private void MessageSize() {
		Recently entity = RecentlyDaoHelper.getRecently(this.userId,
				this.otherId, this.chatType);
		if (entity != null) {
			if (entity.getUnreadSize() != 0) {
				entity.setUnreadSize(0);
				RecentlyDaoHelper.update(entity);
				SendReceiver.broadcastRecentlyChange();
			}
		}
	}

	/*
	 * 初始化
	 */
	private void initView() {

		back_btn = (Button) findViewById(R.id.validation_message_back_btn);
		cancle_btn = (Button) findViewById(R.id.validation_message_btn_qingchu);
		listView = (ListView) findViewById(R.id.validation_message_listview);

		quanxuan_btn = (Button) findViewById(ResourceUtils.getId(this,
				"file_list_quanxuan"));
		shanchu_btn = (Button) findViewById(ResourceUtils.getId(this,
				"file_list_shanchu"));
		bianji_linear = (LinearLayout) findViewById(ResourceUtils.getId(this,
				"file_list_linear"));

		adapter = new VerificationAdapter(this, arrayList);
		listView.setAdapter(adapter);

		back_btn.setOnClickListener(new MyonClickListener());
		cancle_btn.setOnClickListener(new MyonClickListener());
		quanxuan_btn.setOnClickListener(new MyonClickListener());
		shanchu_btn.setOnClickListener(new MyonClickListener());
		// 条目点击事件
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				// arg2 is the row position; it indexes arrayList directly because the adapter was
				// built over that same list.
				AskMessage askMessage = arrayList.get(arg2);

				int type = askMessage.getType();
				int friendId = askMessage.getOtherId();
				String displayName = askMessage.getOtherDisplayName();
				long dataId = askMessage.getId();

				ViewHolder viewHolder = (ViewHolder) arg1.getTag();

				if (normalMode) {
					// Feedback-type requests have no detail screen, so tapping them in normal mode
					// does nothing.
					if (type == FocuConstants.ASK_TYPE_GROUP_FEEDBACK
							|| type == FocuConstants.ASK_TYPE_USER_FEEDBACK) {

					} else {
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putSerializable("askmessage", askMessage);
						bundle.putInt("friendId", friendId);
						// A request that carries a display name opens the accept/refuse screen.
						// One without a name opens the friend detail screen, with isfriend 1 when
						// a local friend record has a non-negative self group id and 2 otherwise;
						// for example, no record or a group id of -1 gives 2.
						if (StringUtils.isNotBlank(displayName)) {
							intent.setClass(UserVerificationActivity.this,
									UserVerificationContentActivity.class);
						} else {

							FriendInfo friendInfo = FriendInfoDaoHelper
									.getFriendInfo(userId, friendId);

							if (friendInfo != null
									&& friendInfo.getFriendSelfGroupId() >= 0) {
								bundle.putInt("isfriend", 1);
							} else {
								bundle.putInt("isfriend", 2);
							}

							intent.setClass(UserVerificationActivity.this,
									FriendDetailActivity.class);
						}
						intent.putExtras(bundle);
						startActivity(intent);
					}
				} else {
					// In edit mode the row's checkbox is toggled by hand, and the row's database
					// id is added to or removed from adapter.idList, which is the set
					// delseteSelect later deletes.
					viewHolder.checkBox.toggle();
					if (viewHolder.checkBox.isChecked()) {
						adapter.idList.add(dataId);
					} else {
						adapter.idList.remove(dataId);
					}
				}
			}
		});
	}

	/**
	 * 删除选中项
	 */
	public void delseteSelect() {
		// Deletes the checked requests by id, reloads the list, and resets every edit-mode flag
		// and label to the normal state. With nothing checked it only shows a toast.
		if (adapter.idList != null && adapter.idList.size() > 0) {

			AskMessageDaoHelper.delete(adapter.idList);

			// This is reached from a click on the UI thread, so load runs synchronously here and
			// the caller's size check that follows sees the reloaded list.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					load();
				}
			});
			adapter.isShowCheckBox = false;
			adapter.notifyDataSetChanged();
			cancle_btn.setText(removeResId);
			selectAllState = 0;
			quanxuan_btn.setText(clearResId);
			adapter.isSelectAll = false;
			normalMode = true;
			editState = 0;
			bianji_linear.setVisibility(View.GONE);

			if (adapter != null && adapter.idList != null
					&& adapter.idList.size() > 0) {
				adapter.idList.clear();
			}

		} else {
			ToastUtils.showShortToast(UserVerificationActivity.this,
					"你还没选择要删除项");
		}
	}

	/**
	 * Replaces the list contents with the messages stored for userId, passing true for the
	 * feedback set when otherId is -96. A null or empty result leaves the list empty but still
	 * refreshes the adapter.
	 */
	private void load() {

		arrayList.clear();

		List<AskMessage> askMessages = AskMessageDaoHelper.getAskMessages(
				userId, otherId == -96);
		if (askMessages != null && askMessages.size() > 0) {
			arrayList.addAll(askMessages);
		}
		adapter.notifyDataSetChanged();

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// The user id is read again before the reload, which also picks up requests answered on
		// the content screen.
		userId = ShareDataUtils.getSharedIntData(this, "_userId");

		runOnUiThread(new Runnable() {
			public void run() {
				load();
			}
		});

		// When the reloaded list is empty, the recent-conversation entry is blanked.
		if (arrayList.size() != 0) {
			adapter.notifyDataSetChanged();
		} else {
			updateRecently();
		}
	}

	/**
	 * Empties the message text and send date of the matching recent-conversation entry if one
	 * exists, and broadcasts a recent-list change in either case.
	 */
	public void updateRecently() {
		Recently entity = RecentlyDaoHelper.getRecently(this.userId,
				this.otherId, this.chatType);
		if (entity != null) {

			entity.setMessage("");
			entity.setSendDate(null);

			RecentlyDaoHelper.update(entity);
		}

		SendReceiver.broadcastRecentlyChange();
	}

	@Override
	public void onResume() {
		super.onResume();
		System.gc();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			arrayList.clear();
			arrayList = null;

			if (listView != null) {
				listView = null;
			}

			back_btn = null;
			cancle_btn = null;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			System.gc();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back while the edit bar is visible leaves edit mode, clearing checks and restoring
			// labels, instead of closing the screen. b stays false for the back key in both
			// branches.
			if (bianji_linear.isShown()) {
				adapter.isShowCheckBox = false;
				if (adapter != null && adapter.idList != null
						&& adapter.idList.size() > 0) {
					adapter.clearAll();
				}
				selectAllState = 0;
				quanxuan_btn.setText(ResourceUtils
						.getStringId(this, "qingkong"));
				adapter.notifyDataSetChanged();

				bianji_linear.setVisibility(View.GONE);
				cancle_btn.setText(ResourceUtils
						.getStringId(this, "qingchu"));

				editState = 0;
				normalMode = true;
			} else {
				this.finish();
			}
			break;
		default:
			b = super.onKeyDown(keyCode, event);
			break;
		}
		return b;
	}

	class MyonClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {

			int id = view.getId();

			if (id == R.id.validation_message_back_btn) {
				UserVerificationActivity.this.finish();
			} else if (id == R.id.validation_message_btn_qingchu) {

				// The edit button does nothing on an empty list. Otherwise editState 0 enters edit
				// mode and 1 leaves it, clearing any checks.
				if (arrayList.size() != 0) {
					switch (editState) {

					case 0:
						normalMode = false;
						editState = 1; // 变为编辑状态
						cancle_btn.setText(cancelResId);
						adapter.isShowCheckBox = true;
						adapter.notifyDataSetChanged();
						bianji_linear.setVisibility(View.VISIBLE);
						break;

					case 1:
						normalMode = true;
						cancle_btn.setText(removeResId);
						editState = 0; // 变为非编辑状态
						adapter.isShowCheckBox = false;
						adapter.clearAll();
						selectAllState = 0;
						quanxuan_btn.setText(clearResId);
						adapter.notifyDataSetChanged();
						bianji_linear.setVisibility(View.GONE);
						break;
					}
				}
			} else if (id == R.id.file_list_quanxuan) {

				// selectAllState 0 checks every row and relabels the button with the cancel text;
				// 1 clears all checks and restores the default label.
				switch (selectAllState) {
				case 0: // 该按钮状态是全选

					selectAllState = 1;// 变为清空状态
					quanxuan_btn.setText(cancelResId);
					adapter.isSelectAll = true;
					adapter.selectAll();
					adapter.notifyDataSetChanged();
					break;

				case 1: // 该按钮状态是清空

					selectAllState = 0;
					quanxuan_btn.setText(clearResId);
					adapter.isSelectAll = false;
					adapter.clearAll();
					adapter.notifyDataSetChanged();

					break;
				}
			} else if (id == R.id.file_list_shanchu) {
				delseteSelect();
				// After a deletion that empties the list, the recent-conversation entry is blanked
				// as in onNewIntent.
				if (arrayList.size() == 0) {
					updateRecently();
				}
			}
		}
	}
}
