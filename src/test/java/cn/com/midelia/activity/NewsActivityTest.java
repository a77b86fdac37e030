package cn.com.midelia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.midelia.im.BehindCheck;
import cn.com.midelia.microblog.MicroblogData;
import cn.com.midelia.microblog.bean.HeadBean;
import cn.com.midelia.microblog.style.MicroblogUrlSpan;
import cn.com.midelia.microblog.style.MicroblogUserSpan;
import cn.com.midelia.microblog.util.MicroblogHttpUtil;
import cn.com.midelia.microblog.util.MicroblogResponseHandler;
import cn.com.midelia.sns.dto.feed.FeedDTO;
import cn.com.midelia.sns.vo.FeedVO;
import cn.com.midelia.util.ShareDataUtils;

import com.google.gson.Gson;

import java.util.concurrent.Callable;

import microblogstub.MicroblogServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The microblog jobs through their screens, against the microblog service stand-in. The account
 * is the one the login keeps in "_userloginNumner".
 */
@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final MicroblogServer server = new MicroblogServer();
	private int bobId;

	@Before
	public void start() throws Exception {
		server.start();
		server.addUser("alice", "张丽", "F", "研发");
		bobId = server.addUser("bob", "王波", "M", "市场");
		ShareDataUtils.setSharedStringData(context, "_userloginNumner", "alice");
		ShareDataUtils.setSharedStringData(context, "_userMicroblogUrl", server.serviceUrl());
		ShareDataUtils.setSharedStringData(context, "_userMicroblogUploadPictureUrl", server.uploadImageUrl());
		ShareDataUtils.setSharedStringData(context, "_userMicroblogOriginalUrl", server.originalImageUrl());
	}

	@After
	public void stop() {
		server.stop();
	}

	private static void await(Callable<Boolean> done) throws Exception {
		BehindCheck.waitFor(1500, done);
	}

	private void share(String account, String content, Integer... fileIds) throws Exception {
		final boolean[] done = new boolean[1];
		FeedVO feedVO = new FeedVO();
		feedVO.setContent(content);
		feedVO.setCreateUserAccount(account);
		feedVO.setFileIds(fileIds);
		MicroblogHttpUtil.get(context, "sns-share", account, feedVO, new MicroblogResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String body) {
				done[0] = true;
			}
		});
		await(() -> done[0]);
	}

	/** Uploads a 2x2 PNG as the preview screen does and gives its file id. */
	private int uploadPicture() throws Exception {
		java.io.File file = java.io.File.createTempFile("pic", ".png");
		java.nio.file.Files.write(file.toPath(), java.util.Base64.getDecoder().decode(
				"iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEUlEQVR4nGP4z8AARAxg8j8AG/ID/fPnS7EAAAAASUVORK5CYII="));
		final String[] reply = new String[1];
		MicroblogHttpUtil.upLoad(context, file, 1, new com.loopj.android.http.AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				reply[0] = content;
			}
		});
		await(() -> reply[0] != null);
		return com.google.gson.JsonParser.parseString(reply[0]).getAsJsonObject().getAsJsonObject("result").get("id").getAsInt();
	}

	/**
	 * Opens the feed and pulls it down once more: the http library holds a reply's handler only
	 * weakly, so the first reply, coming while the screen is still being built, can be lost to a
	 * garbage collection.
	 */
	private static NewsActivity openFeed() {
		NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
		news.onRefresh();
		return news;
	}

	private static FeedDTO firstFeed(NewsActivity activity) throws Exception {
		final ListView list = (ListView) activity.findViewById(R.id.news_enterprise_listView);
		await(() -> list.getAdapter().getCount() > 2);
		// the XListView's header comes first, its load-more row last
		return (FeedDTO) list.getAdapter().getItem(1);
	}

	/** Taps a text view's first span of the given kind, as LinkMovementMethod does on a tap. */
	private static void tap(TextView text, Class<? extends ClickableSpan> kind) {
		Spanned spanned = (Spanned) text.getText();
		spanned.getSpans(0, spanned.length(), kind)[0].onClick(text);
	}

	/** The text of the feed's first post, as shown. */
	private static TextView firstText(NewsActivity news) throws Exception {
		firstFeed(news);
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) news.findViewById(R.id.news_enterprise_listView);
		return (TextView) list.getChildAt(1).findViewById(R.id.news_enterprise_item_newstext);
	}

	/** The feed lists the posts; it records the newest for the main screen's badge and restarts its poll on leaving. */
	@Test
	public void feedListsPostsAndRecordsTheNewestForTheBadge() throws Exception {
		share("alice", "第一条");
		share("alice", "第二条");
		ActivityController<NewsActivity> controller = Robolectric.buildActivity(NewsActivity.class).setup();
		FeedDTO feed = firstFeed(controller.get());
		assertEquals("第二条", feed.getContent());
		HeadBean headBean = new Gson().fromJson(ShareDataUtils.getSharedStringData(context, "headBean"), HeadBean.class);
		assertEquals((int) feed.getId(), headBean.getDynamicId());
		controller.destroy();
		assertEquals("cn.com.midelia.haoxun.latestmicroblog",
				shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
	}

	/** A second finger during a pull on the feed neither ends the pull nor starts a refresh. */
	@Test
	public void secondFingerDoesNotEndThePull() throws Exception {
		ListView list = (ListView) Robolectric.buildActivity(NewsActivity.class).setup().get().findViewById(R.id.news_enterprise_listView);
		View header = list.findViewById(R.id.xlistview_header_content);
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 0, 36, 0));
		int pulled = header.getLayoutParams().height;
		assertTrue(pulled > 0);
		MotionEvent.PointerProperties[] fingers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
		fingers[1].id = 1;
		MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
		at[0].y = 36;
		list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
				2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
		assertEquals(pulled, header.getLayoutParams().height);
		assertEquals(View.INVISIBLE, list.findViewById(R.id.xlistview_header_progressbar).getVisibility());
	}

	/** A picture is uploaded from its preview, posted with a text and shown in the feed. */
	@Test
	public void postTextWithPicture() throws Exception {
		java.io.File picture = java.io.File.createTempFile("pic", ".png");
		java.nio.file.Files.write(picture.toPath(), new byte[] { (byte) 0x89, 'P', 'N', 'G' });
		Intent start = new Intent(context, NewsSendActivity.class).putExtra("show_path", picture.getPath());
		final NewsSendActivity send = Robolectric.buildActivity(NewsSendActivity.class, start).setup().get();
		Intent previewIntent = shadowOf(send).getNextStartedActivityForResult().intent;
		final MicroblogPicturePreviewActivity preview = Robolectric.buildActivity(MicroblogPicturePreviewActivity.class, previewIntent).setup().get();
		((Button) preview.findViewById(R.id.photo_btn_send)).performClick();
		await(() -> preview.isFinishing());
		shadowOf(send).receiveResult(previewIntent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
		((android.widget.EditText) send.findViewById(R.id.news_send_editText)).setText("新品发布");
		send.findViewById(R.id.news_send_send).performClick();
		await(() -> send.isFinishing());
		assertEquals(MicroblogData.DYNAMICS_RESULT, shadowOf(send).getResultCode());

		FeedDTO feed = firstFeed(openFeed());
		assertEquals("新品发布", feed.getContent());
		assertEquals(1, feed.getFiles().size());
	}

	/** A user's profile opens as the follow lists open it, and following them changes the button. */
	@Test
	public void openProfileAndFollow() throws Exception {
		Intent open = new Intent(context, NewsProfileActivity.class).putExtra("sender_id", bobId)
				.putExtra("sender_name", "王波").putExtra("sender_account", "bob").putExtra("follow_type", 0);
		NewsProfileActivity profile = Robolectric.buildActivity(NewsProfileActivity.class, open).setup().get();
		final Button follow = (Button) profile.findViewById(R.id.news_profile_add_guanzhu_linear);
		await(() -> "加关注".equals(follow.getText().toString()));
		follow.performClick();
		await(() -> "取消关注".equals(follow.getText().toString()));
	}

	/** A comment sent from a post's comment button shows under the post. */
	@Test
	public void commentOnPost() throws Exception {
		share("alice", "开会");
		NewsActivity news = openFeed();
		firstFeed(news);
		ListView list = (ListView) news.findViewById(R.id.news_enterprise_listView);
		list.getAdapter().getView(1, null, list).findViewById(R.id.microblog_item_comment_text).performClick();
		Intent open = shadowOf(news).getNextStartedActivityForResult().intent;
		final NewsSendActivity send = Robolectric.buildActivity(NewsSendActivity.class, open).setup().get();
		((android.widget.EditText) send.findViewById(R.id.news_send_editText)).setText("收到");
		send.findViewById(R.id.news_send_send).performClick();
		await(() -> send.isFinishing());
		shadowOf(news).receiveResult(open, shadowOf(send).getResultCode(), null);
		await(() -> firstFeed(news).getBaseReplyPOs().size() == 1);
		assertEquals("收到", firstFeed(news).getBaseReplyPOs().get(0).getContent());
	}

	/** Tapping a post's second picture, once loaded, opens the pager of all its pictures at that one. */
	@Test
	public void viewPicturesPageByPage() throws Exception {
		share("alice", "两张图", uploadPicture(), uploadPicture());
		NewsActivity news = openFeed();
		firstFeed(news);
		ListView list = (ListView) news.findViewById(R.id.news_enterprise_listView);
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = (GridView) list.getChildAt(1).findViewById(R.id.news_enterprise_item_gridview);
		final ImageView second = (ImageView) grid.getChildAt(1).findViewById(R.id.microblog_picture_imageView);
		final Drawable.ConstantState placeholder = news.getResources().getDrawable(R.drawable.default_pictrue).getConstantState();
		await(() -> !placeholder.equals(second.getDrawable().getConstantState()));
		second.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		Intent open = shadowOf(news).getNextStartedActivity();
		MicroblogPictureShowActivity show = Robolectric.buildActivity(MicroblogPictureShowActivity.class, open).setup().get();
		ViewPager pager = (ViewPager) show.findViewById(R.id.temp_viewPager);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
	}

	/** Alice edits her post from the feed: the service and the feed show the new text. */
	@Test
	public void editOwnPost() throws Exception {
		share("alice", "下午开会");
		final NewsActivity news = openFeed();
		firstFeed(news);
		ListView list = (ListView) news.findViewById(R.id.news_enterprise_listView);
		list.getAdapter().getView(1, null, list).findViewById(R.id.news_enterprise_item_arrow).performClick();
		Intent open = shadowOf(news).getNextStartedActivityForResult().intent;
		final MicroblogUpdateActivity update = Robolectric.buildActivity(MicroblogUpdateActivity.class, open).setup().get();
		((android.widget.EditText) update.findViewById(R.id.news_send_editText)).setText("明天开会");
		update.findViewById(R.id.news_send_send).performClick();
		await(() -> update.isFinishing());
		assertEquals(MicroblogData.UPDATE_RESULT, shadowOf(update).getResultCode());
		await(() -> "明天开会".equals(firstFeed(news).getContent()));
		assertEquals("明天开会", firstFeed(openFeed()).getContent());
	}

	/** Tapping a url in a post opens it in the in-app browser. */
	@Test
	public void tapUrlInPost() throws Exception {
		share("alice", "详见 http://example.com/plan 谢谢");
		NewsActivity news = openFeed();
		tap(firstText(news), MicroblogUrlSpan.class);
		Intent open = shadowOf(news).getNextStartedActivity();
		FocuRegisterBrowserActivity browser = Robolectric.buildActivity(FocuRegisterBrowserActivity.class, open).setup().get();
		assertEquals("http://example.com/plan", shadowOf((WebView) browser.findViewById(R.id.focu_browser_webView)).getLastLoadedUrl());
	}

	/** A post mentioning bob shows his name, and tapping it opens his profile. */
	@Test
	public void tapMentionInPost() throws Exception {
		share("alice", "请 @bob 看看");
		NewsActivity news = openFeed();
		TextView text = firstText(news);
		assertEquals("请 @王波 看看", text.getText().toString());
		tap(text, MicroblogUserSpan.class);
		Intent open = shadowOf(news).getNextStartedActivity();
		NewsProfileActivity profile = Robolectric.buildActivity(NewsProfileActivity.class, open).setup().get();
		final TextView name = (TextView) profile.findViewById(R.id.news_profile_userName);
		await(() -> "王波".equals(name.getText().toString()));
	}

	/** Past the first page the load-more row shows, and tapping it adds the next page. */
	@Test
	public void loadMore() throws Exception {
		for (int i = 1; i <= 11; i++) {
			share("alice", "第" + i + "条");
		}
		NewsActivity news = openFeed();
		firstFeed(news);
		final ListView list = (ListView) news.findViewById(R.id.news_enterprise_listView);
		await(() -> list.getAdapter().getCount() == 12);
		View more = list.getAdapter().getView(11, null, list).findViewById(R.id.xlistview_footer_content);
		assertEquals(View.VISIBLE, more.getVisibility());
		// tapped again if the pull-down's reply, coming late, put the first page back
		await(() -> {
			more.performClick();
			return list.getAdapter().getCount() == 13;
		});
		assertEquals("第1条", ((FeedDTO) list.getAdapter().getItem(11)).getContent());
	}
}
