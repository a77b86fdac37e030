/*
 * Describes a friend branch with an id, group name and position, all of which can be set.
 * AddFriendBranchProtocol and UpdateFriendBranchProtocol extend it without adding fields, so both
 * send exactly these keys. UpdateFriendBranchResultProtocol embeds one as a nested object. Each
 * method calls BaseProtocol first and then handles "id", "groupname" and "position".
 */
package cn.com.midelia.im.protocol.friend;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 好友分组协议
 */
public class FriendBranchProtocol extends BaseProtocol {

	private int id;
	private String groupName;
	private int position;

	public FriendBranchProtocol() {
		initialize();
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	/**
	 * Subclasses call this through super.initialize, so these defaults also apply to the add and
	 * update variants.
	 */
	@Override
	public void initialize() {
		super.initialize();
		id = 0;
		groupName = "";
		position = 0;
	}

	@Override
	public JSONObject toJson() {
		// Every key is written even at its default value. For example, a new instance yields "id"
		// 0, "groupname" "" and "position" 0 on top of the base keys.
		JSONObject json = super.toJson();
		try {
			json.put("id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("groupname", groupName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("position", position);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * A null object resets every field; a missing key gives that field its initial value.
	 */
	@Override
	public void fromJson(JSONObject json) {
		if (json == null) {
			initialize();
		} else {
			super.fromJson(json);
			try {
				id = json.has("id") ? json.getInt("id") : 0;
			} catch (JSONException e) {
				id = 0;
				e.printStackTrace();
			}
			try {
				// The Java field groupName maps to the all-lowercase key "groupname".
				groupName = json.has("groupname") ? json.getString("groupname") : "";
			} catch (JSONException e) {
				groupName = "";
				e.printStackTrace();
			}
			try {
				position = json.has("position") ? json.getInt("position") : 0;
			} catch (JSONException e) {
				position = 0;
				e.printStackTrace();
			}
		}
	}
}
