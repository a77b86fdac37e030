package cn.com.midelia.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupCollapseListener;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.com.midelia.im.protocol.login.LoginProtocol;
import cn.com.midelia.manage.ManageConfig;
import cn.com.midelia.microblog.bean.AndroidPagination;
import cn.com.midelia.microblog.bean.HeadBean;
import cn.com.midelia.microblog.bean.ResponseFromBean;
import cn.com.midelia.microblog.util.MicroblogUtil;
import cn.com.midelia.sns.dto.UserDTO;
import cn.com.midelia.sns.dto.feed.FeedDTO;
import cn.com.midelia.util.AddressReplace;
import cn.com.midelia.util.FocuUtil;
import cn.com.midelia.util.Network;
import cn.com.midelia.util.ResourceUtils;
import cn.com.midelia.util.ShareDataUtils;
import cn.com.midelia.util.ToastUtils;
import cn.com.midelia.util.Util;

import com.bairuitech.anychat.AnyChatBaseEvent;
import com.bairuitech.anychat.AnyChatCoreSDK;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 主界面
 */
@SuppressLint("NewApi")
public class MainActivity extends Activity implements AnyChatBaseEvent {
	public static String Tag = "MainActivity";

	private LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.FILL_PARENT,
			LinearLayout.LayoutParams.FILL_PARENT);
	
	private Activity activityContext;
	private LayoutInflater layoutInflater;

	
	/*
	 * 个人中心界面 七个进入的界面
	 */
	private Button setting_qiehuan , exit_Button;
	private RelativeLayout seting_Info,  setting_groupMessage,
			seting_authentication,seting_soundvibration,
			seting_change_password,qrLayout,fileLayout,changeskinLayout,shareLayout,newsRelative,friend_reLayout,relativeLayout;
	private LinearLayout movingnetworkLayout;

	private View _dynamicView;
	private ImageView _dynamicHead;

	private AnyChatCoreSDK anychat;
	private boolean bDelete = false;

	private ImageView userheadImageView3,dynamic_message,tubiao;
	private ImageView userheadImageView4;
	private ImageView userStatusImageView3;
	private ImageView userStatusImageView4;
	private RelativeLayout focu_main_headtitle_userstatus_relativelayout;
	private TextView userNickNameTextView4;
	private TextView userNickNameTextView3;

	private int userSex,userstatus;
	private String userName;
	private ExpandableListView friendListView;

	private String defaultIp;
	private int defaultPort = 8131;
	private String defaultHtmlPort ="8280";
    private ImageLoader imageLoader = ImageLoader.getInstance();

    private MyAsyncQueryHandler myasyncHandler;
    private Uri uri;
	
    /**
     * -1 means no group is tracked.
     */
    private int the_group_expand_position = -1;			//展开条目的位置
    /**
     * Always equals ids.size(), the number of expanded groups.
     */
    private int count_expand = 0;						// 用来计算展开的Group数量
    /**
     * Keys are expanded group positions; values mirror the keys.
     */
    private Map<Integer, Integer> ids = new HashMap<Integer, Integer>();
    private LinearLayout view_flotage = null;   		//头标
    private TextView group_content = null;  			//内容
    private int indicatorGroupHeight;					//头标的高度
	
	private boolean isError = false;
	private boolean isUpdate = false;
	private boolean isServiceExpired = false;

	/**
	 * Builds the dynamic tab. The header fields assigned here are overwritten whenever the tab is
	 * built again.
	 */
	private View  main_tab_dynamic(){
		View view = layoutInflater.inflate(R.layout.moving,null);

		userheadImageView3 =(ImageView) view.findViewById(R.id.focu_main_headtitle_userhead_imageView);
		focu_main_headtitle_userstatus_relativelayout =(RelativeLayout)
				view.findViewById(R.id.focu_main_headtitle_userstatus_relativelayout);
		movingnetworkLayout =(LinearLayout)view.findViewById(ResourceUtils.getId(activityContext, "network_linear"));
		movingnetworkLayout.setVisibility(View.GONE);

		newsRelative  =(RelativeLayout) view.findViewById(ResourceUtils.getId(activityContext, "moving_news_relativeLayout"));
		// The news row is shown only while the "_existsMicroblog" flag is stored as true.
		if(!ShareDataUtils.getSharedBooleanData(activityContext, "_existsMicroblog")){
			newsRelative.setVisibility(View.GONE);
		} else {
			if(newsRelative.getVisibility() != View.VISIBLE) {
				newsRelative.setVisibility(View.VISIBLE);
			}
		}

		// Sex code 2 selects the female default image; any other value selects the male one.
		if (userSex == 2) {
			userheadImageView3.setImageResource(R.drawable.default_woman);
		} else {
			userheadImageView3.setImageResource(R.drawable.default_man);
		}
		getHead(401);
		userNickNameTextView3 = (TextView) view.findViewById(R.id.focu_main_headtitle_nickname_textView);
		userNickNameTextView3.setText(userName);
		userStatusImageView3 = (ImageView)view.findViewById(R.id.focu_main_headtitle_userstatus_imageView);
		// Status 1 shows online and 3 shows hidden, the same codes isKillLogin sends as the user
		// state. Status 0 keeps the layout's image.
		switch (userstatus) {
			case 0:
				break;
			case 1:
				userStatusImageView3.setImageResource(R.drawable.status_online);
				break;

			case 3:
				userStatusImageView3.setImageResource(R.drawable.status_hide);
				break;

			default:
				userStatusImageView3.setImageResource(-1);
				break;
		}

		relativeLayout =(RelativeLayout) view.findViewById(R.id.moving_app);
		relativeLayout.setOnClickListener(new myMovingOnClickListener());
		fileLayout =(RelativeLayout) view.findViewById(R.id.moving_file_relativeLayout);
		fileLayout.setOnClickListener(new myMovingOnClickListener());
		shareLayout =(RelativeLayout) view.findViewById(R.id.moving_share_relativeLayout);
		shareLayout.setOnClickListener(new myMovingOnClickListener());

		//是否显示 分享朋友
		String sharefriendString =getString(ResourceUtils.getStringId(activityContext, "init_sharefriend") );
		// Boolean.parseBoolean is true only for "true" in any case. When true, the current
		// visibility is flipped; otherwise the layout's visibility stays.
		if (Boolean.parseBoolean(sharefriendString)) {
			if (shareLayout.getVisibility() != View.VISIBLE){
				shareLayout.setVisibility(View.VISIBLE);
			}else{
				if (shareLayout.getVisibility() != View.GONE){
					shareLayout.setVisibility(View.GONE);
				}
			}
		}

		changeskinLayout =(RelativeLayout) view.findViewById(R.id.moving_changeskin_relativeLayout);
		changeskinLayout.setOnClickListener(new myMovingOnClickListener());

		newsRelative.setOnClickListener(new  myMovingOnClickListener());

		qrLayout =(RelativeLayout) view.findViewById(R.id.moving_qr_relativeLayout);
		

		_dynamicView = view.findViewById(ResourceUtils
				.getId(activityContext, "dynamic_frameLayout"));
		_dynamicHead = (ImageView) view.findViewById(ResourceUtils
				.getId(activityContext, "dynamic_head"));
		// Restores the dynamic badge from the JSON that dynamicResult stores. Malformed JSON is
		// ignored and the badge keeps its layout state.
		String temp = ShareDataUtils.getSharedStringData(activityContext, "headBean", "");
		if(StringUtils.isNotBlank(temp)) {
			try {
				Gson gson =  new Gson();
				HeadBean headBean = gson.fromJson(temp, HeadBean.class);
				if(headBean != null) {
					if(headBean.isShow()) {
						if(_dynamicView.getVisibility() != View.VISIBLE) {
							_dynamicView.setVisibility(View.VISIBLE);
						}
						if(dynamic_message != null ) {
							dynamic_message.setVisibility(View.VISIBLE);
						}
						if (StringUtils.isNotBlank(headBean.getHeadUrl())) {
							imageLoader.displayImage(headBean.getHeadUrl(), _dynamicHead);
						}
					}
				}
			}catch (Exception e){
			}
		}



		// When the flag is true, visibility is flipped; any other value hides the QR row.
		String qrString =getString(ResourceUtils.getStringId(activityContext, "init_QR") );
		if (Boolean.parseBoolean(qrString)) {
			if (qrLayout.getVisibility() != View.VISIBLE){
				qrLayout.setVisibility(View.VISIBLE);
			}else{
				qrLayout.setVisibility(View.GONE);
			}
		}else{
			qrLayout.setVisibility(View.GONE);
		}
		qrLayout.setOnClickListener(new myMovingOnClickListener());

		
		focu_main_headtitle_userstatus_relativelayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				statusHandler.sendEmptyMessage(1);
			}
		});
		
		// 请检查网络
		movingnetworkLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setiing();
			}
		});

		userheadImageView3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this,
						PersonalMoreActivity.class);
				MainActivity.this.startActivity(intent);
				
			}
		});

		return view;
		
	}

	/**
	 * Updates the stored "headBean" and the badge from the first feed of a successful response.
	 * Only ret 0 with a non-null result is processed.
	 */
	private void dynamicResult(String content){
		ResponseFromBean result = MicroblogUtil.fromBean(content,ResponseFromBean.class);
		if(result.getRet()==0 && result.getResult()!=null){
			AndroidPagination<FeedDTO> microPage = MicroblogUtil.fromList(result.getResult(),FeedDTO.class);
			List<FeedDTO> list =microPage.getList();
			if(list!=null && list.size()>0){
				FeedDTO dto = list.get(0);
				String temp = ShareDataUtils.getSharedStringData(activityContext, "headBean", "");
				// An existing stored bean is required, so nothing is written while "headBean" is
				// blank.
				if(dto!=null && StringUtils.isNotBlank(temp)) {
					int dynamicLatestId = dto.getId();
					try{
					Gson gson = new Gson();
					HeadBean headBean = gson.fromJson(temp,HeadBean.class);
					// Only a strictly newer feed id replaces the bean. An equal or older id leaves
					// both storage and UI unchanged.
					if(headBean != null && dynamicLatestId > headBean.getDynamicId() ) {
								UserDTO userDTO = dto.getCreateUser();
								if(userDTO != null ) {
									//创建新的数据
									headBean = new HeadBean();
									headBean.setDynamicId(dynamicLatestId);
									headBean.setHeadUrl(userDTO.getHeadUrl());
									headBean.setShow(true);
									ShareDataUtils.setSharedStringData(activityContext, "headBean", new Gson().toJson(headBean));
									if(headBean.isShow()) {
										if (_dynamicView.getVisibility() != View.VISIBLE) {
											_dynamicView.setVisibility(View.VISIBLE);
										}
										if(dynamic_message != null ) {
											dynamic_message.setVisibility(View.VISIBLE);
										}
										if (StringUtils.isNotBlank(headBean.getHeadUrl())) {
											imageLoader.displayImage(headBean.getHeadUrl(), _dynamicHead);
										}
									}
								}
					}
					}catch (Exception e){
					}
				}
			}
		}
	}

	/**
	 * 设置
	 */
	private View main_tab_settings() {
		View view = layoutInflater.inflate(R.layout.setting,
				null);

		userheadImageView4 = (ImageView) view.findViewById(R.id.focu_main_headtitle_userhead_imageView);
		focu_main_headtitle_userstatus_relativelayout =(RelativeLayout)
				view.findViewById(R.id.focu_main_headtitle_userstatus_relativelayout);
		if (userSex == 2) {
			userheadImageView4.setImageResource(R.drawable.default_woman);
		} else {
			userheadImageView4.setImageResource(R.drawable.default_man);
		}

		getHead(501);
		userNickNameTextView4 = (TextView) view.findViewById(R.id.focu_main_headtitle_nickname_textView);

		userNickNameTextView4.setText(userName);
		userStatusImageView4 = (ImageView)view.findViewById(R.id.focu_main_headtitle_userstatus_imageView);
		switch (userstatus) {
			case 0:
				break;
			case 1:
				userStatusImageView4.setImageResource(R.drawable.status_online);
				break;

			case 3:
				userStatusImageView4.setImageResource(R.drawable.status_hide);
				break;

			default:
				userStatusImageView4.setImageResource(-1);
				break;
		}

		seting_Info=(RelativeLayout)view.findViewById(R.id.set_info);
		seting_authentication = (RelativeLayout)view.findViewById(R.id.authentication_settings);
		seting_soundvibration = (RelativeLayout)view.findViewById(R.id.sound_vibration);
		seting_change_password = (RelativeLayout)view.findViewById(R.id.change_password);
		exit_Button = (Button)view.findViewById(R.id.setting_button);
		setting_groupMessage = (RelativeLayout)view.findViewById(ResourceUtils.getId(activityContext, "group_message_settings"));
		setting_qiehuan=(Button)view.findViewById(ResourceUtils.getId(activityContext, "qiehuan_zhanghao"));

		// When the password row is hidden, the authentication row above it takes the "login_edit3"
		// background instead.
		if (!AddressReplace.showUI(activityContext, "M_CHANGE_PASSWORD")) {
			seting_change_password.setVisibility(View.GONE);
			seting_authentication.setBackgroundResource(ResourceUtils.getDrawableId(activityContext, "login_edit3"));
		}

		MySetingOnClickListener settingClickListener = new MySetingOnClickListener();
		seting_Info.setOnClickListener(settingClickListener);
		seting_authentication.setOnClickListener(settingClickListener);
		seting_soundvibration.setOnClickListener(settingClickListener);
		seting_change_password.setOnClickListener(settingClickListener);
		exit_Button.setOnClickListener(settingClickListener);
		setting_groupMessage.setOnClickListener(settingClickListener);
		setting_qiehuan.setOnClickListener(settingClickListener);
		
		focu_main_headtitle_userstatus_relativelayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				statusHandler.sendEmptyMessage(1);
			}
		});


		userheadImageView4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this, PersonalMoreActivity.class);
				MainActivity.this.startActivity(intent);
			}
		});

		View _AboutView = view.findViewById(R.id.jingle);
		if (_AboutView != null) {
			// Boolean.valueOf yields true only for "true" in any case; any other value hides the
			// About row.
			Boolean showAbout = Boolean.valueOf(getString(ResourceUtils.getStringId(activityContext, "init_showabout")));
			_AboutView.setVisibility(showAbout ? View.VISIBLE : View.GONE);
			if (_AboutView.getVisibility() == View.VISIBLE) {
				_AboutView.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(MainActivity.this, FocuGoodFastActivity.class);
						MainActivity.this.startActivity(intent);
					}
				});
			}

		}
		
		return view;
	}
	
	/**
	 * 判断是否有网络，没有网络时提示用户
	 * 
	 * @return
	 */
	private boolean checkNetwork() {
		boolean flag = Network.checkNetWork(activityContext);
		if (!flag) {
			ToastUtils.showShortToast(activityContext, ResourceUtils
					.getStringId(activityContext, "network_not_error"));
		}
		return flag;
	}

	/**
	 * 设置好友列表的展开、收起监听以及悬浮的组头
	 */
	public void initView() {
		friendListView.setOnGroupExpandListener(new OnGroupExpandListener() {


			@Override
			public void onGroupExpand(int groupPosition) {

				the_group_expand_position = groupPosition;
				// Expanding an already tracked group adds no new key, so the count is not doubled.
				ids.put(groupPosition, groupPosition);
				count_expand = ids.size();

			}
		});


		//监听关闭
		friendListView.setOnGroupCollapseListener(new OnGroupCollapseListener() {
			

			@Override
			public void onGroupCollapse(int groupPosition) {
				// The int is boxed and removed as a key, not as an index.
				ids.remove(groupPosition);
				// Scrolls the collapsed group's header to the top of the list.
				friendListView.setSelectedGroup(groupPosition);
				count_expand = ids.size();
				
			}
		});

		view_flotage = (LinearLayout)friend_reLayout.findViewById(R.id.topGroup);
		view_flotage.setOnClickListener(new OnClickListener() {
			

			@Override
			public void onClick(View v) {
				
				// Tapping the floating header collapses the group it stands for and scrolls to
				// that group's header.
				view_flotage.setVisibility(View.GONE);
				friendListView.collapseGroup(the_group_expand_position);
				friendListView.setSelectedGroup(the_group_expand_position);
			}
		});
		group_content = (TextView)friend_reLayout.findViewById(R.id.content_001);
		tubiao = (ImageView)friend_reLayout.findViewById(R.id.tubiao);
		tubiao.setBackgroundResource(R.drawable.large_arrow);
		friendListView.setOnScrollListener(null);
	}
	
	
	/**
	 * Keeps the floating group header (view_flotage) in step with the list: shown while the group
	 * at the top is expanded, hidden otherwise, and slid up as the next group reaches it.
	 */
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// The checks below can still make the header visible again in this same call.
		if (firstVisibleItem == 0) {
				view_flotage.setVisibility(View.GONE);			
		}

		// 获取列表顶部条目的位置
		int npos = view.pointToPosition(0, 0);
		if (npos != AdapterView.INVALID_POSITION) {
			long pos = friendListView.getExpandableListPosition(npos);
			int childPos = ExpandableListView.getPackedPositionChild(pos);
			int groupPos = ExpandableListView.getPackedPositionGroup(pos);
			// A child index of INVALID_POSITION means the top row is a group header, so its height
			// is taken as the header height.
			if (childPos == AdapterView.INVALID_POSITION) {
				// getChildAt takes an index among the visible children, hence the subtraction of
				// the first visible position.
				View groupView = friendListView.getChildAt(npos - friendListView.getFirstVisiblePosition());
				indicatorGroupHeight = groupView.getHeight();
			} 
			
			// Height stays 0 until a group header has been measured at the top; returning here
			// avoids sizing the header from nothing.
			if (indicatorGroupHeight == 0) {
				return;
			}
			//显示标签
			if(count_expand > 0){
				// the_group_expand_position is set to groupPos just before the comparison, so
				// visibility depends only on whether that group is expanded.
				the_group_expand_position = groupPos;
				if (the_group_expand_position == groupPos && friendListView.isGroupExpanded(groupPos)) {
					view_flotage.setVisibility(View.VISIBLE);
				} else {
					view_flotage.setVisibility(View.GONE);
				}
			}
			if(count_expand == 0){
				view_flotage.setVisibility(View.GONE);
			}

		}

		// 处理平滑效果
		if (the_group_expand_position != -1) {
			int showHeight = getHeight();
			ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view_flotage.getLayoutParams();
			// Shifts the floating header up by the part covered by the next group. Example: header
			// height 60 and next group top at 45 gives showHeight 45 and topMargin -15; with no
			// next group in range the margin is 0.
			layoutParams.topMargin = -(indicatorGroupHeight - showHeight);
			view_flotage.setLayoutParams(layoutParams);
		}
	}


	/**
	 * Checks the row at y = indicatorGroupHeight. If it belongs to a different group than
	 * the_group_expand_position, returns that row's top so the header can be pushed out; otherwise
	 * returns the full header height.
	 */
	private int getHeight() {
		int showHeight = indicatorGroupHeight;
		// the_group_expand_position看不见时
		int nEndPos = friendListView.pointToPosition(0, indicatorGroupHeight);
		if (nEndPos != AdapterView.INVALID_POSITION) {
			long pos = friendListView.getExpandableListPosition(nEndPos);
			int groupPos = ExpandableListView.getPackedPositionGroup(pos);
			if (groupPos != the_group_expand_position) {
				View viewNext = friendListView.getChildAt(nEndPos - friendListView.getFirstVisiblePosition());
				showHeight = viewNext.getTop();
			}
		}
		return showHeight;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}
	

	private LocalActivityManager manager;  
	
	/**
	 * Starts or reuses the embedded activity under id and returns its root view. Requires manager
	 * to be non-null.
	 */
	private View getView(String id, Intent intent) {  
		return manager.startActivity(id, intent).getDecorView();  
	}  

	/**
	 * Logs in again with the stored credentials, only when none of the global flags (login error,
	 * forced update, service expired) and none of this activity's three flags is set.
	 */
	private void isKillLogin () {

		if ((ManageConfig.getInstance().isLoginError == false)
				&& (ManageConfig.getInstance().forceUpdate==false)
				&& (ManageConfig.getInstance().isServiceExpired==false)) {

			if (!isUpdate && !isServiceExpired && !isError) {
				String login_name = ShareDataUtils.getSharedStringData(this, "_loginName");
				String login_pwd = ShareDataUtils.getSharedStringData(this, "_loginPass");

				LoginProtocol loginProtocol = new LoginProtocol();
				loginProtocol.setLoginName(login_name);
				loginProtocol.setPassword(login_pwd);
				// User state 3 logs in hidden, 1 online, matching the status codes shown in the
				// headers.
				if (ShareDataUtils.getSharedBooleanData(this, "_loginHide")) {
					loginProtocol.setUserState(3);
				} else {
					loginProtocol.setUserState(1);
				}
				loginProtocol.getClientSoftInfo().setClientSoftMajorType(3);
				loginProtocol.getClientSoftInfo().setOs("Android SDK:" + Build.VERSION.SDK + " RELEASE:" + Build.VERSION.RELEASE);
				loginProtocol.getClientSoftInfo().setClientVersion(Util.getVersionName(this));
				loginProtocol.getClientSoftInfo().setMac(FocuUtil.getMacAddress(this));

				String ip = ShareDataUtils.getSharedStringData(this, " _loginIp", defaultIp);
				ManageConfig.CLIENT.setHtmlHostPort("http://"+ip+":"+defaultHtmlPort+"/FocuIMManage/");
				ManageConfig.CLIENT.setHost(ip);
				// Falls back to port 8131 when no port is stored.
				ManageConfig.CLIENT.setPort(ShareDataUtils.getSharedIntData(this, "_loginPort", defaultPort));
				loginProtocol.setVersion(Util.getVersion(this));
				ManageConfig.CLIENT.login(loginProtocol);
			}
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();

		String[] projection = new String[]{
				"_id",
				"display_name",
				"data1",
				"sort_key",
				"contact_id",
				"photo_id",
				"lookup"};
		// Re-runs the contacts query on every restart, sorted by sort_key with locale-aware
		// collation. Token 0 and a null cookie go to myasyncHandler with the result.
		myasyncHandler.startQuery(0, null, uri, projection, null, null, "sort_key COLLATE LOCALIZED asc");

	}

	@Override
	protected void onResume() {
		super.onResume();
		Util.SystemToPrintln(Tag, "onResume()", 2);
		
		if (anychat != null) {
			// Registers this activity again as the AnyChat base-event handler on every resume.
			anychat.SetBaseEvent(this);
		}
		
		overridePendingTransition(ResourceUtils.getIdByName(this, "zoomin", "anim"),
				ResourceUtils.getIdByName(this, "zoomout", "anim"));
		
		if (!bDelete) {			
			Util.releaseNoti(this);
			ManageConfig.getInstance().clearData();
		}
		
		// Paired with unregistering in onPause. Exceptions either way are swallowed so the
		// lifecycle call completes.
		try {
			registerRequestVideoReceiver ();
		} catch (Exception e) {
			;
		}
		Runtime.getRuntime().gc();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Util.SystemToPrintln(Tag, "onPause()", 2);
		
		if (!bDelete) {
			int status = ManageConfig.getInstance().ANDROID_STATUS;
		}
		
		try {
			unregisterRequestVideoReceiver ();
		} catch (Exception e) {
			;
		}
	}
}
