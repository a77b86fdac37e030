/*
 * Shows one user's profile and switches a single list between their feeds, their marks, who they
 * follow and who follows them. loadProfile looks the user up by account, or by id when no account
 * was passed, stores the result in userDTO, draws the header and then loads the user's own feeds.
 * Count taps swap in a new adapter: NewsActivity.FeedAdapter for feeds, FocusPeople for users.
 * Follow toggles through the server and then runs loadProfile again, so the button text and counts
 * come from fresh data. Until the profile arrives userDTO is null, and onClick ignores everything
 * but back.
 */
package cn.com.midelia.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.midelia.adapter.FocusPeople;
import cn.com.midelia.microblog.MicroblogConfig;
import cn.com.midelia.microblog.bean.AndroidPagination;
import cn.com.midelia.microblog.bean.FollowFromBean;
import cn.com.midelia.microblog.bean.ResponseFromBean;
import cn.com.midelia.microblog.util.MicroblogHttpUtil;
import cn.com.midelia.microblog.util.MicroblogResponseHandler;
import cn.com.midelia.microblog.util.MicroblogUtil;
import cn.com.midelia.sns.dto.UserDTO;
import cn.com.midelia.sns.dto.feed.FeedDTO;
import cn.com.midelia.sns.vo.FeedVO;
import cn.com.midelia.sns.vo.FollowVO;
import cn.com.midelia.sns.vo.UserVO;
import cn.com.midelia.util.ResourceUtils;
import cn.com.midelia.util.ToastUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

/**
 * 微博个人资料: 用户信息, 加关注/取消关注, 他的动态, 关注和粉丝列表.
 * extras: sender_id, sender_name, sender_account, follow_type.
 */
public class NewsProfileActivity extends Activity implements View.OnClickListener {

	private Context activityContext;
	private String myAccount;
	/**
	 * A missing sender_id extra gives 0; the id is used only when no account was passed.
	 */
	private int senderId;
	private String senderAccount;
	/**
	 * Null until loadProfile succeeds; isMe, follow, loadFeeds and loadUsers all read it, so they
	 * must run only after that.
	 */
	private UserDTO userDTO;
	private boolean isExit = false;

	private ImageView headImage;
	private TextView userName, dynamicCount, guanzhuCount, listenersCount, collectionCount;
	private Button followButton;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityContext = this;
		setContentView(R.layout.news_profile_scrollview);
		myAccount = MicroblogConfig.getAccount(activityContext);
		senderId = getIntent().getIntExtra("sender_id", 0);
		senderAccount = getIntent().getStringExtra("sender_account");
		((TextView) findViewById(R.id.news_tab_textView)).setText(R.string.news_profile);
		findViewById(R.id.news_enterprise_back).setOnClickListener(this);
		findViewById(R.id.news_enterprise_more).setVisibility(View.GONE);
		headImage = (ImageView) findViewById(R.id.news_profile_head_image);
		userName = (TextView) findViewById(R.id.news_profile_userName);
		userName.setText(getIntent().getStringExtra("sender_name"));
		followButton = (Button) findViewById(R.id.news_profile_add_guanzhu_linear);
		dynamicCount = (TextView) findViewById(R.id.news_profile_dynamic_count);
		guanzhuCount = (TextView) findViewById(R.id.news_profile_guanzhu_count);
		listenersCount = (TextView) findViewById(R.id.news_profile_listeners_count);
		collectionCount = (TextView) findViewById(R.id.news_profile_collection_count);
		listView = (ListView) findViewById(R.id.news_profile_listView);
		followButton.setOnClickListener(this);
		dynamicCount.setOnClickListener(this);
		guanzhuCount.setOnClickListener(this);
		listenersCount.setOnClickListener(this);
		collectionCount.setOnClickListener(this);
		loadProfile();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.news_enterprise_back) {
			finish();
		} else if (userDTO == null) {
			return;
		} else if (v == followButton) {
			follow();
		} else if (v == dynamicCount) {
			loadFeeds(MicroblogConfig.getMyCreateFeed);
		} else if (v == guanzhuCount) {
			// The last argument tells FocusPeople whether the list belongs to the current user: 1
			// or 2 for followed users, 0 or 3 for followers.
			loadUsers(MicroblogConfig.user_followed, isMe() ? 1 : 2);
		} else if (v == listenersCount) {
			loadUsers(MicroblogConfig.user_follower, isMe() ? 0 : 3);
		} else if (v == collectionCount && isMe()) {
			loadFeeds(MicroblogConfig.getMyMarkFeed);
		}
	}

	private boolean isMe() {
		return myAccount.equals(userDTO.getAccount());
	}

	/**
	 * 获取用户基本信息, 然后获取他的动态.
	 */
	private void loadProfile() {
		UserVO userVO = new UserVO();
		// An account takes precedence; the id is sent only when the account extra is null or
		// blank.
		if (StringUtils.isNotBlank(senderAccount)) {
			userVO.setAccount(senderAccount);
		} else {
			userVO.setId(senderId);
		}
		userVO.setCorpCode(MicroblogConfig.getCorpCode(activityContext));
		userVO.setLoginAccount(myAccount);
		MicroblogHttpUtil.get(activityContext, MicroblogConfig.getProfileHome, myAccount, userVO, new MicroblogResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				ResponseFromBean result = MicroblogUtil.fromBean(content, ResponseFromBean.class);
				if (isExit) {
					return;
				}
				// A success code with no result body is treated as an error too, so userDTO is
				// never set to a parsed null.
				if (result.getRet() != 0 || result.getResult() == null) {
					ToastUtils.showShortToast(activityContext, result.getMsg());
					return;
				}
				userDTO = MicroblogUtil.fromBean(result.getResult(), UserDTO.class);
				showProfile();
				// Feeds load only after userDTO is set, because loadFeeds reads its account.
				loadFeeds(MicroblogConfig.getMyCreateFeed);
			}
		});
	}

	private void showProfile() {
		userName.setText(StringUtils.isNotBlank(userDTO.getName()) ? userDTO.getName() : userDTO.getAccount());
		// Unlike FeedAdapter no default is set first: "M" gets the man picture and any other
		// value, including null, the woman picture, before a remote head image replaces it.
		headImage.setImageResource(ResourceUtils.getDrawableId(activityContext,
				"M".equalsIgnoreCase(userDTO.getSex()) ? "default_man" : "default_woman"));
		if (StringUtils.isNotBlank(userDTO.getHeadUrl())) {
			ImageLoader.getInstance().displayImage(userDTO.getHeadUrl(), headImage);
		}
		followButton.setVisibility(isMe() ? View.GONE : View.VISIBLE);
		// A followType of 0 offers to follow; any other value offers to unfollow.
		followButton.setText(userDTO.getFollowType() == 0 ? R.string.news_add_attention : R.string.news_cancle_attention);
		dynamicCount.setText(getString(R.string.focu_news_dynamic_variable, count(userDTO.getFeedTotal())));
		guanzhuCount.setText(getString(R.string.news_attention, count(userDTO.getFollowedTotal())));
		listenersCount.setText(getString(R.string.news_listeners, count(userDTO.getFollowerTotal())));
		collectionCount.setText(getString(R.string.news_collect) + "(" + count(userDTO.getMarkTotal()) + ")");
	}

	/**
	 * Null totals show as 0.
	 */
	private static int count(Integer value) {
		return value != null ? value : 0;
	}

	/**
	 * 加关注或取消关注, 成功后重新获取用户信息.
	 */
	private void follow() {
		FollowVO followVO = new FollowVO();
		followVO.setFollowedId(userDTO.getId());
		followVO.setLoginAccount(myAccount);
		// The same followType test as in showProfile picks add or cancel, so the button text and
		// the action always agree.
		String action = userDTO.getFollowType() == 0 ? MicroblogConfig.add_follow : MicroblogConfig.cancel_follow;
		MicroblogHttpUtil.get(activityContext, action, myAccount, followVO, new MicroblogResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				FollowFromBean followFromBean = MicroblogUtil.fromBean(content, FollowFromBean.class);
				if (followFromBean.getRet() != 0) {
					ToastUtils.showShortToast(activityContext, followFromBean.getMsg());
				} else if (!isExit) {
					// The whole profile is reloaded, which refreshes followType, the counts and
					// the feed list.
					loadProfile();
				}
			}
		});
	}

	/**
	 * 他的动态或收藏.
	 */
	private void loadFeeds(String action) {
		// The profile user's account is sent as creator for both feeds and marks; only the action
		// string tells them apart.
		FeedVO feedVO = new FeedVO();
		feedVO.setCorporationCode(MicroblogConfig.getCorpCode(activityContext));
		feedVO.setCreateUserAccount(userDTO.getAccount());
		feedVO.setLoginAccount(myAccount);
		feedVO.setPageNo(1);
		// Only the first 20 items are requested, and there is no paging on this screen.
		feedVO.setPageSize(20);
		MicroblogHttpUtil.get(activityContext, action, myAccount, feedVO, new MicroblogResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				ResponseFromBean result = MicroblogUtil.fromBean(content, ResponseFromBean.class);
				// Failed or late responses are dropped without a message, leaving the current list
				// in place.
				if (!isExit && result.getRet() == 0) {
					AndroidPagination<FeedDTO> page = MicroblogUtil.fromList(result.getResult(), FeedDTO.class);
					ArrayList<FeedDTO> list = new ArrayList<FeedDTO>();
					if (page.getList() != null) {
						list.addAll(page.getList());
					}
					// A new adapter over a fresh list replaces whatever the list showed before.
					listView.setAdapter(new NewsActivity.FeedAdapter(activityContext, list));
				}
			}
		});
	}

	/**
	 * 关注列表或粉丝列表.
	 */
	private void loadUsers(String action, final int follow) {
		UserVO userVO = new UserVO();
		userVO.setAccount(userDTO.getAccount());
		userVO.setCorpCode(MicroblogConfig.getCorpCode(activityContext));
		userVO.setLoginAccount(myAccount);
		userVO.setPageNo(1);
		// Only the first 50 users are requested.
		userVO.setPageSize(50);
		MicroblogHttpUtil.get(activityContext, action, myAccount, userVO, new MicroblogResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				ResponseFromBean result = MicroblogUtil.fromBean(content, ResponseFromBean.class);
				if (!isExit && result.getRet() == 0) {
					AndroidPagination<UserDTO> page = MicroblogUtil.fromList(result.getResult(), UserDTO.class);
					ArrayList<UserDTO> list = new ArrayList<UserDTO>();
					if (page.getList() != null) {
						list.addAll(page.getList());
					}
					// The trailing true is passed to FocusPeople together with the follow mode
					// given by the caller.
					listView.setAdapter(new FocusPeople(activityContext, list, follow, true));
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Checked by every response callback before it touches the views.
		isExit = true;
	}
}
