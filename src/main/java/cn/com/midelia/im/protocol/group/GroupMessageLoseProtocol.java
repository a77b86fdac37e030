/*
 * Carries only a group ID, written as "groupid" on top of the BaseProtocol JSON object and read
 * back from it. A missing or non-integer value, or a null object, leaves the ID at 0.
 */
package cn.com.midelia.im.protocol.group;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群消息丢失协议
 * */

public class GroupMessageLoseProtocol extends BaseProtocol {
	
	/**
	 * Version tag that Java serialization compares when the class is serializable.
	 */
	private static final long serialVersionUID = 4992977211360778900L;
	
	/**
	 * 群ID
	 * */
	private int groupID;
	public int getGroupID() {
		return groupID;
	}
	public void setGroupID(int groupID) {
		this.groupID = groupID;
	}
	
	@Override
	public void initialize() {
		super.initialize();
		groupID = 0;
	}
	
	@Override
	public JSONObject toJson() {
		JSONObject json = super.toJson();
		
		try {
			json.put("groupid", groupID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return json;
	}
	
	@Override
	public void fromJson(JSONObject json) {
		if (null == json) {
			initialize();
		} else {
			super.fromJson(json);
			
			try {
				groupID = json.getInt("groupid");
			} catch (JSONException e) {
				groupID = 0;
				e.printStackTrace();
			}
		}
	}
	
}
