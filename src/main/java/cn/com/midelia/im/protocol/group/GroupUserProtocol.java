/*
 * Extends UserProtocol with a group id and a relationship level, serialized as "groupid" and
 * "level" after the parent's keys; both are read with throwing getters and default to 0 when
 * missing or mistyped.
 */
package cn.com.midelia.im.protocol.group;

import cn.com.midelia.im.protocol.user.UserProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群联系人Protocol
 * 
 */
public class GroupUserProtocol extends UserProtocol {
	/**
	 * 群Id
	 */
	private int groupID;
	/**
	 * 当前用户与该群联系人的关系级别
	 */
	private int level = 1;

	/**
	 * initialize runs after the field initializers, so level starts at 0, not 1: new
	 * GroupUserProtocol().getLevel() returns 0.
	 */
	public GroupUserProtocol() {
		super();
		initialize();
	}

	/**
	 * 群Id (*)
	 */
	public int getGroupID() {
		return groupID;
	}

	public void setGroupID(int groupID) {
		this.groupID = groupID;
	}

	/**
	 * 当前用户与该群联系人的关系级别
	 */
	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void initialize() {
		super.initialize();
		groupID = 0;
		level = 0;
	}

	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		try {
			obj.put("groupid", groupID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			obj.put("level", level);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}

	public void fromJson(JSONObject jsonobj) {
		if (jsonobj == null) {
			initialize();
		} else {
			// The parent reads its fields first; a null object instead resets all of them through
			// initialize.
			super.fromJson(jsonobj);
			try {
				groupID = jsonobj.getInt("groupid");
			} catch (JSONException e) {
				groupID = 0;
				e.printStackTrace();
			}
			try {
				level = jsonobj.getInt("level");
			} catch (JSONException e) {
				level = 0;
				e.printStackTrace();
			}
		}
	}
}
