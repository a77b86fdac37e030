/*
 * Composes either a new feed post or a comment on an existing feed, chosen by the "type" extra,
 * and closes with a result code once the server accepts it. Pictures are never sent as files here:
 * a gallery pick or camera shot is handed to MicroblogPicturePreviewActivity, and its
 * PICTURE_RESULT reply adds a thumbnail bean and a picture id. Only those ids travel with the
 * feed. A contact pick inserts an @mention at the cursor. Sending runs onClick → sendFeed or
 * sendComment → send, which shows a progress dialog and issues the request through
 * MicroblogHttpUtil.get; the isExit flag set in onDestroy makes late callbacks do nothing.
 */
package cn.com.midelia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import cn.com.midelia.microblog.MicroblogConfig;
import cn.com.midelia.microblog.MicroblogData;
import cn.com.midelia.microblog.adapter.SendPictureAdapter;
import cn.com.midelia.microblog.bean.PictureBean;
import cn.com.midelia.microblog.bean.ResponseFromBean;
import cn.com.midelia.microblog.util.MicroblogHttpUtil;
import cn.com.midelia.microblog.util.MicroblogResponseHandler;
import cn.com.midelia.microblog.util.MicroblogUtil;
import cn.com.midelia.sns.vo.CommentVO;
import cn.com.midelia.sns.vo.FeedVO;
import cn.com.midelia.util.ToastUtils;
import cn.com.midelia.util.Util;

import java.io.File;
import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

/**
 * 发动态或评论动态.
 * extras: type (0 发动态, 1 评论), feed_id (评论的动态), show_path (要发送的图片).
 * 图片先经 MicroblogPicturePreviewActivity 上传, 发送时带上图片id.
 */
public class NewsSendActivity extends Activity implements View.OnClickListener {

	private Context activityContext;
	private EditText contentEditText;
	/**
	 * 1 means comment; any other value, the default 0 included, takes the feed path, because the
	 * title and onClick only test for 1.
	 */
	private int type = 0;
	/**
	 * Stays -1 when the caller gives no feed_id, and sendComment sends that value unchanged.
	 */
	private int feedId = -1;
	/**
	 * Path the camera is told to write to. It is kept in saved state because the activity may be
	 * recreated while the camera is in front, and the camera result falls back to this path.
	 */
	private String cameraPath;
	/**
	 * Set only in onDestroy and read by the network callbacks, so a reply that arrives after the
	 * screen is gone neither touches the dialog nor finishes the activity.
	 */
	private boolean isExit = false;

	/**
	 * Filled in step with pictureIds in onActivityResult, so entry i in each list is the same
	 * picture: the bean drives the grid and the id goes to the server.
	 */
	private ArrayList<PictureBean> pictureBeans = new ArrayList<PictureBean>();
	private ArrayList<Integer> pictureIds = new ArrayList<Integer>();
	private SendPictureAdapter sendPictureAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityContext = this;
		// Restores the camera target so a result that comes back after recreation can still find
		// the file.
		if (savedInstanceState != null) {
			cameraPath = savedInstanceState.getString("camera_path");
		}
		setContentView(R.layout.news_send);
		type = getIntent().getIntExtra("type", 0);
		feedId = getIntent().getIntExtra("feed_id", -1);
		contentEditText = (EditText) findViewById(R.id.news_send_editText);
		((TextView) findViewById(R.id.news_send_title)).setText(type == 1 ? R.string.news_comment : R.string.dynamic_hair);
		findViewById(R.id.news_send_cancle).setOnClickListener(this);
		findViewById(R.id.news_send_send).setOnClickListener(this);
		findViewById(R.id.news_send_dlef).setOnClickListener(this);
		findViewById(R.id.news_send_photo).setOnClickListener(this);
		findViewById(R.id.news_send_picture).setOnClickListener(this);
		// The file button is hidden for both types.
		findViewById(R.id.news_send_file).setVisibility(View.GONE);
		// Comments carry no pictures, so the picture buttons are hidden, and sendComment never
		// reads pictureIds either.
		if (type == 1) {
			findViewById(R.id.news_send_photo).setVisibility(View.GONE);
			findViewById(R.id.news_send_picture).setVisibility(View.GONE);
		}
		sendPictureAdapter = new SendPictureAdapter(activityContext, pictureBeans);
		((GridView) findViewById(R.id.news_send_bottom_tab_gridview)).setAdapter(sendPictureAdapter);

		// A caller that already has a picture passes show_path, and the upload preview opens at
		// once.
		String showPath = getIntent().getStringExtra("show_path");
		if (StringUtils.isNotBlank(showPath)) {
			previewPicture(showPath);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.news_send_cancle) {
			finish();
		} else if (id == R.id.news_send_send) {
			if (type == 1) {
				sendComment();
			} else {
				sendFeed();
			}
		} else if (id == R.id.news_send_dlef) {
			Intent intent = new Intent(activityContext, NewsContactActivity.class);
			intent.putExtra("key", 1);
			startActivityForResult(intent, MicroblogData.CONTACT_REQUEST);
		} else if (id == R.id.news_send_picture) {
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intent, MicroblogData.PICTURE_REQUEST);
		} else if (id == R.id.news_send_photo) {
			File file = new File(Environment.getExternalStorageDirectory(), "microblog_" + System.currentTimeMillis() + ".jpg");
			cameraPath = file.getAbsolutePath();
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
			// Gallery and camera share PICTURE_REQUEST; onActivityResult tells them apart by
			// whether the returned intent carries a Uri.
			startActivityForResult(intent, MicroblogData.PICTURE_REQUEST);
		}
	}

	/**
	 * 预览并上传图片.
	 */
	private void previewPicture(String path) {
		Intent intent = new Intent(activityContext, MicroblogPicturePreviewActivity.class);
		intent.putExtra("path", path);
		startActivityForResult(intent, MicroblogData.PICTURE_REQUEST);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Branches are chosen by resultCode before requestCode. The preview also uses
		// PICTURE_REQUEST, so its PICTURE_RESULT reply is matched here before the raw RESULT_OK
		// branch is tried.
		if (resultCode == MicroblogData.CONTACT_RESULT && data != null) {
			// 插入 @帐号, 前后留空格
			String mention = " @" + data.getStringExtra("friend_account") + " ";
			// Inserts at the cursor rather than appending; account "li" becomes " @li ", and the
			// spaces keep the mention apart from the text around it.
			contentEditText.getText().insert(contentEditText.getSelectionStart(), mention);
		} else if (resultCode == MicroblogData.PICTURE_RESULT && data != null) {
			PictureBean pictureBean = new PictureBean();
			pictureBean.url = data.getStringExtra("show_path");
			pictureBean.type = MicroblogConfig.pictureType;
			pictureBeans.add(pictureBean);
			// Defaults to 0 when the preview returns no id, and that 0 is still sent with the
			// feed.
			pictureIds.add(data.getIntExtra("picture_id", 0));
			sendPictureAdapter.notifyDataSetChanged();
		} else if (resultCode == RESULT_OK && requestCode == MicroblogData.PICTURE_REQUEST) {
			// Starts from the camera path. When the result holds a Uri (a gallery pick), the path
			// is replaced by the MediaStore DATA column of the first row; an empty cursor keeps
			// the camera path.
			String path = cameraPath;
			if (data != null && data.getData() != null) {
				Cursor cursor = getContentResolver().query(data.getData(), new String[] { MediaStore.Images.Media.DATA }, null, null, null);
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						path = cursor.getString(0);
					}
					cursor.close();
				}
			}
			// A blank path, such as a camera result with no saved path, opens nothing.
			if (StringUtils.isNotBlank(path)) {
				previewPicture(path);
			}
		}
	}

	/**
	 * 发动态.
	 */
	private void sendFeed() {
		String content = contentEditText.getText().toString();
		// A feed needs text or at least one picture, so a picture-only post with empty content is
		// allowed.
		if (StringUtils.isBlank(content) && pictureIds.isEmpty()) {
			return;
		}
		String account = MicroblogConfig.getAccount(activityContext);
		FeedVO feedVO = new FeedVO();
		feedVO.setContent(content);
		feedVO.setCorporationCode(MicroblogConfig.getCorpCode(activityContext));
		feedVO.setCreateUserAccount(account);
		feedVO.setLoginAccount(account);
		if (!pictureIds.isEmpty()) {
			// fileIds is set only when pictures were uploaded; otherwise the field is left as
			// FeedVO has it.
			feedVO.setFileIds(pictureIds.toArray(new Integer[pictureIds.size()]));
		}
		send(MicroblogConfig.shareFeed, feedVO, MicroblogData.DYNAMICS_RESULT);
	}

	/**
	 * 评论动态.
	 */
	private void sendComment() {
		String content = contentEditText.getText().toString();
		// A comment needs non-blank text; the picture list is not considered.
		if (StringUtils.isBlank(content)) {
			return;
		}
		String account = MicroblogConfig.getAccount(activityContext);
		CommentVO commentVO = new CommentVO();
		commentVO.setFeedId(feedId);
		commentVO.setContent(content);
		commentVO.setCreateUserAccount(account);
		commentVO.setLoginAccount(account);
		send(MicroblogConfig.commentaryType, commentVO, MicroblogData.COMMENT_RESULT);
	}

	/**
	 * action picks the server call, object is the request body, and resultCode is what the caller
	 * receives through setResult on success.
	 */
	private void send(String action, Object object, final int resultCode) {
		Util.startProgressDialog(activityContext, false, true);
		String account = MicroblogConfig.getAccount(activityContext);
		MicroblogHttpUtil.get(activityContext, action, account, object, new MicroblogResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				// The failure toast is shown only while the activity is alive; the dialog stays
				// open for the user to retry.
				if (!isExit) {
					Util.closeProgressDialog();
					ToastUtils.showShortToast(activityContext, R.string.network_not_error);
				}
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				if (isExit) {
					return;
				}
				Util.closeProgressDialog();
				ResponseFromBean result = MicroblogUtil.fromBean(content, ResponseFromBean.class);
				// A ret other than 0 is a server-side refusal. Its message is shown and the screen
				// stays open with the text intact so the user can try again.
				if (result.getRet() != 0) {
					ToastUtils.showShortToast(activityContext, result.getMsg());
					return;
				}
				// The caller receives DYNAMICS_RESULT or COMMENT_RESULT, whichever sendFeed or
				// sendComment passed in.
				setResult(resultCode);
				finish();
			}
		});
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("camera_path", cameraPath);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Set after super so that any callback still in flight returns early.
		isExit = true;
	}
}
