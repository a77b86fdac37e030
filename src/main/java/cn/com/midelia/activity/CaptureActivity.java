/*
 * Scans QR codes from the camera preview. onResume opens the camera at once if the surface already
 * exists, and otherwise waits for surfaceCreated to do it. initCamera starts the preview and arms
 * a one-shot preview callback. Each delivered frame is decoded on a new thread and the result is
 * posted to handler, which re-arms the callback for the next frame, except for an address-book
 * card, which goes to showCard. onPause stops, releases and nulls the camera, which makes handler
 * drop any late result.
 */
package cn.com.midelia.activity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.client.result.AddressBookParsedResult;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.common.HybridBinarizer;

/**
 * 扫一扫: reads a QR code from the camera preview. A card (vCard or MECARD) opens
 * QrUserDetailActivity with its fields; any other text is shown and scanning goes on.
 * my_qrimage opens the own card (QrImageActivity).
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback,
		Camera.PreviewCallback {
	private Camera camera;
	/**
	 * Set by surfaceCreated and cleared by surfaceDestroyed; onResume uses it to choose between
	 * opening the camera now and waiting for the surface callback.
	 */
	private boolean hasSurface = false;
	private SurfaceView preview_view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qr_main);
		preview_view = (SurfaceView) findViewById(R.id.preview_view);
		findViewById(R.id.qr_btn_back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.my_qrimage).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(CaptureActivity.this, QrImageActivity.class));
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		SurfaceHolder holder = preview_view.getHolder();
		if (hasSurface) {
			initCamera(holder);
		} else {
			holder.addCallback(this);
		}
	}

	@Override
	protected void onPause() {
		if (camera != null) {
			// The callback is cleared before stopping so no further frame reaches a camera about
			// to be released; nulling the field marks it gone for handler and for the next
			// onResume.
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		super.onPause();
	}

	private void initCamera(SurfaceHolder holder) {
		try {
			camera = Camera.open();
			camera.setPreviewDisplay(holder);
			camera.startPreview();
			// A one-shot callback delivers a single frame per arming and handler re-arms after
			// each decode, so frames are decoded one after another instead of every frame.
			camera.setOneShotPreviewCallback(this);
		} catch (Exception e) {
			// Any exception from opening or attaching the camera ends the screen with a toast.
			Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	public void surfaceCreated(SurfaceHolder holder) {
		// The guard keeps a repeated callback from opening the camera a second time.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	/** One frame at a time is decoded off the main thread; the answer comes back through handler. */
	public void onPreviewFrame(final byte[] data, Camera cam) {
		// The preview size is read on the calling thread before the decode thread starts, so that
		// thread never touches the camera.
		final Camera.Size size = cam.getParameters().getPreviewSize();
		new Thread() {
			public void run() {
				Result result = null;
				try {
					// The first width*height bytes of the NV21 frame are its luminance.
					PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data,
							size.width, size.height, 0, 0, size.width, size.height, false);
					// decode throws when the frame holds no code, and the empty catch leaves
					// result null.
					result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
							source)));
				} catch (Exception e) {
				}
				// what 1 carries a Result and what 0 means no code; both go back to the handler,
				// so scanning is re-armed in either case.
				handler.obtainMessage(result == null ? 0 : 1, result).sendToTarget();
			}
		}.start();
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// A message that arrives after onPause released the camera is ignored, so nothing is
			// re-armed on a released camera.
			if (camera == null) {
				return;
			}
			if (msg.what == 1) {
				ParsedResult parsed = ResultParser.parseResult((Result) msg.obj);
				// A card leaves scanning stopped: showCard opens the detail screen and finishes
				// this one without re-arming.
				if (parsed instanceof AddressBookParsedResult) {
					showCard((AddressBookParsedResult) parsed);
					return;
				}
				Toast.makeText(CaptureActivity.this, parsed.getDisplayResult(), Toast.LENGTH_LONG)
						.show();
			}
			camera.setOneShotPreviewCallback(CaptureActivity.this);
		}
	};

	private void showCard(AddressBookParsedResult card) {
		Intent intent = new Intent(this, QrUserDetailActivity.class);
		intent.putExtra("nick", first(card.getNames()));
		intent.putExtra("email", first(card.getEmails()));
		intent.putExtra("phone", first(card.getPhoneNumbers()));
		intent.putExtra("unit", card.getOrg());
		intent.putExtra("link", first(card.getURLs()));
		intent.putExtra("position", card.getTitle());
		startActivity(intent);
		finish();
	}

	/**
	 * Returns the first entry, or an empty string for a null or empty array; for example names
	 * {"Wang"} gives "Wang" and null gives "".
	 */
	private static String first(String[] values) {
		return values == null || values.length == 0 ? "" : values[0];
	}
}
