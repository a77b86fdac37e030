package cn.com.midelia.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.com.midelia.bean.ChildEntity;
import cn.com.midelia.databases.Contact;
import cn.com.midelia.im.IMClient;
import cn.com.midelia.im.protocol.organization.GetSubDirectoryProtocol;
import cn.com.midelia.manage.ManageConfig;
import cn.com.midelia.util.AddressReplace;
import cn.com.midelia.util.ResourceUtils;
import cn.com.midelia.util.ToastUtils;
import cn.com.midelia.util.Util;
import cn.com.midelia.widget.XListView;

import com.bairuitech.anychat.AnyChatBaseEvent;

import java.util.ArrayList;

// 主页面
@SuppressLint("NewApi")  
public class MainActivity extends Activity implements AnyChatBaseEvent {
	private Activity activityContext;
	private String userName;

	private int currIndex = 0;// 当前页卡编号
	/**
	 * wifiType stays -99 until the first network-type broadcast arrives.
	 */
	private int wifiType = -99;

	 // 显示好友和群组布局选择器
	private RelativeLayout friendRelativeLayout, groupRelativeLayout;
	private ImageView tween_image;// 第二联系人布局左边移动图标
	private ImageView group_image;// 第二联系人布局右边移动图标
	private TextView friendTextView, groupTextView;

	private LinearLayout recentlynetworkLayout;

	private ImageView dynamic_message;// 说说动态的消息提示图标

	private View _dynamicView;
	
	
	private ArrayList<View> views;// Tab页面列表
	private ImageView mTabimage, mImageView1, mImageView3, mImageView4, mImageView5;// 动画图片,

	private int zero = 0;
	private int one, two, three;

	private int quit = 0;

	
	private boolean isUpdate = false;
	 
	private ProgressDialog _ProgressDialog, _LoginProgressDialog;
	private boolean isServiceExpired = false;

	/**
	 * COLOR_PRESSED marks the selected friend or group label, and COLOR_NORMAL marks the other
	 * one.
	 */
	final static int COLOR_PRESSED = Color.parseColor("#000000");
	final static int COLOR_NORMAL = Color.parseColor("#939393");

	public class MyOnPageChangeListener1 implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int arg0) {// 表面切换那个页面触发的事件
			Animation animation = null;
			// Each case highlights the new tab icon, resets the old tab icon, and slides mTabimage
			// from the old offset (zero, one, two or three) to the new one. Selecting the page
			// that is already current leaves animation null, so nothing moves. Every case sets
			// quit back to 0.
			switch (arg0) {
			case 0:
				quit = 0;
				mImageView1.setImageDrawable(getResources().getDrawable(R.drawable.tab1_pressed));
				if (currIndex == 1) {
					animation = new TranslateAnimation(one, 0, 0, 0);
					mImageView3.setImageDrawable(getResources().getDrawable(R.drawable.tab3_normal));
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(two, 0, 0, 0);
					mImageView4.setImageDrawable(getResources().getDrawable(R.drawable.tab4_normal));
				} else if (currIndex == 3) {
					animation = new TranslateAnimation(three, 0, 0, 0);
					mImageView5.setImageDrawable(getResources().getDrawable(R.drawable.tab5_normal));
				}
				break;
			case 1:
				quit = 0;
				mImageView3.setImageDrawable(getResources().getDrawable(R.drawable.tab3_pressed));
				if (currIndex == 0) {
					animation = new TranslateAnimation(zero, one, 0, 0);
					mImageView1.setImageDrawable(getResources().getDrawable(R.drawable.tab1_normal));

				} else if (currIndex == 2) {
					animation = new TranslateAnimation(two, one, 0, 0);
					mImageView4.setImageDrawable(getResources().getDrawable(R.drawable.tab4_normal));
				} else if (currIndex == 3) {
					animation = new TranslateAnimation(three, one, 0, 0);
					mImageView5.setImageDrawable(getResources().getDrawable(R.drawable.tab5_normal));
				}
				break;
			case 2:
				quit = 0;
				mImageView4.setImageDrawable(getResources().getDrawable(R.drawable.tab4_pressed));
				if (currIndex == 0) {
					animation = new TranslateAnimation(zero, two, 0, 0);
					mImageView1.setImageDrawable(getResources().getDrawable(R.drawable.tab1_normal));

				} else if (currIndex == 1) {
					animation = new TranslateAnimation(one, two, 0, 0);
					mImageView3.setImageDrawable(getResources().getDrawable(R.drawable.tab3_normal));
				} else if (currIndex == 3) {
					animation = new TranslateAnimation(three, two, 0, 0);
					mImageView5.setImageDrawable(getResources().getDrawable(R.drawable.tab5_normal));
				}
				break;
			case 3:
				quit = 0;
				mImageView5.setImageDrawable(getResources().getDrawable(R.drawable.tab5_pressed));

				if (currIndex == 0) {
					animation = new TranslateAnimation(zero, three, 0, 0);
					mImageView1.setImageDrawable(getResources().getDrawable(R.drawable.tab1_normal));
				} else if (currIndex == 1) {
					animation = new TranslateAnimation(one, three, 0, 0);
					mImageView3.setImageDrawable(getResources().getDrawable(R.drawable.tab3_normal));
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(two, three, 0, 0);
					mImageView4.setImageDrawable(getResources().getDrawable(R.drawable.tab4_normal));
				}
				break;
			}

			// currIndex is updated only after the switch, because the switch needs the old index.
			currIndex = arg0;
			if (animation != null) {
				// The slide lasts 300 ms.
				animation.setFillAfter(true);// True:图片停在动画结束位置
				animation.setDuration(300);
				mTabimage.startAnimation(animation);
			}
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {// 开始拖动触发的事件方法
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

	}

	private class myMovingOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Intent intent = null;
			int move_id = v.getId();
			if (move_id == R.id.moving_news_relativeLayout) {
				// Pending dynamic-message callbacks are cancelled, and both indicators are hidden,
				// before the news page opens.
				if (dynamicHandler != null && dynamicRunnable != null) {
					dynamicHandler.removeCallbacks(dynamicRunnable);
				}
				if (_dynamicView != null)
					if (_dynamicView.getVisibility() != View.GONE)
						_dynamicView.setVisibility(View.GONE);
				if (dynamic_message != null && dynamic_message.getVisibility() != View.GONE) {
					dynamic_message.setVisibility(View.GONE);
				}
				intent = new Intent();
				intent.setClass(MainActivity.this.activityContext, NewsActivity.class);
			}

			else if (move_id == R.id.moving_share_relativeLayout) {
				intent = new Intent();
				intent.putExtra("contact", finalList);
				intent.setClass(MainActivity.this.activityContext, ShareFriendActivity.class);
			} else if (move_id == R.id.moving_app) {
				intent = new Intent();
				intent.setClass(MainActivity.this.activityContext, MyApplicationActivity.class);
			} else if (move_id == R.id.moving_changeskin_relativeLayout) {
				intent = new Intent();
				intent.setClass(MainActivity.this.activityContext, ChangeSKinActivity.class);
			} else if (move_id == R.id.moving_file_relativeLayout) {
				intent = new Intent();
				intent.setClass(MainActivity.this.activityContext, LoadActivity.class);
			} else if (move_id == R.id.moving_qr_relativeLayout) {
				intent = new Intent();
				intent.setClass(MainActivity.this.activityContext, CaptureActivity.class);
			}

			// An id not handled above leaves intent null, and nothing starts.
			if (intent != null) {
				startActivity(intent);
			}
		}

	}

	private class MySetingOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			String loingName = userName;
			int setting_id = v.getId();
			if (setting_id == R.id.set_info) {
				Intent intent = new Intent(MainActivity.this, PersonalMoreActivity.class);
				startActivity(intent);
			} else if (setting_id == R.id.authentication_settings) {// 實名登记入口
				// 判断网络跳转html
				if (checkNetwork()) {
					Util.openBrowser(AddressReplace.selectHtmlAddress(activityContext, "M_CHANGE_SELF_VALIDATE_CONFIG"), 
							activityContext, null, loingName,
							getString(ResourceUtils.getStringId(activityContext, "focu_html_title_validate")), 0, -1, false);
				}
			} else if (setting_id == R.id.change_password) {// 修改密码入口
				if (checkNetwork()) {
					Util.openBrowser(AddressReplace.selectHtmlAddress(activityContext, "M_CHANGE_PASSWORD"), 
							activityContext, null, loingName,
							getString(ResourceUtils.getStringId(activityContext, "focu_html_title_changepassword")), 0, -1, false);
				}
			} else if (setting_id == R.id.sound_vibration) {// 声音与震动入口
				Intent intent = new Intent(MainActivity.this, SoundVibrationActivity.class);
				startActivity(intent);
			} else if (setting_id == R.id.qiehuan_zhanghao) {// 切换账号
				// The view is made unclickable before the dialog, so further taps on it are
				// ignored. Nothing in this listener makes it clickable again.
				v.setClickable(false);
				popChangUser();
			} else if (setting_id == R.id.setting_button) {// 退出
				// The same rule applies to the exit button.
				v.setClickable(false);
				popExit();
			} else if (setting_id == R.id.group_message_settings) {// 群消息免打扰设置
				Intent intent = new Intent(activityContext, GroupMessageSiteActivity.class);
				startActivity(intent);
			}

		}

	}

	
	private class mPagerAdapter extends PagerAdapter {

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself, so an identity check is enough.
			return arg0 == arg1;
		}

		@Override
		public int getCount() {
			// views must be filled before the pager uses this adapter.
			return views.size();
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(views.get(position));
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(views.get(position));
			return views.get(position);
		}
	}

	private ArrayList<Contact> finalList = new ArrayList<Contact>();

	private boolean isMainRequest = false;
	private int organizationSelectId = -1;

	@SuppressWarnings("unchecked")
	private MyArrayList<ChildEntity> checkList = new MyArrayList<ChildEntity>();
	private ArrayList<ChildEntity> removeCheck = new ArrayList<ChildEntity>();
	private boolean isRemove = false;

	private int organCheck = -1;

	private int orgRequestId = -22;

	private Handler runnableHandler = new Handler();
	private MyRunnable myRunnable = new MyRunnable();

	/**
	 * 组织数据加载超时检测，超过30次（每秒一次）提示加载失败
	 */
	private class MyRunnable implements Runnable {
		/**
		 * Number of ticks already waited. It changes only through run and setCount, so a second
		 * wait that is not reset with setCount starts from the old value and may time out at once.
		 */
		private int count;

		@Override
		public void run() {
			// Thirty ticks, 1000 ms apart, give about 30 seconds before the failure toast.
			// organCheck goes back to -1, so any later title click will reload.
			if (count >= 30) {
				organCheck = -1;
				_ProgressDialog.dismiss();
				if (activityContext != null) {
					ToastUtils.showShortToast(activityContext,
							getString(ResourceUtils.getStringId(activityContext, "focu_data_load_failure")));
				}
			} else {
				count++;
				// The runnable reposts itself. Two posted copies would each count, so the timeout
				// would arrive twice as fast.
				runnableHandler.postDelayed(myRunnable, 1000);
			}
		}

		public void setCount(int count) {
			this.count = count;
		}
	}

	/**
	 * 组织列表下拉刷新：刷新当前所选层级
	 */
	private class OrganizationListener implements XListView.IXListViewListener {

		@Override
		public void onRefresh() {
			// The last entry is the deepest open level, so a refresh reloads that level. An empty
			// path falls back to loading the organization from the start.
			int size = checkList.size();
			if (size > 0) {
				ChildEntity childEntity = checkList.get(size - 1);
				if (childEntity != null) {
					int childId = childEntity.selectId;
					organizationSelectId = childId;
					if (isFullCorp) {
						new GetOrganization().execute(childId, false);
					} else {
						mainHandler.sendEmptyMessage(2004);
						// The same child id is kept in orgRequestId and is used as both the
						// request id and the command id.
						orgRequestId = childId;
						GetSubDirectoryProtocol getSubDirectoryProtocol = new GetSubDirectoryProtocol();
						getSubDirectoryProtocol.setRequestID(childId);
						getSubDirectoryProtocol.setCommandID(childId);
						// The return value is ignored. CLIENT is read statically right after.
						ManageConfig.getInstance();
						ManageConfig.CLIENT.getOrganizationSubDirectory(getSubDirectoryProtocol);
						isMainRequest = true;
					}
				}
			} else {
				onLoadOrganization();
			}
		}

		@Override
		public void onLoadMore() {
		}
	}

	/**
	 * 组织标题点击：回退到所点击的层级
	 */
	private class TitleOnClick implements View.OnClickListener {
		private ChildEntity childEntity;

		public TitleOnClick(ChildEntity childEntity) {
			this.childEntity = childEntity;
		}

		@Override
		public void onClick(View v) {
			// A click on the level already shown does nothing, except for id 0, which always
			// reloads.
			if (organCheck != childEntity.selectId || childEntity.selectId == 0) {
				isRemove = true;
				organCheck = childEntity.selectId;
				// This walks from the deepest level upward and drops every level below the clicked
				// one. For example, with levels [A,B,C,D], clicking B leaves [A,B] and puts [C,D]
				// at the front of removeCheck. add(0, ...) keeps the top-down order. If the
				// clicked id is not found, the whole list is emptied.
				for (int j = checkList.size() - 1; j >= 0; j--) {
					ChildEntity entity = checkList.get(j);
					if (entity.selectId == childEntity.selectId) {
						break;
					}
					removeCheck.add(0, entity);
					checkList.remove(j);
				}
				addTitleView();
				organizationAdapterChange(childEntity.selectId, true);
				return;
			}
		}
	}

	/**
	 * 好友与群组标签切换
	 */
	private class TabFriendsOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Both labels are reset first, so only the tapped tab ends up in COLOR_PRESSED.
			friendTextView.setTextColor(COLOR_NORMAL);
			groupTextView.setTextColor(COLOR_NORMAL);
			int tab_id = v.getId();
			if (tab_id == R.id.frinds_layout) {
				friendTextView.setTextColor(COLOR_PRESSED);
				tween_image.setBackgroundResource(R.drawable.tween);
				group_image.setBackgroundDrawable(null);
				tween_image.setAnimation(AnimationUtils.loadAnimation(activityContext, R.anim.group_animation_right));
				visionRelative(friendRelativeLayout, groupRelativeLayout);
			} else if (tab_id == R.id.group_layout) {
				groupTextView.setTextColor(COLOR_PRESSED);
				group_image.setBackgroundResource(R.drawable.tween);
				tween_image.setBackgroundDrawable(null);
				group_image.setAnimation(AnimationUtils.loadAnimation(activityContext, R.anim.friends_animation_left));
				visionRelative(groupRelativeLayout, friendRelativeLayout);
			}
		}
	}

	/**
	 * 广播接收器-应用状态异常监控
	 * 
	 */
	private class UserStateResultReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			statusHandler.sendEmptyMessage(1);
		}
	}

	
	
	private class UserUpdateInfoBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			userNickHandler.sendEmptyMessage(1);
		}
	}

	
	private class VersionUpgradeReceive extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			isUpdate = true;
			popUpdate();
		}
	}

	private class ServiceExpiredReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The login progress dialog is dismissed only when it is showing. The expired flag is
			// set either way.
			if (_LoginProgressDialog != null && _LoginProgressDialog.isShowing()) {
				_LoginProgressDialog.dismiss();
			}
			isServiceExpired = true;
		}
	}

	private class RecentlyChangeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			getRecentlyData();
		}
	}

	/**
	 * 广播接收器,接收视频与语音的请求状态
	 * 
	 */
	private class RequestVideoReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
		}
	}

	private class WiFiTypeChangeReceiver extends BroadcastReceiver {
		private int oldType = -99;

		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing extra reads as 1, which goes to the default branch.
			int type = intent.getIntExtra("wifitype", 1);
			wifiType = type;
			// oldType starts at -99, so the first broadcast always applies. After that, only a
			// changed type acts, while wifiType is updated on every broadcast.
			if (oldType != type) {
				oldType = type;
				switch (type) {
					// Type 0 shows the network layout. Any other type hides it and may start a
					// login.
					case 0:
						if (recentlynetworkLayout.getVisibility() != View.VISIBLE) {
							recentlynetworkLayout.setVisibility(View.VISIBLE);
						}
						break;
					default:
						if (recentlynetworkLayout.getVisibility() != View.GONE) {
							recentlynetworkLayout.setVisibility(View.GONE);
						}
						if (ManageConfig.CLIENT == null) {
							// CLIENT是空，需要手动创建并尝试登录一次，保证掉线的用户在切换网络时能重新上线
							ManageConfig.getInstance().loginActivity = MainActivity.this;
							// loginActivity is set before the new client is built.
							ManageConfig.CLIENT = new IMClient(ManageConfig.getInstance());
							isKillLogin();
						} else {
							if (!ManageConfig.CLIENT.logining && !ManageConfig.CLIENT.isLogined()) {
								// 正在登录或已登录时不再重复登录
								isKillLogin();
							}
						}
						
						break;
				}
			}
		}
	}

	private boolean isFullCorp = false;

	private Handler dynamicHandler = new Handler();

}
