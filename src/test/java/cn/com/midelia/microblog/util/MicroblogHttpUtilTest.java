/*
 * Runs the microblog client's HTTP calls against the in-memory MicroblogServer on a loopback port.
 * The test uploads a picture, shares a post that refers to it, follows the poster and reads the
 * follower's home feed. Each call is asynchronous: await idles the main looper until a handler has
 * stored a reply. So reply must be cleared, by handler() or directly, before every call, or await
 * returns the earlier answer. The server is started inside the test and stopped after each test.
 */
package cn.com.midelia.microblog.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import cn.com.midelia.microblog.bean.AndroidPagination;
import cn.com.midelia.microblog.bean.FollowFromBean;
import cn.com.midelia.microblog.bean.ResponseFromBean;
import cn.com.midelia.microblog.bean.UploadResponseBean;
import cn.com.midelia.sns.dto.feed.FeedDTO;
import cn.com.midelia.sns.vo.FeedVO;
import cn.com.midelia.sns.vo.FollowVO;
import cn.com.midelia.util.ShareDataUtils;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.File;
import java.io.FileOutputStream;

import microblogstub.MicroblogServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MicroblogHttpUtilTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final MicroblogServer server = new MicroblogServer();
	private String reply;

	@After
	public void stop() {
		server.stop();
	}

	/**
	 * Clears reply before handing out a new handler, so that the next await waits for this call's
	 * answer.
	 */
	private MicroblogResponseHandler handler() {
		reply = null;
		return new MicroblogResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				reply = content;
			}
		};
	}

	/**
	 * Idles the main looper every 10 ms, so that callbacks posted to it can run. It gives up after
	 * 3000 rounds (about 30 s) and then returns null.
	 */
	private String await() throws InterruptedException {
		for (int i = 0; i < 3000 && reply == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		return reply;
	}

	/** A followed user's post with a picture reaches the home feed the main screen polls. */
	@Test
	public void postWithPictureShowsInFollowersHomeFeed() throws Exception {
		server.start();
		server.addUser("100001", "张三", "M", "研发");
		int liId = server.addUser("100002", "李四", "F", "市场");
		// The server binds port 0 in start(), so its addresses are known only after start(), and
		// these preferences must be set after it.
		ShareDataUtils.setSharedStringData(context, "_userMicroblogUrl", server.serviceUrl());
		ShareDataUtils.setSharedStringData(context, "_userMicroblogUploadPictureUrl", server.uploadImageUrl());

		File picture = File.createTempFile("pic", ".jpg");
		FileOutputStream out = new FileOutputStream(picture);
		out.write(new byte[] { (byte) 0xff, (byte) 0xd8, 13, 10, 45, 45 });
		out.close();
		reply = null;
		MicroblogHttpUtil.upLoad(context, picture, 1, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				reply = content;
			}
		});
		// The upload reply's "result" holds the stored file's id. The share passes that id on as
		// fileIds, so the feed can list the picture.
		int pictureId = new Gson().fromJson(await(), UploadResponseBean.class).getResult().getId();

		FeedVO share = new FeedVO();
		share.setContent("新品发布");
		share.setCreateUserAccount("100002");
		share.setFileIds(String.valueOf(pictureId));
		MicroblogHttpUtil.get(context, "sns-share", "100002", share, handler());
		assertEquals(0, MicroblogUtil.fromBean(await(), ResponseFromBean.class).getRet());

		FollowVO follow = new FollowVO();
		follow.setFollowedId(liId);
		follow.setLoginAccount("100001");
		MicroblogHttpUtil.get(context, "sns-follow-user", "100001", follow, handler());
		// The server answers a successful follow with the result 0. Following yourself, or leaving
		// followedId out, fails instead.
		assertEquals("0", MicroblogUtil.fromBean(await(), FollowFromBean.class).getResult().toString());

		FeedVO home = new FeedVO();
		home.setCreateUserAccount("100001");
		home.setLoginAccount("100001");
		// On the server the home feed holds posts by the user or by those the user follows, newest
		// first. Page 1 of size 1 is therefore 李四's share.
		home.setPageNo(1);
		home.setPageSize(1);
		MicroblogHttpUtil.get(context, "sns-get-feed-list-home", "100001", home, handler());
		ResponseFromBean result = MicroblogUtil.fromBean(await(), ResponseFromBean.class);
		AndroidPagination<FeedDTO> page = MicroblogUtil.fromList(result.getResult(), FeedDTO.class);
		FeedDTO feed = page.getList().get(0);
		assertEquals("新品发布", feed.getContent());
		assertEquals("李四", feed.getCreateUser().getName());
		// The matching file id shows that the picture link survived from upload through share to
		// the feed.
		assertEquals(pictureId, feed.getFiles().get(0).getId());
	}
}
