/*
 * Shows one offline file passed in as the serializable "offlinefile" extra and lets the user
 * download or open it. On create it looks up a stored DownFile record by user, file name and URL.
 * If that record's saved path is an existing file, the open button shows; otherwise the download
 * button shows. Download inserts a new DownFile record and starts DownLoadResService with it and
 * the offline file's id. Two broadcast receivers, registered in onCreate and unregistered in
 * onDestroy, drive the progress bar through mainHandler and switch the screen to the open button
 * when the download ends.
 */
package cn.com.midelia.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.midelia.base.BaseActivity;
import cn.com.midelia.context.Contexts;
import cn.com.midelia.databases.DownFile;
import cn.com.midelia.databases.OfflineFile;
import cn.com.midelia.databases.constants.FocuConstants;
import cn.com.midelia.databases.utils.DownFileDaoHelper;
import cn.com.midelia.service.DownLoadResService;
import cn.com.midelia.util.FocuUtil;
import cn.com.midelia.util.Network;
import cn.com.midelia.util.ResourceUtils;
import cn.com.midelia.util.ShareDataUtils;
import cn.com.midelia.util.ToastUtils;

import java.io.File;

import org.apache.commons.lang.StringUtils;

public class LookDownloadFileActivity extends BaseActivity{
	
	private Activity contextActivity;
	/**
	 * Saved path from the stored DownFile, if one exists. It is the fallback path when a
	 * completion broadcast has no "fileUrl".
	 */
	private String saveFileUrl = null;
	/**
	 * Path opened by the open button. It starts as the stored record's path and is replaced by
	 * each matching completion broadcast.
	 */
	private String fileUrl = null;
	private Button _DownLoadButton;
	private Button _OpenFileButton;
	private ProgressBar progressBar;
	private LinearLayout linear_progress;
	private MessageReceiver tempMessageReceiver = new MessageReceiver();
	private ProgressReceive progressReceive = new ProgressReceive();
	private OfflineFile offlineFile;
	private ImageView imageView;
	private int userId;
	/**
	 * Id of the offline file, compared with "downfileid" in progress broadcasts. While it is 0, no
	 * progress broadcast is acted on.
	 */
	private long databaseId = 0;
	private String cacheString;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contextActivity = this;
		this.setContentView(ResourceUtils.getLayoutId(contextActivity, "look_downloadfile"));	
		userId = ShareDataUtils.getSharedIntData(contextActivity, "_userId");
		cacheString = getString(ResourceUtils.getStringId(contextActivity, "init_dir"));
		// Without this extra, offlineFile stays null, but the lookup below calls
		// offlineFile.getFileName(). The screen must therefore be started with "offlinefile".
		if(this.getIntent()!=null && this.getIntent().getExtras()!=null){			
			this.offlineFile = (OfflineFile)this.getIntent().getExtras().getSerializable("offlinefile");
			if(offlineFile!=null){
				databaseId = offlineFile.getId();
			}
		}
		// initView must run before the visibility switches below, because it looks up the buttons
		// and the progress layout they change.
		this.initView();			
		DownFile downFile = DownFileDaoHelper.getDownFile(userId,offlineFile.getFileName(),offlineFile.getDownFileUrl());
		if(downFile!=null){
			saveFileUrl = downFile.getSaveFileUrl();
			fileUrl = saveFileUrl;
			File tempFile = new File(fileUrl);
			// Only a path that exists and is a regular file counts as downloaded. A record whose
			// file has since been removed falls back to the download button.
			if(tempFile.exists()&& tempFile.isFile()){
				_OpenFileButton.setVisibility(View.VISIBLE);
				_DownLoadButton.setVisibility(View.GONE);
				linear_progress.setVisibility(View.GONE);
			}else{
				_DownLoadButton.setVisibility(View.VISIBLE);
				_OpenFileButton.setVisibility(View.GONE);
				linear_progress.setVisibility(View.GONE);
			}
		}else{
			_DownLoadButton.setVisibility(View.VISIBLE);
			_OpenFileButton.setVisibility(View.GONE);
			linear_progress.setVisibility(View.GONE);
		}
		// Both receivers stay registered until onDestroy. Registration errors are swallowed, so
		// the screen still opens if registration fails.
		registerProgressReceive();
		registerMessageReceiver();
	}

	private void initView(){
		Button _BackButton = (Button)findViewById(ResourceUtils.getId(contextActivity, "look_downloadfile_back_btn"));
		if(_BackButton!=null){
			_BackButton.setOnClickListener(new View.OnClickListener(){				
				public void onClick(View v) {
					LookDownloadFileActivity.this.finish();					
				}});
		}
		
		_OpenFileButton = (Button)findViewById(ResourceUtils.getId(contextActivity, "look_downloadfile_look_btn"));
		if(_OpenFileButton!=null){
			_OpenFileButton.setOnClickListener(new View.OnClickListener(){
				public void onClick(View v) {					
					FocuUtil.openFile(contextActivity,fileUrl);					
				}
			});
		}
		
		TextView _FileNameTextView = (TextView)findViewById(ResourceUtils.getId(contextActivity, "look_downloadfile_name"));
		if(_FileNameTextView!=null && this.offlineFile!=null){
			_FileNameTextView.setText(this.offlineFile.getFileName());
		}
		_DownLoadButton = (Button)findViewById(ResourceUtils.getId(contextActivity, "look_downloadfile_btn"));
		_DownLoadButton.setOnClickListener(
			    new View.OnClickListener() {
			     public void onClick(View v) {
			    	 // With no network, only a toast is shown and the buttons keep their current
			    	 // state.
			    	 if(!Network.checkNetWork(contextActivity)){
			    		 ToastUtils.showShortToast(contextActivity, ResourceUtils.getStringId(contextActivity, "network_not_error"));
			    		 return;
			    	 }
			    	 // The progress area is shown and both buttons are hidden before the download
			    	 // starts, so the download button cannot be tapped again while progress is
			    	 // shown.
			    	 linear_progress.setVisibility(View.VISIBLE);
			    	 _DownLoadButton.setVisibility(View.GONE);
			    	 _OpenFileButton.setVisibility(View.GONE);
			    	 
			    	 openOfflineFile(offlineFile);
			     }
			    }
			); 
		
			// These lookups run after the click listener is set but before any click can happen,
			// so linear_progress is assigned by the time onClick uses it.
			progressBar = (ProgressBar)findViewById(ResourceUtils.getId(contextActivity, "look_downloadfile_Progress"));
			linear_progress = (LinearLayout)findViewById(ResourceUtils.getId(contextActivity, "lookdownloadfile_linear"));
			// Progress broadcasts carry percentages, so the bar runs from 0 to 100.
			progressBar.setMax(100);
	}
	
	public void openOfflineFile(OfflineFile offlineFile){
		String sdStatus = Environment.getExternalStorageState();
		// Without mounted external storage, only a toast is shown. The progress area the click
		// just revealed stays visible.
		if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
			ToastUtils.showShortToast(contextActivity, "没有SD卡");			
		}else {
			downloadFile(offlineFile);
		}
	}
	
	/**
	 * Each call inserts a new DownFile row built from the offline file's size, URL, name and
	 * sender details. The service gets that row under "key", with "downtype" 1 and the offline
	 * file id as "databaseid". The progress receiver later compares "downfileid" against that same
	 * id.
	 */
	private void downloadFile(OfflineFile offlineFile){
		    DownFile downFile =new DownFile(null, userId,offlineFile.getFileSize(),offlineFile.getDownFileUrl(),offlineFile.getFileName(),"F",0l,
				"",0,0,FocuConstants.DOWN_FILE_OFFLINE,"","",offlineFile.getFileName(),offlineFile.getSendId(),offlineFile.getSendName(),
				offlineFile.getSendDate(),null,FocuConstants.DOWN_FILE_COME_USER);
			DownFileDaoHelper.insert(downFile);
			Intent intent = new Intent(contextActivity, DownLoadResService.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("key", downFile);
			bundle.putInt("downtype", 1);
			bundle.putLong("databaseid", databaseId);
			intent.putExtras(bundle);
			startService(intent);
	}
	
	private void registerMessageReceiver() {
		try{
			IntentFilter filter = new IntentFilter();
			filter.addAction("cn.com.midelia.haoxun.downloadfile.result");
			// Registered with Contexts.DOWNLOADFILE_HINT_PERMISSION, so the system delivers these
			// broadcasts only from senders holding that permission. The progress receiver below
			// has no such requirement.
			registerReceiver(tempMessageReceiver, filter, Contexts.DOWNLOADFILE_HINT_PERMISSION, null);
		}catch (Exception e) {
		} 
	}
	private void unregisterMessageReceiver() {
		try{
			// Any exception is ignored, so unregistering a receiver that never got registered does
			// no harm.
			unregisterReceiver(tempMessageReceiver);
		}catch (Exception e) {
		}		
	}
	private void registerProgressReceive(){
		try{
			IntentFilter filter = new IntentFilter();
			filter.addAction("cn.com.midelia.haoxun.downprogress.result");
			registerReceiver(progressReceive, filter);
		}catch (Exception e) {
		} 
	}
	private void unregisterProgressReceive(){
		try{
			unregisterReceiver(progressReceive);
		}catch (Exception e) {
		}
	}	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The receivers come off after the superclass teardown. The views are then nulled, which
		// the receivers' null checks allow for.
		this.unregisterProgressReceive();
		this.unregisterMessageReceiver();	
		this._DownLoadButton = null;
		this.contextActivity = null;
		this.progressBar = null;
		this.linear_progress = null;		
		this.fileUrl = null;
		Runtime.getRuntime().gc();
	}
	
	/**
	 * Sets the bar to msg.what, which ProgressReceive fills with the percentage. The Handler is
	 * bound to the looper of the thread that constructs the activity.
	 */
	private Handler mainHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			int size = msg.what;
			if (progressBar != null) {
				progressBar.setProgress(size);
			}
		}
	};
	
	/**
	 * Completion of this screen's file (by "downfile_name") switches to the open button. The path
	 * comes from "fileUrl", falling back to saveFileUrl when that is blank.
	 */
	private class MessageReceiver extends BroadcastReceiver {
		public void onReceive(Context context, Intent intent){
			// offlineFile must be non-null here. Matching is by file name only, so a finished
			// download of any file with the same name also switches this screen.
			if(intent!=null && offlineFile.getFileName().equals(intent.getStringExtra("downfile_name"))){
				String tempUrl = intent.getStringExtra("fileUrl");
				LookDownloadFileActivity.this.fileUrl = StringUtils.isNotBlank(tempUrl)?tempUrl:LookDownloadFileActivity.this.saveFileUrl;
				if (LookDownloadFileActivity.this._OpenFileButton != null && LookDownloadFileActivity.this._OpenFileButton.getVisibility() != View.VISIBLE) LookDownloadFileActivity.this._OpenFileButton.setVisibility(View.VISIBLE);
				if (LookDownloadFileActivity.this.linear_progress != null && LookDownloadFileActivity.this.linear_progress.getVisibility() != View.GONE) LookDownloadFileActivity.this.linear_progress.setVisibility(View.GONE);
				if (LookDownloadFileActivity.this._DownLoadButton != null && LookDownloadFileActivity.this._DownLoadButton.getVisibility() != View.GONE) LookDownloadFileActivity.this._DownLoadButton.setVisibility(View.GONE);
			}
		}		
	}
	
	private class ProgressReceive extends BroadcastReceiver{
		public void onReceive(Context context, Intent intent) {
			if(intent!=null){				
				int progressSize = intent.getIntExtra("progress",0);
				long downFileId = intent.getLongExtra("downfileid",0l);				
				// A databaseId of 0 never matches, and neither does a broadcast that lacks
				// "downfileid", which reads as 0.
				if(0!=LookDownloadFileActivity.this.databaseId && LookDownloadFileActivity.this.databaseId == downFileId){
					// 0 is ignored, and 100 switches the screen to the open button. For 100,
					// fileUrl is left as it was, so the open path still comes from the stored
					// record or a completion broadcast. Any other value, for example 42, goes
					// through mainHandler and sets the bar to 42.
					if(progressSize==0){
						// no progress reported yet
					}else if(progressSize==100){
						if (LookDownloadFileActivity.this._OpenFileButton != null && LookDownloadFileActivity.this._OpenFileButton.getVisibility() != View.VISIBLE) LookDownloadFileActivity.this._OpenFileButton.setVisibility(View.VISIBLE);
						if (LookDownloadFileActivity.this.linear_progress != null && LookDownloadFileActivity.this.linear_progress.getVisibility() != View.GONE) LookDownloadFileActivity.this.linear_progress.setVisibility(View.GONE);
						if (LookDownloadFileActivity.this._DownLoadButton != null && LookDownloadFileActivity.this._DownLoadButton.getVisibility() != View.GONE) LookDownloadFileActivity.this._DownLoadButton.setVisibility(View.GONE);
					}else{
						mainHandler.obtainMessage(progressSize).sendToTarget();
					}
				}
			}
		}		
	}
}
