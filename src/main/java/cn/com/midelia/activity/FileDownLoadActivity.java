/*
 * Lists the offline files stored for the logged-in user, lets the user open one or delete files
 * singly or in bulk, and keeps the matching recent-chat entry in step. onCreate reads the chat id
 * and type, marks that recent entry as read, builds the views, loads rows and registers a
 * broadcast receiver. Loading and every change go through arrayList, which the adapter shares,
 * then through the handler, which refreshes the list. When no files remain, updateRecently blanks
 * the recent entry's date and message. A normal mode opens files on tap; an edit mode shows
 * checkboxes whose ticked database ids sit in the adapter's idList.
 */
package cn.com.midelia.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.midelia.base.BaseActivity;
import cn.com.midelia.context.Contexts;
import cn.com.midelia.databases.OfflineFile;
import cn.com.midelia.databases.Recently;
import cn.com.midelia.databases.utils.OfflineFileDaoHelper;
import cn.com.midelia.databases.utils.RecentlyDaoHelper;
import cn.com.midelia.im.protocol.friend.MessageProtocol;
import cn.com.midelia.manage.ManageConfig;
import cn.com.midelia.receiver.SendReceiver;
import cn.com.midelia.util.ResourceUtils;
import cn.com.midelia.util.ShareDataUtils;
import cn.com.midelia.util.TimeUtils;
import cn.com.midelia.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

/***
 * 已传文件管理
 */
public class FileDownLoadActivity extends BaseActivity {

	private ListView _DataListView;// 负责列表数据显示
	private Activity activityContext;
	private FileAdapter dataAdapter = null;
	/**
	 * The -1 defaults stay in place when the intent carries no extras, and the recent-entry
	 * lookups then run with them.
	 */
	private int chatId = -1; // 联系人id
	private int chatType = -1; // 聊天类型
	private int userId = -1; // 当前登陆id
	@SuppressWarnings("unused")
	private String friend_name = null;
	private String user_name;
	/**
	 * The adapter holds this same list instance, so any clear or addAll here is what the adapter
	 * shows after notifyDataSetChanged.
	 */
	private ArrayList<OfflineFile> arrayList = new ArrayList<OfflineFile>();

	private Button _SelectAllButton;// 全选/清空
	private LinearLayout _EditLayout;
	private Button _RemoveButton;// 编辑模式(清除和取消)
	/***
	 * editMode表示编辑模式 0表示普通模式单击选项打开文件 1表示编辑模式单击选项选中
	 */
	private int editMode = 0;
	/***
	 * 此变量专用于全选按钮 selectAllState==0时，表示未全选 selectAllState==1时，表示已全选
	 */
	private int selectAllState = 0;
	/**
	 * Always set together with editMode: true when editMode is 0, false when it is 1.
	 */
	private boolean openOnClick = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The screen is built only when the inherited bDelete flag is false; otherwise the
		// activity stays empty and no receiver is registered.
		if (!bDelete) {
			activityContext = this;
			setContentView(R.layout.file_duload);
			if (getIntent() != null && getIntent().getExtras() != null) {
				Bundle bundle = getIntent().getExtras();
				chatId = bundle.getInt("id");
				chatType = bundle.getInt("chatType");
			}
			userId = ShareDataUtils.getSharedIntData(activityContext,
					"_userId");
			user_name = ShareDataUtils.getSharedStringData(activityContext,
					"_userName");
			Recently tempRecently = RecentlyDaoHelper.getRecently(userId,
					chatId, chatType);
			// Only an entry with a nonzero unread count is rewritten and broadcast, so opening an
			// already-read chat causes no database write.
			if (null != tempRecently
					&& tempRecently.getUnreadSize().intValue() != 0) {
				// 修改为已读
				tempRecently.setUnreadSize(0);
				RecentlyDaoHelper.update(tempRecently);
				// 发送广播通知界面刷新
				SendReceiver.broadcastRecentlyChange();
			}
			initView();
			// onCreate runs on the UI thread, so runOnUiThread runs getData at once rather than
			// queueing it.
			activityContext.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					getData();
				}
			});
			// The receiver must be registered here because onDestroy unregisters it, and that
			// call's failure is swallowed if it was never registered.
			registerMessageReceiver(); // 注册广播接收器
		}

	}

	/**
	 * Called whenever the file list becomes empty, so the recent-chat row stops showing a last
	 * message and time for this chat.
	 */
	public void updateRecently() {
		// 根据 用户id，id，type 找到对应的记录 清空发送时间及消息
		Recently tempRecently = RecentlyDaoHelper.getRecently(userId, chatId,
				chatType);
		if (null != tempRecently) {
			tempRecently.setSendDate(null);
			tempRecently.setMessage("");
			RecentlyDaoHelper.update(tempRecently);
		}
		// 发送广播通知界面刷新
		SendReceiver.broadcastRecentlyChange();
	}

	/***
	 * 
	 * 初始化页面
	 */
	private void initView() {
		// 返回键
		Button _BackButton = (Button) findViewById(R.id.file_duload_back_btn);
		if (_BackButton != null) {
			_BackButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
		Button _DeleteButton = (Button) findViewById(R.id.file_list_shanchu);
		if (_DeleteButton != null) {
			_DeleteButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					delseteSelect();
					// delseteSelect reloads arrayList synchronously through getData, so its size
					// here already reflects the deletions.
					if (arrayList != null && arrayList.size() == 0) {
						updateRecently();
					}
				}
			});
		}
		_RemoveButton = (Button) findViewById(R.id.file_duload_qingchu_btn);
		_DataListView = (ListView) findViewById(R.id.file_duload_listView);
		_SelectAllButton = (Button) findViewById(R.id.file_list_quanxuan);
		_EditLayout = (LinearLayout) findViewById(R.id.file_list_linear);

		// Created once; later reloads only change arrayList and notify this same adapter.
		if (dataAdapter == null) {
			dataAdapter = new FileAdapter(arrayList);
		}
		_DataListView.setAdapter(dataAdapter);

		_SelectAllButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Case 0 ticks every current row and relabels the button as cancel; case 1 unticks
				// all. dataAdapter.isSelectAll is set, but getView and selectAll never read it.
				switch (selectAllState) {
				case 0:
					// 执行全选
					selectAllState = 1;
					_SelectAllButton.setText(ResourceUtils.getStringId(
							FileDownLoadActivity.this, "focu_cancel"));
					dataAdapter.isSelectAll = true;
					dataAdapter.selectAll();
					dataAdapter.notifyDataSetChanged();
					break;
				case 1:
					// 执行清空
					selectAllState = 0;
					_SelectAllButton.setText(ResourceUtils.getStringId(
							FileDownLoadActivity.this, "qingkong"));
					dataAdapter.isSelectAll = false;
					dataAdapter.clearAll();
					dataAdapter.notifyDataSetChanged();
					break;
				}
			}
		});

		_RemoveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With an empty list the button does nothing, so edit mode cannot be entered with
				// no rows.
				if (arrayList.size() != 0) {
					switch (editMode) {
					case 0:
						// 0（普通模式）---> 1（编辑模式）
						openOnClick = false;
						editMode = 1;
						_RemoveButton.setText(ResourceUtils.getStringId(
								FileDownLoadActivity.this, "focu_cancel"));
						dataAdapter.isShowCheck = true;
						dataAdapter.notifyDataSetChanged();
						_EditLayout.setVisibility(View.VISIBLE);
						break;
					case 1:
						// 1（编辑模式）---> 0（普通模式）
						openOnClick = true;
						editMode = 0;
						_RemoveButton.setText(ResourceUtils.getStringId(
								FileDownLoadActivity.this, "qingchu"));
						dataAdapter.isShowCheck = false;
						dataAdapter.isSelectAll = false;
						dataAdapter.clearAll();
						selectAllState = 0;
						_SelectAllButton.setText(ResourceUtils.getStringId(
								FileDownLoadActivity.this, "qingkong"));
						dataAdapter.notifyDataSetChanged();
						_EditLayout.setVisibility(View.GONE);
						break;
					}
				}
			}
		});

		_DataListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				// Position indexes arrayList directly, which matches because getItemId returns the
				// position and the adapter reads the same list.
				OfflineFile offlineFile = arrayList.get(position);
				FileAdapter.ViewHolder viewHondle = (FileAdapter.ViewHolder) view
						.getTag();
				if (openOnClick) {
					// 普通模式下直接打开文件
					Intent intent = new Intent(activityContext,
							LookDownloadFileActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("offlinefile", offlineFile);
					intent.putExtras(bundle);
					startActivity(intent);
				} else {
					// 编辑模式下，切换选中状态
					viewHondle.checkBox.toggle();
					if (viewHondle.checkBox.isChecked()) {
						dataAdapter.idList.add(offlineFile.getId());
					} else {
						dataAdapter.idList.remove(offlineFile.getId());
					}
				}
			}
		});
		_DataListView
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, final int position, long id) {
						final OfflineFile item = arrayList
								.get(position);
						// Deletion is posted to the handler as message 2, carrying both the
						// position and the object, so the database delete uses the object even if
						// the row index has moved.
						new AlertDialog.Builder(FileDownLoadActivity.this)
								.setTitle("删除文件")
								.setMessage("确定删除该文件吗？")
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												Message message = handler
														.obtainMessage();
												message.what = 2;
												Bundle data = new Bundle();
												data.putInt("item", position);
												data.putSerializable(
														"itemObject",
														item);
												message.setData(data);
												message.sendToTarget();
											}
										}).setNegativeButton("取消", null)
								.setCancelable(false).show();
						return true;
					}
				});
	}

	/**
	 * 删除选中项
	 */
	public void delseteSelect() {
		// Deletes each ticked id from the database, resets every edit-mode flag and label to
		// normal mode, then reloads from the database; with nothing ticked it only shows a toast.
		if (dataAdapter != null && dataAdapter.idList != null
				&& dataAdapter.idList.size() > 0) {
			for (long id : dataAdapter.idList) {
				OfflineFileDaoHelper.deleteByKey(id);
			}
			dataAdapter.idList.clear();
			dataAdapter.isShowCheck = false;
			dataAdapter.isSelectAll = false;
			selectAllState = 0;
			_SelectAllButton.setText(ResourceUtils.getStringId(
					FileDownLoadActivity.this, "qingkong"));
			_EditLayout.setVisibility(View.GONE);
			_RemoveButton.setText(ResourceUtils.getStringId(
					FileDownLoadActivity.this, "qingchu"));
			editMode = 0;
			openOnClick = true;
			// The list is rebuilt from the database instead of removing rows one by one, so
			// positions stay consistent with the stored data.
			getData();
		} else {
			Toast.makeText(FileDownLoadActivity.this, "你还没选择要删除项", Toast.LENGTH_SHORT).show();
		}
	}
	//***获取离线文件信息
	private void getData() {
		// Clearing before reloading means a null or empty result leaves an empty list rather than
		// stale rows.
		arrayList.clear();
		List<OfflineFile> list = OfflineFileDaoHelper.getOfflineFiles(userId);
		if (null != list && list.size() > 0) {
			arrayList.addAll(list);
		}
		// Message 3 only notifies the adapter; the data is already in arrayList when it is sent.
		handler.sendEmptyMessage(3);
	}

	/**
	 * Handles code 2 (delete one file), code 3 (refresh the list) and code 4 (reload after a
	 * download broadcast), all on the main thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				boolean flag = false; // 提示结果标志
				if (flag) {
					arrayList.clear();
					dataAdapter.notifyDataSetChanged();
					// 根据 用户id，id，type 找到对应的记录 清空发送时间及消息
					updateRecently();
					finish();
				}
				break;
			// The row leaves the in-memory list only when the index is still in range, but the
			// database delete runs in either case; the recent entry is cleared only when the
			// stored count for the user reaches 0.
			case 2:// 删除文件及历史记录
				if (arrayList != null && arrayList.size() > 0) {
					Bundle bundle = msg.getData();
					int index = bundle.getInt("item");
					OfflineFile item = (OfflineFile) bundle
							.getSerializable("itemObject");
					if (arrayList.size() > index) {
						arrayList.remove(index);
					}
					OfflineFileDaoHelper.delete(item);
					if (null != dataAdapter) {
						dataAdapter.notifyDataSetChanged();
					}
					if (OfflineFileDaoHelper.getCount(userId) == 0) {
						updateRecently();
					}
				}
				break;
			case 3:// 文件列表显示
				if (null != dataAdapter) {
					dataAdapter.notifyDataSetChanged();
				}
				break;
			// getData already posts message 3 to refresh, so the extra notify and updateRecently
			// here run only when the reload found no files.
			case 4:// 数据变更
				getData();
				if (arrayList.size() == 0) {
					dataAdapter.notifyDataSetChanged();
					// 根据 用户id，id，type 找到对应的记录 清空发送时间及消息
					updateRecently();
				}
				break;
			}
		}
	};
	
	/***
	 * 自定义文件Adapter
	 * 
	 */
	private class FileAdapter extends BaseAdapter implements
			CompoundButton.OnCheckedChangeListener {
		/**
		 * arrays is the activity's arrayList. isShowCheck controls checkbox visibility, and idList
		 * holds the database ids of ticked rows, not positions.
		 */
		private ArrayList<OfflineFile> arrays;
		public boolean isShowCheck;
		public boolean isSelectAll;
		public Set<Long> idList;

		// 构造函数
		public FileAdapter(ArrayList<OfflineFile> arrayList) {
			arrays = arrayList;
			isShowCheck = false;
			isSelectAll = false;
			idList = new HashSet<Long>();
		}

		@Override
		public int getCount() {
			return arrays.size();
		}

		@Override
		public Object getItem(int position) {
			return arrays.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			OfflineFile itemFile = arrays.get(position);
			ViewHolder viewHondle = null;
			// A new row view is inflated and its child views looked up once; a recycled view
			// reuses the holder stored in its tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(FileDownLoadActivity.this)
						.inflate(R.layout.file_duload_item, null);
				viewHondle = new ViewHolder();
				viewHondle.user_image = (ImageView) convertView
						.findViewById(R.id.file_duload_itme_iamge);
				viewHondle.file_name = (TextView) convertView
						.findViewById(R.id.file_duload_itme_name);
				viewHondle.file_send_date = (TextView) convertView
						.findViewById(R.id.file_duload_item_date);
				convertView.setTag(viewHondle);
				viewHondle.file_send_name = (TextView) convertView
						.findViewById(ResourceUtils.getId(
								FileDownLoadActivity.this,
								"file_duload_item_send_name"));
				viewHondle.checkBox = (CheckBox) convertView
						.findViewById(ResourceUtils.getId(
								FileDownLoadActivity.this, "file_duload_item"));
			} else {
				viewHondle = (ViewHolder) convertView.getTag();
			}
			viewHondle.user_image.setImageResource(R.drawable.file);
			viewHondle.file_name.setText(itemFile.getFileName());
			viewHondle.file_send_date.setText(TimeUtils.getStringFromTime(
					itemFile.getSendDate(), "yyyy-MM-dd HH:mm:ss"));
			viewHondle.file_send_name.setText(itemFile.getSendName());
			// The tag is set before the listener and before setChecked, so the callback fired by
			// setChecked reads this row's id, not the one the recycled view showed before.
			viewHondle.checkBox.setTag(itemFile.getId());
			viewHondle.checkBox.setOnCheckedChangeListener(this);

			// In edit mode the tick state is rebuilt from idList on every bind, so recycled rows
			// don't carry another row's tick.
			if (!isShowCheck) {
				viewHondle.checkBox.setVisibility(View.GONE);
			} else {
				viewHondle.checkBox.setVisibility(View.VISIBLE);
				if (idList.contains(itemFile.getId())) {
					viewHondle.checkBox.setChecked(true);
				} else {
					viewHondle.checkBox.setChecked(false);
				}
			}
			return convertView;
		}

		/**
		 * Fills idList with the id of every loaded row; e.g. three rows with ids 5, 8 and 9 give
		 * {5, 8, 9}.
		 */
		public void selectAll() {
			idList.clear();
			for (int position = 0; position < arrays.size(); position++) {
				idList.add(arrays.get(position).getId());
			}
		}

		public void clearAll() {
			idList.clear();
		}
		
		private class ViewHolder {
			private ImageView user_image;
			private TextView file_name;
			private TextView file_send_date;
			private TextView file_send_name;
			private CheckBox checkBox;
		}

		@Override
		public void onCheckedChanged(final CompoundButton buttonView,
				final boolean isChecked) {
			// The id comes from the tag set in getView, so this works for whichever row the
			// recycled checkbox now shows.
			Long databaseId = (Long) buttonView.getTag();
			if (isChecked) {
				idList.add(databaseId);
			} else {
				idList.remove(databaseId);
			}
		}
	}

	/**
	 * **************************消息接收器开始*******************************
	 */

	private MessageReceiver tempMessageReceiver = new MessageReceiver();

	/***
	 * 接受文件下载广播通知
	 * 
	 */
	private class MessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A friendid of -1 (absent) or 0 is treated as a notice for this screen. The two exact
			// success texts trigger a reload through message 4, and any other text is shown as a
			// long toast. A nonzero id is instead wrapped as a system message from that sender to
			// the current user and handed to ManageConfig.
			if (intent != null) {
				String content = intent.getStringExtra("message");
				int messageSendId = intent.getIntExtra("friendid", -1);
				if (StringUtils.isNotBlank(content)) {
					if (messageSendId == -1 || messageSendId == 0) {
						if (content.equals("文件接收成功...")
								|| content.equals("文件下载成功...")) {
							handler.obtainMessage(4, content).sendToTarget();
						} else {
							ToastUtils.showLongToast(activityContext, content);
						}
					} else {
						// Any failure while building or delivering the system message is only
						// logged, so the receiver never throws.
						try {
							MessageProtocol message2 = new MessageProtocol();
							message2.setContent(content);
							message2.setSendName("系统消息");
							message2.setSendTime(TimeUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss"));
							message2.setSendID(messageSendId);
							message2.setReceID(userId);
							ManageConfig.getInstance().receMessageProtocol(
									message2);
						} catch (Exception e) {
							Log.e("IMClient", String.valueOf(e.getMessage()));
						}
					}
				}
			}
		}
	}

	private void registerMessageReceiver() {
		try {
			IntentFilter filter = new IntentFilter();
			filter.addAction("cn.com.midelia.haoxun.downloadfile.result");
			// Passing a permission means only senders holding
			// Contexts.DOWNLOADFILE_HINT_PERMISSION can deliver this action; any failure while
			// registering is silently ignored.
			registerReceiver(tempMessageReceiver, filter, Contexts.DOWNLOADFILE_HINT_PERMISSION, null);
		} catch (Exception e) {
		}
	}

	/***
	 * 释放广播对象
	 * 
	 */
	private void releaseRegisterMessageReceiver() {
		try {
			unregisterReceiver(tempMessageReceiver);
		} catch (Exception e) {

		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Asks the runtime to run garbage collection on each resume; the call is only a request.
		Runtime.getRuntime().gc();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The receiver is unregistered before references are dropped, and exceptions are swallowed
		// so onDestroy always finishes and reaches the gc request in finally.
		try {
			releaseRegisterMessageReceiver(); // 释放广播对象
			_RemoveButton = null;
			_DataListView = null;
			dataAdapter = null;
			friend_name = null;
			// arrayList is nulled only when it held rows; an empty list keeps its instance.
			if (arrayList.size() != 0) {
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
		boolean flag = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// While the edit bar is visible, Back leaves edit mode and clears all ticks instead of
			// closing the screen.
			if (_EditLayout.isShown()) {
				if (dataAdapter != null && dataAdapter.idList != null
						&& dataAdapter.idList.size() > 0) {
					dataAdapter.clearAll();
				}
				selectAllState = 0;
				_SelectAllButton.setText(ResourceUtils.getStringId(
						FileDownLoadActivity.this, "qingkong"));
				dataAdapter.isShowCheck = false;
				dataAdapter.notifyDataSetChanged();
				_EditLayout.setVisibility(View.GONE);
				_RemoveButton.setText(ResourceUtils.getStringId(
						FileDownLoadActivity.this, "qingchu"));
				editMode = 0;
				openOnClick = true;
			} else {
				finish();
			}
			break;
		default:
			flag = super.onKeyDown(keyCode, event);
			break;
		}
		// Back always returns false here, whether it left edit mode or finished; other keys return
		// the base class result.
		return flag;
	}

}
