/*
 * Shows the signed-in user's home feed in a pull-to-refresh list, ten items per page, and keeps it
 * current. loadFeed fetches one page: page 1 replaces the list and records its newest item in
 * shared data, while later pages append. The activity and FeedAdapter share one ArrayList, so
 * changes made by the fetch callback, the edit broadcast receiver and like/mark actions show up
 * after notifyDataSetChanged. The receiver is registered in onCreate and unregistered in
 * onDestroy, which also sets isExit so late responses leave the views alone. FeedAdapter is public
 * and static so other screens can reuse it.
 */
package cn.com.midelia.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.midelia.microblog.MicroblogConfig;
import cn.com.midelia.microblog.MicroblogData;
import cn.com.midelia.microblog.adapter.PictureAdapter;
import cn.com.midelia.microblog.bean.AndroidPagination;
import cn.com.midelia.microblog.bean.HeadBean;
import cn.com.midelia.microblog.bean.IndexBean;
import cn.com.midelia.microblog.bean.PictureBean;
import cn.com.midelia.microblog.bean.ResponseFromBean;
import cn.com.midelia.microblog.util.MicroblogHttpUtil;
import cn.com.midelia.microblog.util.MicroblogResponseHandler;
import cn.com.midelia.microblog.style.MicroblogUrlSpan;
import cn.com.midelia.microblog.style.MicroblogUserSpan;
import cn.com.midelia.microblog.util.MicroblogUtil;
import cn.com.midelia.sns.dto.UserDTO;
import cn.com.midelia.sns.dto.feed.FeedDTO;
import cn.com.midelia.sns.dto.file.FileDTO;
import cn.com.midelia.sns.vo.FeedVO;
import cn.com.midelia.util.ResourceUtils;
import cn.com.midelia.util.ShareDataUtils;
import cn.com.midelia.util.ToastUtils;
import cn.com.midelia.util.face.FocuFaceUtil;
import cn.com.midelia.widget.XListView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

import org.apache.commons.lang.StringUtils;

/**
 * 微博动态首页: 首页动态列表(sns-get-feed-list-home), 下拉刷新, 上拉加载更多.
 */
public class NewsActivity extends Activity implements XListView.IXListViewListener {

	/**
	 * Kept so anonymous listeners and callbacks can build Intents and Toasts without qualifying
	 * NewsActivity.this.
	 */
	private Context activityContext;
	private XListView listView;
	private View hintView;
	private FeedAdapter feedAdapter;
	/**
	 * The same list instance is handed to FeedAdapter, so it must be changed in place
	 * (clear/addAll), never reassigned.
	 */
	private ArrayList<FeedDTO> feedDTOs = new ArrayList<FeedDTO>();
	/**
	 * Last page that loaded successfully; only onSuccess updates it, so a failed load-more leaves
	 * it as is and the next attempt asks for the same page again.
	 */
	private int pageNo = 1;
	private static final int pageSize = 10;
	/**
	 * Set in onDestroy; response callbacks check it and skip view updates if the screen is already
	 * gone.
	 */
	private boolean isExit = false;

	/** 修改微博后更新列表中的内容 */
	private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing extra gives -1, which is expected not to match any feed id.
			int feedId = intent.getIntExtra("feedid", -1);
			for (FeedDTO feedDTO : feedDTOs) {
				// The null check avoids an unboxing NullPointerException on items that have no id;
				// every item with a matching id is updated, not just the first.
				if (feedDTO.getId() != null && feedDTO.getId() == feedId) {
					// Only the item's own text changes; forwarded content and pictures stay as
					// they were.
					feedDTO.setContent(intent.getStringExtra("newcontent"));
				}
			}
			feedAdapter.notifyDataSetChanged();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityContext = this;
		// The layout and the tab title are set before any findViewById call below.
		setContentView(R.layout.news_enterprise);
		((TextView) findViewById(R.id.news_tab_textView)).setText(R.string.news);
		findViewById(R.id.news_enterprise_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// One listener serves both the header button and the empty-list hint, so both open the
		// compose screen with the same request code.
		View.OnClickListener sendListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(activityContext, NewsSendActivity.class), MicroblogData.OPERATION_REQUEST);
			}
		};
		findViewById(R.id.news_enterprise_more).setOnClickListener(sendListener);
		findViewById(R.id.hint_sendMicroblog).setOnClickListener(sendListener);
		hintView = findViewById(R.id.microblog_hint);
		listView = (XListView) findViewById(R.id.news_enterprise_listView);
		listView.setPullRefreshEnable(true);
		// Load-more stays off until the first page shows that the server has more items than are
		// in the list.
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		feedAdapter = new FeedAdapter(activityContext, feedDTOs);
		listView.setAdapter(feedAdapter, true);
		// Registered here and unregistered in onDestroy; the action string must match the one the
		// edit screen broadcasts.
		registerReceiver(updateReceiver, new IntentFilter("cn.com.midelia.haoxun.updatemicroblog"));
		loadFeed(1);
	}

	@Override
	public void onRefresh() {
		// Pull-down asks for page 1 again, which replaces the whole list in onSuccess.
		loadFeed(1);
	}

	@Override
	public void onLoadMore() {
		// Asks for the page after the last one loaded, e.g. pageNo 2 gives page 3.
		loadFeed(pageNo + 1);
	}

	/**
	 * 获取首页动态.
	 */
	private void loadFeed(final int page) {
		// The same account goes into the request body as both creator and login account, and is
		// also passed to the HTTP helper.
		String account = MicroblogConfig.getAccount(activityContext);
		FeedVO feedVO = new FeedVO();
		feedVO.setCorporationCode(MicroblogConfig.getCorpCode(activityContext));
		feedVO.setCreateUserAccount(account);
		feedVO.setLoginAccount(account);
		feedVO.setPageNo(page);
		feedVO.setPageSize(pageSize);
		// One handler serves refresh and load-more alike, so each branch stops both list
		// indicators.
		MicroblogHttpUtil.get(activityContext, MicroblogConfig.getFeedListHome, account, feedVO, new MicroblogResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				if (!isExit) {
					listView.stopRefresh();
					listView.stopLoadMore();
					ToastUtils.showShortToast(activityContext, R.string.network_not_error);
				}
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				if (isExit) {
					return;
				}
				listView.stopRefresh();
				listView.stopLoadMore();
				// Only ret 0 is treated as success; any other code shows the server's msg and
				// leaves the list and pageNo unchanged.
				ResponseFromBean result = MicroblogUtil.fromBean(content, ResponseFromBean.class);
				if (result.getRet() != 0) {
					ToastUtils.showShortToast(activityContext, result.getMsg());
					return;
				}
				AndroidPagination<FeedDTO> feedPage = MicroblogUtil.fromList(result.getResult(), FeedDTO.class);
				List<FeedDTO> list = feedPage.getList();
				// A first page replaces the list instead of appending to it, so a refresh never
				// leaves duplicate items.
				if (page == 1) {
					feedDTOs.clear();
					// The head bean is written even when the list is null or empty, in which case
					// it has no dynamic id.
					saveHeadBean(list);
				}
				if (list != null) {
					feedDTOs.addAll(list);
				}
				// pageNo is updated even when the page came back with no list.
				pageNo = page;
				// Load-more stays on while fewer items are held than the server's total: with
				// totalCount 25, pages 1 and 2 leave 10 and 20 (on), page 3 reaches 25 (off).
				listView.setPullLoadEnable(feedDTOs.size() < feedPage.getTotalCount());
				// The hint with its send button takes the place of the list only when nothing at
				// all was loaded.
				hintView.setVisibility(feedDTOs.isEmpty() ? View.VISIBLE : View.GONE);
				feedAdapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request code is not checked; any child that returns one of these result codes
		// triggers a reload.
		super.onActivityResult(requestCode, resultCode, data);
		// 发了动态或评论后刷新
		if (resultCode == MicroblogData.DYNAMICS_RESULT || resultCode == MicroblogData.COMMENT_RESULT) {
			loadFeed(1);
		}
	}

	/**
	 * 记下看到的最新动态, 主界面的定时获取只提示比它更新的动态.
	 */
	private void saveHeadBean(List<FeedDTO> list) {
		// Only the first item counts as newest, since page 1 is taken to be ordered newest first.
		HeadBean headBean = new HeadBean();
		if (list != null && list.size() > 0) {
			headBean.setDynamicId(list.get(0).getId());
			// The head URL is copied only when the item has a creator; otherwise the bean keeps
			// its default.
			if (list.get(0).getCreateUser() != null) {
				headBean.setHeadUrl(list.get(0).getCreateUser().getHeadUrl());
			}
		}
		headBean.setShow(false);
		// Stored as JSON under the key "headBean", overwriting the value from any earlier refresh.
		ShareDataUtils.setSharedStringData(activityContext, "headBean", new Gson().toJson(headBean));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Set before anything else so callbacks that arrive during or after teardown return early.
		isExit = true;
		// Any exception from unregistering is swallowed so the broadcast below is still sent.
		try {
			unregisterReceiver(updateReceiver);
		} catch (Exception e) {
		}
		// 主界面重新开始定时获取最新动态
		sendBroadcast(new Intent("cn.com.midelia.haoxun.latestmicroblog"));
	}

	/**
	 * 动态列表适配器.
	 */
	public static class FeedAdapter extends BaseAdapter {
		/**
		 * Must be an Activity, because the edit and comment clicks cast it to start an activity
		 * for a result.
		 */
		private Context context;
		/**
		 * Not copied: the adapter shows the caller's list as it is when notifyDataSetChanged is
		 * called.
		 */
		private List<FeedDTO> feedDTOs;
		private LayoutInflater inflater;

		public FeedAdapter(Context context, List<FeedDTO> feedDTOs) {
			this.context = context;
			this.feedDTOs = feedDTOs;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return feedDTOs.size();
		}

		@Override
		public Object getItem(int position) {
			return feedDTOs.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, so ids are not stable across refreshes.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final FeedDTO feedDTO = feedDTOs.get(position);
			ViewHolder viewHolder;
			// Views are inflated once per row and cached in a ViewHolder; recycled rows reuse
			// them, so every field below must be set again for each position.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.focu_microblog_item, null);
				viewHolder = new ViewHolder();
				viewHolder.head = (ImageView) convertView.findViewById(R.id.news_enterprise_item_head);
				viewHolder.userName = (TextView) convertView.findViewById(R.id.news_enterprise_item_username);
				viewHolder.time = (TextView) convertView.findViewById(R.id.news_enterprise_item_time);
				viewHolder.arrow = convertView.findViewById(R.id.news_enterprise_item_arrow);
				viewHolder.content = (TextView) convertView.findViewById(R.id.news_enterprise_item_newstext);
				viewHolder.gridView = (GridView) convertView.findViewById(R.id.news_enterprise_item_gridview);
				viewHolder.forwardLinear = convertView.findViewById(R.id.news_enterprise_item_forward_linear);
				viewHolder.forwardText = (TextView) convertView.findViewById(R.id.news_enterprise_item_forward_text);
				viewHolder.forwardGridView = (GridView) convertView.findViewById(R.id.news_enterprise_item_forward_gridview);
				viewHolder.comment = (TextView) convertView.findViewById(R.id.microblog_item_comment_text);
				viewHolder.praise = (TextView) convertView.findViewById(R.id.microblog_item_praise_text);
				viewHolder.collection = (TextView) convertView.findViewById(R.id.microblog_item_collection_text);
				// The movement method makes the user and URL spans added in content() clickable.
				viewHolder.content.setMovementMethod(LinkMovementMethod.getInstance());
				viewHolder.forwardText.setMovementMethod(LinkMovementMethod.getInstance());
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			final UserDTO user = feedDTO.getCreateUser();
			String sendName = "";
			// The default avatar is reset first so a recycled row never keeps the previous user's
			// picture; any sex other than "M", including null, then switches to the woman default,
			// and a non-blank head URL replaces it with the remote image.
			viewHolder.head.setImageResource(ResourceUtils.getDrawableId(context, "default_man"));
			if (user != null) {
				// The display name falls back to the account when the name is blank, and stays
				// empty when the feed has no creator.
				sendName = StringUtils.isNotBlank(user.getName()) ? user.getName() : user.getAccount();
				if (!"M".equalsIgnoreCase(user.getSex())) {
					viewHolder.head.setImageResource(ResourceUtils.getDrawableId(context, "default_woman"));
				}
				if (StringUtils.isNotBlank(user.getHeadUrl())) {
					ImageLoader.getInstance().displayImage(user.getHeadUrl(), viewHolder.head);
				}
			}
			viewHolder.userName.setText(sendName);
			viewHolder.time.setText(feedDTO.getCreateTimeStr());
			viewHolder.content.setText(content(feedDTO.getContent(), feedDTO.getMentions()));
			// Only the top-level pictures are kept, to pass to the edit screen; the forwarded
			// item's list is shown but not reused.
			final ArrayList<PictureBean> pictureBeans = showPictures(viewHolder.gridView, feedDTO.getFiles(), sendName);
			// 自己的动态可以修改
			viewHolder.arrow.setVisibility(user != null && MicroblogConfig.getAccount(context).equals(user.getAccount()) ? View.VISIBLE : View.GONE);

			// The forwarded block is hidden for ordinary posts so a recycled row does not show an
			// earlier row's forward.
			FeedDTO forward = feedDTO.getForwardDTO();
			viewHolder.forwardLinear.setVisibility(forward != null ? View.VISIBLE : View.GONE);
			if (forward != null) {
				UserDTO forwardUser = forward.getCreateUser();
				String forwardName = forwardUser == null ? ""
						: StringUtils.isNotBlank(forwardUser.getName()) ? forwardUser.getName() : forwardUser.getAccount();
				// The forwarded author is written in front of the text, e.g. name "Li" and content
				// "hi" give "@Li: hi", and that whole string then goes through content().
				viewHolder.forwardText.setText(content("@" + forwardName + ": " + forward.getContent(), forward.getMentions()));
				showPictures(viewHolder.forwardGridView, forward.getFiles(), forwardName);
			}

			// The comment count is the size of the embedded reply list, 0 when it is null, not a
			// separate total field.
			int comments = feedDTO.getBaseReplyPOs() != null ? feedDTO.getBaseReplyPOs().size() : 0;
			viewHolder.comment.setText(context.getString(R.string.focu_news_comment_variable, comments));
			int likes = feedDTO.getLikeTotal() != null ? feedDTO.getLikeTotal() : 0;
			viewHolder.praise.setText(context.getString(R.string.focu_news_praise_variable, likes));
			// The selected state is what shows liked and marked items apart, and it follows the
			// flags that operate() updates.
			viewHolder.praise.setSelected(feedDTO.isLike());
			viewHolder.collection.setText(R.string.news_collect);
			viewHolder.collection.setSelected(feedDTO.isMark());

			// Click listeners are set again on every bind so they capture this position's feedDTO,
			// user and pictureBeans rather than those of a recycled row.
			viewHolder.head.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Rows without a creator ignore avatar clicks.
					if (user != null) {
						Intent intent = new Intent(context, NewsProfileActivity.class);
						intent.putExtra("sender_id", user.getId());
						intent.putExtra("sender_name", user.getName());
						intent.putExtra("sender_account", user.getAccount());
						intent.putExtra("follow_type", user.getFollowType());
						context.startActivity(intent);
					}
				}
			});
			viewHolder.arrow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, MicroblogUpdateActivity.class);
					intent.putExtra("content", feedDTO.getContent());
					intent.putExtra("id", feedDTO.getId());
					// Sent as a serializable extra so the edit screen starts from the current
					// attachments.
					intent.putExtra("picturebeans", pictureBeans);
					((Activity) context).startActivityForResult(intent, MicroblogData.OPERATION_REQUEST);
				}
			});
			viewHolder.comment.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, NewsSendActivity.class);
					// type 1 with feed_id opens the compose screen to reply to this feed instead
					// of posting a new one.
					intent.putExtra("type", 1);
					intent.putExtra("feed_id", feedDTO.getId());
					((Activity) context).startActivityForResult(intent, MicroblogData.OPERATION_REQUEST);
				}
			});
			viewHolder.praise.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The current flag decides the action, so each tap switches between like and
					// cancel.
					operate(feedDTO, feedDTO.isLike() ? MicroblogConfig.cancel_like : MicroblogConfig.like);
				}
			});
			viewHolder.collection.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					operate(feedDTO, feedDTO.isMark() ? MicroblogConfig.cancel_mark : MicroblogConfig.mark);
				}
			});
			return convertView;
		}

		/**
		 * 微博内容: 表情, @人和网址.
		 */
		private SpannableString content(String text, List<UserDTO> mentions) {
			// getSpanIndex returns an array whose element 0 is the text to display and element 1 a
			// list of IndexBean ranges for mentioned users; a null mention list becomes an empty
			// one.
			Object[] span = MicroblogUtil.getSpanIndex(text, mentions != null ? mentions : new ArrayList<UserDTO>());
			// Emoticons are replaced first, and the user and URL spans are then laid over the
			// resulting SpannableString.
			SpannableString spannableString = FocuFaceUtil.replaceFace(context, (String) span[0], false);
			for (IndexBean indexBean : (ArrayList<IndexBean>) span[1]) {
				spannableString.setSpan(new MicroblogUserSpan(context, indexBean.account), indexBean.start, indexBean.end,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			// Web URLs are matched in the final text and each match gets its own clickable span.
			Matcher matcher = Patterns.WEB_URL.matcher(spannableString);
			while (matcher.find()) {
				spannableString.setSpan(new MicroblogUrlSpan(context, matcher.group()), matcher.start(), matcher.end(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			return spannableString;
		}

		/**
		 * 微博图片和附件.
		 */
		private ArrayList<PictureBean> showPictures(GridView gridView, List<FileDTO> files, String sendName) {
			// Each file becomes one PictureBean; files of the document type get a file-download
			// URL, all others an image-download URL built from the file id.
			ArrayList<PictureBean> pictureBeans = new ArrayList<PictureBean>();
			if (files != null) {
				for (FileDTO fileDTO : files) {
					PictureBean pictureBean = new PictureBean();
					pictureBean.name = fileDTO.getName();
					pictureBean.type = fileDTO.getType();
					pictureBean.url = MicroblogConfig.documentType.equalsIgnoreCase(fileDTO.getType())
							? MicroblogConfig.getDownloadFile(context, fileDTO.getId())
							: MicroblogConfig.getDownloadImage(context, fileDTO.getId());
					pictureBeans.add(pictureBean);
				}
			}
			// The grid is hidden when there are no files but always gets a new adapter, so a
			// recycled grid never keeps old pictures.
			gridView.setVisibility(pictureBeans.isEmpty() ? View.GONE : View.VISIBLE);
			gridView.setAdapter(new PictureAdapter(context, pictureBeans, sendName));
			return pictureBeans;
		}

		/**
		 * 赞, 取消赞, 收藏, 取消收藏.
		 */
		private void operate(final FeedDTO feedDTO, final String action) {
			// Only the target id and login account are sent; the action string picks the
			// operation.
			String account = MicroblogConfig.getAccount(context);
			FeedVO feedVO = new FeedVO();
			feedVO.setTargetId(feedDTO.getId());
			feedVO.setLoginAccount(account);
			MicroblogHttpUtil.get(context, action, account, feedVO, new MicroblogResponseHandler() {
				@Override
				public void onSuccess(int statusCode, String content) {
					ResponseFromBean result = MicroblogUtil.fromBean(content, ResponseFromBean.class);
					if (result.getRet() != 0) {
						ToastUtils.showShortToast(context, result.getMsg());
						return;
					}
					// The counts are kept locally instead of reloading the list: a like adds 1 and
					// a cancel subtracts 1, floored at 0 (a total of 0 stays 0).
					int likes = feedDTO.getLikeTotal() != null ? feedDTO.getLikeTotal() : 0;
					if (action.equals(MicroblogConfig.like)) {
						feedDTO.setLike(true);
						feedDTO.setLikeTotal(likes + 1);
					} else if (action.equals(MicroblogConfig.cancel_like)) {
						feedDTO.setLike(false);
						feedDTO.setLikeTotal(Math.max(0, likes - 1));
					} else {
						// Any other action is taken as mark or cancel-mark, and the flag becomes
						// true only for mark.
						feedDTO.setMark(action.equals(MicroblogConfig.mark));
					}
					// Redraws every row, since the feed object changed in place inside the shared
					// list.
					notifyDataSetChanged();
				}
			});
		}

		/**
		 * Caches the row's child views so recycled rows skip findViewById.
		 */
		private class ViewHolder {
			ImageView head;
			TextView userName, time, content, forwardText, comment, praise, collection;
			GridView gridView, forwardGridView;
			View forwardLinear, arrow;
		}
	}
}
