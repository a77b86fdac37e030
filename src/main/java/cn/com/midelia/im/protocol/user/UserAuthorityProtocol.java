/*
 * Holds one user permission as a code and value string pair, readable only through getters and
 * serialized under the keys code and value. Both fields start as empty strings, and fromJson falls
 * back to an empty string for any key that is absent or cannot be read.
 */
package cn.com.midelia.im.protocol.user;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户权限
 */
public class UserAuthorityProtocol extends BaseProtocol {

	private String code;
	private String value;

	public UserAuthorityProtocol() {
		initialize();
	}

	public String getCode() {
		return code;
	}

	public String getValue() {
		return value;
	}

	@Override
	public void initialize() {
		super.initialize();
		code = "";
		value = "";
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = super.toJson();
		try {
			json.put("code", code);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("value", value);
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
				// Each field is parsed in its own try block, so one unreadable key does not stop
				// the next from being read.
				code = json.has("code") ? json.getString("code") : "";
			} catch (JSONException e) {
				code = "";
				e.printStackTrace();
			}
			try {
				value = json.has("value") ? json.getString("value") : "";
			} catch (JSONException e) {
				value = "";
				e.printStackTrace();
			}
		}
	}
}
