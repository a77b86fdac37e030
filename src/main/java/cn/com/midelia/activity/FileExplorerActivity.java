/*
 * Lets the user browse external storage and pick a file to send to the current chat partner.
 * onCreate reads the partner from the intent, closes if no storage is mounted, and shows the
 * storage root. showDir lists a directory; tapping a folder descends into it, and back climbs up
 * until the root, where the screen closes. Tapping a file calls sendFile, which records the file
 * in the upload table, starts the HTTP upload and finishes the screen. The upload callbacks report
 * progress by broadcast and, after a successful server reply, send the file URL to the friend or
 * group through ManageConfig.CLIENT.
 */
package cn.com.midelia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.midelia.adapter.FileAdapter;
import cn.com.midelia.base.BaseActivity;
import cn.com.midelia.bean.UpFile;
import cn.com.midelia.context.Contexts;
import cn.com.midelia.db.DB;
import cn.com.midelia.im.protocol.group.GroupOfflinFileProtocol;
import cn.com.midelia.im.protocol.p2p.file.OfflineFileProtocol;
import cn.com.midelia.manage.ManageConfig;
import cn.com.midelia.util.AddressReplace;
import cn.com.midelia.util.HttpRequestUtil;
import cn.com.midelia.util.ShareDataUtils;
import cn.com.midelia.util.TimeUtils;
import cn.com.midelia.util.ToastUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONObject;

/********************************************************
* 功能说明: 文件浏览，从存储卡中选择要发送给聊天对象的文件
*******************************************************/
public class FileExplorerActivity extends BaseActivity {
	public static final String TAG = "FileExplorerActivity";
	private Activity context;
	private ListView file_listview;
	private TextView temp_textView;
	private FileAdapter adapter;
	private File rootDir;
	/**
	 * The directory on screen; back compares it with rootDir to decide whether to climb up or
	 * close.
	 */
	private File currentDir;
	// 聊天对象
	protected int chatObjectId;
	protected int chatType;
	protected int sex;
	protected String chatObjectName;
	/**
	 * Only copied into the UpFile record; its meaning comes from the caller that passes file_come.
	 */
	protected int fileCome;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (bDelete) {
			return;
		}
		context = this;
		setContentView(R.layout.send_file);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			chatObjectId = bundle.getInt("chatObjectId");
			chatType = bundle.getInt("chatType");
			sex = bundle.getInt("sex");
			// Read under the key cahtObjectName as spelled; a caller must use that exact key, or
			// the name stays null.
			chatObjectName = bundle.getString("cahtObjectName");
			fileCome = bundle.getInt("file_come");
		}
		// Without mounted storage there is nothing to browse, so the screen closes before the list
		// views are looked up.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			ToastUtils.showShortToast(context, R.string.no_sdcard);
			finish();
			return;
		}
		rootDir = Environment.getExternalStorageDirectory();
		temp_textView = (TextView) findViewById(R.id.temp_textView);
		file_listview = (ListView) findViewById(R.id.file_listview);
		// Created with no files; showDir supplies them through setFiles.
		adapter = new FileAdapter(context, null, 1);
		file_listview.setAdapter(adapter);
		file_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				File file = (File) adapter.getItem(position);
				if (file.isDirectory()) {
					showDir(file);
				} else {
					sendFile(file);
				}
			}
		});
		findViewById(R.id.file_btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		showDir(rootDir);
	}

	// 显示目录内容：文件夹在前，按名称排序
	private void showDir(File dir) {
		currentDir = dir;
		// listFiles returns null for a directory it cannot read, and the null is replaced by an
		// empty array so the list just shows empty.
		File[] files = dir.listFiles();
		if (files == null) {
			files = new File[0];
		}
		// Folders sort before files, and then names compare case-insensitively; for example,
		// folder Music, folder alarms and file a.txt sort as alarms, Music, a.txt.
		Arrays.sort(files, new Comparator<File>() {
			@Override
			public int compare(File f1, File f2) {
				if (f1.isDirectory() != f2.isDirectory()) {
					return f1.isDirectory() ? -1 : 1;
				}
				return f1.getName().compareToIgnoreCase(f2.getName());
			}
		});
		temp_textView.setText(dir.getAbsolutePath());
		adapter.setFiles(files);
		adapter.notifyDataSetChanged();
	}

	// 发送文件：记入上传列表，上传后把文件地址发给好友(10303)或群(1000070)
	private void sendFile(final File file) {
		final int userId = ShareDataUtils.getSharedIntData(context, "_userId");
		final String userName = ShareDataUtils.getSharedStringData(context, "_userName");
		final String time = TimeUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss");
		// Tags this upload's progress broadcasts: the file name followed by the partner's name, so
		// report.pdf sent to Li gives report.pdfLi.
		final String progressKey = file.getName() + chatObjectName;
		UpFile upFile = new UpFile();
		upFile.setName(file.getName());
		upFile.setPath(file.getAbsolutePath());
		upFile.setFile_size(file.length());
		upFile.setFile_id(chatObjectId);
		upFile.setFriend_name(chatObjectName);
		upFile.setFile_come(fileCome);
		upFile.setSend_username(userName);
		upFile.setSend_file_date(time);
		// The upload is recorded before the request starts, so it appears in the upload list even
		// if sending then fails.
		DB.getInstance(context).insertUpFile(userId, upFile);
		String url = ShareDataUtils.getSharedStringData(context, "_requestHtmlUrl") + Contexts.actionUpLoadOfflineFile;
		// The URL placeholders are filled with the partner id and the URI-encoded file name, so
		// names with spaces or Chinese characters stay valid in the URL.
		url = AddressReplace.replcaceParameters(context, url).replace("<%Friend_Id%>", String.valueOf(chatObjectId))
				.replace("<%File_Name%>", Uri.encode(file.getName()));
		// The activity finishes right after starting the upload, so the callbacks use the
		// application context, which outlives it, for toasts and broadcasts.
		final Context app = getApplicationContext();
		try {
			HttpRequestUtil.upLoad(context, file, url, new AsyncHttpResponseHandler() {
				@Override
				public void onProgress(int written, int total) {
					// Progress is scaled to 0–99 with long arithmetic so large files cannot
					// overflow an int; for example, 50 of 200 bytes gives 50*99/200 = 24. A total
					// of 0 reports 0, and 100 is sent only after the server confirms.
					progress(total > 0 ? (int) (written * 99L / total) : 0);
				}

				@Override
				public void onSuccess(int statusCode, String content) {
					try {
						// The reply is a JSON array whose last element holds success and url; a
						// reply that cannot be parsed, or a missing key, goes to the catch and is
						// reported as a failure.
						JSONArray jsonArray = new JSONArray(content);
						JSONObject json = jsonArray.getJSONObject(jsonArray.length() - 1);
						if (!json.getBoolean("success")) {
							onFailure(null, content);
							return;
						}
						// chatType 2 means a group, so the group protocol subclass is built and
						// sent with sendGroupOfflinFile; any other value sends the plain friend
						// version.
						OfflineFileProtocol protocol = chatType == 2 ? new GroupOfflinFileProtocol() : new OfflineFileProtocol();
						protocol.setUserID(userId);
						protocol.setDisplayName(userName);
						protocol.setFriendID(chatObjectId);
						protocol.setFileName(file.getName());
						protocol.setFileUrl(json.getString("url"));
						protocol.setFileSize(file.length());
						protocol.setSendTime(time);
						if (chatType == 2) {
							ManageConfig.CLIENT.sendGroupOfflinFile((GroupOfflinFileProtocol) protocol);
						} else {
							ManageConfig.CLIENT.sendOfflineFile(protocol);
						}
						progress(100);
					} catch (Exception e) {
						onFailure(e, content);
					}
				}

				@Override
				public void onFailure(Throwable error, String content) {
					ToastUtils.showShortToast(app, "文件上传失败..");
				}

				private void progress(int progress) {
					app.sendBroadcast(new Intent(Contexts.UPPROGRESS_RECEIVE).putExtra("progress", progress).putExtra("upfile_name", progressKey));
				}
			});
		} catch (Exception e) {
			ToastUtils.showShortToast(app, "文件上传失败..");
		}
		// Finishes whether or not the upload could start; the outcome is reported only through
		// toasts and broadcasts.
		finish();
	}

	// 返回上一级目录，在根目录时关闭
	private void back() {
		// Closes at the storage root, when no directory has been shown yet, or when the directory
		// has no parent; otherwise it shows the parent.
		if (currentDir == null || currentDir.equals(rootDir) || currentDir.getParentFile() == null) {
			finish();
		} else {
			showDir(currentDir.getParentFile());
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event climbs a level; repeats from holding the key go to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
