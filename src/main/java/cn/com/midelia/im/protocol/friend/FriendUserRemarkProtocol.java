/*
 * Carries a friend id and a display name for a remark change. toJson and fromJson map them to "id"
 * and "displayname". UpdateFriendUserRemarkResultProtocol nests an instance of this class under
 * its own key.
 */
package cn.com.midelia.im.protocol.friend;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 好友备注协议
 */
public class FriendUserRemarkProtocol extends BaseProtocol {

	private int id;
	private String dispalyName;

	public FriendUserRemarkProtocol() {
		initialize();
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * The accessor spells the name "Dispaly", but the JSON key is spelled "displayname". Renaming
	 * the field or its accessors does not change the wire key, and changing the key does not
	 * rename the field.
	 */
	public String getDispalyName() {
		return dispalyName;
	}

	public void setDispalyName(String dispalyName) {
		this.dispalyName = dispalyName;
	}

	@Override
	public void initialize() {
		super.initialize();
		id = 0;
		dispalyName = "";
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = super.toJson();
		try {
			json.put("id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("displayname", dispalyName);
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
			// Both fields are read in separate try blocks. A bad "id" becomes 0 while
			// "displayname" is still parsed.
			try {
				id = json.has("id") ? json.getInt("id") : 0;
			} catch (JSONException e) {
				id = 0;
				e.printStackTrace();
			}
			try {
				dispalyName = json.has("displayname") ? json.getString("displayname") : "";
			} catch (JSONException e) {
				dispalyName = "";
				e.printStackTrace();
			}
		}
	}
}
