/*
 * Previews a picture before posting it. The file from the "path" extra is shown with its size,
 * scaled to the screen and rotated by its stored angle. Send uploads the file through
 * MicroblogHttpUtil with an async handler that shows the progress bar on start and updates it from
 * byte counts. On a 200 reply, the JSON is parsed into UploadResponseBean. When that has a result,
 * the activity returns result code 10203 with the shown path and the new picture id, then
 * finishes. Failures only show a toast.
 */
package cn.com.midelia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.midelia.microblog.bean.UploadResponseBean;
import cn.com.midelia.microblog.util.MicroblogHttpUtil;
import cn.com.midelia.util.BitmapUtil;
import cn.com.midelia.util.ImageUtils;
import cn.com.midelia.util.ResourceUtils;
import cn.com.midelia.util.ToastUtils;
import cn.com.midelia.util.Util;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.File;
import java.io.FileNotFoundException;

import org.apache.commons.lang.StringUtils;

public class MicroblogPicturePreviewActivity extends Activity implements View.OnClickListener {

	public static final String Tag = "MicroblogPicturePreviewActivity";
	
	private Context activityContext;

	private ImageView imageView;
	private Button photo_back_btn;
	private Button photo_send_btn;
	private TextView pictureSizeTextView;

	private int window_width;
	private int window_height;

	/**
	 * A missing extra turns this into null. Either way, a blank value means no file is loaded.
	 */
	private String path = "";
	private Bitmap bitmap;
	private ProgressBar uploadProgressBar;
	/**
	 * Set whenever path is non-blank, even if nothing exists there. Send does nothing while this
	 * is null.
	 */
	private File file = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.microblog_picture_preview);
		activityContext = this;

		WindowManager manager = getWindowManager();
		window_width = manager.getDefaultDisplay().getWidth();
		window_height = manager.getDefaultDisplay().getHeight();
		initView();
	}

	private void initView() {
		imageView = (ImageView) findViewById(R.id.Image_view);		
		photo_back_btn = (Button) findViewById(R.id.photo_btn_back);
		photo_send_btn = (Button) findViewById(R.id.photo_btn_send);
		pictureSizeTextView = (TextView) findViewById(R.id.preview_picture_size);
		uploadProgressBar = (ProgressBar) findViewById(ResourceUtils.getId(activityContext, "preview_picture_upload"));

		if (getIntent() != null) {
			path = getIntent().getStringExtra("path");
		}

		if (StringUtils.isNotBlank(path)) {
			file = new File(path);
			// A path that is not an existing regular file leaves the image empty but keeps the
			// screen open.
			if (file.exists() && file.isFile()) {
				long photoLenth = file.length();
				pictureSizeTextView.setText(getString(ResourceUtils.getStringId(activityContext, "preview_photo_size"),Util.formatSize(photoLenth)));
				int degree = ImageUtils.readPictureDegree(path);
				bitmap = BitmapUtil.getBitmap(path,window_width, window_height);
				if (bitmap != null) {
					bitmap = ImageUtils.rotationImageView(degree, bitmap);
				}
				// A file that cannot be decoded shows the default picture and closes the screen.
				if (bitmap == null) {
					imageView.setImageResource(R.drawable.default_pictrue);
					this.finish();
				} else {
					imageView.setImageDrawable(new BitmapDrawable(bitmap));
				}
			}
		}
		photo_back_btn.setOnClickListener(this);
		photo_send_btn.setOnClickListener(this);
	}

	public void onResume() {
		super.onResume();
		Runtime.getRuntime().gc();
	}

	public void onDestroy() {
		super.onDestroy();
		try {
			path = null;
			imageView = null;
			photo_back_btn = null;
			photo_send_btn = null;
		} catch (Exception e) {

		} finally {
			Runtime.getRuntime().gc();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == photo_back_btn) {
			this.finish();
		} else if (v == photo_send_btn) {
			try {
				if(file!=null){
					MicroblogHttpUtil.upLoad(activityContext, file, 1,new AsyncHttpResponseHandler(){
						@Override
						public void onFailure(int statusCode, Throwable error,String content) {
							// Shows the exception message if there is one; otherwise it shows the
							// response body.
							if (error != null
									&& StringUtils.isNotBlank(error
											.getMessage())) {
								ToastUtils.showShortToast(
										activityContext,
										error.getMessage());
							} else {
								ToastUtils.showShortToast(
										activityContext,
										content);
							}
						}

						@Override
						public void onProgress(int bytesWritten, int totalSize) {
							super.onProgress(bytesWritten, totalSize);
							// The percentage is rounded up, so 1 of 3 bytes gives ceil(33.3) = 34,
							// and the cap keeps it at 100. A totalSize of 0 with bytes written
							// gives Infinity, which casts to Integer.MAX_VALUE and is capped to
							// 100.
							int progress = (int) Math.ceil((double) bytesWritten
									/ totalSize * 100);
							if(progress>100){
								progress = 100;
							}
							if (uploadProgressBar != null) {
								uploadProgressBar.setProgress(progress);
								// The success toast appears once all bytes are sent, before the
								// server reply reaches onSuccess.
								if (progress == 100) {
									uploadProgressBar.setVisibility(View.GONE);
									ToastUtils.showShortToast(
											activityContext,
											"上传图片成功");
								}
							}
						}

						@Override
						public void onStart() {
							super.onStart();
							if (uploadProgressBar != null) {
								uploadProgressBar.setVisibility(View.VISIBLE);
							}
						}

						@Override
						public void onSuccess(int statusCode,
								String content) {
							// Only status 200 is handled. A reply with no result leaves the screen
							// open with no message.
							if (statusCode == 200) {
								System.out.println("content = " + content);
								UploadResponseBean uploadResponseBean = new Gson().fromJson(content, UploadResponseBean.class);
								if(uploadResponseBean.getResult()!=null){
									int picture_id = uploadResponseBean.getResult().getId();
									Intent intent = new Intent();
									intent.putExtra("show_path", path);
									intent.putExtra("picture_id", picture_id);
									// The caller receives result code 10203 along with show_path
									// and picture_id.
									MicroblogPicturePreviewActivity.this.setResult(10203, intent);
									MicroblogPicturePreviewActivity.this.finish();
								}
							}
						}
					});
				}
			} catch (FileNotFoundException e) {
				// upLoad can throw FileNotFoundException. It is only printed, so the user sees no
				// message.
				e.printStackTrace();
			}
		}
	}
}
