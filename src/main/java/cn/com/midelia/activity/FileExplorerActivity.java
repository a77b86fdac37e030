package cn.com.midelia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.midelia.adapter.FileAdapter;
import cn.com.midelia.base.BaseActivity;
import cn.com.midelia.util.ToastUtils;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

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
	private File currentDir;
	// 聊天对象
	protected int chatObjectId;
	protected int chatType;
	protected int sex;
	protected String chatObjectName;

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
			chatObjectName = bundle.getString("cahtObjectName");
		}
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			ToastUtils.showShortToast(context, R.string.no_sdcard);
			finish();
			return;
		}
		rootDir = Environment.getExternalStorageDirectory();
		temp_textView = (TextView) findViewById(R.id.temp_textView);
		file_listview = (ListView) findViewById(R.id.file_listview);
		adapter = new FileAdapter(context, null, 1);
		file_listview.setAdapter(adapter);
		file_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				File file = (File) adapter.getItem(position);
				if (file.isDirectory()) {
					showDir(file);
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
		File[] files = dir.listFiles();
		if (files == null) {
			files = new File[0];
		}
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

	// 返回上一级目录，在根目录时关闭
	private void back() {
		if (currentDir == null || currentDir.equals(rootDir) || currentDir.getParentFile() == null) {
			finish();
		} else {
			showDir(currentDir.getParentFile());
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
