/*
 * Carries a user's business card, a real name, a mobile number and an email, as three strings
 * exposed only through getters and filled by fromJson. toJson writes them under lowercase keys
 * after the base class fields. Each field starts empty, and a missing or unreadable key leaves
 * that field empty rather than keeping its previous value, so one object can be refilled for
 * another card.
 */
package cn.com.midelia.im.protocol.user;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户名片
 */
public class UserCardProtocol extends BaseProtocol {

	private String trueName;
	private String mobile;
	private String email;

	public UserCardProtocol() {
		initialize();
	}

	public String getTrueName() {
		return trueName;
	}

	public String getMobile() {
		return mobile;
	}

	public String getEmail() {
		return email;
	}

	@Override
	public void initialize() {
		super.initialize();
		trueName = "";
		mobile = "";
		email = "";
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = super.toJson();
		try {
			json.put("truename", trueName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("mobile", mobile);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("email", email);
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
			// Base fields are read first, then each card field in its own try block.
			super.fromJson(json);
			try {
				trueName = json.has("truename") ? json.getString("truename") : "";
			} catch (JSONException e) {
				trueName = "";
				e.printStackTrace();
			}
			try {
				mobile = json.has("mobile") ? json.getString("mobile") : "";
			} catch (JSONException e) {
				mobile = "";
				e.printStackTrace();
			}
			try {
				email = json.has("email") ? json.getString("email") : "";
			} catch (JSONException e) {
				email = "";
				e.printStackTrace();
			}
		}
	}
}
