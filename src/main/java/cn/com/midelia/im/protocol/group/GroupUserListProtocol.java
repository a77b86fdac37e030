/*
 * Holds the member list of one group: the group id plus an array of GroupUserProtocol entries,
 * sent as "groupid" and "groupusersprotocol". toJson delegates each member to its own toJson.
 * fromJson allocates a new entry per JSON element, so a read replaces the whole array rather than
 * merging into it.
 */
package cn.com.midelia.im.protocol.group;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群联系人列表Protocol
 *
 *
 */
public class GroupUserListProtocol extends BaseProtocol {
	/**
	 * 群Id(*)
	 */
	private int groupID;
	/**
	 * 群联系人列表(*)
	 */
	private GroupUserProtocol[] groupUsersProtocol;

	public int getGroupID() {
		return groupID;
	}

	public void setGroupID(int groupID) {
		this.groupID = groupID;
	}

	public GroupUserProtocol[] getGroupUsersProtocol() {
		return groupUsersProtocol;
	}

	public void setGroupUsersProtocol(GroupUserProtocol[] groupUsersProtocol) {
		this.groupUsersProtocol = groupUsersProtocol;
	}

	public GroupUserListProtocol() {
		super();
		initialize();
	}

	/**
	 * An empty array, not null, keeps the toJson loop valid on a fresh object.
	 */
	public void initialize() {
		super.initialize();
		groupID = 0;
		groupUsersProtocol = new GroupUserProtocol[0];
	}

	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		try {
			obj.put("groupid", groupID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JSONArray array = new JSONArray();
		// Each element must be non-null; an empty array is written as [].
		for (int i = 0; i < groupUsersProtocol.length; i++) {
			array.put(groupUsersProtocol[i].toJson());
		}
		try {
			obj.put("groupusersprotocol", array);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}

	public void fromJson(JSONObject jsonobj) {
		if (jsonobj == null) {
			initialize();
		} else {
			super.fromJson(jsonobj);
			try {
				groupID = jsonobj.getInt("groupid");
			} catch (JSONException e) {
				groupID = 0;
				e.printStackTrace();
			}
			// array stays null when the key is absent or not an array, and the branch below turns
			// that into an empty member list.
			JSONArray array = null;
			try {
				array = jsonobj.getJSONArray("groupusersprotocol");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (array != null) {
				groupUsersProtocol = new GroupUserProtocol[array.length()];
				for (int i = 0; i < array.length(); i++) {
					// Each slot gets a new, initialized entry before parsing, so an element that
					// is not an object still leaves a default member there and the array length
					// equals the JSON length.
					groupUsersProtocol[i] = new GroupUserProtocol();
					try {
						groupUsersProtocol[i].fromJson(array.getJSONObject(i));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} else {
				groupUsersProtocol = new GroupUserProtocol[0];
			}
		}
	}
}
