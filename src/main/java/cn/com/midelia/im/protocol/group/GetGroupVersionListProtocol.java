/*
 * Request packet for the group version list with no fields of its own. toJson returns the base
 * protocol's JSON unchanged, and fromJson passes the object to the base or, when it is null,
 * resets through initialize.
 */
package cn.com.midelia.im.protocol.group;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONObject;

/**
 * <BR>说   明：同步组列表请求协议包
 */
public class GetGroupVersionListProtocol extends BaseProtocol {

	
	public GetGroupVersionListProtocol() {
		/** 初始化数据 */
		initialize();
	}

	/** 初始化数据 */
	public void initialize() {
		// 初始化父类
		super.initialize(); 

	}
	
	// 将数据以JSON类形式返回
	public JSONObject toJson() {
		/**获得基类协议包JSON*/
		return super.toJson();
	}
	
	// 从JSON标准类数据初始化本类数据
	public void fromJson(JSONObject thisJsonObject) {
		if (thisJsonObject == null) {
			// 初始化数据
			initialize();
		} else {
			// 基类初始化
			super.fromJson(thisJsonObject);
			

		}
	}

}
