/*
 * Request packet naming one user in one group by two integer IDs, sent as groupid and userid
 * beside the base protocol's fields. Both IDs are 0 after construction, after initialize and after
 * a null fromJson. When parsing, each key is read in its own try, so a missing or non-numeric
 * groupid resets only groupID to 0 while userid is still read.
 */
package cn.com.midelia.im.protocol.group;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <BR>说   明：读取组用户信息请求协议包
 */
public class GetGroupUserInfoProtocol extends BaseProtocol {
	/** 组 ID */
	private int groupID;
	
	/** 取得 - 组 ID */
	public int getGroupID() {
		return groupID;
	}
	
	/** 设定 - 组 ID */
	public void setGroupID(int groupID) {
		this.groupID = groupID;
	}
	
	/** 用户 ID */
	private int userID;
	
	/** 取得 - 用户 ID */
	public int getUserID() {
		return userID;
	}
	
	/** 设定 - 用户 ID */
	public void setUserID(int userID) {
		this.userID = userID;
	}
	
	
	
	public GetGroupUserInfoProtocol() {
		/** 初始化数据 */
		initialize();
	}

	/** 初始化数据 */
	public void initialize() {
		// 初始化父类
		super.initialize(); 
		
		this.groupID = 0;
		this.userID = 0;
	}
	
	// 将数据以JSON类形式返回
	public JSONObject toJson() {
		/**获得基类协议包JSON*/
		JSONObject thisJsonObject = super.toJson();
		
		/* 对于复合的协议，在基类的协议返回后需要加入自己扩展的部分进行返回，形成一个完整的复合协议 */
		try {
			thisJsonObject.put("groupid", this.groupID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			thisJsonObject.put("userid", this.userID);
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
			
			try {
				// getInt throws when the key is missing or its value cannot be read as an int,
				// which sends control to the catch.
				this.groupID = thisJsonObject.getInt("groupid");
			} catch (JSONException e) {
				// 初始化数据
				this.groupID = 0;
				e.printStackTrace();
			}
			try {
				this.userID = thisJsonObject.getInt("userid");
			} catch (JSONException e) {
				// 初始化数据
				this.userID = 0;
				e.printStackTrace();
			}
			
			
		}
	}
}
