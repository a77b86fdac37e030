/*
 * Reply to a group-list request: a result packet plus two arrays, group versions and system
 * customer-service groups, each written as a JSON array under its key beside the base protocol's
 * fields. initialize leaves both arrays empty rather than null. fromJson rebuilds each array at
 * the length of the incoming JSON array. A missing array key yields an empty array, and a missing
 * result key leaves the result packet reset.
 */
package cn.com.midelia.im.protocol.group;

import cn.com.midelia.im.protocol.BaseProtocol;
import cn.com.midelia.im.protocol.ResultProtocol;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetGroupListResultProtocol extends BaseProtocol {
	/** 返回结果协议包 */
	private ResultProtocol resultProtocol;
	
	/** 读取一个需要输出的经过了变化的了返回结果协议包，如果不存在本协议，则实例化之 */
	public ResultProtocol getResultProtocol() {
		if (this.resultProtocol == null) {
			this.resultProtocol = new ResultProtocol();
		}
		
		return this.resultProtocol;
	}
	
	public void setResultProtocol(ResultProtocol resultProtocol) {
		this.resultProtocol = resultProtocol;
	}

	
	/** 组版本列表协议包数组 */
	private GroupVersionProtocol[] groupVersionList;

	/**
	 * Returns the stored array itself, so changes made to its elements show up in the next toJson.
	 */
	public GroupVersionProtocol[] getGroupVersionList() {
		return groupVersionList;
	}

	/**
	 * toJson reads this array's length directly, so it must not be null; null entries inside it
	 * are allowed and are skipped when serializing.
	 */
	public void setGroupVersionList(
			GroupVersionProtocol[] groupVersionList) {
		this.groupVersionList = groupVersionList;
	}
	
	
	/** 系统客服组列表协议包数组 */
	private SysCustomerServiceGroupProtocol[] sysCustomerServiceGroupList;

	public SysCustomerServiceGroupProtocol[] getSysCustomerServiceGroupList() {
		return sysCustomerServiceGroupList;
	}

	public void setSysCustomerServiceGroupList(
			SysCustomerServiceGroupProtocol[] sysCustomerServiceGroupList) {
		this.sysCustomerServiceGroupList = sysCustomerServiceGroupList;
	}

	
	public GetGroupListResultProtocol() {
		initialize();
	}

	public void initialize() {
		/** 初始化父类 */
		super.initialize();
		
		/** 返回结果协议包 */
		if (this.resultProtocol == null) {
			this.resultProtocol = new ResultProtocol();
		} else {
			this.resultProtocol.initialize();
		}
		
		/** 组版本列表协议包数组 */
		this.groupVersionList = new GroupVersionProtocol[0];
		
		/** 系统客服组列表协议包数组 */
		this.sysCustomerServiceGroupList = new SysCustomerServiceGroupProtocol[0];
	}
	
	public JSONObject toJson() {
		JSONObject rootJasonObject = super.toJson();
		
		/** 返回结果协议包 */
		try {
			rootJasonObject.put("resultprotocol", this.getResultProtocol().toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		/** 组版本列表协议包数组 */
		JSONArray groupVersionListArray = new JSONArray();
		for (int i=0; i<this.groupVersionList.length; i++)
		{
			// Null slots are dropped, so a 3-element array with one null entry serializes as a
			// JSON array of 2.
			if (this.groupVersionList[i] != null)
				groupVersionListArray.put(this.groupVersionList[i].toJson());
		}
		try {
			rootJasonObject.put("groupversionlist", groupVersionListArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		/** 系统客服组列表协议包数组 */
		JSONArray sysCustomerServiceGroupListArray = new JSONArray();
		for (int i=0; i<this.sysCustomerServiceGroupList.length; i++)
		{
			if (this.sysCustomerServiceGroupList[i] != null)
				sysCustomerServiceGroupListArray.put(this.sysCustomerServiceGroupList[i].toJson());
		}
		try {
			rootJasonObject.put("syscustomerservicegrouplist", sysCustomerServiceGroupListArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return rootJasonObject;
	}
	
	public void fromJson(JSONObject rootJasonObject) {
		if (rootJasonObject == null) {
			initialize();
		} else {
			/** 初始化父类 */
			super.fromJson(rootJasonObject);
			
			/** 返回结果协议包 */
			try {
				this.getResultProtocol().fromJson(rootJasonObject.getJSONObject("resultprotocol"));
			} catch (JSONException e) {
				this.resultProtocol.initialize();
				e.printStackTrace();
			}
			
			/** 组版本列表协议包数组 */
			JSONArray groupVersionListArray = null;
			try {
				// getJSONArray throws when the key is absent or not an array; the catch leaves the
				// local null, so the else branch below stores an empty array.
				groupVersionListArray = rootJasonObject.getJSONArray("groupversionlist");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			if (groupVersionListArray != null)
			{
				this.groupVersionList = new GroupVersionProtocol[groupVersionListArray.length()];
				for (int i=0; i<groupVersionListArray.length(); i++)
				{
					// Each slot is constructed before parsing, so an entry that is not a JSON
					// object still leaves a constructed element rather than null, and the array
					// length always matches the JSON array's.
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
				// An empty array rather than null keeps the length loop in toJson valid.
				this.groupVersionList = new GroupVersionProtocol[0];
			}
			
			/** 系统客服组列表协议包数组 */
			groupVersionListArray = null;
			// The same local is reused for the second array and was cleared just before this, so a
			// failed lookup here cannot carry the group-version array over into the
			// customer-service list.
			try {
				groupVersionListArray = rootJasonObject.getJSONArray("syscustomerservicegrouplist");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			if (groupVersionListArray != null)
			{
				this.sysCustomerServiceGroupList = new SysCustomerServiceGroupProtocol[groupVersionListArray.length()];
				for (int i=0; i<groupVersionListArray.length(); i++)
				{
					this.sysCustomerServiceGroupList[i] = new SysCustomerServiceGroupProtocol();
					try {
						this.sysCustomerServiceGroupList[i].fromJson(groupVersionListArray.getJSONObject(i));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			else
			{
				this.sysCustomerServiceGroupList = new SysCustomerServiceGroupProtocol[0];
			}
		}
	}
}
