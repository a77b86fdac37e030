/*
 * Shows a QR code image fetched over HTTP and lets the user save it to the camera folder. init
 * passes the default image address through AddressReplace, shows a progress dialog and starts
 * DownloadImageThread. That thread posts message 1 with the decoded bitmap, or message 2 on
 * failure, to handler. handler closes the dialog and either sets the image or shows an error
 * toast. The more button opens a bottom sheet dialog whose buttons go through moreListener; saving
 * reads back the bitmap that handler put into qr_image and writes it with saveBitmap.
 */
package cn.com.midelia.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.com.midelia.util.AddressReplace;
import cn.com.midelia.util.Util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

public class QrImageActivity extends Activity {
	private static final String TAG = "QrImageActivity";
	private ImageView qr_image;
	private Button moreButton, my_back, my_cancel, my_share, my_qrcode;
	/**
	 * Read by DownloadImageThread on its own thread; init overwrites it with the AddressReplace
	 * result before starting that thread, so the replace must stay ahead of thread.start().
	 */
	private String url = "http://203.0.113.10:8280/mng/res/heads/5/5/0e2a54f6-25f3-4cd4-ba67-3aaabc473958.png";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myqr_activity);
		init();
	}

	private void init() {
		// 获取控件
		qr_image = (ImageView) this.findViewById(R.id.qr_myimage);
		moreButton = (Button) this.findViewById(R.id.qr_mybtn_more);
		my_back = (Button) this.findViewById(R.id.qr_mybtn_back);

		// The dialog opened here is closed only inside handler, which both download outcomes
		// reach.
		Util.startProgressDialog(QrImageActivity.this, false, true);
		// 地址按服务器的地址解析设置换成当前可用的地址
		url = AddressReplace.replace(this, url);
		DownloadImageThread thread = new DownloadImageThread();
		thread.start();
		// 展开更多对话框
		moreButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showAlert(QrImageActivity.this);
			}
		});

		my_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Builds a fresh dialog on every call, so my_cancel, my_qrcode and my_share are rebound to the
	 * newest dialog's buttons; one moreListener tied to that dialog serves all three.
	 */
	public Dialog showAlert(Context ctx) {
		final Dialog dialog = new Dialog(ctx, R.style.MMTheme_DataSheet);// 自定义风格
		LayoutInflater inflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.myqr_more, null);
		layout.setMinimumHeight(10000);
		my_cancel = (Button) layout.findViewById(R.id.qr_my_cancel);
		my_qrcode = (Button) layout.findViewById(R.id.qr_my_savecamera);
		my_share = (Button) layout.findViewById(R.id.qr_my_share);

		// The window attributes anchor the sheet to the bottom edge with a zero x offset;
		// onWindowAttributesChanged pushes the edited params to the dialog before it is shown.
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.x = 0; // 新位置X坐标
		lp.y = -1000; // 新位置Y坐标
		lp.gravity = Gravity.BOTTOM;
		dialog.onWindowAttributesChanged(lp);
		// 设置点击外围按对话框解散
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(layout);
		dialog.show();// 显示该对话框
		moreListener mListener = new moreListener(dialog);
		my_cancel.setOnClickListener(mListener);
		my_share.setOnClickListener(mListener);
		my_qrcode.setOnClickListener(mListener);
		return dialog;
	}

	/**
	 * Handles the three sheet buttons by view id and, after any click, including ids it does not
	 * match, dismisses the dialog it was built with.
	 */
	class moreListener implements View.OnClickListener {
		Dialog dialog = null;

		public moreListener(Dialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.qr_my_savecamera:
				// 获取ImageView上面的图片对象
				try {
					// Save reads back whatever bitmap handler last set on qr_image; only an
					// IOException from saveBitmap is caught here.
					BitmapDrawable bmpDraw = (BitmapDrawable) qr_image
							.getDrawable();
					Bitmap bitmap = bmpDraw.getBitmap();
					if (bitmap != null) {
						saveBitmap(bitmap);
					} else {
						Toast.makeText(QrImageActivity.this, "保存失败，请重新保存", 1)
								.show();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			// Share only shows a toast; nothing is sent anywhere.
			case R.id.qr_my_share:
				// 分享
				Toast.makeText(QrImageActivity.this, "分享", 1).show();
				break;
			case R.id.qr_my_cancel:
				break;
			}
			dialog.dismiss();
		}

	}

	// 根据图片的url路径获得Bitmap对象
	private class DownloadImageThread extends Thread {
		Bitmap bitmap = null;

		/**
		 * Connects with 30 s connect and read timeouts and follows redirects. Any exception, from
		 * a malformed address to a timeout, ends in message 2, and the finally block closes the
		 * stream and disconnects on both paths.
		 */
		public void run() {
			try {
				URL imageUrl = new URL(url);
				HttpURLConnection conn = (HttpURLConnection) imageUrl
						.openConnection();
				// 设置超时间为30秒
				conn.setConnectTimeout(30 * 1000);
				conn.setReadTimeout(30 * 1000);
				// 自动处理重定向
				conn.setInstanceFollowRedirects(true);
				InputStream is = null;
				try {
					is = conn.getInputStream();
					if (is != null) {
						// The decoded bitmap reaches the main thread as msg.obj; this thread
						// touches no views itself.
						bitmap = BitmapFactory.decodeStream(is);
						handler.obtainMessage(1, bitmap).sendToTarget();
					} else {
						handler.obtainMessage(2).sendToTarget();
					}
				} finally {
					if (is != null) {
						try {
							is.close();
						} catch (IOException e) {
						}
					}
					conn.disconnect();
				}

			} catch (Exception e) {
				// 下载失败时关闭进度框并提示
				handler.obtainMessage(2).sendToTarget();
			}
		}
	}

	/**
	 * Created during construction on the main thread, so the no-arg constructor binds it to the
	 * main looper and handleMessage may touch views. The progress dialog is closed before the
	 * switch, so every message code, even an unknown one, dismisses it.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			Util.closeProgressDialog();
			switch (msg.what) {
			case 1:
				Bitmap data = (Bitmap) msg.obj;
				qr_image.setImageBitmap(data);
				break;
			case 2:
				Toast.makeText(QrImageActivity.this,
						"我的二维码图片生成失败 \n 请重新生成 ", 1).show();
				break;
			}
		}
	};

	// 保存Bitmap图片
	public void saveBitmap(Bitmap bmp) throws IOException {
		// 约定每次保存的图片为70%的图片质量,每条图片用时间定义
		String state = Environment.getExternalStorageState();
		// Writes only when external storage is mounted read-write; any other state, such as
		// read-only or removed, shows the unavailable toast instead.
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			// 将图片保存下来
			File file1 = new File(Environment.getExternalStorageDirectory()
					+ "/DCIM/Camera/");
			if (!file1.exists()) {
				System.out.println("无此文件夹");
				// mkdirs also creates any missing parent directories such as DCIM.
				file1.mkdirs();
			}
			String myFilePath = Environment.getExternalStorageDirectory()
					+ "/DCIM/Camera/";
			// The name is the fixed prefix plus a 14-digit timestamp, so two saves within the same
			// second target the same file, and the later one replaces the earlier because
			// FileOutputStream truncates by default.
			File file = new File(myFilePath
					+ "haoxunqr"
					+ QrImageActivity.getCharacterAndNumber() + ".png");

			System.out.println(myFilePath.toString());

			FileOutputStream fileOutputStream = null;
			try {
				fileOutputStream = new FileOutputStream(file);
				// flush happens only when compress returns true; the stream is always closed.
				if (bmp.compress(Bitmap.CompressFormat.PNG, 70,
						fileOutputStream)) {
					fileOutputStream.flush();
					fileOutputStream.close();
					Toast.makeText(QrImageActivity.this, "图片已保存到/sdcard/DCIM/Camera/", 1)
							.show();
				} else {
					Toast.makeText(QrImageActivity.this, "保存失败，请重新保存", 1).show();
				}
			} catch (FileNotFoundException e) {
				Toast.makeText(QrImageActivity.this, "保存失败，请重新保存", 1).show();
			} catch (IOException e) {
				Toast.makeText(QrImageActivity.this, "保存失败，请重新保存", 1).show();
			} finally {
				if (fileOutputStream != null) {
					try {
						fileOutputStream.close();
					} catch (IOException e) {
					}
				}
			}
		} else {
			Toast.makeText(QrImageActivity.this, "SD卡不可用或不存在", 1).show();
		}
	}

	/**
	 * Formats the current local time as zero-padded year, month, day, hour, minute and second,
	 * giving a 14-character digit string that saveBitmap uses as the file name suffix.
	 */
	public static String getCharacterAndNumber() {
		// 设置日期格式
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		return df.format(curDate);
	}
}
