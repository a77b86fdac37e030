/*
 * Lists users, each with an avatar, name, department and a follow button whose look follows the
 * user's followType (0 none, 1 followed, 2 mutual). Tapping a row opens NewsProfileActivity for
 * that user. Tapping the button calls addFollow, which sends a follow or cancel request through
 * MicroblogHttpUtil. On success, addFollow works out the new followType from the list kind in
 * follow and the shared eachfocus field, stores it on the UserDTO and redraws. When operate is
 * false, every row hides its button.
 */
package cn.com.midelia.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.midelia.activity.NewsProfileActivity;
import cn.com.midelia.activity.R;
import cn.com.midelia.microblog.MicroblogConfig;
import cn.com.midelia.microblog.bean.FollowFromBean;
import cn.com.midelia.microblog.util.MicroblogHttpUtil;
import cn.com.midelia.microblog.util.MicroblogResponseHandler;
import cn.com.midelia.microblog.util.MicroblogUtil;
import cn.com.midelia.sns.dto.UserDTO;
import cn.com.midelia.sns.vo.FollowVO;
import cn.com.midelia.util.ResourceUtils;
import cn.com.midelia.util.ToastUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class FocusPeople extends BaseAdapter {
	private Context context;

	private LayoutInflater layoutInflater;

	private List<UserDTO> userDTOs;

	// 是否是关注列表(1是你的关注列表,2是查看对方的关注列表，0是你的粉丝列表，3是查看对方的粉丝列表)
	private int follow = 0;

	// 是否互相关注
	int eachfocus = 1;

	// 是否执行关注或者取消关注操作
	private boolean operate;

	public FocusPeople(Context context, List<UserDTO> userDTOs, int follow,
			boolean operate) {
		this.context = context;
		this.layoutInflater = LayoutInflater.from(context);
		this.userDTOs = userDTOs;
		this.follow = follow;
		this.operate = operate;
	}

	@Override
	public int getCount() {
		return userDTOs.size();
	}

	@Override
	public Object getItem(int position) {
		return userDTOs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private class ViewHolder {
		public ImageView headImageView;

		public TextView nameText;

		public TextView remarkText;

		public ImageButton addImageView;
	}
	
	private void initView(View convertView, ViewHolder viewHolder) {
		viewHolder.headImageView = (ImageView) convertView
				.findViewById(R.id.focus_imageview);
		viewHolder.nameText = (TextView) convertView
				.findViewById(R.id.focus_name);
		viewHolder.remarkText = (TextView) convertView
				.findViewById(R.id.focus_remark);
		viewHolder.addImageView = (ImageButton) convertView
				.findViewById(R.id.focus_add);
		// Hidden once when the row is built. Reused rows keep this state because operate cannot
		// change after construction.
		if (!operate) {
			viewHolder.addImageView.setVisibility(View.GONE);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final UserDTO userDTO = userDTOs.get(position);
		ViewHolder viewHolder = null;
		// A new row is also inflated when the reused view's tag is missing or not a ViewHolder, so
		// the cast below cannot fail on a foreign view.
		if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof ViewHolder)) {
			convertView = layoutInflater.inflate(ResourceUtils.getLayoutId(context, "focuson_listview_item"), null);
			viewHolder = new ViewHolder();
			initView(convertView, viewHolder);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		viewHolder.nameText.setText((userDTO.getName()));
		viewHolder.remarkText.setText(userDTO.getDepartment());
		// The sex is compared case-insensitively, so "m" also counts as male, and any other value
		// falls back to the female default.
		if (userDTO.getSex().equalsIgnoreCase("M")) {
			viewHolder.headImageView.setImageResource(ResourceUtils.getDrawableId(context, "default_man"));
		} else {
			viewHolder.headImageView.setImageResource(ResourceUtils.getDrawableId(context, "default_woman"));
		}
		// The default avatar is set first, so it stays when the URL is blank and is replaced once
		// the async load finishes.
		if(StringUtils.isNotBlank(userDTO.getHeadUrl())) {
			ImageLoader.getInstance().displayImage(userDTO.getHeadUrl(), viewHolder.headImageView);
		}
		
		// A followType outside 0 to 2 leaves resId at 0, which clears the button's background.
		int resId = 0;
		switch(userDTO.getFollowType()) {
		case 0:
			resId = ResourceUtils.getDrawableId(context, "btn_style_addfocus_btn");
			break;
		case 1:
			resId = ResourceUtils.getDrawableId(context, "btn_style_cancelfocus_btn");
			break;
		case 2:
			resId = ResourceUtils.getDrawableId(context, "btn_style_eachfocus_btn");
			break;
		}
		
		viewHolder.addImageView.setBackgroundResource(resId);

		// Both listeners are rebuilt on every bind and capture this row's userDTO, so a recycled
		// row always acts on the user it currently shows.
		viewHolder.addImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addFollow(userDTO);
			}
		});
		
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, NewsProfileActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("sender_id", userDTO.getId());
				bundle.putString("sender_name", userDTO.getName());
				bundle.putString("sender_account", userDTO.getAccount());
				bundle.putInt("follow_type", userDTO.getFollowType());
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * followType 0 selects the follow endpoint, and 1 or 2 select cancel. The type is captured in
	 * isfollow before the request, so the result is mapped from the state at click time.
	 */
	public void addFollow(final UserDTO userDTO) {
		String account;
		account = MicroblogConfig.getAccount(context);
		final int isfollow = userDTO.getFollowType();
		String url = (userDTO.getFollowType() == 0) ? "sns-follow-user"
				: "sns-cancel-follow";
		FollowVO followVO = new FollowVO();
		followVO.setFollowedId(userDTO.getId());
		followVO.setLoginAccount(account);
		MicroblogHttpUtil.get(context, url, account, followVO,
				new MicroblogResponseHandler() {
					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						ToastUtils.showShortToast(context, content);
					}

					@Override
					public void onSuccess(int code, String content) {
						FollowFromBean followFromBean = MicroblogUtil
								.fromBean(content, FollowFromBean.class);
						// A non-zero ret means the server refused, and its message is shown with
						// no state change.
						if (followFromBean.getRet() != 0) {
							ToastUtils.showShortToast(context,
									followFromBean.getMsg());
						} else {
							if (followFromBean.getResult() != null) {
								String tempString = followFromBean
										.getResult().toString();
								// The result is parsed from its string form; a non-numeric value
								// throws NumberFormatException here.
								int reseult = Integer.valueOf(tempString);
								if (reseult == 0) {
									// 加关注成功or取消关注成功
									int newsFollow = -1;
									String msg = "";
									boolean refresh = false;
									// In the other person's list, following always gives 2
									// (mutual) and cancelling gives 0.
									if (follow == 2) {
										// 若是对方的关注列表
										if (isfollow == 0) {
											msg = "加关注人成功";
											newsFollow = 2;
										} else {
											msg = "取消该关注人成功";
											newsFollow = 0;
										}
										refresh = true;
									} else if (follow == 1) {
										// 若是自己的关注列表
										// 状态：2相互关注, 1已关注，0未关注
										if (isfollow == 0) {
											msg = "加关注人成功";
											// In your own list, re-following restores the state
											// saved by the last cancel. Cancelling a mutual user
											// sets eachfocus to 2, so the next follow yields 2.
											// Because eachfocus is one adapter field, the saved
											// state carries over between users.
											if (eachfocus == 1) {
												newsFollow = 1;
											} else {
												newsFollow = 2;
											}
										} else if (isfollow == 1
												|| isfollow == 2) {
											newsFollow = 0;
											msg = "取消该关注人成功";
											// 保存取消前的状态，以便于再次关注时恢复之前的状态
											eachfocus = isfollow;
										}
										refresh = true;
									}
									
									// For follow 0 or 3 none of the branches run, so an empty
									// toast is shown and the row is neither updated nor redrawn.
									ToastUtils.showShortToast(context, msg);
									// 更新数据
									if (newsFollow != -1) {
										userDTO.setFollowType(newsFollow);
									}
									// 刷新数据
									if(refresh){
										notifyDataSetChanged();
									}
								}
							}
						}
					}
				});
	}

}
