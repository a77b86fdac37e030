/*
 * Reply carrying one group-user packet nested under groupuserprotocol. The constructor's
 * initialize creates the child, and later initialize calls reset it in place. toJson and fromJson
 * then use the field directly, without a lazy getter, so the field needs to stay non-null.
 */
package cn.com.midelia.im.protocol.group;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <BR>说   明：读取组用户信息返回结果协议包
 */
public class GetGroupUserInfoResultProtocol extends BaseProtocol {
	/** 组用户信息 */
	private GroupUserProtocol groupUserProtocol;
	
	/** 读取组用户信息 */
	public GroupUserProtocol getGroupUserProtocol() {
		return groupUserProtocol;
	}
	
	public void setGroupUserProtocol(GroupUserProtocol groupUserProtocol) {
		this.groupUserProtocol = groupUserProtocol;
	}
	
	
	
	public GetGroupUserInfoResultProtocol() {
		/** 初始化数据 */
		initialize();
	}

	/** 初始化数据 */
	public void initialize() {
		// 初始化父类
		super.initialize(); 
		
		if (this.groupUserProtocol == null) {
			this.groupUserProtocol = new GroupUserProtocol();
		} else {
			this.groupUserProtocol.initialize();
		}

	}
	
	// 将数据以JSON类形式返回
	public JSONObject toJson() {
		/**获得基类协议包JSON*/
		JSONObject thisJsonObject = super.toJson();
		
		/* 对于复合的协议，在基类的协议返回后需要加入自己扩展的部分进行返回，形成一个完整的复合协议 */
		try {
			thisJsonObject.put("groupuserprotocol", this.groupUserProtocol.toJson());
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
				// A missing or non-object key sends control to the catch, which resets the child
				// instead of letting it keep values from an earlier message.
				this.groupUserProtocol.fromJson(thisJsonObject.getJSONObject("groupuserprotocol"));
			} catch (JSONException e) {
				// 初始化数据
				this.groupUserProtocol.initialize();
				e.printStackTrace();
			}
			
			
		}
	}
}
