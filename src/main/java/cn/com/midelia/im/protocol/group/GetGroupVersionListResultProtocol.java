/*
 * Reply to the version-list request, holding an array of group-version packets that travels as a
 * JSON array under groupversionlist. initialize sets an empty array. fromJson replaces the array
 * with one sized to the incoming JSON array, or with an empty one when the key is missing or not
 * an array.
 */
package cn.com.midelia.im.protocol.group;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <BR>说   明：同步组列表返回结果协议包
 */
public class GetGroupVersionListResultProtocol extends BaseProtocol {
	/** 组版本列表协议包数组 */
	private GroupVersionProtocol[] groupVersionList;

	public GroupVersionProtocol[] getGroupVersionList() {
		return groupVersionList;
	}

	public void setGroupVersionList(
			GroupVersionProtocol[] groupVersionList) {
		this.groupVersionList = groupVersionList;
	}
	
	
	public GetGroupVersionListResultProtocol() {
		/** 初始化数据 */
		initialize();
	}

	/** 初始化数据 */
	public void initialize() {
		// 初始化父类
		super.initialize(); 
		
		/** 组版本列表协议包数组 */
		this.groupVersionList = new GroupVersionProtocol[0];
		
	}
	
	// 将数据以JSON类形式返回
	public JSONObject toJson() {
		/**获得基类协议包JSON*/
		JSONObject thisJsonObject = super.toJson();
		
		/* 对于复合的协议，在基类的协议返回后需要加入自己扩展的部分进行返回，形成一个完整的复合协议 */
		/** 组版本列表协议包数组 */
		JSONArray groupVersionListArray = new JSONArray();
		for (int i=0; i<this.groupVersionList.length; i++)
		{
			// Every slot must hold an element before toJson runs, because each entry is serialized
			// without a null check.
			groupVersionListArray.put(this.groupVersionList[i].toJson());
		}
		try {
			thisJsonObject.put("groupversionlist", groupVersionListArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return thisJsonObject;
	}
	
	// 从JSON标准类数据初始化本类数据
	public void fromJson(JSONObject thisJsonObject) {
		if (thisJsonObject == null) {
			// 初始化数据
			initialize();
		} else {
			// 基类初始化
			super.fromJson(thisJsonObject);
			
			/** 组版本列表协议包数组 */
			JSONArray groupVersionListArray = null;
			try {
				groupVersionListArray = thisJsonObject.getJSONArray("groupversionlist");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			if (groupVersionListArray != null)
			{
				this.groupVersionList = new GroupVersionProtocol[groupVersionListArray.length()];
				for (int i=0; i<groupVersionListArray.length(); i++)
				{
					// Slots are filled before parsing, so an entry that is not an object still
					// leaves a constructed element, and the array holds no nulls after this loop.
					this.groupVersionList[i] = new GroupVersionProtocol();
					try {
						this.groupVersionList[i].fromJson(groupVersionListArray.getJSONObject(i));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			else
			{
				this.groupVersionList = new GroupVersionProtocol[0];
			}
		}
	}
}
