/*
 * Shows one local image file, named by the "path" intent extra, in a pinch-zoom view and lets the
 * user save it into the device's media store. onCreate reads the path and calls setContentView,
 * which triggers onContentChanged to bind the zoom view. selectRandomImage then decodes the file
 * and sets isSave. onclick_save asks for confirmation before saveBitmap inserts the bitmap, looks
 * up the stored file's path and opens a MediaScannerConnection whose client scans that file and
 * disconnects when done. onDestroy disconnects any connection still held in scannerConnection.
 */
package cn.com.midelia.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.MimeTypeMap;

import cn.com.midelia.util.DecodeUtils;
import cn.com.midelia.util.ToastUtils;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import org.apache.commons.lang.StringUtils;

/**
 * 类描述：Zoom放大显示图片<br>
 * 
 */
public class ZoomPictureActivity extends Activity {
	private ImageViewTouch mImage;
	private Matrix imageMatrix;
	private String path; //需要显示的图片路径
	/**
	 * True only after selectRandomImage produced a non-null bitmap; it decides whether the save
	 * dialog or the failure toast appears.
	 */
	private boolean isSave = false; //是否可以保存
	private Bitmap bitmap = null;
	/**
	 * Shared with JpgScannerClient, which calls scanFile and disconnect through this field; it is
	 * replaced on each save.
	 */
	private MediaScannerConnection scannerConnection;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(getIntent()!=null){
			path = getIntent().getExtras().getString("path");
		}
		// Must run before selectRandomImage, because setContentView triggers onContentChanged,
		// which assigns the mImage used there.
		setContentView(R.layout.activity_zoompicture);
		selectRandomImage();
	}	
	
	/**
	 * 描述：返回按钮点击事件处理
	 * @param view
	 */
	public void onclick_back(View view){
		finish();
	}	
	
	/**
	 * 描述：保存按钮点击事件处理
	 * @param view
	 */
	public void onclick_save(View view){		
		if(isSave){//图片已加载，可以保存
			new AlertDialog.Builder(this).setTitle("图片保存").setMessage("是否保存到相册?")
					.setPositiveButton(android.R.string.ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									saveBitmap();
								}
							}).setNegativeButton(android.R.string.cancel, null)
					.show();
		}else{		
			ToastUtils.showShortToast(this, "获取图片失败");
		}		
	}

	/** 保存bitmap */
	private void saveBitmap() {
		if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)){//SD卡是否存在
			if (bitmap != null) {
				ContentResolver cr = getContentResolver();
				// Stores a copy with the image path as its title. The returned content URI string
				// is resolved below to the file path the scanner needs, and any failure in that
				// lookup falls to the catch and shows the failure toast.
				String url = MediaStore.Images.Media.insertImage(cr, bitmap, path,
						getString(R.string.app_name) + "保存");
				try {
					Uri urlPath = Uri.parse(url);
					String selectedImagePath = "";
					String[] filePathColumn = { MediaStore.Images.Media.DATA };
					Cursor cursor = managedQuery(urlPath, filePathColumn, null,
							null, null);
					int index = cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cursor.moveToFirst();
					selectedImagePath = cursor.getString(index);

					// Scanning starts only when the connection calls back onMediaScannerConnected,
					// so connect() here only begins the handshake.
					JpgScannerClient client = new JpgScannerClient(
							selectedImagePath);
					scannerConnection = new MediaScannerConnection(this, client);
					if (scannerConnection != null)
						scannerConnection.connect();
					
					// Shown as soon as connect() is called, before the scan has finished.
					ToastUtils.showShortToast(this,"图片保存成功..");
				} catch (Exception e) {
					ToastUtils.showShortToast(this,"保存失败..");
				}
			} else {
				ToastUtils.showShortToast(this, "保存失败..");
			}
		}else{
			ToastUtils.showShortToast(this,R.string.no_sdcard);	
		}		
	}

	@Override
	public void onContentChanged() {
		super.onContentChanged();
		mImage = (ImageViewTouch) findViewById(R.id.image);
		// Only images larger than the view are scaled down to fit; smaller ones keep their own
		// size.
		mImage.setDisplayType(ImageViewTouchBase.DisplayType.FIT_IF_BIGGER);
		mImage.setSingleTapListener(
				new ImageViewTouch.OnImageViewTouchSingleTapListener() {

					@Override
					public void onSingleTapConfirmed() {}
				});
		mImage.setDoubleTapListener(
				new ImageViewTouch.OnImageViewTouchDoubleTapListener() {

					@Override
					public void onDoubleTap() {}
				});
		mImage.setOnDrawableChangedListener(
				new ImageViewTouchBase.OnDrawableChangeListener() {

					@Override
					public void onDrawableChanged(Drawable drawable) {}
				});
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onDestroy() {
		// Releases a connection whose scan had not completed when the activity closes.
		if (scannerConnection != null) {
			scannerConnection.disconnect();
			scannerConnection = null;
		}
		super.onDestroy();
	}


	public void selectRandomImage() {		 
		// A blank path skips decoding, so bitmap stays null and the failure branch below runs.
		if(StringUtils.isNotBlank(path)){			
			Uri rui = Uri.parse("file://"+path);
			bitmap = DecodeUtils.decode(this, rui, -1, -1);
		}
		
		if(bitmap != null){
			// A new Matrix is the identity, so on first load null is passed and the view uses its
			// own initial fit.
			if (imageMatrix == null) {
				imageMatrix = new Matrix();
			}
			mImage.setImageBitmap(bitmap, imageMatrix.isIdentity() ? null : imageMatrix, -1, -1);
			isSave = true;
		}else {
			isSave = false;
			ToastUtils.showLongToast(this,"Failed to load the image"+path);
		}		
	}

	/** 通知媒体库扫描已保存的图片 */
	private class JpgScannerClient implements MediaScannerConnection.MediaScannerConnectionClient {
		private String filePath;
		private String fileType;

		/**
		 * Takes the text after the last dot as the extension and falls back to jpg when the path
		 * is blank or has no dot; for example /sdcard/x/a.png gives png, which MimeTypeMap maps to
		 * image/png.
		 */
		public JpgScannerClient(String filePath) {
			this.filePath = filePath;
			String extension = "jpg"; // default extension
			if (StringUtils.isNotBlank(filePath)) {
				int lastDot = filePath.lastIndexOf(".");
				if (lastDot != -1) {
					extension = filePath.substring(lastDot + 1);
				}
			}
			MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
			fileType = mimeTypeMap.getMimeTypeFromExtension(extension);
		}

		@Override
		public void onMediaScannerConnected() {
			if (scannerConnection != null) {
				scannerConnection.scanFile(filePath, fileType);
			}
		}

		@Override
		public void onScanCompleted(String path, Uri uri) {
			if (scannerConnection != null) {
				scannerConnection.disconnect();
			}
		}
	}
}
