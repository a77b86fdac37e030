/*
 * Shows the current user's uploaded and downloaded file records in two tabbed lists, loaded from
 * local storage when the activity is created. The user can open a file, delete one file after a
 * confirmation dialog, or enter an edit mode to check several rows and delete them together. Tab
 * clicks swap which list container is visible and slide an indicator image. An edit toggle reveals
 * checkboxes and a bottom bar whose select-all and delete buttons act on the current tab, and each
 * adapter's idList set holds the selection that item clicks, checkbox listeners and the delete
 * routines all share. Broadcast receivers registered in onCreate and unregistered in onDestroy
 * turn upload and download progress intents into Messages, and the handlers then update the
 * matching row's ProgressBar and date text.
 */
package cn.com.midelia.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.midelia.adapter.DownLoadAdapter;
import cn.com.midelia.bean.UpFile;
import cn.com.midelia.databases.DownFile;
import cn.com.midelia.databases.utils.DownFileDaoHelper;
import cn.com.midelia.db.DB;
import cn.com.midelia.util.FileViewHolder;
import cn.com.midelia.util.FocuUtil;
import cn.com.midelia.util.ResourceUtils;
import cn.com.midelia.util.ShareDataUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LoadActivity extends Activity {

	private static final String Tag = "LoadActivity";

	/**
	 * uploadLayout and downloadLayout are the clickable tab headers, and up_laod_linear and
	 * down_load_linear hold the two lists, of which only one is visible at a time; bianji_linear
	 * is the bottom bar shown only while a tab is in edit mode.
	 */
	private LinearLayout uploadLayout, downloadLayout, up_laod_linear,
			down_load_linear, bianji_linear;

	private TextView uploadText, downloadText;

	private ImageView tween_image;

	/**
	 * Half the display width, set in prepareView; it is both the indicator's width and the
	 * distance the indicator slides between tabs.
	 */
	private int tweenWidth = 0;

	private ListView  up_load_listview, down_load_listview;

	private Context context;

	/**
	 * 1 while the upload tab is selected and 2 for the download tab; the clear, select-all and
	 * delete buttons and the back key use it to pick which list they act on.
	 */
	private int currentTab = 1;

	private UpLoadAdapter upLoadAdapter;

	private DownLoadAdapter downLoadAdapter;

	// 上传文件
	private ArrayList<UpFile> upArrayList = new ArrayList<UpFile>();

	// 下载文件
	private ArrayList<DownFile> downArrayList = new ArrayList<DownFile>();

	/**
	 * Read from shared preferences in onCreate before either list is loaded; every database query
	 * and delete on this screen is scoped to it.
	 */
	private int userId = 0;

	/**
	 * Last upload percentage handled by handler1.
	 */
	private int progressSize = 0;

	private Button load_qingkong_btn, quanxuqan_btn, shanchu_btn;

	/**
	 * 0 means the upload list is in normal mode and 1 means its checkboxes are shown; the clear
	 * button flips it and sets its own label to match. downloadEditState works the same way for
	 * the other tab.
	 */
	private int uploadEditState = 0;

	private int downloadEditState = 0;

	/**
	 * 0 when select-all has not been pressed and 1 after it has; the select-all button toggles it
	 * and its label. downloadSelectAllState works the same way for the download tab.
	 */
	private int uploadSelectAllState = 0;

	private int downloadSelectAllState = 0;

	/**
	 * Shared by both tabs: when true, tapping a row opens its file; when false (edit mode),
	 * tapping a row toggles its checkbox instead.
	 */
	private 	boolean normalMode=true;

	static final int COLOR_PRESSED = Color.parseColor("#000000"); // 黑色
	static final int COLOR_NORMAL = Color.parseColor("#939393"); // 灰色

	/**
	 * Built with the no-argument constructor while the activity is constructed, so its messages
	 * run on that thread's looper. Message codes: 1 refreshes the upload list, 2 refreshes the
	 * download list, 3 wipes upload records and their files, and 4 empties the in-memory download
	 * list.
	 */
	private Handler mainHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:

				if (upLoadAdapter != null) {
					upLoadAdapter.notifyDataSetChanged();
				}
				break;
			case 2:

				if (downLoadAdapter != null) {
					downLoadAdapter.notifyDataSetChanged();
				}
				break;
			case 3:

				// Records are removed through DB first; then each listed path is removed from
				// disk. File.delete returns false instead of throwing for a missing file, so one
				// absent file does not stop the loop.
				DB db = DB.getInstance(context);
				db.delete(" upfile ", "1");

				for (int i = 0; i < upArrayList.size(); i++) {
					UpFile upFile = upArrayList.get(i);
					File file = new File(upFile.getPath());
					file.delete();
				}
				upArrayList.clear();
				upLoadAdapter.notifyDataSetChanged();
				break;

			case 4:

				for (int i = 0; i < downArrayList.size(); i++) {
					DownFile downFile = downArrayList.get(i);
				}
				// Only the in-memory list is emptied here; no stored record or file on disk is
				// touched.
				downArrayList.clear();
				downLoadAdapter.notifyDataSetChanged();
				break;

			}

		};

	};

	/**
	 * Order matters: prepareView creates the adapters that initData and downLoadinitData notify,
	 * and userId must be read before either load runs.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.file_list);

		prepareView();

		// Shows the upload container first, which matches the initial currentTab of 1.
		LinearLayout(up_laod_linear);
		userId = ShareDataUtils.getSharedIntData(context, "_userId");
		// Called from the main thread, runOnUiThread runs the Runnable immediately, so both lists
		// are filled before the receivers are registered.
		runOnUiThread(new Runnable() {
			public void run() {
				initData();
			}
		});

		runOnUiThread(new Runnable() {
			public void run() {
				downLoadinitData();
			}
		});

		// Both receivers are registered last and are released in onDestroy.
		registerProgressReceive();

		registerdownProgressReceive();
	}

	/**
	 * Looks views up by resource name through ResourceUtils, builds both adapters over the
	 * activity's own lists, and wires every listener. Only the back button is null-checked, so the
	 * layout must contain the other views.
	 */
	private void prepareView() {

		Button _BackButton = (Button) findViewById(ResourceUtils.getId(context,
				"file_list_back_btn"));
		if (_BackButton != null) {
			_BackButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					finish();

				}
			});
		}

		uploadLayout = (LinearLayout) findViewById(ResourceUtils.getId(context,
				"file_list_upload_layout"));
		downloadLayout = (LinearLayout) findViewById(ResourceUtils.getId(
				context, "file_list_download_layout"));

		bianji_linear = (LinearLayout) findViewById(ResourceUtils.getId(
				context, "file_list_linear"));
		// The tab label texts are looked up inside their own tab layouts, not in the whole window.
		uploadText = (TextView) uploadLayout.findViewById(ResourceUtils.getId(
				context, "upload_text"));
		downloadText = (TextView) downloadLayout.findViewById(ResourceUtils
				.getId(context, "download_text"));

		tween_image = (ImageView) findViewById(ResourceUtils.getId(context,
				"load_tween_image"));

		load_qingkong_btn = (Button) findViewById(ResourceUtils.getId(context,
				"file_list_qingkong_btn"));
		quanxuqan_btn = (Button) findViewById(ResourceUtils.getId(context,
				"file_list_quanxuan"));
		shanchu_btn = (Button) findViewById(ResourceUtils.getId(context,
				"file_list_shanchu"));

		up_laod_linear = (LinearLayout) findViewById(ResourceUtils.getId(
				context, "file_list_upload_linear"));
		down_load_linear = (LinearLayout) findViewById(ResourceUtils.getId(
				context, "file_list_download_linear"));

		up_load_listview = (ListView) up_laod_linear.findViewById(ResourceUtils
				.getId(context, "file_list_upload_ListView"));

		down_load_listview = (ListView) down_load_linear
				.findViewById(ResourceUtils.getId(context,
						"file_list_download_ListView"));

		// Each adapter holds the very ArrayList the activity fills and clears, so changing
		// upArrayList or downArrayList and calling notifyDataSetChanged is enough to redraw a
		// list.
		upLoadAdapter = new UpLoadAdapter(context, upArrayList);
		up_load_listview.setAdapter(upLoadAdapter);

		downLoadAdapter = new DownLoadAdapter(context, downArrayList);
		down_load_listview.setAdapter(downLoadAdapter);

		MyOnClickListener clickListener = new MyOnClickListener();

		uploadLayout.setOnClickListener(clickListener);
		downloadLayout.setOnClickListener(clickListener);

		load_qingkong_btn.setOnClickListener(clickListener);
		quanxuqan_btn.setOnClickListener(clickListener);
		shanchu_btn.setOnClickListener(clickListener);

		Display currDisplay = getWindowManager().getDefaultDisplay();
		int displayWidth = currDisplay.getWidth();
		int displayHeight = currDisplay.getHeight();
		// Example: on a display 1080 pixels wide, tweenWidth is 540, so the indicator is 540 wide
		// and moves 540 pixels when the tab changes.
		tweenWidth = displayWidth / 2;

		ViewGroup.LayoutParams layoutParams = tween_image.getLayoutParams();
		layoutParams.width = tweenWidth;
		tween_image.setLayoutParams(layoutParams);

		// In normal mode a tap opens the file at its path; in edit mode it toggles the row's
		// checkbox. The toggle also fires the adapter's onCheckedChanged, but because idList is a
		// set, adding the same id twice leaves a single entry.
		up_load_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				UpFile upFile = upArrayList.get(position);
				FileViewHolder viewHondler = (FileViewHolder) view.getTag();
				if (normalMode) {
					FocuUtil.openFile(context, upFile.getPath());
				}else {
					viewHondler.checkBox.toggle();
					if (viewHondler.checkBox.isChecked()) {
						upLoadAdapter.idList.add(upFile.getFile_id());
					} else {
						upLoadAdapter.idList.remove(upFile.getFile_id());
					}
				}
				
			}
		});

		up_load_listview
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, final int position, long id) {
						// Non-cancelable confirmation: the user must press confirm or cancel. On
						// confirm, the row at the captured position is removed from the list, its
						// record is deleted by user, name and path, its file is deleted, and
						// message 1 redraws the list.
						new AlertDialog.Builder(context)
								.setTitle("删除文件")
								.setMessage("确定删除该文件吗？")
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int wichButton) {

												UpFile upFile = upArrayList
														.get(position);
												upArrayList.remove(position);
												DB.getInstance(
														LoadActivity.this)
														.deleteUpFile(
																userId,
																upFile.getName(),
																upFile.getPath());

												File file = new File(upFile
														.getPath());
												file.delete();
												mainHandler
														.sendEmptyMessage(1);
											}
										}).setNegativeButton("取消", null)
								.setCancelable(false).show();
						// Returning true consumes the long press, so a normal item click is not
						// also delivered.
						return true;
					}

				});

		down_load_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				DownFile downFile = downArrayList.get(position);
				FileViewHolder viewHondler = (FileViewHolder) view.getTag();
				if (normalMode) {
					FocuUtil.openFile(context, downFile.getSaveFileUrl());
				} else {
					viewHondler.checkBox.toggle();
					if (viewHondler.checkBox.isChecked()) {
						// downFiledelseteSelect reads these entries back as Long, so the id stored
						// here must box to a Long.
						downLoadAdapter.idList.add(downFile.getId());
					} else {
						downLoadAdapter.idList.remove(downFile.getId());
					}
				}
				
			}
		});

		down_load_listview
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, final int position, long id) {
						new AlertDialog.Builder(context)
								.setTitle("删除文件")
								.setMessage("确定删除该文件吗？")
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int wichButton) {

												// The size check guards against a position that
												// became stale because the list shrank while the
												// dialog was open; without it, get would throw.
												if (downArrayList.size() > position) {
													DownFile downFile = downArrayList
															.get(position);
													downArrayList
															.remove(position);
													DownFileDaoHelper
															.delete(downFile);
													new File(downFile.getSaveFileUrl()).delete();
												}
												// Sent even when nothing was removed; a redraw is
												// harmless.
												mainHandler.sendEmptyMessage(2);
											}
										}).setNegativeButton("取消", null)
								.setCancelable(false).show();
						return true;
					}

				});

	}

	/**
	 * 上传文件
	 */
	private void initData() {
		// Clears the list first so that a reload replaces the old rows rather than adding to them;
		// records are copied in the order selectFile returns them. This method runs at creation
		// and again after a batch delete.
		upArrayList.clear();
		ArrayList<UpFile> upFiles = DB.getInstance(context).selectFile(userId);

		if (upFiles.size() > 0) {

			for (int i = 0; i < upFiles.size(); i++) {
				UpFile upFile = upFiles.get(i);
				upArrayList.add(upFile);
			}
		}
		upLoadAdapter.notifyDataSetChanged();
	}

	/**
	 * 下载文件
	 */
	private void downLoadinitData() {
		// Same reload pattern as initData, but it reads download records through DownFileDaoHelper
		// into downArrayList.
		downArrayList.clear();
		List<DownFile> downFiles = DownFileDaoHelper.getDownFiles(userId);
		if (downFiles.size() > 0) {

			for (int i = 0; i < downFiles.size(); i++) {

				DownFile downFile = downFiles.get(i);
				downArrayList.add(downFile);
			}
		}
		downLoadAdapter.notifyDataSetChanged();
	}

	/**
	 * Hides both list containers and then shows the one passed in. INVISIBLE keeps the hidden
	 * list's space in the layout, and the argument must be one of the two containers.
	 */
	private void LinearLayout(LinearLayout Layout) {
		up_laod_linear.setVisibility(View.INVISIBLE);
		down_load_linear.setVisibility(View.INVISIBLE);

		Layout.setVisibility(View.VISIBLE);
	}

	// 上传显示状态选中的-----删除
	public void upFiledelseteSelect() {

		// For each selected file id, the stored record is looked up so its file can be removed
		// from disk, and then the record is deleted. idList is cleared only after the iterator is
		// exhausted, so the set is never changed while it is being iterated. With no selection, a
		// short toast (duration 0) is shown instead.
		if (upLoadAdapter.idList != null && upLoadAdapter.idList.size() > 0) {
			Iterator localIterator = upLoadAdapter.idList.iterator();

			while (true) {
				if (!localIterator.hasNext()) {
					// 重新查询
					initData();
					upLoadAdapter.isShowCheck = false;
					upLoadAdapter.notifyDataSetChanged();
					load_qingkong_btn.setText(ResourceUtils.getStringId(this,
							"qingchu"));
					uploadEditState = 0;
					bianji_linear.setVisibility(View.GONE);
					uploadSelectAllState = 0;
					normalMode = true;
					quanxuqan_btn.setText(ResourceUtils.getStringId(context,
							"qingkong"));

					if (upLoadAdapter != null && upLoadAdapter.idList != null
							&& upLoadAdapter.idList.size() > 0) {
						upLoadAdapter.idList.clear();
					}

					break;
				}
				// Entries are Integer because UpLoadAdapter.idList is a Set<Integer> filled with
				// file ids.
				int id = ((Integer) localIterator.next()).intValue();

				UpFile upFile = DB
						.getInstance(LoadActivity.this).selectFile(userId, id);

				if (upFile != null) {
					File file = new File(upFile.getPath());
					file.delete();
				}
				// The record delete runs even when the lookup found no record, in which case there
				// is no file to delete.
				DB.getInstance(LoadActivity.this).deleteUpFile(userId, id);

			}
		} else {

			Toast.makeText(context, "你还没选择要删除项", 0).show();

		}
	}

	// 下载显示状态选中的-----删除
	public void downFiledelseteSelect() {

		// Same flow as upFiledelseteSelect for the download tab, except that ids are read as Long
		// and the search may return several records; each match has its file and its record
		// deleted.
		if (downLoadAdapter.idList != null && downLoadAdapter.idList.size() > 0) {
			Iterator localIterator = downLoadAdapter.idList.iterator();
			while (true) {
				if (!localIterator.hasNext()) {
					// 重新查询
					downLoadinitData();
					downLoadAdapter.isShowCheck = false;
					downLoadAdapter.notifyDataSetChanged();
					load_qingkong_btn.setText(ResourceUtils.getStringId(this,
							"qingchu"));
					downloadEditState = 0;
					bianji_linear.setVisibility(View.GONE);
					downloadSelectAllState = 0;
					normalMode= true;
					quanxuqan_btn.setText(ResourceUtils.getStringId(context,
							"qingkong"));

					if (downLoadAdapter != null
							&& downLoadAdapter.idList != null
							&& downLoadAdapter.idList.size() > 0) {
						downLoadAdapter.idList.clear();
					}

					break;
				}

				// Throws ClassCastException unless every entry DownLoadAdapter puts in idList is a
				// Long.
				long id = ((Long) localIterator.next()).longValue();

				List<DownFile> downFilelist = DownFileDaoHelper.search(userId,
						id);

				if (downFilelist != null) {

					for (int i = 0; i < downFilelist.size(); i++) {

						File file = new File(downFilelist.get(i)
								.getSaveFileUrl());

						file.delete();

						DownFileDaoHelper.delete(downFilelist.get(i));

					}

				}

			}
		} else {

			Toast.makeText(context, "你还没选择要删除项", 0).show();

		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runtime.gc only suggests a collection to the VM; it does not force one.
		Runtime.getRuntime().gc();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		try {
			unregisterProgressReceive();

			unregisterdownProgressReceive();

			uploadLayout = null;
			downloadLayout = null;
			uploadText = null;
			downloadText = null;
			tween_image = null;
			tweenWidth = 0;
			up_load_listview = null;
			down_load_listview = null;
			up_laod_linear = null;
			down_load_linear = null;
			context = null;
			currentTab = 0;
			downLoadAdapter = null;
			upLoadAdapter = null;

			upArrayList = null;

			downArrayList = null;

			userId = 0;

			progressSize = 0;

		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			Runtime.getRuntime().gc();
		}
	}

	/**
	 * Receives upload progress from ProgressReceive: what holds the percentage, and obj holds the
	 * row key, which is the file name followed by the friend name, as built in
	 * UpLoadAdapter.getView.
	 */
	private Handler handler1 = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ProgressBar pBar = null;
			TextView textView = null;
			String upfile_name = (String) msg.obj;

			if (upLoadAdapter == null) {
				return;
			}
			Map<String, ProgressBar> hashMap = upLoadAdapter.progresBarMap;
			Map<String, TextView> time = upLoadAdapter.time;
			// Every pass performs the same two lookups, so the outcome equals a single lookup;
			// with an empty map the loop body never runs, pBar stays null, and the message is
			// ignored.
			for (int i = 0; i < hashMap.size(); i++) {

				pBar = hashMap.get(upfile_name);
				textView = time.get(upfile_name);

			}

			if (pBar != null) {
				// Example: what 42 sets the bar to 42 and hides the date text; exactly 100 hides
				// the bar and shows the date; any value above 100 also redraws the whole list
				// before hiding the bar.
				pBar.setMax(100);
				progressSize = msg.what;

				if (progressSize == pBar.getMax()) {
					pBar.setVisibility(View.GONE);
					textView.setVisibility(View.VISIBLE);

				} else if (progressSize < pBar.getMax()) {

					pBar.setProgress(progressSize);

					pBar.setVisibility(View.VISIBLE);
					textView.setVisibility(View.GONE);
				} else {
					upLoadAdapter.notifyDataSetChanged();
					pBar.setVisibility(View.GONE);
					textView.setVisibility(View.VISIBLE);

				}

			}

		}
	};

	/**
	 * Runs on the main thread; it copies the progress and upload-file-name extras into a pooled
	 * Message for handler1. A missing progress extra arrives as 0.
	 */
	private class ProgressReceive extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				int size = intent.getIntExtra("progress", 0);
				String upfile_name = intent.getStringExtra("upfile_name");
				Message msg = Message.obtain();

				msg.what = size;
				msg.obj = upfile_name;

				handler1.sendMessage(msg);

			}
		}

	}

	private ProgressReceive progressReceive = new ProgressReceive();

	private void registerProgressReceive() {
		IntentFilter filter = new IntentFilter();
		// Only broadcasts with this exact action string reach progressReceive.
		filter.addAction("cn.com.midelia.haoxun.upprogress.result");

		registerReceiver(progressReceive, filter);
	}

	private void unregisterProgressReceive() {
		unregisterReceiver(progressReceive);
	}

	/**
	 * Mirrors handler1 for downloads, using DownLoadAdapter's progresBarMap and time maps keyed by
	 * whatever string that adapter stores for each row. Unlike handler1, it does not record the
	 * value in the progressSize field.
	 */
	private Handler downHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ProgressBar pBar = null;
			TextView textView = null;
			String downfile_name = (String) msg.obj;

			if (downLoadAdapter == null) {
				return;
			}
			Map<String, ProgressBar> hashMap = downLoadAdapter.progresBarMap;
			Map<String, TextView> time = downLoadAdapter.time;
			for (int i = 0; i < hashMap.size(); i++) {

				pBar = hashMap.get(downfile_name);
				textView = time.get(downfile_name);

			}

			if (pBar != null) {
				pBar.setMax(100);
				int down_size = msg.what;
				if (down_size == pBar.getMax()) {

					pBar.setVisibility(View.GONE);
					textView.setVisibility(View.VISIBLE);

				} else if (down_size < pBar.getMax()) {

					pBar.setProgress(down_size);

					pBar.setVisibility(View.VISIBLE);
					textView.setVisibility(View.GONE);
				} else {
					downLoadAdapter.notifyDataSetChanged();
					pBar.setVisibility(View.GONE);
					textView.setVisibility(View.VISIBLE);

				}

			}

		}
	};

	/**
	 * Drops any intent whose progress is 0, so both a missing extra and a real 0% update are
	 * ignored. The local progressSize shadows the activity field, which this receiver leaves
	 * untouched.
	 */
	private class DownProgressReceive extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				int progressSize = intent.getIntExtra("progress", 0);
				String downfile_name = intent.getStringExtra("downfile_name");
				if (progressSize != 0) {
					Message msg = Message.obtain();

					msg.what = progressSize;
					msg.obj = downfile_name;
					downHandler.sendMessage(msg);
				}

			}
		}
	}

	private DownProgressReceive downprogressReceive = new DownProgressReceive();

	private void registerdownProgressReceive() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("cn.com.midelia.haoxun.downprogress.result");

		registerReceiver(downprogressReceive, filter);
	}

	private void unregisterdownProgressReceive() {
		unregisterReceiver(downprogressReceive);
	}

	/**
	 * 上传适配器
	 */
	private class UpLoadAdapter extends BaseAdapter implements
			CompoundButton.OnCheckedChangeListener {

		/**
		 * aList is the activity's upArrayList itself, not a copy.
		 */
		private ArrayList<UpFile> aList = null;

		private LayoutInflater inflater = null;

		private Context context;

		/**
		 * When true, getView shows a checkbox on every row and checks it if the row's file id is
		 * in idList.
		 */
		public boolean isShowCheck;

		/**
		 * File ids of the checked rows, shared with the activity's click handlers and
		 * upFiledelseteSelect.
		 */
		public Set<Integer> idList;
		/**
		 * progresBarMap and time map a row key (file name plus friend name) to the ProgressBar and
		 * date TextView of the row currently showing that file, so handler1 can update a visible
		 * row in place.
		 */
		public Map<String, ProgressBar> progresBarMap = null;

		public Map<String, TextView> time = null;

		public UpLoadAdapter(Context context, ArrayList<UpFile> aList) {
			this.context = context;
			this.aList = aList;
			inflater = LayoutInflater.from(context);
			isShowCheck = false;
			idList = new HashSet<Integer>();
			progresBarMap = new HashMap<String, ProgressBar>();
			time = new HashMap<String, TextView>();

		}

		@Override
		public int getCount() {
			return aList.size();
		}

		@Override
		public Object getItem(int position) {
			return aList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are just positions; rows are identified elsewhere by file id or by name key.
			return position;
		}

		// adapter必须复用convertview！！
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Reuses convertView and its FileViewHolder tag when given one, and inflates and tags
			// a new row only when convertView is null.
			final UpFile upFile = aList.get(position);
			FileViewHolder viewHondler = null;

			if (convertView == null) {
				convertView = inflater.inflate(
						ResourceUtils.getLayoutId(context, "file_list_item"),
						null);

				viewHondler = new FileViewHolder();
				viewHondler.file_name = ((TextView) convertView
						.findViewById(ResourceUtils.getId(context,
								"file_list_item_file")));
				viewHondler.messgae_text = ((TextView) convertView
						.findViewById(ResourceUtils.getId(context,
								"file_list_item_message")));
				viewHondler.date_text = ((TextView) convertView
						.findViewById(ResourceUtils.getId(context,
								"file_list_item_date")));

				viewHondler.progressBar = (ProgressBar) convertView
						.findViewById(ResourceUtils.getId(context,
								"file_listitem_Progress"));

				viewHondler.checkBox = (CheckBox) convertView
						.findViewById(ResourceUtils.getId(context,
								"file_list_item_checkbox"));

				convertView.setTag(viewHondler);
			} else {
				viewHondler = (FileViewHolder) convertView.getTag();
			}

			viewHondler.file_name.setText(upFile.getName());
			// values().remove drops one map entry whose value is this recycled view, so the key of
			// the file this row showed before no longer points at a row that now shows a different
			// file.
			progresBarMap.values().remove(viewHondler.progressBar);
			time.values().remove(viewHondler.date_text);
			// Example: for the name report.pdf and the friend name team, the key is
			// report.pdfteam; a null part becomes the text null.
			progresBarMap.put(
					new StringBuilder(String.valueOf(upFile.getName())).append(
							upFile.getFriend_name()).toString(),
					viewHondler.progressBar);

			time.put(
					new StringBuilder(String.valueOf(upFile.getName())).append(
							upFile.getFriend_name()).toString(),
					viewHondler.date_text);

			// Only values 1 and 2 set the message text; any other value leaves whatever text the
			// recycled row last showed.
			switch (upFile.getFile_come()) {
			case 1:
				viewHondler.messgae_text.setText("发给" + upFile.getFriend_name()); // 类型1，发送

				break;
			case 2:
				viewHondler.messgae_text.setText("共享到" + upFile.getFriend_name()); // 类型2，共享

				break;

			}

			viewHondler.date_text.setText(upFile.getSend_file_date());

			// The checkbox tag carries the file id that onCheckedChanged reads back. Because the
			// listener is attached before setChecked, restoring the checked state from idList
			// fires it and adds or removes an id already in that state, which leaves the set
			// unchanged.
			viewHondler.checkBox.setTag(Integer.valueOf(upFile.getFile_id()));
			viewHondler.checkBox.setOnCheckedChangeListener(this);

			if (!this.isShowCheck) {
				viewHondler.checkBox.setVisibility(View.GONE);
			} else {
				viewHondler.checkBox.setVisibility(View.VISIBLE);
				if (this.idList.contains(upFile.getFile_id()))
					viewHondler.checkBox.setChecked(true);
				else
					viewHondler.checkBox.setChecked(false);
			}

			return convertView;

		}

		/**
		 * Replaces the selection with the file id of every row in aList.
		 */
		public void selectAll() {
			this.idList.clear();
			for (int i = 0; i < aList.size(); i++) {
				UpFile upFile = aList.get(i);
				this.idList.add(upFile.getFile_id());
			}
		}

		public void clearAll() {
			this.idList.clear();
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {

			// Keeps idList in step with each checkbox, using the Integer file id stored as the
			// checkbox tag.
			if (isChecked) {

				this.idList.add((Integer) buttonView.getTag());
			} else {

				this.idList.remove((Integer) buttonView.getTag());
			}

		}

	}

	/**
	 * Handles both tab headers and the three bar buttons by comparing the clicked view's id with
	 * R.id constants. Both tab labels are set to grey first, and the chosen tab's label is then
	 * set to black.
	 */
	public class MyOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			uploadText.setTextColor(COLOR_NORMAL);
			downloadText.setTextColor(COLOR_NORMAL);

			int viewId = v.getId();

			if (viewId == R.id.file_list_upload_layout) {
				uploadText.setTextColor(COLOR_PRESSED);
				currentTab = 1;

				// 显示上传的
				LinearLayout(up_laod_linear);

				// 隐藏下
				if (bianji_linear.isShown()) {
					bianji_linear.setVisibility(View.GONE);

					load_qingkong_btn.setText(ResourceUtils.getStringId(
							LoadActivity.this, "qingchu"));
					downLoadAdapter.isShowCheck = false;

					downLoadAdapter.isSelectAll = false;
					downLoadAdapter.clearAll();
					upLoadAdapter.isShowCheck = false;
					upLoadAdapter.clearAll();
					upLoadAdapter.notifyDataSetChanged();
					downLoadAdapter.notifyDataSetChanged();
					normalMode=true;
					uploadSelectAllState = 0;
					downloadEditState =0;
					uploadEditState = 0;
					downloadSelectAllState = 0;
					quanxuqan_btn.setText(ResourceUtils.getStringId(context,
							"qingkong"));

				}

				// Slides the indicator from tweenWidth back to 0; fillAfter keeps it at the end
				// position after the animation. The download branch animates the opposite way,
				// from 0 to tweenWidth.
				TranslateAnimation trans1 = new TranslateAnimation(tweenWidth,
						0, 0, 0);
				trans1.setFillAfter(true);
				tween_image.startAnimation(trans1);

			} else if (viewId == R.id.file_list_download_layout) {
				downloadText.setTextColor(COLOR_PRESSED);
				currentTab = 2;

				// 显示下
				LinearLayout(down_load_linear);

				// 隐藏上
				if (bianji_linear.isShown()) {
					bianji_linear.setVisibility(View.GONE);

					load_qingkong_btn.setText(ResourceUtils.getStringId(
							LoadActivity.this, "qingchu"));
					upLoadAdapter.isShowCheck = false;
					upLoadAdapter.clearAll();

					downLoadAdapter.isShowCheck = false;

					downLoadAdapter.clearAll();
					upLoadAdapter.notifyDataSetChanged();
					downLoadAdapter.notifyDataSetChanged();
					normalMode=true;
					downloadSelectAllState = 0;
					uploadEditState =0;
					downloadEditState = 0;
					quanxuqan_btn.setText(ResourceUtils.getStringId(context,
							"qingkong"));
					uploadSelectAllState = 0;
				}

				TranslateAnimation trans = new TranslateAnimation(0, tweenWidth,
						0, 0);
				trans.setFillAfter(true);
				tween_image.startAnimation(trans);

			} else if (viewId == R.id.file_list_qingkong_btn) {

				// The clear button toggles edit mode for the current tab only. When that tab's
				// list is empty, the button does nothing.
				switch (currentTab) {

				case 1:

					if (upArrayList.size() == 0) {

					} else {
						uploadText.setTextColor(COLOR_PRESSED);

						switch (uploadEditState) {

						case 0: // 还没编辑状态

							normalMode=false;
							uploadEditState = 1;
							load_qingkong_btn.setText(ResourceUtils
									.getStringId(LoadActivity.this,
											"focu_cancel"));
							upLoadAdapter.isShowCheck = true;
							upLoadAdapter.notifyDataSetChanged();
							bianji_linear.setVisibility(View.VISIBLE);

							break;

						case 1: // 返回
							normalMode= true;
							uploadEditState = 0;
							load_qingkong_btn.setText(ResourceUtils
									.getStringId(LoadActivity.this, "qingchu"));
							upLoadAdapter.isShowCheck = false;
							upLoadAdapter.clearAll();

							quanxuqan_btn.setText(ResourceUtils.getStringId(
									context, "qingkong"));

							uploadSelectAllState = 0;

							upLoadAdapter.notifyDataSetChanged();
							bianji_linear.setVisibility(View.GONE);

							break;

						}

					}
					break;

				case 2:

					if (downArrayList.size() == 0) {

					} else {
						downloadText.setTextColor(COLOR_PRESSED);
						switch (downloadEditState) {

						case 0: // 还没编辑状态

							normalMode = false;
							downloadEditState = 1;
							load_qingkong_btn.setText(ResourceUtils
									.getStringId(context, "focu_cancel"));
							downLoadAdapter.isShowCheck = true;

							downLoadAdapter.notifyDataSetChanged();
							bianji_linear.setVisibility(View.VISIBLE);

							break;

						case 1: // 返回

							normalMode = true;
							downloadEditState = 0;
							load_qingkong_btn.setText(ResourceUtils
									.getStringId(context, "qingchu"));
							downLoadAdapter.isShowCheck = false;
							downLoadAdapter.isSelectAll = false;
							downLoadAdapter.clearAll();
							downloadSelectAllState = 0;
							quanxuqan_btn.setText(ResourceUtils.getStringId(
									context, "qingkong"));
							downLoadAdapter.notifyDataSetChanged();
							bianji_linear.setVisibility(View.GONE);

							break;

						}

					}

					break;

				}

			} else if (viewId == R.id.file_list_quanxuan) {

				// Select-all toggles between selecting every row and clearing the selection, and
				// it redraws the list so the checkboxes follow idList. For downloads it also sets
				// DownLoadAdapter.isSelectAll.
				switch (currentTab) {

				case 1:

					switch (uploadSelectAllState) {

					case 0: // 还没全选

						uploadSelectAllState = 1;
						quanxuqan_btn.setText(ResourceUtils.getStringId(
								LoadActivity.this, "focu_cancel"));
						upLoadAdapter.selectAll();
						upLoadAdapter.notifyDataSetChanged();
						break;

					case 1: // 关闭全选的
						uploadSelectAllState = 0;
						quanxuqan_btn.setText(ResourceUtils.getStringId(context,
								"qingkong"));
						upLoadAdapter.clearAll();
						upLoadAdapter.notifyDataSetChanged();

						break;

					}
					break;

				case 2:

					switch (downloadSelectAllState) {
					case 0: // 还没全选
						downloadSelectAllState = 1;
						quanxuqan_btn.setText(ResourceUtils.getStringId(
								LoadActivity.this, "focu_cancel"));
						downLoadAdapter.isSelectAll = true;
						downLoadAdapter.selectAll();
						downLoadAdapter.notifyDataSetChanged();
						break;

					case 1: // 关闭全选的
						downloadSelectAllState = 0;
						quanxuqan_btn.setText(ResourceUtils.getStringId(context,
								"qingkong"));
						downLoadAdapter.isSelectAll = false;
						downLoadAdapter.clearAll();
						downLoadAdapter.notifyDataSetChanged();

						break;

					}
					break;

				}

			} else if (viewId == R.id.file_list_shanchu) {

				// Deletes the checked rows of the current tab; the routine shows a toast if
				// nothing is checked.
				switch (currentTab) {

				case 1:

					upFiledelseteSelect();
					break;

				case 2:

					downFiledelseteSelect();
					break;
				}

			}
		}

	}

	 /**
	  * Back while the edit bar is showing only leaves edit mode on the current tab; the activity
	  * is not finished and super is not called. Back with no edit bar finishes the activity. Every
	  * other key goes to the superclass.
	  */
	 @Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {

			boolean result = false;
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:

				if (bianji_linear.isShown()) {

					switch (currentTab) {

					case 1:

						if (upLoadAdapter != null&& 
								upLoadAdapter.idList != null&& 
								upLoadAdapter.idList.size() > 0) {
							upLoadAdapter.clearAll();					
						}

						uploadSelectAllState = 0;
						quanxuqan_btn.setText(ResourceUtils.getStringId(context,
								"qingkong"));
						upLoadAdapter.isShowCheck = false;
						upLoadAdapter.notifyDataSetChanged();
						bianji_linear.setVisibility(View.GONE);
						load_qingkong_btn.setText(ResourceUtils.getStringId(context,
								"qingchu"));
						uploadEditState = 0;
						normalMode = true;

						break;
					case 2:

						if (downLoadAdapter != null && 
								downLoadAdapter.idList != null
						           && downLoadAdapter.idList.size() > 0) {

							downLoadAdapter.clearAll();

						}

						downloadSelectAllState = 0;
						quanxuqan_btn.setText(ResourceUtils.getStringId(context,
								"qingkong"));
						downLoadAdapter.isShowCheck = false;
						downLoadAdapter.notifyDataSetChanged();
						bianji_linear.setVisibility(View.GONE);
						load_qingkong_btn.setText(ResourceUtils.getStringId(context,
								"qingchu"));
						downloadEditState = 0;
						normalMode = true;

						break;

					}
					return result;
				} else {

					finish();
					break;
				}
				
			default:
				result = super.onKeyDown(keyCode, event);
				break;
			}

			return result;
		}

}
