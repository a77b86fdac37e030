/*
 * Shows the user's profile from shared preferences and local DAO helpers, lets the user edit it,
 * and submits changes through the IM client. Saving the form and changing the head picture both
 * end in changeUserInfo. The edit button resends the stored head name, while a new camera or album
 * picture is first uploaded over HTTP and the returned url becomes the head name. The screen never
 * reads a reply directly: the USER_INFO_RECEIVE receiver registered in onCreate closes the
 * progress dialog and redraws from stored data, and onDestroy unregisters it.
 */
package cn.com.midelia.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.com.midelia.context.Contexts;
import cn.com.midelia.databases.constants.FocuConstants;
import cn.com.midelia.databases.utils.HeadUrlDaoHelper;
import cn.com.midelia.databases.utils.UserInfoDaoHelper;
import cn.com.midelia.im.protocol.user.ChangeUserBaseInfoProtocol;
import cn.com.midelia.manage.ManageConfig;
import cn.com.midelia.util.AddressReplace;
import cn.com.midelia.util.HttpRequestUtil;
import cn.com.midelia.util.ShareDataUtils;
import cn.com.midelia.util.Util;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;

/**
 * 个人资料：查看并修改昵称、签名、性别、手机、邮箱和头像，修改通过20001提交服务器
 */
public class PersonalMoreActivity extends BaseActivity {
	private Context context;
	private ImageView headImage;
	private EditText nickEdit, sigEdit, mobileEdit, mailEdit;
	private RadioButton manButton, womanButton;
	/**
	 * Read once from "_userId"; it keys the signature and head lookups and is sent as the user id
	 * in every change.
	 */
	private int userId;
	/**
	 * Assigned just before the camera starts and read back when request code 1 returns.
	 */
	private File cameraFile;
	private UserInfoReceiver userInfoReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.personlinfo);
		userId = ShareDataUtils.getSharedIntData(context, "_userId");
		headImage = (ImageView) findViewById(R.id.personlinfo_user_head);
		nickEdit = (EditText) findViewById(R.id.personlinfo_edit_nickName);
		sigEdit = (EditText) findViewById(R.id.personlinfo_edit_sig);
		mobileEdit = (EditText) findViewById(R.id.personlinfo_edit_shouji);
		mailEdit = (EditText) findViewById(R.id.personlinfo_edit_mailbox);
		manButton = (RadioButton) findViewById(R.id.man_layout);
		womanButton = (RadioButton) findViewById(R.id.woman_layout);
		((TextView) findViewById(R.id.personlinfo_account)).setText(ShareDataUtils.getSharedStringData(context, "_userloginNumner"));
		findViewById(R.id.personlinfo_btn_back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.edit_button).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				changeUserInfo(ShareDataUtils.getSharedStringData(context, "_userHead"));
			}
		});
		headImage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showHeadEdit();
			}
		});
		showUserInfo();
		userInfoReceiver = new UserInfoReceiver();
		// Registered for the whole life of the activity, so a reply that arrives while the screen
		// is in the background still refreshes it.
		registerReceiver(userInfoReceiver, new IntentFilter(Contexts.USER_INFO_RECEIVE));
	}

	private void showUserInfo() {
		// 1 checks man and 2 checks woman; any other value leaves both unchecked.
		int sex = ShareDataUtils.getSharedIntData(context, "_userSex");
		nickEdit.setText(ShareDataUtils.getSharedStringData(context, "_userName"));
		sigEdit.setText(UserInfoDaoHelper.getUserSinagture(userId));
		mobileEdit.setText(ShareDataUtils.getSharedStringData(context, "_userMobile"));
		mailEdit.setText(ShareDataUtils.getSharedStringData(context, "_userEmail"));
		manButton.setChecked(sex == 1);
		womanButton.setChecked(sex == 2);
		// The head url comes from the local table. When it is blank, a default drawable is shown:
		// the woman image for sex 2 and the man image for every other value.
		String userLogo = HeadUrlDaoHelper.getUrlPath(userId, FocuConstants.TYPE_USER);
		if (StringUtils.isNotBlank(userLogo)) {
			ImageLoader.getInstance().displayImage(userLogo, headImage);
		} else {
			headImage.setImageResource(sex == 2 ? R.drawable.default_woman : R.drawable.default_man);
		}
	}

	/** 提交修改，服务器的回复由IMClient保存后广播USER_INFO_RECEIVE */
	private void changeUserInfo(String headFileName) {
		ChangeUserBaseInfoProtocol changeUserBaseInfoProtocol = new ChangeUserBaseInfoProtocol();
		changeUserBaseInfoProtocol.setUserID(userId);
		changeUserBaseInfoProtocol.setLoginName(ShareDataUtils.getSharedStringData(context, "_loginName"));
		// Nickname, mobile and email are trimmed, but the signature is sent as typed, spaces
		// included.
		changeUserBaseInfoProtocol.setDisplayName(nickEdit.getText().toString().trim());
		changeUserBaseInfoProtocol.setWatchword(sigEdit.getText().toString());
		changeUserBaseInfoProtocol.setMobile(mobileEdit.getText().toString().trim());
		changeUserBaseInfoProtocol.setEmail(mailEdit.getText().toString().trim());
		// Neither button checked falls back to the stored sex; with stored 0, for example, 0 is
		// sent again.
		changeUserBaseInfoProtocol.setSex(manButton.isChecked() ? 1 : womanButton.isChecked() ? 2
				: ShareDataUtils.getSharedIntData(context, "_userSex"));
		changeUserBaseInfoProtocol.setHeadFileName(headFileName);
		// This dialog is closed only by UserInfoReceiver, or by the upload failure paths when the
		// call comes from upLoadHead.
		Util.startProgressDialog(context, true, false);
		ManageConfig.CLIENT.changeUserBaseInfo(changeUserBaseInfoProtocol);
	}

	private void showHeadEdit() {
		final Dialog dialog = new Dialog(context, R.style.MMTheme_DataSheet);
		LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.pop_headedit, null);
		View.OnClickListener listener = new View.OnClickListener() {
			public void onClick(View v) {
				// The dialog is dismissed first for all three buttons; the cancel id matches no
				// case, so cancel only dismisses.
				dialog.dismiss();
				switch (v.getId()) {
				case R.id.headedit_camera:
					cameraFile = new File(Environment.getExternalStorageDirectory(), "head_" + System.currentTimeMillis() + ".jpg");
					Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
					// Request codes 1 (camera) and 2 (album) are the values onActivityResult
					// tests.
					startActivityForResult(camera, 1);
					break;
				case R.id.headedit_album:
					Intent album = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(album, 2);
					break;
				}
			}
		};
		// All three buttons share the one listener, which switches on the view id.
		for (int id : new int[] { R.id.headedit_camera, R.id.headedit_album, R.id.headedit_cancel }) {
			((Button) layout.findViewById(id)).setOnClickListener(listener);
		}
		dialog.setContentView(layout);
		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled camera or album returns here with nothing uploaded.
		if (resultCode != RESULT_OK) {
			return;
		}
		String path = null;
		// The camera result ignores the returned intent and uses the file chosen before the camera
		// started; a null cameraFile uploads nothing.
		if (requestCode == 1 && cameraFile != null) {
			path = cameraFile.getPath();
		} else if (requestCode == 2 && data != null && data.getData() != null) {
			Cursor cursor = getContentResolver().query(data.getData(), new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					path = cursor.getString(0);
				}
				cursor.close();
			}
		}
		if (path != null) {
			upLoadHead(new File(path));
		}
	}

	/** 上传头像，返回的地址作为头像文件名提交 */
	private void upLoadHead(File file) {
		String url = AddressReplace.selectHtmlAddress(context, Contexts.KEY_ACTIONUPHEAD);
		// With no configured upload address, or no regular file at the path (for example when the
		// camera wrote nothing), a toast is shown and no request is made.
		if (StringUtils.isBlank(url) || !file.isFile()) {
			shortToast(R.string.focu_not_uploadheadurl);
			return;
		}
		Util.startProgressDialog(context, true, false);
		try {
			// Placeholders in the configured address are filled in by replcaceParameters before
			// the upload.
			HttpRequestUtil.uploadHead(context, file, AddressReplace.replcaceParameters(context, url), new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, String content) {
					Util.closeProgressDialog();
					try {
						// Expects a JSON array whose first object holds "success" and "url". A
						// parse error, a missing key or success false all fall through to the
						// failure toast.
						JSONArray array = new JSONArray(content);
						if (array.getJSONObject(0).getBoolean("success")) {
							// The uploaded url becomes the head file name. changeUserInfo opens a
							// fresh progress dialog, which the broadcast later closes.
							changeUserInfo(array.getJSONObject(0).getString("url"));
							return;
						}
					} catch (Exception e) {
					}
					shortToast(R.string.focu_data_load_failure);
				}

				@Override
				public void onFailure(Throwable error, String content) {
					Util.closeProgressDialog();
					shortToast(R.string.focu_data_load_failure);
				}
			});
		} catch (Exception e) {
			Util.closeProgressDialog();
			shortToast(R.string.focu_data_load_failure);
		}
	}

	private class UserInfoReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any USER_INFO_RECEIVE broadcast is taken as success: the dialog closes, the fields
			// reload from stored data and the success toast shows.
			Util.closeProgressDialog();
			showUserInfo();
			shortToast(R.string.focu_operation_success);
		}
	}

	@Override
	protected void onDestroy() {
		// Unregisters before super, matching the registration made in onCreate.
		unregisterReceiver(userInfoReceiver);
		super.onDestroy();
	}
}
