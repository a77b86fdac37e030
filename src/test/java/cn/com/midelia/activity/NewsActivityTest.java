package cn.com.midelia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;

import cn.com.midelia.microblog.MicroblogData;
import cn.com.midelia.microblog.bean.HeadBean;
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
		for (int i = 0; i < 3000 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(done.call());
	}

	private void share(String account, String content) throws Exception {
		final boolean[] done = new boolean[1];
		FeedVO feedVO = new FeedVO();
		feedVO.setContent(content);
		feedVO.setCreateUserAccount(account);
		MicroblogHttpUtil.get(context, "sns-share", account, feedVO, new MicroblogResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String body) {
				done[0] = true;
			}
		});
		await(() -> done[0]);
	}

	private static FeedDTO firstFeed(NewsActivity activity) throws Exception {
		final ListView list = (ListView) activity.findViewById(R.id.news_enterprise_listView);
		await(() -> list.getAdapter().getCount() > 1);
		// the XListView's header comes first
		return (FeedDTO) list.getAdapter().getItem(1);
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

		FeedDTO feed = firstFeed(Robolectric.buildActivity(NewsActivity.class).setup().get());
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
		NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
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
}
