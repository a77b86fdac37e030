package cn.com.midelia.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.AsyncQueryHandler;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import cn.com.midelia.bean.ChildEntity;
import cn.com.midelia.databases.Contact;
import cn.com.midelia.db.DbContactsService;
import cn.com.midelia.im.IMClient;
import cn.com.midelia.im.protocol.industry.GetIndustryAppListProtocol;
import cn.com.midelia.manage.ManageConfig;
import cn.com.midelia.service.AlarmService;
import cn.com.midelia.service.WiFiService;
import cn.com.midelia.util.ResourceUtils;
import cn.com.midelia.util.ShareDataUtils;
import cn.com.midelia.util.ToastUtils;
import cn.com.midelia.util.Util;

import com.bairuitech.anychat.AnyChatBaseEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

@SuppressLint("NewApi")
public class MainActivity extends Activity implements AnyChatBaseEvent {
	private ProgressDialog _LoginProgressDialog;
	
	/**
	 * 获取联系人
	 */
	private class MyAsyncQueryHandler extends AsyncQueryHandler {

		

		public MyAsyncQueryHandler(ContentResolver cr) {
			super(cr);
		}

		@Override
		protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
			// The stored contact table is wiped and rebuilt only when the query returns at least
			// one row. An empty or null cursor leaves the saved contacts and contactIdMap as they
			// were.
			if (cursor != null && cursor.getCount() > 0) {
				dbservice.deleteAllContact();
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					cursor.moveToPosition(i);
					// Columns are read by position, so the query's projection must list name,
					// number, sort key, contact id, photo id and lookup key at indexes 1 to 6.
					String name = cursor.getString(1);
					String number = cursor.getString(2);
					String sortKey = cursor.getString(3);
					int contactId = cursor.getInt(4);
					Long photoId = cursor.getLong(5);
					String lookUpKey = cursor.getString(6);
					Contact contact = new Contact(Long.valueOf(contactId),userId,name,number,0);
					// A contact keeps state 1 when its number already carried state 1 in the
					// previous map. Every other contact is saved with state 0.
					if(contactIdMap.containsKey(number)&&contactIdMap.get(number).getContactState()==1){
						contact.setContactState(1);
					}
					finalList.add(contact);
				}
				// The map is rebuilt keyed by mobile number. When two entries share a number, the
				// later one in finalList wins.
				contactIdMap.clear();
				for (int i=0;i<finalList.size();i++) {
					contactIdMap.put(finalList.get(i).getContactMobile(), finalList.get(i));
				}
				dbservice.saveContactLists(finalList);
			}
			super.onQueryComplete(token, cookie, cursor);
		}

	}

	



	/** ViewPager控件 */
	private ViewPager mTabpage;

	
	/** 主页我的工作，联系人，业界消息页面卡 */
	private ImageView mImageView1, mImageView2, mImageView3, mImageView4,mImageView5;
	private Activity activityContext;
	private int quit = 0;
	private int one,two,three, zero, four;
	private int currIndex = 0;
	private ImageView mTabimage;
	
	private int userId;
	private ArrayList<Contact> finalList = new ArrayList<Contact>();
	private Map<String, Contact> contactIdMap = new HashMap<String, Contact>();
	/** 数据库操作对象 */
	private DbContactsService dbservice;
	
	private AlarmManager alarmManager = null;
	private PendingIntent alarmPendingIntent = null;

	@SuppressWarnings("serial")
	private class MyArrayList<ChildEntity> extends ArrayList<ChildEntity>
	{
        @Override
        public boolean add( ChildEntity e)
        {
        	// A duplicate is not stored twice, yet add still reports true as if it were added.
        	if(super.contains(e))
        		 return true;
             return super.add(e);
        }

        @Override
        public void add(int pIndex, ChildEntity e)
        {
        	 // Inserting an element that is already present moves it to the new position instead
        	 // of keeping two copies.
        	 if(super.contains(e))
        		 super.remove(e);
             super.add(pIndex, e);
        }
	}
	
	private int organCheck = -1;
	private MyArrayList<ChildEntity> checkList = new MyArrayList<ChildEntity>();
	private ArrayList<ChildEntity> removeCheck = new ArrayList<ChildEntity>();
	/**
	 * ViewPager切换事件
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int arg0) {
			Animation animation = null;
			// The indicator slides from the offset of currIndex to the offset of the chosen page.
			// Selecting the current page leaves animation null, so nothing moves.
			switch (arg0) {
			case 0:
				// quit is 1 only while page 1 is shown.
				quit = 0;
				mImageView1.setImageDrawable(getResources().getDrawable(R.drawable.tab1_pressed));
				if (currIndex == 1) {
					animation = new TranslateAnimation(one, 0, 0, 0);
					mImageView2.setImageDrawable(getResources().getDrawable(R.drawable.tab2_normal));
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(two, 0, 0, 0);
					mImageView3.setImageDrawable(getResources().getDrawable(R.drawable.tab3_normal));
				} else if (currIndex == 3) {
					animation = new TranslateAnimation(three, 0, 0, 0);
					mImageView4.setImageDrawable(getResources().getDrawable(R.drawable.tab4_normal));
				}
				else if (currIndex == 4) {
					animation = new TranslateAnimation(four, 0, 0, 0);
					mImageView5.setImageDrawable(getResources().getDrawable(R.drawable.tab5_normal));
				}
				break;
			case 1:
				quit = 1;
				mImageView2.setImageDrawable(getResources().getDrawable(R.drawable.tab2_pressed));
				if (currIndex == 0) {
					animation = new TranslateAnimation(zero, one, 0, 0);
					mImageView1.setImageDrawable(getResources().getDrawable(R.drawable.tab1_normal));
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(two, one, 0, 0);
					mImageView3.setImageDrawable(getResources().getDrawable(R.drawable.tab3_normal));
				} else if (currIndex == 3) {
					animation = new TranslateAnimation(three, one, 0, 0);
					mImageView4.setImageDrawable(getResources().getDrawable(R.drawable.tab4_normal));
				}
				else if (currIndex == 4) {
					animation = new TranslateAnimation(four, one, 0, 0);
					mImageView5.setImageDrawable(getResources().getDrawable(R.drawable.tab5_normal));
				}
				break;
			case 2:
				quit = 0;
				mImageView3.setImageDrawable(getResources().getDrawable(R.drawable.tab3_pressed));
				if (currIndex == 0) {
					animation = new TranslateAnimation(zero, two, 0, 0);
					mImageView1.setImageDrawable(getResources().getDrawable(R.drawable.tab1_normal));
				} else if (currIndex == 1) {
					animation = new TranslateAnimation(one, two, 0, 0);
					mImageView2.setImageDrawable(getResources().getDrawable(R.drawable.tab2_normal));
				} else if (currIndex == 3) {
					animation = new TranslateAnimation(three, two, 0, 0);
					mImageView4.setImageDrawable(getResources().getDrawable(R.drawable.tab4_normal));
				}
				else if (currIndex == 4) {
					animation = new TranslateAnimation(four, two, 0, 0);
					mImageView5.setImageDrawable(getResources().getDrawable(R.drawable.tab5_normal));
				}
				break;
			case 3:
				quit = 0;
				mImageView4.setImageDrawable(getResources().getDrawable(R.drawable.tab4_pressed));
				if (currIndex == 0) {
					animation = new TranslateAnimation(zero, three, 0, 0);
					mImageView1.setImageDrawable(getResources().getDrawable(R.drawable.tab1_normal));
				} else if (currIndex == 1) {
					animation = new TranslateAnimation(one, three, 0, 0);
					mImageView2.setImageDrawable(getResources().getDrawable(R.drawable.tab2_normal));
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(two, three, 0, 0);
					mImageView3.setImageDrawable(getResources().getDrawable(R.drawable.tab3_normal));
				}
				else if (currIndex == 4) {
					animation = new TranslateAnimation(four, three, 0, 0);
					mImageView5.setImageDrawable(getResources().getDrawable(R.drawable.tab5_normal));
				}
				break;
			case 4:
				quit = 0;
				mImageView5.setImageDrawable(getResources().getDrawable(R.drawable.tab5_pressed));
				if (currIndex == 0) {
					animation = new TranslateAnimation(zero, four, 0, 0);
					mImageView1.setImageDrawable(getResources().getDrawable(R.drawable.tab1_normal));
				} else if (currIndex == 1) {
					animation = new TranslateAnimation(one, four, 0, 0);
					mImageView2.setImageDrawable(getResources().getDrawable(R.drawable.tab2_normal));
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(two, four, 0, 0);
					mImageView3.setImageDrawable(getResources().getDrawable(R.drawable.tab3_normal));
				}
				else if (currIndex == 3) {
					animation = new TranslateAnimation(three, four, 0, 0);
					mImageView4.setImageDrawable(getResources().getDrawable(R.drawable.tab4_normal));
				}
				break;
			default:
				break;
			}
			// currIndex is updated even for an index outside 0 to 4, which then plays no
			// animation.
			currIndex = arg0;
			if (animation != null) {
				// Keeps the indicator at its end position instead of snapping back.
				animation.setFillAfter(true);// true:图片停在动画结束位置  
				animation.setDuration(300);
				mTabimage.startAnimation(animation);
			}
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
	}

	

	/**
	 * 标签点击事件监听器
	 */
	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int item) {
			index = item;
		}

		@Override
		public void onClick(View v) {
			mTabpage.setCurrentItem(index);
		}
	}


	

	private AlarmManager wifiAlarmManager;
	private PendingIntent wifiPendingIntent;
	
	/**
	 * 重新登录接受广播
	 */
	private class LoginResultReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (_LoginProgressDialog != null) {
				if (_LoginProgressDialog.isShowing()) {
					_LoginProgressDialog.dismiss();
				}
			}
			// After a new login the organisation selection and both check lists are reset, then
			// history and the industry app list are requested again.
			organCheck = -1;
			removeCheck.clear();
			checkList.clear();
			statusHandler.sendEmptyMessage(2);
			ManageConfig.getInstance();
			ManageConfig.CLIENT.getHisMessage(context);
			_ChildHandler.obtainMessage(3, false).sendToTarget();
			ManageConfig.getInstance();
			ManageConfig.CLIENT.getIndustryAppList(new GetIndustryAppListProtocol());
			String temp = ShareDataUtils.getSharedStringData(
					activityContext, "headBean", "");
			// The latest dynamic is only fetched when cached headBean data is present.
			if (StringUtils.isNotBlank(temp))
				dynamicHandler.post(dynamicRunnable);
		}

	}
	
	private class LoginErrorReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (_LoginProgressDialog != null) {
				if (_LoginProgressDialog.isShowing()) {
					_LoginProgressDialog.dismiss();
				}
			}
			String errormessage="";
			if(intent!=null){
				// getStringExtra gives null when the extra is missing, so alertError may receive
				// null.
				errormessage=intent.getStringExtra("errormessage");
			}
			alertError(errormessage);
		}

	}
	
	/**
	 * -99 marks that no network type has been recorded yet.
	 */
	private int wifiType = -99;
	/**
	 * 登录异常处理
	 */
	private class LoginExceptionReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// When wifiType is 0 the user is told there is no network. Any other value, including
			// the initial -99, goes on to try logging in again.
			if (wifiType == 0) {
				if (_LoginProgressDialog != null) {
					if (_LoginProgressDialog.isShowing()) {
						_LoginProgressDialog.dismiss();
					}
				}
				ToastUtils.showShortToast(activityContext, getString(ResourceUtils.getStringId(activityContext, "focu_notnetwork")));
			} else {
				if(ManageConfig.getInstance().loginActivity == null){
					ManageConfig.getInstance().loginActivity = activityContext;
				}
				if(ManageConfig.CLIENT != null){
					// Skips the retry if a login is already running or has succeeded, so two
					// logins never run together.
					if(ManageConfig.CLIENT.logining || ManageConfig.CLIENT.isLogined()){
						return;
					}
				}else{
					ManageConfig.CLIENT = new IMClient(ManageConfig.getInstance());
				}
				try {
					// Waits two seconds before isKillLogin. This runs on the thread delivering the
					// broadcast.
					Thread.sleep(2000);
				} catch (InterruptedException e1) {
				}
				isKillLogin();
			}

		}
		
	}
	
	/**
	 * 重新获取最新一条动态协议
	 */
	private Handler dynamicHandler = new Handler();
	
	private class LatestDynamicReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent arg1) {
			if(dynamicHandler != null && dynamicRunnable != null){
				// Removing before posting keeps at most one pending run. Each broadcast pushes it
				// back to 120000 ms, which is two minutes from the latest one.
				dynamicHandler.removeCallbacks(dynamicRunnable);
				dynamicHandler.postDelayed(dynamicRunnable, 120000);
			}
		}
		
	}
	
	private ChildHandler _ChildHandler = null;

	/**
	 * 唯一性登陆
	 */
	private class LoginAnotherReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			if (null != intent && null != intent.getExtras()) {
				// getInt returns 0 when the extra is absent, so a missing type takes the same path
				// as type 0.
				int type = intent.getExtras().getInt("type");
				// Only the first broadcast is handled while the flag is 0. Any later one just
				// resets ANDROID_STATUS and closes this screen.
				if (ManageConfig.getInstance().alreadySwitchLoginAnother == 0) {
					ManageConfig.getInstance().alreadySwitchLoginAnother = 1;
					if (null != LoadingActivity.loadingActivity) {
						LoadingActivity.loadingActivity.finish();
					}
					Util.clearService(activityContext);
					Util.releaseNoti(activityContext);
					switch (type) {
					// Type 0 stops the alarm and WiFi services and cancels both repeating alarms
					// before showing the prompt. Type 1 only shows its prompt.
					case 0:
						stopService(new Intent(activityContext, AlarmService.class));
						alarmManager.cancel(alarmPendingIntent);
						
						stopService(new Intent(activityContext, WiFiService.class));
						wifiAlarmManager.cancel(wifiPendingIntent);
						
						popLoginAnother();
						break;
					case 1:
						popmMoreLogin();
						break;
					}
				} else {
					ManageConfig.getInstance().ANDROID_STATUS = 0;
					finish();
				}
			}
		}
	}
}
