/*
 * Reply message with a circle id, a userList string and an open flag. It reads and writes them
 * under the JSON keys "id", "userlist" and "isopen", which differ from the field names. Each field
 * is handled in its own try block, so a bad value resets only that field to its initial value (0,
 * "", false) and the fields after it are still processed. The class exposes only getters, so
 * fromJson is the only way to fill it after construction.
 */
package cn.com.midelia.im.protocol.circle;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 圈子信息, userList为JSON数组字符串
 */
public class GetCircleInfoResultProtocol extends BaseProtocol {

	private int id;
	private String userList;
	private boolean open;

	public GetCircleInfoResultProtocol() {
		initialize();
	}

	public int getId() {
		return id;
	}

	public String getUserList() {
		return userList;
	}

	public boolean isOpen() {
		return open;
	}

	@Override
	public void initialize() {
		super.initialize();
		id = 0;
		// An empty string, not null, is the initial and fallback value for userList.
		userList = "";
		open = false;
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
			// The key is all lower case, so JSON from other code must use "userlist", not
			// "userList".
			json.put("userlist", userList);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("isopen", open);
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
				// The value is kept as text and not parsed here.
				userList = json.has("userlist") ? json.getString("userlist") : "";
			} catch (JSONException e) {
				userList = "";
				e.printStackTrace();
			}
			try {
				// getBoolean accepts a boolean or the strings "true" and "false". Any other value
				// throws and leaves open false.
				open = json.has("isopen") ? json.getBoolean("isopen") : false;
			} catch (JSONException e) {
				open = false;
				e.printStackTrace();
			}
		}
	}
}
