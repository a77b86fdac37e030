/*
 * Keeps process-wide state in static fields: a device login flag and a map of online status
 * entries keyed by an integer, which clear() resets together. It also holds shared Universal Image
 * Loader display options, so device, avatar and group images all use one rounded-corner displayer
 * with memory and disc caching and a fixed placeholder drawable per kind. Any code that reads or
 * writes these fields sees the same values, because nothing here is per instance.
 */
package cn.com.midelia.manage;

import android.graphics.Bitmap;

import cn.com.midelia.activity.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.HashMap;

/**
 * 
 * 存放系统的一些临时数据.
 * 
 *
 */
public class FocuTempData {
	
	public static int mydevicesState = 0;	//我的设备登录状态
	/**
	 * A plain HashMap shared by all callers; entries stay until clear() runs or a caller removes
	 * them.
	 */
	public static HashMap<Integer, TempStatus> statusMap = new HashMap<Integer, TempStatus>();	//用户的在线状态
	
	/**
	 * Resets both the status map and the login flag to their starting values; the image option
	 * fields are not touched.
	 */
	public static void clear(){
		statusMap.clear();
		mydevicesState = 0;
	}
	
	
	/**
	 * Value pair stored in statusMap; its public fields can be changed in place after insertion.
	 */
	public static class TempStatus{
		public int  state;		//状态
		public int clientType;	//客户端类型
		public TempStatus(int state, int clientType){
			this.state = state;
			this.clientType = clientType;
		}
	}
	
	
	
	/************************   用户头像图片显示信息  *****************************/
	//用圆角显示图片，半径为6
	public static BitmapDisplayer displayer = new RoundedBitmapDisplayer(6);
	
	//设备显示在线Options
	public static DisplayImageOptions deviceOptions = 
				new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.pcdevices_online) // resource or drawable
				.showImageOnFail(R.drawable.pcdevices_online) // resource or drawable
				.cacheInMemory(true) 
				.cacheOnDisc(true)
				.resetViewBeforeLoading(false)
				.displayer(displayer)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	
	//用于显示男性头像大图
	public static DisplayImageOptions manOptions = 
			new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_man) // resource or drawable
			.showImageForEmptyUri(R.drawable.default_man) // resource or drawable
			.showImageOnFail(R.drawable.default_man) // resource or drawable
			.cacheInMemory(true) 
			.cacheOnDisc(true)
			.displayer(displayer)
			.build();
	
	//用于显示女性头像大图
	public static DisplayImageOptions womanOptions = 
			new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_woman) // resource or drawable
			.showImageForEmptyUri(R.drawable.default_woman) // resource or drawable
			.showImageOnFail(R.drawable.default_woman) // resource or drawable
			.cacheInMemory(true) 
			.cacheOnDisc(true)
			.displayer(displayer)
			.build();
	
	//用于显示群组头像
	public static DisplayImageOptions groupOptions =
			new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.group_avatar) // resource or drawable
			.showImageForEmptyUri(R.drawable.group_avatar) // resource or drawable
			.showImageOnFail(R.drawable.group_avatar) // resource or drawable
			.cacheInMemory(true) 
			.cacheOnDisc(true)
			.displayer(displayer)
			.build();
}
