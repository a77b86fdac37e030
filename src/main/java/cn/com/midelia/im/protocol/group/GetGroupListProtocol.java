/*
 * Request packet for the group list that adds no fields of its own: its JSON is exactly the base
 * protocol's, and a null object passed to fromJson resets it.
 */
package cn.com.midelia.im.protocol.group;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONObject;

public class GetGroupListProtocol extends BaseProtocol {

	
	public GetGroupListProtocol() {
		initialize();
	}

	public void initialize() {
		/** 初始化父类 */
		super.initialize();
		
	}
	
	public JSONObject toJson() {
		return super.toJson();
	}
	
	public void fromJson(JSONObject rootJasonObject) {
		if (rootJasonObject == null) {
			initialize();
		} else {
			/** 初始化父类 */
			super.fromJson(rootJasonObject);
			
		}
	}
}
