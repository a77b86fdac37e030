/*
 * Shows the signed-in user's recent conversations so that a message passed in through the
 * launching intent can be forwarded to one of them. onCreate reads the message's path, content and
 * type from the intent extras, builds the list, and fills it from the recent-contacts store. The
 * inner adapter draws each row with a default avatar, which is replaced by a cached head image
 * when one is known. Tapping a row opens a popup that previews the message, and confirming it
 * starts the chat screen with that contact and the same message extras; the relative layout
 * instead hands the extras on to a full contact picker.
 */
package cn.com.midelia.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.midelia.base.BaseActivity;
import cn.com.midelia.databases.PictureInfo;
import cn.com.midelia.databases.Recently;
import cn.com.midelia.databases.constants.FocuConstants;
import cn.com.midelia.databases.utils.HeadUrlDaoHelper;
import cn.com.midelia.databases.utils.PictureInfoDaoHelper;
import cn.com.midelia.databases.utils.RecentlyDaoHelper;
import cn.com.midelia.socket.HttpDownLoader;
import cn.com.midelia.util.ImageUtils;
import cn.com.midelia.util.RegularUtils;
import cn.com.midelia.util.ResourceUtils;
import cn.com.midelia.util.ShareDataUtils;
import cn.com.midelia.util.face.FocuFaceUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.apache.commons.lang.StringUtils;

//消息转发界面
@SuppressLint("NewApi")
public class ChatForwardActivity extends BaseActivity implements OnClickListener {
	private Context context;
	/**
	 * Picture cache directory name, read from a string resource looked up by name; initMessage
	 * passes it to the downloader.
	 */
	private String pictureCache;
	private ListView listView;
	private PopupWindow popupWindow;
	private RelativeLayout relative;
	private String soundCache;
	/**
	 * Current user's id from shared preferences; it selects whose recent entries initGata loads.
	 */
	private int userId = -1;
	private ChatForwardAdapter adapter = null;
	/**
	 * The adapter holds this same list instance, so initGata refills it in place and then notifies
	 * the adapter; assigning a new list here would leave the adapter showing the old one.
	 */
	private ArrayList<Recently> recentlyEntities = new ArrayList<Recently>();
	private String content = "";
	private String path = "";
	/**
	 * How the popup previews the message: 1 is rendered as text with faces and pictures, 2 as a
	 * fixed voice label, 3 as an image loaded from path.
	 */
	private int messageType = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Skips all setup when the base class flag bDelete is set.
		if (bDelete)
			return;
		this.context = this;
		setContentView(R.layout.chat_forward);
		pictureCache = getString(ResourceUtils.getStringId(context, "init_picture"));
		userId = ShareDataUtils.getSharedIntData(this, "_userId");
		// getExtras() must not be null, so the starting screen has to supply extras; a missing
		// string reads as null and a missing messageType as 0.
		path = getIntent().getExtras().getString("path");
		content = getIntent().getExtras().getString("content");
		messageType = getIntent().getExtras().getInt("messageType");
		initView();
		// Called on the UI thread, runOnUiThread runs initGata at once; initView must come first
		// because initGata notifies the adapter it creates.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				initGata();
			}
		});

	}

	// 初始化页面
	private void initView() {
		Button _BackButton = (Button) findViewById(R.id.chat_forward_back_btn);
		if (_BackButton != null) {
			_BackButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
		listView = (ListView) findViewById(R.id.chat_forward_listView);
		relative = (RelativeLayout) findViewById(R.id.chat_forward_relative);
		relative.setOnClickListener(this);
		adapter = new ChatForwardAdapter(this, recentlyEntities);
		listView.setAdapter(adapter);

	}

	// listView 数据
	private void initGata() {
		// Clearing first keeps repeated loads from duplicating rows.
		recentlyEntities.clear();
		List<Recently> tempRecentlies = RecentlyDaoHelper.getRecently(userId);
		if (tempRecentlies != null && tempRecentlies.size() > 0) {
			for (int i = 0; i < tempRecentlies.size(); i++) {
				Recently tempRecently = tempRecentlies.get(i);
				int dataId = tempRecently.getDataId();
				// 过滤掉特殊用户
				if(dataId == -99
						|| dataId == -98
						|| dataId == -97
						|| dataId == -96)
					continue;
				recentlyEntities.add(tempRecently);
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
		case R.id.chat_forward_relative:
			// Passes the same three message extras unchanged to the full picker.
			Intent intent = new Intent(this, ChatForwardEntireActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("path", path);
			bundle.putString("content", content);
			bundle.putInt("messageType", messageType);
			intent.putExtras(bundle);
			startActivity(intent);
			break;

		default:
			break;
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
		// Drops references and dismisses any open popup so it does not outlive the activity.
		try {
			content = null;
			path = null;
			messageType = -1;
			context = null;
			if (popupWindow != null) {
				popupWindow.dismiss();
				popupWindow = null;
			}
			if (recentlyEntities != null) {
				recentlyEntities.clear();
				recentlyEntities = null;
			}
			listView = null;
			relative = null;
			userId = -1;
			adapter = null;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			Runtime.getRuntime().gc();
		}

	}

	// 联系人表
	private class ChatForwardAdapter extends BaseAdapter {
		/**
		 * Same list object as recentlyEntities; after onDestroy clears that list, getCount reports
		 * 0.
		 */
		private List<Recently> recentlies;
		private Context context;
		private LayoutInflater inflater;
		/**
		 * Content view of the latest popup, rebuilt on every row tap.
		 */
		private View layoutView;

		public ChatForwardAdapter(Context context, List<Recently> tempList) {
			this.recentlies = tempList;
			this.context = context;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return recentlies != null ? recentlies.size() : 0;
		}

		@Override
		public Recently getItem(int position) {
			// Positions at or past the count yield null, and getView then returns no view.
			return (position < getCount() ? recentlies.get(position) : null);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		/**
		 * One downloader per adapter, used for pictures not yet stored on disk.
		 */
		private HttpDownLoader httpDownLoader = new HttpDownLoader();
		//解析消息内容
		public SpannableString initMessage(String message, Vector<String> vector) {
			String content = message;
			boolean flag = false;
			if (content.equals("图片")) {
				flag = true;
			}
			SpannableString spannable;
			if (flag) {
				StringBuffer stringBuffer = new StringBuffer();
				for (int i = 0; i < vector.size(); i++) {
					stringBuffer.append("1");
				}
				spannable = new SpannableString(stringBuffer);
			} else {
				spannable = FocuFaceUtil.replaceFace(context, content, true);
				if (vector == null || vector.size() == 0)
					vector = RegularUtils.testMessagePic(content).getMd5();
			}

			Bitmap bitmap = null;
			if (vector != null && vector.size() > 0) {
				// 防止出现 重复 未索引
				Map<String, Integer> vectorMap = new HashMap<String, Integer>();
				for (int i = 0; i < vector.size(); i++) {
					String vectorItem = vector.get(i);
					PictureInfo itemInfo = PictureInfoDaoHelper.getPictureInfo(vectorItem);
					if (itemInfo != null) {
						String path = itemInfo.getFilePath();
						String downLoadUrl = itemInfo.getDownloadUrl();
						if (StringUtils.isNotBlank(path)) {
							bitmap = ImageUtils.getimage(path);
						} else {
							// 如果图片没有下载，就下载
							String resultPath = httpDownLoader.downPicture(
									context, downLoadUrl, pictureCache,
									downLoadUrl.substring(downLoadUrl
											.lastIndexOf("/")));
							if (StringUtils.isNotBlank(resultPath)) {
								itemInfo.setFilePath(resultPath);
								// Saving the downloaded path lets later renders read the file
								// instead of downloading again.
								PictureInfoDaoHelper.update(itemInfo);
								bitmap = ImageUtils.getimage(resultPath);
							}
						}
					}

					ImageSpan imageSpan;
					// With no bitmap, the default picture drawable is used, and the bounds that
					// take effect are its intrinsic width and height.
					if (bitmap == null) {
						Drawable drawable = getResources().getDrawable(
								R.drawable.default_pictrue);
						int tempWidth = drawable.getIntrinsicWidth();
						int tempHeight = drawable.getIntrinsicHeight();
						float ratio = (float) tempHeight / tempWidth;
						int height = (int) (tempWidth * ratio);

						if (height < 1) {
							height = 1;
						}
						drawable.setBounds(0, 0, tempWidth, height);
						drawable.setBounds(0, 0, tempWidth, tempHeight);
						imageSpan = new ImageSpan(drawable,
								ImageSpan.ALIGN_BASELINE);
					} else {
						imageSpan = new ImageSpan(context, bitmap,
								ImageSpan.ALIGN_BASELINE);
					}

					if (flag) {
						spannable.setSpan(imageSpan, i, i + 1,
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					} else {
						// Marker wrapped around an id in message text; for id "ab" it is
						// "**;*ab#;##", length 10, so a match at 4 spans 4–14 and 14 is stored for
						// the next search.
						String picturecontent = new StringBuilder()
								.append("**;*").append(vectorItem).append("#;##")
								.toString();
						// 截取的字符串的起始位置
						int otherStart = 0;
						if (vectorMap.containsKey(vectorItem)) {
							otherStart = vectorMap.get(vectorItem);
						}
						int start = content.indexOf(picturecontent, otherStart);
						int end = start + picturecontent.length();

						// indexOf returns -1 when the marker is absent, and then no span is set
						// for this id.
						if (start != -1 && end != -1
								&& end <= content.length()) {
							vectorMap.put(vectorItem, end);
							spannable.setSpan(imageSpan, start, end,
									Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
					}
					// Reset so that a failed lookup for the next id does not reuse this image.
					bitmap = null;
				}
				return spannable;

			}

			return spannable;
		}
		
		@Override
		public View getView(int position, View convertView, final ViewGroup parent) {
			
			final Recently recently = getItem(position); // listview 的Item
			if (recently == null)
				return null;
			
			ViewHolder viewHolder;

			// A recycled row is reused only when its tag is this adapter's ViewHolder; otherwise a
			// fresh row is inflated.
			if (convertView != null
					&& convertView.getTag() instanceof ViewHolder) {
				viewHolder = (ViewHolder) convertView.getTag();
			} else {
				convertView = inflater.inflate(R.layout.chat_forward_item, null);

				viewHolder = new ViewHolder();

				viewHolder.user_head_image = (ImageView) convertView
						.findViewById(R.id.chat_forward_item_image);

				viewHolder.user_name = (TextView) convertView
						.findViewById(R.id.chat_forward_itme_name);

				convertView.setTag(viewHolder);
			}

			int dataId = recently.getDataId();

			int sex = recently.getOtherSex();

			int dataType = recently.getDataType();

			// 好友默认头像手机默认头像
			viewHolder.recently_id = dataId;
			viewHolder.sex = sex;
			viewHolder.recently_type = dataType;
			// Users get the device icon for MYDEVICES_ID, otherwise the woman avatar for sex 2 and
			// the man avatar for anything else. Groups get the discussion avatar when sex is 1,
			// else the group avatar, and any other type keeps the row's existing image.
			switch (dataType) {
			case FocuConstants.RECENTLY_USER:
				if (viewHolder.recently_id == FocuConstants.MYDEVICES_ID) {
					viewHolder.user_head_image.setImageResource(R.drawable.pcdevices_online);
				} else {
					viewHolder.user_head_image.setImageResource(sex == 2 ? R.drawable.default_woman: R.drawable.default_man);
				}
				break;

			case FocuConstants.RECENTLY_GROUP:
				viewHolder.user_head_image.setImageResource(sex == 1 ? R.drawable.discussion_avatar: R.drawable.group_avatar);
				break;
			}

			// 好友头像替换
			String logo = HeadUrlDaoHelper.getUrlPath(dataId, dataType);
			if (StringUtils.isNotBlank(logo)) {
				ImageLoader.getInstance().displayImage(logo,viewHolder.user_head_image);
			}

			viewHolder.user_name.setText(recently.getOtherName());
			// v in onClick is this row, whose tag holds the ViewHolder filled above.
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					final ViewHolder hodle = (ViewHolder) v.getTag();
					layoutView  = View.inflate(context, R.layout.chat_forward_dialog, null);
					TextView name_text = (TextView) layoutView.findViewById(R.id.chat_forward_dialog_name);
					TextView content_text = (TextView) layoutView.findViewById(R.id.chat_forward_dialog_content);
					Button cancel_btn = (Button) layoutView.findViewById(R.id.chat_forward_dialog_cancel1);
					Button determain_btn = (Button) layoutView.findViewById(R.id.chat_forward_dialog_determain);
					ImageView pictrue_image = (ImageView) layoutView.findViewById(R.id.chat_forward_dialog_pictrue);
					name_text.setText(hodle.user_name.getText().toString());
					// Any other messageType leaves the preview as the layout defines it.
					switch (messageType) {
					case 1:
						CharSequence str = initMessage(content,null);
						content_text.setText(str);
						break;

					case 2:
						content_text.setText("语音");
						break;
					case 3:
						Drawable dable = Drawable.createFromPath(path);
						if(dable != null){
							pictrue_image.setImageDrawable(dable);
						}
						break;	
					}
					cancel_btn.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// popupWindow is the popup created at the end of this same tap.
							popupWindow.dismiss();
						}
					});
					determain_btn.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {	
							popupWindow.dismiss();
							openChats(hodle.recently_id,hodle.user_name.getText().toString(),hodle.sex,hodle.recently_type);
						}
					});
					// Focusable popup; the drawable background together with outside-touchable
					// lets a touch outside close it.
					popupWindow = new PopupWindow(layoutView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,true);
					popupWindow.setBackgroundDrawable(new BitmapDrawable());
					popupWindow.setOutsideTouchable(true);
					popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
				}
			});
			return convertView;

		}

		private class ViewHolder {

			public ImageView user_head_image;

			public TextView user_name;

			public int recently_id;

			public int sex;

			public int recently_type;
		}
		
		
		
		
		/**
		 * Starts the chat screen with the chosen target and the forwarded message extras, and also
		 * sets dope to 1.
		 */
		private void  openChats(int id,String name,int sex,int type){
			Intent intent = new Intent();
			Bundle bundle = new Bundle();

			bundle.putInt("id", id);
			bundle.putString("recently_nickname", name);
			bundle.putInt("sex", sex);
			bundle.putInt("type", type);
			bundle.putString("content", content);
			bundle.putString("path", path);
			bundle.putInt("messageType", messageType);
			bundle.putSerializable("dope", 1);

			intent.putExtras(bundle);
			intent.setClass(context, ChatActivity.class);
			startActivity(intent);
		}
	}

}
