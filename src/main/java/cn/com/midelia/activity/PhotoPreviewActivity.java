/*
 * Previews one picture named by the launching intent and, on send, posts it as a chat message and
 * starts an upload service. onCreate reads the extras and has initView decode the image within the
 * screen size, rotated by the angle ImageUtils.readPictureDegree reports. It then builds content
 * from Md5.md5sum of the path between fixed markers. On send, a large file is recompressed into
 * the cache folder first, and path, md5 and content are recomputed. The protocol message, the
 * SendReceiver broadcast and UpRecord all use the same values. chatType 1 sends a one-to-one
 * message and 2 a group message.
 */
package cn.com.midelia.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.midelia.base.BaseActivity;
import cn.com.midelia.bean.UpFile;
import cn.com.midelia.databases.constants.FocuConstants;
import cn.com.midelia.im.protocol.friend.MessageProtocol;
import cn.com.midelia.im.protocol.group.GroupMessageProtocol;
import cn.com.midelia.manage.ManageConfig;
import cn.com.midelia.receiver.SendReceiver;
import cn.com.midelia.service.UpLoadPhotosService;
import cn.com.midelia.util.BitmapUtil;
import cn.com.midelia.util.FileUtils;
import cn.com.midelia.util.ImageUtils;
import cn.com.midelia.util.Md5;
import cn.com.midelia.util.Network;
import cn.com.midelia.util.ResourceUtils;
import cn.com.midelia.util.ShareDataUtils;
import cn.com.midelia.util.TimeUtils;
import cn.com.midelia.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;

public class PhotoPreviewActivity extends BaseActivity implements
		View.OnClickListener {
	private static final String Tag = "PhotoPreviewActivity";
	private ImageView imageView;
	private Button photo_back_btn, photo_send_btn;
	private TextView photo_size;
	private Bitmap bitmap;
	private int window_width, window_height;
	private int chatType = -1;
	private Button photo_bottom_cancel, photo_bottom_shanchu;
	private String time;

	private String path = "";
	/**
	 * UpRecord skips the upload while this stays -1.
	 */
	private int friendId = -1;
	private int isMySend = -1;
	private int sex = -1;
	private String chatObjectName = null;
	private Context activityContext;
	private boolean flag = true;
	private FileUtils fileUtils = new FileUtils(this);
	private String friend_name = null;
	private int userId = -1;

	/**
	 * Recomputed in onClick after recompression, so a send can carry a different md5 than the
	 * preview did.
	 */
	String md5 = "";
	String content = "";

	/**
	 * A value of 2 makes the source file get deleted once a compressed copy exists.
	 */
	int photoType = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityContext = this;
		setContentView(R.layout.photo_preview);
		userId = ShareDataUtils.getSharedIntData(activityContext, "_userId");
		// Without extras, path stays "" and initView skips loading an image.
		if (getIntent() != null) {
			if (getIntent().getExtras() != null) {
				Bundle bundle = getIntent().getExtras();
				path = bundle.getString("path");

				// Bundle.getInt returns 0 for an absent key, so with extras present a missing
				// friend_id gives 0, not the -1 default.
				friendId = bundle.getInt("friend_id");
				friend_name = bundle.getString("chatObjectName");
				isMySend = bundle.getInt("isMySend");
				flag = bundle.getBoolean("isSend");
				chatType = bundle.getInt("chatType");
				sex = bundle.getInt("sex");
				photoType = bundle.getInt("phototype");
			}
		}
		// Read before initView, which bounds the bitmap decode by these sizes.
		WindowManager manager = getWindowManager();
		window_width = manager.getDefaultDisplay().getWidth();
		window_height = manager.getDefaultDisplay().getHeight();

		initView();

		// Runs after initView, so this md5 is taken from the path as passed in.
		md5 = Md5.md5sum(path);

		content = "**;*" + md5 + "#;##";
	}

	private void initView() {
		imageView = (ImageView) findViewById(R.id.Image_view);
		photo_back_btn = (Button) findViewById(R.id.photo_btn_back);
		photo_send_btn = (Button) findViewById(R.id.photo_btn_send);
		photo_size = (TextView) findViewById(R.id.photo_size);
		photo_bottom_cancel = (Button) findViewById(R.id.photo_preivew_btn_cancle);
		photo_bottom_shanchu = (Button) findViewById(R.id.photo_preivew_btn_shanchu);

		Util.outPritlnFile(activityContext, " picture.path = " + path);
		if (StringUtils.isNotBlank(path)) {
			File file = new File(path);
			// The size label is only filled for an existing, readable file; otherwise the layout's
			// text stays.
			if ((file.exists()) && (file.canRead())) {
				long photoLenth = file.length();
				photo_size.setText(Util.formatSize(photoLenth));
			}
			int degree = ImageUtils.readPictureDegree(path);
			bitmap = BitmapUtil.getBitmap(path, window_width, window_height);

			// On a failed decode it shows a placeholder and finishes. The return also skips wiring
			// the buttons.
			if (bitmap == null) {
				imageView.setImageResource(R.drawable.default_pictrue);
				finish();
				return;
			}
			bitmap = ImageUtils.rotationImageView(degree, bitmap);
			imageView.setImageDrawable(new BitmapDrawable(bitmap));

		}

		photo_back_btn.setOnClickListener(this);
		photo_send_btn.setOnClickListener(this);
		photo_bottom_cancel.setOnClickListener(this);
		photo_bottom_shanchu.setOnClickListener(this);
	}

	/**
	 * Messages addressed to FocuConstants.MYDEVICES_ID go to the user's own id. UpRecord still
	 * uses the raw friendId.
	 */
	private int getFriendId() {
		if (friendId == FocuConstants.MYDEVICES_ID) {
			return userId;
		}
		return friendId;
	}

	@Override
	public void onClick(View v) {
		if (v == photo_back_btn) {
			finish();
		} else if (v == photo_send_btn) {

			if (Network.checkNetWork(activityContext)) {
				// A do/while(false) that runs once, so the break below can skip the whole send.
				do {
					// With no client yet it shows a toast and sends nothing, and the activity
					// stays open.
					if (ManageConfig.getInstance().CLIENT == null) {
						Toast.makeText(activityContext, "正在连接服务器中....", 0)
								.show();
						break;
					}
					File file = new File(path);
					// Integer division sets the threshold at 101 KiB. For example, 102,400 bytes
					// gives 100 and is sent as is, while 103,424 bytes gives 101 and is
					// recompressed.
					if (file.exists() && file.isFile()
							&& (file.length() / 1024) > 100) {
						// A random UUID name gives each send its own cache file.
						String pictureName = UUID.randomUUID().toString()
								+ ".jpg";

						String CACHE_PATH = getString(ResourceUtils
								.getStringId(activityContext,
										"init_cachepicture"));
						try {
							File f = fileUtils.createFileInSDCard(pictureName,
									CACHE_PATH, true);
							if (f != null) {
								Bitmap b = ImageUtils.getimage(path, false);
								FileOutputStream fos = new FileOutputStream(f);
								boolean compressed = false;
								// compress returning false leaves compressed false, so path still
								// names the original. The stream is closed either way.
								try {
									if (b.compress(Bitmap.CompressFormat.JPEG, 80,
											fos)) {
										fos.flush();
										compressed = true;
									}
								} finally {
									fos.close();
								}

								// Once compression succeeds, path points at the cached copy, so the
								// broadcast, the md5 and the upload all use it.
								if (compressed) {
									path = f.getAbsolutePath();
								}

								try {
									// The original is deleted only after a successful compression
									// and only for photoType 2. Errors from the delete are
									// swallowed.
									if (compressed && photoType == 2) {
										file.delete();
									}
								} catch (Exception e) {
								}
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
						// Redone for every file over the threshold, whether or not compression
						// succeeded. Smaller files keep the values from onCreate.
						md5 = Md5.md5sum(path);
						content = "**;*" + md5 + "#;##";
					}

					// This local shadows the field and is read fresh from preferences.
					int userId = ShareDataUtils.getSharedIntData(
							activityContext, "_userId");
					String userName = ShareDataUtils.getSharedStringData(
							activityContext, "_userName");
					// One timestamp is shared by the message, the broadcast and the upload bundle.
					time = TimeUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss");
					// Any chatType other than 1 or 2 sends no protocol message, but the broadcast
					// and the upload below still run.
					switch (chatType) {
					case 1:
						MessageProtocol mProtocol = new MessageProtocol();
						mProtocol.setContent(content);
						mProtocol.setReceID(getFriendId());
						mProtocol.setSendName(userName);
						mProtocol.setSendID(userId);
						mProtocol.setSendTime(time);
						ManageConfig.getInstance().CLIENT
								.sendMessge(mProtocol);
						break;
					case 2:
						GroupMessageProtocol gProtocol = new GroupMessageProtocol();
						gProtocol.setContent(content);
						// In a group message, both the group id and the receiver id are set to
						// getFriendId().
						gProtocol.setGroupID(getFriendId());
						gProtocol.setSendName(userName);
						gProtocol.setReceID(getFriendId());
						gProtocol.setSendID(userId);
						gProtocol.setSendTime(time);
						gProtocol.setSendSex(ShareDataUtils.getSharedIntData(
								activityContext, "_userSex"));
						gProtocol.setSendLoginName(ShareDataUtils
								.getSharedStringData(activityContext,
										"_userloginNumner"));
						gProtocol.setSendName(userName);
						ManageConfig.getInstance().CLIENT
								.sendGroupMessage(gProtocol);
						break;
					}

					SendReceiver.BroadcastSendPictrue(path, chatType, 1, time);
					UpRecord();
					finish();
				} while (false);
			} else {
				// A duration of 0 equals Toast.LENGTH_SHORT.
				Toast.makeText(
						activityContext,
						getString(ResourceUtils.getStringId(activityContext,
								"network_not_error")), 0).show();
			}

		} else if (v == photo_bottom_cancel) {
			finish();
		} else if (v == photo_bottom_shanchu) {

			Intent intent2 = new Intent(activityContext, NewsSendActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("show_path", "");
			intent2.putExtras(bundle);
			startActivity(intent2);

		}
	}

	@Override
	public void onResume() {
		super.onResume();

		Runtime.getRuntime().gc();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		try {
			path = null;
			imageView = null;
			photo_back_btn = null;
			photo_send_btn = null;
			photo_size = null;
			friend_name = null;

			path = null;
			chatObjectName = null;
			content = null;
			md5 = null;

		} catch (Exception e) {

		} finally {
			Runtime.getRuntime().gc();
		}
	}

	/**
	 * Describes the current path, which is the cached copy after a compression, as an UpFile, and
	 * starts UpLoadPhotosService with it. It returns early when path is blank or friendId is -1.
	 */
	private void UpRecord() {
		File file = null;
		if (StringUtils.isNotBlank(path)) {
			file = new File(path);
		}
		if (file == null) {
			return;
		}
		if (friendId == -1) {
			return;
		}
		UpFile upFileContext = new UpFile();

		upFileContext.setFile_size(file.length());
		upFileContext.setName(file.getName());
		upFileContext.setPath(file.getAbsolutePath());
		upFileContext.setMd5(md5);
		upFileContext.setState(2);
		upFileContext.setFile_id(friendId);
		// The post-increment hands this upload the shared counter's current value and advances it
		// for the next one.
		upFileContext.setIndex(ManageConfig.getInstance().up_index++);

		 Intent intent = new Intent(activityContext,
		 UpLoadPhotosService.class);
		 Bundle bundle = new Bundle();
		 bundle.putParcelable("key", upFileContext);
		 // Keys are sent spelled exactly as here ("stauts", "freind_name"), so the service has to
		 // read these same spellings.
		 bundle.putInt("stauts", chatType);
		 bundle.putString("path", path);
		 bundle.putInt("friend_id", friendId);
		 bundle.putString("freind_name", friend_name);
		 bundle.putString("time", time);
		 bundle.putInt("sex", sex);
		 intent.putExtras(bundle);
		 startService(intent);
	}
}
