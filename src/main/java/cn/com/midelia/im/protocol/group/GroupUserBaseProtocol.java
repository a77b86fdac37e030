/*
 * Adds a group id and an admin flag to the user fields of UserBaseProtocol, writing them as
 * "groupid" and "admin" after the parent's keys and reading them back with defaults 0 and false.
 */
package cn.com.midelia.im.protocol.group;

import cn.com.midelia.im.protocol.user.UserBaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群联系人基本信息Protocol
 *
 *
 */
public class GroupUserBaseProtocol extends UserBaseProtocol{
	/**
	 * 群Id
	 */
	private int groupID;
	
	/**
	 * 群Id(*)
	 */
	public int getGroupID() {
		return groupID;
	}
	public void setGroupID(int groupID) {
		this.groupID = groupID;
	}
	/**
	 * 群创建人
	 */
	private boolean admin;
	
	public boolean isAdmin() {
		return admin;
	}
	public void setAdmin(boolean admin) {
		this.admin = admin;
	}
	public GroupUserBaseProtocol(){
		super();
		initialize();
	}
	/**
	 * Parent fields are reset first, then the two group fields.
	 */
	public void initialize() {
		super.initialize();
		groupID = 0;
		admin = false;
	}
	public JSONObject toJson(){
		JSONObject obj = super.toJson();
		try {
			obj.put("groupid", groupID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			obj.put("admin", admin);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}
	/**
	 * Both keys are read with throwing getters, so a missing one prints a stack trace and falls
	 * back to its default while the other is still read.
	 */
	public void fromJson(JSONObject jsonobj){
		if(jsonobj == null){
			this.initialize();
		}else{
			super.fromJson(jsonobj);
			try {
				groupID = jsonobj.getInt("groupid");
			} catch (JSONException e) {
				groupID = 0;
				e.printStackTrace();
			}
			try {
				admin = jsonobj.getBoolean("admin");
			} catch (JSONException e) {
				admin = false;
				e.printStackTrace();
			}
		}
	}	
}
