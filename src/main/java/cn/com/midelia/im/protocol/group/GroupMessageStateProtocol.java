/*
 * Wraps one string field, data, copied unchanged to and from the "data" key. The text is never
 * parsed here, so an array written in it stays a plain string inside the outer object.
 */
package cn.com.midelia.im.protocol.group;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群消息状态协议, data为JSON数组字符串
 */
public class GroupMessageStateProtocol extends BaseProtocol {

	private String data;

	public GroupMessageStateProtocol() {
		initialize();
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	@Override
	public void initialize() {
		super.initialize();
		data = "";
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = super.toJson();
		try {
			// If data was set to null, org.json drops the key instead of storing a null. fromJson
			// then reads the missing key back as the empty string.
			json.put("data", data);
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
				data = json.has("data") ? json.getString("data") : "";
			} catch (JSONException e) {
				data = "";
				e.printStackTrace();
			}
		}
	}
}
