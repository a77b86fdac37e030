/*
 * Wraps the current user's own profile as a single nested protocol stored under the key
 * meuserinfo. The nested object is created once and then reset or filled in place by initialize
 * and fromJson, so a reference obtained from getMeUserInfo stays valid.
 */
package cn.com.midelia.im.protocol.user;

import cn.com.midelia.im.protocol.BaseProtocol;
import cn.com.midelia.im.protocol.me.MeUserInfoProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取自己信息的结果
 */
public class GetMeInfoResultProtocol extends BaseProtocol {

	private MeUserInfoProtocol meUserInfo;

	public GetMeInfoResultProtocol() {
		initialize();
	}

	public MeUserInfoProtocol getMeUserInfo() {
		if (meUserInfo == null) {
			meUserInfo = new MeUserInfoProtocol();
		}
		return meUserInfo;
	}

	@Override
	public void initialize() {
		super.initialize();
		if (meUserInfo == null) {
			meUserInfo = new MeUserInfoProtocol();
		} else {
			meUserInfo.initialize();
		}
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = super.toJson();
		try {
			json.put("meuserinfo", getMeUserInfo().toJson());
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
				if (json.has("meuserinfo")) {
					getMeUserInfo().fromJson(json.getJSONObject("meuserinfo"));
				} else {
					// A missing key, or a value that is not a JSON object, resets the nested
					// profile instead of keeping earlier data.
					meUserInfo.initialize();
				}
			} catch (JSONException e) {
				meUserInfo.initialize();
				e.printStackTrace();
			}
		}
	}
}
