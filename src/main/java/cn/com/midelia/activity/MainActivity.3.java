package cn.com.midelia.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.midelia.adapter.FriendsAdapter;
import cn.com.midelia.adapter.GroupAdapter;
import cn.com.midelia.adapter.OrganizationAdapter;
import cn.com.midelia.adapter.RecentlyAdapter;
import cn.com.midelia.bean.CorpEntity;
import cn.com.midelia.bean.FriendAndGroupEntity;
import cn.com.midelia.comparator.FriendInfoComparator;
import cn.com.midelia.databases.FriendGroup;
import cn.com.midelia.databases.FriendInfo;
import cn.com.midelia.databases.GroupInfo;
import cn.com.midelia.databases.Recently;
import cn.com.midelia.databases.constants.FocuConstants;
import cn.com.midelia.databases.utils.EnterpriseDaoHelper;
import cn.com.midelia.databases.utils.FriendGroupDaoHelper;
import cn.com.midelia.databases.utils.FriendInfoDaoHelper;
import cn.com.midelia.databases.utils.GroupInfoDaoHelper;
import cn.com.midelia.im.protocol.organization.GetSubDiectoryResultProtocol;
import cn.com.midelia.im.protocol.organization.GetSubDirectoryProtocol;
import cn.com.midelia.manage.FocuTempData;
import cn.com.midelia.manage.ManageConfig;
import cn.com.midelia.util.DataUtils;
import cn.com.midelia.util.ResourceUtils;
import cn.com.midelia.util.ShareDataUtils;
import cn.com.midelia.widget.HorizontalScrollView;
import cn.com.midelia.widget.XListView;

import com.bairuitech.anychat.AnyChatBaseEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class MainActivity extends Activity implements AnyChatBaseEvent {
	private TextView friendTextView;
    private TextView groupTextView;
    private LinearLayout friendLinearLayout;
    private LinearLayout groupLinearLayout;
    private RelativeLayout friendRelativeLayout;
    private RelativeLayout groupRelativeLayout;
    private ImageView tween_image;
    private int s;
    /**
     * FILL_PARENT params shared by every breadcrumb view in addTitleView.
     */
    private LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
    
    private ListView group_listview;
    
    private LinearLayout _LinearLayout;
    private int organCheck = -1;
    private ArrayList<CorpEntity> items = new ArrayList<CorpEntity>();
    private ArrayList<CorpEntity> showItems = new ArrayList<CorpEntity>();
    /**
     * The breadcrumb path of opened organization folders, root first.
     */
    private MyArrayList<cn.com.midelia.bean.ChildEntity> checkList = new MyArrayList<cn.com.midelia.bean.ChildEntity>();
    private RelativeLayout focu_main_headtitle_userstatus_relativelayout;
    private ArrayList<Recently> recentlyEntitiyList = new ArrayList<Recently>();
    /**
     * Holds the folder id of the last organization request; it is set before each request is sent.
     */
    private int orgRequestId = -22;
    
    private int userSex;
    private boolean isCorpUser;
    private ImageView userStatusImageView1;
    private ImageView userStatusImageView2;
    private TextView userNickNameTextView1;
    private TextView userNickNameTextView2;
	
	
	
	private ExpandableListView friendListView;
	private ArrayList<FriendAndGroupEntity> friendAndGroupEntityList = new ArrayList<FriendAndGroupEntity>();
	private ArrayList<FriendAndGroupEntity> tempFriendAndGroupEntityList = new ArrayList<FriendAndGroupEntity>();
	

	private ImageButton addimage;
    private ImageButton findButton; 
    
	private LayoutInflater layoutInflater;
	private RelativeLayout group_reLayout, friend_reLayout;
	private ImageView userheadImageView1;
	private ImageView userheadImageView2;
	
	private RecentlyAdapter recentlyAdapter;
	
	/**
	 * volatile so that a write on one thread is seen by reads on another.
	 */
	private volatile boolean isDismiss;
	
	private View ve;
	
	private boolean isMainRequest = false;
	
	private LinearLayout friendnetworkLayout;
	
	private LinearLayout recentlynetworkLayout;
	private LinearLayout corpnetworkLayout;
	
	private HorizontalScrollView _OrganizationScrollView;
	private int userId;
	private String userName;
    private int userstatus;
    
    private FriendsAdapter friendsAdapter;
    private ArrayList<GroupInfo> groupInfos = new ArrayList<GroupInfo>();
    private GroupAdapter groupAdapter;
    
    private ImageView group_image;
    private int organizationSelectId = -1;
    
    private Activity activityContext;
    
	
	private View main_tab_recently(){
		View view = layoutInflater.inflate(R.layout.recently_contacted, null);
		userheadImageView1 = (ImageView) view
		.findViewById(ResourceUtils.getId(activityContext, "focu_main_headtitle_userhead_imageView"));
		
		focu_main_headtitle_userstatus_relativelayout =  (RelativeLayout) view
		.findViewById(ResourceUtils.getId(activityContext, "focu_main_headtitle_userstatus_relativelayout"));
		
		recentlynetworkLayout = (LinearLayout) view
		.findViewById(ResourceUtils.getId(activityContext, "network_linear"));
		
		// Only 2 selects the female default avatar; any other value gets the male one.
		if(userSex == 2){
			userheadImageView1.setImageResource(R.drawable.default_woman);
		}else{
			userheadImageView1.setImageResource(R.drawable.default_man);
		}
		recentlynetworkLayout.setVisibility(View.GONE);
		getHead(101);
		
		userNickNameTextView1 = (TextView) view.findViewById(R.id.focu_main_headtitle_nickname_textView);
		userNickNameTextView1.setText(userName);
		userStatusImageView1 = (ImageView) view.findViewById(R.id.focu_main_headtitle_userstatus_imageView);
		// userstatus
		switch (userstatus) {
		case 1:
			userStatusImageView1
					.setImageResource(R.drawable.status_online);
			break;
		case 3:
			userStatusImageView1
					.setImageResource(R.drawable.status_hide);
			break;
		default:
			userStatusImageView1
					.setImageResource(-1);
			break;
		}
		ListView recentlyListView = (ListView) view
		.findViewById(ResourceUtils.getId(activityContext, "recently_listview"));
		recentlyAdapter = new RecentlyAdapter(MainActivity.this, recentlyEntitiyList);
		recentlyListView.setAdapter(recentlyAdapter);
		
		userheadImageView1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this, PersonalMoreActivity.class);
				startActivity(intent);
			}
		});
		
		focu_main_headtitle_userstatus_relativelayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MainActivity.this.statusHandler.sendEmptyMessage(1);
			}
		});
		
		recentlynetworkLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainActivity.this.setiing();
			}
		});
		
		return view;
	}
	
    private OrganizationAdapter organizationAdapter;
    private XListView _OrganizationList;
    private boolean isFullCorp;
    
	/**
	 * Stops both the refresh and the load-more indicators. The null check is needed because the
	 * list exists only after the organization tab has been built.
	 */
	private void onLoadOrganization() {
    	if(_OrganizationList != null){
    		_OrganizationList.stopRefresh();
    		_OrganizationList.stopLoadMore();
    	}
    }
	
	private View main_tab_organization() {
		View view = layoutInflater.inflate(
				R.layout.organizational_structure, null);
		
		userheadImageView2 = (ImageView) view
		.findViewById(R.id.focu_main_headtitle_userhead_imageView);
		
		// The header views of every tab share this field, so it holds the one from the tab built
		// last.
		focu_main_headtitle_userstatus_relativelayout =  (RelativeLayout) view
		.findViewById(R.id.focu_main_headtitle_userstatus_relativelayout);
		
		// The network notice starts hidden; tapping it calls setiing.
		corpnetworkLayout = (LinearLayout) view
		.findViewById(ResourceUtils.getId(activityContext, "network_linear"));
		corpnetworkLayout.setVisibility(View.GONE);
		
		if(userSex == 2){
			userheadImageView2.setImageResource(R.drawable.default_woman);
		}else{
			userheadImageView2.setImageResource(R.drawable.default_man);
			
		}
		getHead(201);
		
		userNickNameTextView2 = (TextView) view.findViewById(R.id.focu_main_headtitle_nickname_textView);
		userNickNameTextView2.setText(userName);
		
		userStatusImageView2 = (ImageView) view.findViewById(R.id.focu_main_headtitle_userstatus_imageView);
		// userstatus
		switch (userstatus) {
		// Status 0 leaves whatever image the layout set. The recently tab has no such case, so
		// status 0 falls to the default there.
		case 0:
			break;
		case 1:
			userStatusImageView2
					.setImageResource(R.drawable.status_online);
			break;
		case 3:
			userStatusImageView2
					.setImageResource(R.drawable.status_hide);
			break;
		default:
			userStatusImageView2
					.setImageResource(-1);
			break;
		}
		
		ImageButton searchButton = (ImageButton) view.findViewById(R.id.focu_main_headtitle_usersearch_imageButton);
		searchButton.setVisibility(View.VISIBLE);
		searchButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(activityContext, UnitSearchActivity.class);
				startActivity(intent);
			}
		});
		
		userheadImageView2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this, PersonalMoreActivity.class);
				startActivity(intent);
			}
		});
		_OrganizationList = (XListView) view.findViewById(R.id.organization_listview);
		// Only pull-down refresh is offered; pull-up load-more is off.
		_OrganizationList.setPullLoadEnable(false);
		_OrganizationList.setPullRefreshEnable(true);
		_OrganizationList.setXListViewListener(new OrganizationListener());
		organizationAdapter = new OrganizationAdapter(this, showItems);
        _OrganizationList.setAdapter(organizationAdapter, false);
        _OrganizationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// the list has a header row, so positions are shifted by one
				int selectPosition = position - 1;
				CorpEntity corpEntity = items.get(selectPosition);
				int selectId = corpEntity.corp_id;
				// Type 0 drills into a sub-folder by pushing it onto the breadcrumb and loading
				// its children with progress shown. Type 3 opens a chat with that member. Other
				// types are ignored.
				switch (corpEntity.corp_type) {
				case 0:
	            	isRemove = false;
	            	organCheck = selectId;
	            	checkList.add(new cn.com.midelia.bean.ChildEntity(selectId, corpEntity.corp_name, "", false));
	            	addTitleView();
	            	organizationAdapterChange(corpEntity.corp_id, true);
	                break;
	            case 3:
					openChats(selectId, 1 ,corpEntity.corp_sex, corpEntity.corp_nickname,  corpEntity, null, 2);
	                break;
	            default:
	                break;
				}
			}
		});
		_OrganizationScrollView = (HorizontalScrollView) view.findViewById(R.id.horizontalScrollView1);
		_LinearLayout = (LinearLayout) view.findViewById(R.id.or_LinearLayout);
		focu_main_headtitle_userstatus_relativelayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MainActivity.this.statusHandler.sendEmptyMessage(1);
			}
		});
		
		corpnetworkLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainActivity.this.setiing();
			}
		});
		
		return view;
	}
    
    private TextView getTitleView(){
    	TextView textView = (TextView) layoutInflater.inflate(R.layout.focu_organization, null);
    	return textView;
    }
    
    private boolean isRemove = false;
    /**
     * Rebuilds the breadcrumb from checkList, adding two views per entry: a separator (empty for
     * the first entry, " > " after that) and then the name. Example: [A, B] gives "", "A", " > ",
     * "B". The count is appended to a name only when ishowCount is set.
     */
    private void addTitleView() {
    	if (_LinearLayout != null) {
    		_LinearLayout.removeAllViews();
        	for (int i=0; i < checkList.size(); i++){
        		cn.com.midelia.bean.ChildEntity childEntity = checkList.get(i);
        		TextView tempTextView = getTitleView();
        		String content = "";
        		if(i != 0){
        			content = " > ";
        		}
                tempTextView.setText(content);
                _LinearLayout.addView(tempTextView, layoutParams);
                tempTextView = getTitleView();
                String selectName = childEntity.selectName;
                if(childEntity.ishowCount){
                	selectName = selectName + childEntity.count;
    			}
                tempTextView.setText(selectName);
                tempTextView.setOnClickListener(new TitleOnClick(childEntity));
                _LinearLayout.addView(tempTextView, layoutParams);
        	}
        	scrollToEnd();
		}
    }
    /**
     * Posting to a Handler defers the scroll until after the breadcrumb views just added have been
     * laid out, so their measured width is current. The Handler binds to the calling thread's
     * looper, so this must be called from the UI thread. Example: content 900 px wide in a 600 px
     * viewport scrolls to x = 300; content narrower than the viewport clamps to 0.
     */
    private void scrollToEnd() {
        Handler localHandler = new Handler();
        localHandler.post(new Runnable() {
            @Override
            public void run() {
                if (_LinearLayout != null && _OrganizationScrollView != null) {
                    try {
                        Thread.sleep(10);
                        int distance = _LinearLayout.getMeasuredWidth() - _OrganizationScrollView.getWidth();
                        if (distance < 0) {
                            distance = 0;
                        }
                        _OrganizationScrollView.scrollTo(distance, 0);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
    }
    
   private String getCacheEnterpriseData(long corpid){
    	long expired = ShareDataUtils.getSharedlongData(activityContext, "_enterpriseDataExpired", FocuConstants.EXPIRE_ENTERPRISE_DEFAULT.longValue());
    	String expiredData = EnterpriseDaoHelper.getCache(userId, corpid, expired);
    	return expiredData;
    }
    
    /**
     * Keyed by String.valueOf of the folder id.
     */
    private HashMap<String,ArrayList<CorpEntity>> corpMap = new HashMap<String,ArrayList<CorpEntity>>();
	/**
	 * Only corp users load anything. With isFullCorp, results are cached in corpMap by the id as a
	 * string: a hit is shown at once, and a miss starts GetOrganization. Otherwise the enterprise
	 * cache is tried first, and the server is asked only when that fails.
	 */
	private void organizationAdapterChange(final int selectId, boolean isProgress){
		if(isCorpUser){
			if(isFullCorp){
				String tempId = String.valueOf(selectId);
				boolean isContainRes = corpMap.containsKey(tempId);
				if(isContainRes){
					ArrayList<CorpEntity> items1=  corpMap.get(tempId);
					showCorpUsers(selectId, items1);
				}else{
					if(isProgress){
						mainHandler.sendEmptyMessage(2004);
					}
					new GetOrganization().execute(selectId, isProgress);
				}
			}else{
	        	// These ids are recorded before the request so the later response can be matched
	        	// to the folder that was selected.
	        	organizationSelectId = selectId;
				isMainRequest = true;
	        	orgRequestId = selectId;
	        	String content = getCacheEnterpriseData(selectId);//取出上次缓存的
	        	// Blank cache content, bad JSON or any exception while handing the cached result
	        	// on all end up in the catch block, which shows progress (2004) and sends a server
	        	// request instead.
	        	try{
	        		// isNotBlank is false for null, empty and whitespace-only strings, so all
	        		// three count as no cache.
	        		if(!StringUtils.isNotBlank(content)){
	        			throw new Exception("data is null");
	        		}
		        	// Reset before delivering the cached result, because this field is read across
		        	// threads, which is why it is volatile.
		        	isDismiss = false;
			 		GetSubDiectoryResultProtocol getSubDiectoryResultProtocol = new GetSubDiectoryResultProtocol();
			 		getSubDiectoryResultProtocol.fromJson(new JSONObject(content));
			 		ManageConfig.getInstance().receOrganizationGetSubDirectory(getSubDiectoryResultProtocol, false);
	        	}catch (Exception e) {
	        		mainHandler.sendEmptyMessage(2004);
		            GetSubDirectoryProtocol getSubDirectoryProtocol = new GetSubDirectoryProtocol();
		            // The request id and the command id both carry the selected folder id.
		            getSubDirectoryProtocol.setRequestID((int)selectId);
		            getSubDirectoryProtocol.setCommandID((int)selectId);
		            ManageConfig.getInstance();
		            ManageConfig.CLIENT.getOrganizationSubDirectory(getSubDirectoryProtocol);
	        	}
			}
			// Only a request to the runtime; it does not force a collection.
			Runtime.getRuntime().gc();
		}
	}
	
	
	private View main_tab_friends() {
		View view = layoutInflater.inflate(R.layout.contact, null);
		friendLinearLayout = (LinearLayout) view.findViewById(R.id.frinds_layout);
	    groupLinearLayout  = (LinearLayout) view.findViewById(R.id.group_layout);
	    friendnetworkLayout = (LinearLayout) view.findViewById(ResourceUtils.getId(activityContext, "network_linear"));
	    friendnetworkLayout.setVisibility(View.GONE);
		friendTextView     = (TextView) view.findViewById(R.id.frinds_text);
	    groupTextView      = (TextView) view.findViewById(R.id.group_text);
	    tween_image = (ImageView) view.findViewById(R.id.tween_image);
	    group_image = (ImageView) view.findViewById(R.id.group_tween_image);
	    addimage = (ImageButton)view.findViewById(R.id.addImage1);
	    findButton = (ImageButton)view.findViewById(R.id.findImage2);
	    
		friend_reLayout = (RelativeLayout)view.findViewById(R.id.contact_friend_id);
		group_reLayout = (RelativeLayout)view.findViewById(R.id.contact_group_id);
	    
	    // One LayoutParams object is shared by both tab indicators, so both take width s.
	    ViewGroup.LayoutParams layoutParams = tween_image.getLayoutParams();
	    layoutParams.width = s;
	    tween_image.setLayoutParams(layoutParams);
	    group_image.setLayoutParams(layoutParams);
		
	    friendListView = (ExpandableListView)friend_reLayout.findViewById(R.id.friend_Listview1);
	    
	    tween_image.setBackgroundResource(R.drawable.tween);
		
		// An empty header view, so any position-based lookup on this list is offset by one.
		ve = new View(this);
		friendListView.addHeaderView(ve);
		
		
		initView();
		
		
		addimage.setOnClickListener(new View.OnClickListener() {	
			public void onClick(View v) {
				
				
				Intent intent = new Intent();
				intent.setClass(MainActivity.this, EditAddGroupFriendActivity.class);
				startActivity(intent);
			}
		});
		
		  findButton.setOnClickListener(new View.OnClickListener() {
	        	
				public void onClick(View v) {
					
					Intent intent = new Intent(MainActivity.this, FriendSearchActivity.class);
	                startActivity(intent);
				}
			});
		
		
		friendsAdapter = new FriendsAdapter(this, friendAndGroupEntityList);
		
		
		friendListView.setAdapter(friendsAdapter); 
		
		getFriends(userId);
		
		
		//group
		group_listview = (ListView)view.findViewById(R.id.contact_group_ListView);
		
		groupAdapter = new GroupAdapter(this, groupInfos);
		
		group_listview.setAdapter(groupAdapter);
		
		group_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				GroupInfo groupInfo = null;
				// A position beyond the loaded groups does nothing.
				if(groupInfos.size() > position){
					groupInfo = groupInfos.get(position);
				}
				if(groupInfo != null){
					openChats(groupInfo.getGroupId(), 2 ,groupInfo.getGroupLevel(), groupInfo.getGroupName(),  null, groupInfo, 3);
				}
			}
		});
		
		getGroups(userId);
		TabFriendsOnClickListener tabFriendsOnClickListener = new TabFriendsOnClickListener();
		// 我的好友
		friendLinearLayout = (LinearLayout) view.findViewById(R.id.frinds_layout);
		friendLinearLayout.setOnClickListener(tabFriendsOnClickListener);
		friendTextView = (TextView) view.findViewById(R.id.frinds_text);

		// 我的群组
		groupLinearLayout = (LinearLayout) view.findViewById(R.id.group_layout);
		groupLinearLayout.setOnClickListener(tabFriendsOnClickListener);
		groupTextView = (TextView) view.findViewById(R.id.group_text);
		
		
		tween_image = (ImageView) view.findViewById(R.id.tween_image);

		friendRelativeLayout = (RelativeLayout) view.findViewById(R.id.contact_friend_id);
		groupRelativeLayout = (RelativeLayout) view.findViewById(R.id.contact_group_id);
		
		// The friends panel is shown first and the groups panel is hidden.
		visionRelative(friendRelativeLayout, groupRelativeLayout);
		
		
		friendnetworkLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainActivity.this.setiing();
			}
		});
		
		
		
		
		
		return view;
	}
	
    
	/**
	 * groupInfos is the same list GroupAdapter was given, so it is refilled in place. The adapter
	 * learns of the change only through message 3002.
	 */
	private void getGroups(final int userId){
		new Thread(){ 
			public void run(){					
		    	List<GroupInfo> groupInfos1 = GroupInfoDaoHelper.getGroupInfos(userId);
		    	groupInfos.clear();
		    	groupInfos.addAll(groupInfos1);
		    	mainHandler.sendEmptyMessage(3002);
			}
		}.start();
	}
	
	/**
	 * Builds the grouped friend list on a worker thread into tempFriendAndGroupEntityList, not
	 * into the adapter's list, then signals 3001. The lock keeps two overlapping reloads from
	 * interleaving their clear and add calls.
	 */
	private void getFriends(final int userId){
	    	//获取好友
	    	new Thread(){
	    		public void run(){
	    			synchronized(tempFriendAndGroupEntityList){
	    				tempFriendAndGroupEntityList.clear();
    		    	ArrayList<FriendGroup> friendGrouplist = FriendGroupDaoHelper.getFriendGroups(userId);
    		    	for(int i=0; i< friendGrouplist.size(); i++){
    		    	    FriendGroup tempfriendGroup = friendGrouplist.get(i);
    		    	    FriendAndGroupEntity friendAngGroupEntity = new FriendAndGroupEntity();
    		    		friendAngGroupEntity.group_id = tempfriendGroup.getGroupId();
    		    		friendAngGroupEntity.group_name = tempfriendGroup.getGroupName();
    		    		friendAngGroupEntity.group_position = tempfriendGroup.getPosition().intValue();
    		    		friendAngGroupEntity.group_allcount = tempfriendGroup.getAllCount();
    		    		ArrayList<FriendInfo> friendEntities = new ArrayList<FriendInfo>();
    		    		int olinecount = 0;
    		    		ArrayList<Integer> integers = DataUtils.stringToarray(tempfriendGroup.getUsers());
    		    		for(int j=0; j< integers.size(); j++){
    		    			Integer integer = integers.get(j);
    		    			// Null ids and the user's own id are skipped, and ids with no stored
    		    			// FriendInfo are dropped. Example: ids [self, 5, 7] with 5 in state 1
    		    			// and 7 with no status entry give two friends and an online count of
    		    			// 1.
    		    			if(integer==null||integer.intValue()==userId){
    		    				continue;
    		    			}
    	    		    	FriendInfo tempInfo = FriendInfoDaoHelper.getFriendInfo(userId, integer.intValue());
    	    		    	if(tempInfo!=null){
    	    		    		FocuTempData.TempStatus tempStatus = FocuTempData.statusMap.get(integer);
    	    		    		
    	    		    		if(tempStatus != null){
    	    		    			// states 0 and 3 do not count as online
    	    		    			if(tempStatus.state != 0 && tempStatus.state != 3){
    	    		    				olinecount++;
    	    		    			}
    	    		    			tempInfo.setFriendStatus(tempStatus.state);
    	    		    			tempInfo.setFriendClientType(tempStatus.clientType);
    	    		    		}else{
    	    		    			tempInfo.setFriendStatus(0);
    	    		    			tempInfo.setFriendClientType(0);
    	    		    		}
    	    		    		friendEntities.add(tempInfo);
    	    		    	}
    		    		}
    		    		Collections.sort(friendEntities, new FriendInfoComparator()); //排序
    		    		
    		    		friendAngGroupEntity.group_olinecount = olinecount;
    		    		friendAngGroupEntity.friendEntities = friendEntities;
    		    		tempFriendAndGroupEntityList.add(friendAngGroupEntity);
    		    	}
    		    	mainHandler.sendEmptyMessage(3001);
    	    	}
	    		}
	    	}.start();
	    }
    
    /**
     * Shows the first layout and hides the second.
     */
    private void visionRelative(RelativeLayout visiLayout, RelativeLayout goneLayout){
    	visiLayout.setVisibility(RelativeLayout.VISIBLE);
    	goneLayout.setVisibility(RelativeLayout.GONE);
    }

}
