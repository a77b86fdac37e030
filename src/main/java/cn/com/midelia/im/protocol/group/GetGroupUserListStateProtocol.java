/*
 * Request packet asking for a group's member-state list. It holds only a group ID, written as
 * groupid beside the base protocol's fields. The ID is 0 after construction, after initialize,
 * after a null fromJson, and when the groupid key is missing or not an int.
 */
package cn.com.midelia.im.protocol.group;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <BR>说   明：取得组在线成员列表请求协议包
 */
public class GetGroupUserListStateProtocol extends BaseProtocol {
	/** 组 id */
	public int groupID;
	
	/** 读取组 id */
	public int getGroupID() {
		return groupID;
	}
	
	/** 设定组 id */
	public void setGroupID(int groupID) {
		this.groupID = groupID;
	}
	
	
	public GetGroupUserListStateProtocol() {
		/** 初始化数据 */
		initialize();
	}

	/** 初始化数据 */
	public void initialize() {
		// 初始化父类
		super.initialize(); 
		
		this.groupID = 0;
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
				// On any read failure the ID falls back to 0, the same value initialize gives, so
				// a bad message reads the same as a fresh packet.
				this.groupID = thisJsonObject.getInt("groupid");
			} catch (JSONException e) {
				// 初始化数据
				this.groupID = 0;
				e.printStackTrace();
			}
			
			
		}
	}
}
