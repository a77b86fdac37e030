/*
 * Shows the current user's stored apps in a list and opens the one that is tapped. initData fills
 * applyList from ApplyDaoHelper, and message 0 on the handler tells the adapter to redraw. On the
 * first load it also sends an industry app list request through the shared client, and a broadcast
 * receiver reloads only the local list when its action arrives. A tapped entry with an http URL
 * opens in a browser. Any other entry launches an installed app component with extras built from
 * its attached parameters, or starts the download service when the app is missing.
 */
package cn.com.midelia.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import cn.com.midelia.adapter.AppAdapter;
import cn.com.midelia.base.BaseActivity;
import cn.com.midelia.databases.Apply;
import cn.com.midelia.databases.utils.ApplyDaoHelper;
import cn.com.midelia.im.protocol.industry.GetIndustryAppListProtocol;
import cn.com.midelia.manage.ManageConfig;
import cn.com.midelia.service.DownLoadNewVersionService;
import cn.com.midelia.util.AddressReplace;
import cn.com.midelia.util.Network;
import cn.com.midelia.util.ResourceUtils;
import cn.com.midelia.util.ShareDataUtils;
import cn.com.midelia.util.ToastUtils;
import cn.com.midelia.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class MyApplicationActivity extends BaseActivity
{
	public static final String Tag = "MyApplicationActivity";
	private Context activityContext;
	
	private ArrayList<Apply> applyList = new ArrayList<Apply>();
	private AppAdapter appAdapter=null;
	private int userId;
   
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		activityContext = this;
		super.onCreate(savedInstanceState);
		// If bDelete is true after super.onCreate, setup stops before the receiver is registered.
		// The unregister call in onDestroy then fails, and that error is swallowed.
		if(bDelete){
			return;
		}
		setContentView(R.layout.myappication_pro);
		// The adapter must exist before initView, which attaches it to the list view.
		appAdapter = new AppAdapter(activityContext,applyList);
		// userId has to be read before initData, because the stored apps are loaded by this id.
		userId = ShareDataUtils.getSharedIntData(activityContext,"_userId");
		initView();
		registerApplyReceiver();
		initData(true);
	}

	
	/**
	 * The list is refilled in place, so the adapter keeps the same list object. The server request
	 * is skipped when CLIENT is null.
	 */
	private void initData(boolean toLogic )
	{
		applyList.clear();
		List<Apply> tempList = ApplyDaoHelper.getApplies(userId);
	    if(tempList != null)
	    {
	    	applyList.addAll(tempList);
	    }
	    // The redraw goes through message 0 instead of calling the adapter directly.
	    handler.sendEmptyMessage(0);
	    
	    if (toLogic)
	    {
    		if (ManageConfig.getInstance().CLIENT != null)
			{
				GetIndustryAppListProtocol getIndustryAppListProtocol = new GetIndustryAppListProtocol();
				ManageConfig.getInstance().CLIENT.getIndustryAppList(getIndustryAppListProtocol);
			}
		}
	}
	
	/**
	 * Shows the no-network toast and returns false when the check fails, so a tap then does
	 * nothing.
	 */
	private boolean checkNetwork() 
	{
		boolean isNetWork=Network.checkNetWork(activityContext);
		if(!isNetWork)
		{
			ToastUtils.showShortToast(activityContext,ResourceUtils.getStringId(activityContext, "network_not_error"));
		    return false;
		}
		return true;
	}
	
	public void initView()
	{
		Button _BackButton=(Button) findViewById(R.id.application_favorit_back_btn);
		if (_BackButton != null)
		{
			_BackButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					finish();
				}
			});
		}
		
		ListView _DataListView = (ListView) findViewById(R.id.app_listView1);
		_DataListView.setAdapter(appAdapter);
		_DataListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				// The size check covers a position that is out of range after the list has been
				// reloaded.
				if(checkNetwork()&&applyList!= null && applyList.size() > position)
				{
					Apply item = applyList.get(position);
					String attached = item.getRequestAttached();
					String url = item.getApplyUrl();
					if (StringUtils.isNotBlank(url))
					{
						if (url.startsWith("http"))
						{
							// ANDROID_STATUS is set to 0 before the browser opens. In the
							// app-launch branch it is set to 1 only after startActivity returns.
							ManageConfig.getInstance().ANDROID_STATUS = 0;
							String tempUrl = AddressReplace.replace(activityContext,url);
							Util.openBrowser(tempUrl,activityContext,handler,
									item.getApplyName(),item.getRequestAttached(),-1,
									item.getApplyLoginMode());
						}
						else
						{
							// Non-web entries are given as "package:activity"
							try
							{
								// For "com.example.app:com.example.app.Main", temp[0] is the
								// package and temp[1] the activity class. If an installed entry
								// has no colon, temp[1] throws, and the outer catch logs it.
								String[] temp = url.split(":");
								if (Util.isInstallApk(activityContext,temp[0]))
								{
									String tempAttached =AddressReplace.replcaceParameters(activityContext,StringUtils.defaultString(attached));							
									// For "a=1&b=2" this gives the two pairs "a=1" and "b=2".
									String[] parameters = tempAttached.split("&");
									ComponentName componentName = new ComponentName(temp[0], temp[1]);
									Intent intent = new Intent();
									for(int i=0;i<parameters.length;i++)
									{
										String[] strings = parameters[i].split("=");
										// A pair without a value is skipped and the app is
										// still launched.
										if (strings.length < 2)
										{
											continue;
										}
										// For "a=1&b=2" the extras are a="1" and b="2", and for
										// "k=x=y" only "x" is kept.
										intent.putExtra(strings[0], strings[1]);
										Log.e("IMClient", strings[0] + " , " + strings[1]);
									}
									intent.setComponent(componentName);
									// FLAG_ACTIVITY_NEW_TASK starts the target in its own task.
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
									try
									{
										// A failed launch is only logged, and ANDROID_STATUS is
										// left unchanged.
										startActivity(intent);				
										ManageConfig.getInstance().ANDROID_STATUS = 1;										
									} catch (Exception e)
									{
										Log.e("InDustryAppActivity", "parameters = " + tempAttached
												+ "startActivity --> " + e.getMessage());
										
									}
								}
								else
								{
									String downloadUrl = item.getDownloadUrl();
									// A missing app with no download URL only shows a toast.
									if (StringUtils.isBlank(downloadUrl))
									{
										ToastUtils.showShortToast(activityContext,"未获得应用下载地址");
									}
									else
									{
										// The download service reads the url, apk_name, apk_head
										// and otherapp extras.
										Intent intent = new Intent(activityContext,DownLoadNewVersionService.class);
										Bundle bundle = new Bundle();
										bundle.putString("url", downloadUrl);
										bundle.putString("apk_name", item.getApplyName());
										bundle.putString("apk_head", item.getApplyLogo());
										bundle.putBoolean("otherapp", true);
										intent.putExtras(bundle);
										activityContext.startService(intent);
									}
								}
						    } catch (Exception e)
							{
								e.printStackTrace();
								Log.e("InDustryAppActivity", "url = " + url + ", parameters = " + attached);
							}
						}
					}
					else
					{
						ToastUtils.showShortToast(activityContext,"暂未获取到访问地址...");	
					}
				} 
			};});
	}

	@Override
	public void InforRefrush(int type)
	{}
	
	/**
	 * Message 0 redraws the list, and message 1 shows msg.obj as a toast, so obj must be a String.
	 * The handler is also passed to Util.openBrowser.
	 */
	private Handler handler = new Handler()
	{
		public void handleMessage(android.os.Message msg)
		{
			switch(msg.what)
			{
			case 0:
				if(appAdapter != null)
				{
					appAdapter.notifyDataSetChanged();
				}
				break;
			case 1:
				ToastUtils.showShortToast(activityContext,(String)msg.obj);
				break;
			}
		};
	};
	
	@Override
	protected void onDestroy()
	{
		// Each cleanup step inside the try is skipped once an earlier one throws, because the
		// exception is swallowed.
		super.onDestroy();
		try
		{
			unregisterApplyReceiver();
			appAdapter = null;
			applyList.clear();
			handler = null;
		} catch (Exception e)
		{}
		finally{
		   Runtime.getRuntime().gc();
		}
	}
	
	private void registerApplyReceiver()
	{
		try
		{
			// Any broadcast with this action calls initData(false).
			IntentFilter newIntentFilter = new IntentFilter("dd.com.focu.indusapplist");
			registerReceiver(applyReceiver,newIntentFilter);
		} catch (Exception e)
		{}
	}
	
	private void unregisterApplyReceiver()
	{
		try
		{
			unregisterReceiver(applyReceiver);
		} catch (Exception e)
		{}
	}
	
	private ApplyReceiver applyReceiver = new ApplyReceiver();
	
	/**
	 * onReceive reloads the local list without asking the server again.
	 */
	private class ApplyReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context content, Intent intent)
		{
			initData(false);
		}
	}

}
