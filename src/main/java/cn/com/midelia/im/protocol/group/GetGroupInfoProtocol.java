/*
 * Holds an integer id that the caller sets and toJson writes under "id", added to whatever the
 * base protocol writes. There is no getter, so after fromJson the id is visible only through
 * toJson.
 */
package cn.com.midelia.im.protocol.group;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取群信息协议
 */
public class GetGroupInfoProtocol extends BaseProtocol {

	private int id;

	public GetGroupInfoProtocol() {
		initialize();
	}

	public void setId(int id) {
		this.id = id;
	}

	@Override
	public void initialize() {
		super.initialize();
		id = 0;
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = super.toJson();
		try {
			json.put("id", id);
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
				// A missing key and an unconvertible value both end at 0, so 0 cannot tell an
				// absent id from a real zero.
				id = json.has("id") ? json.getInt("id") : 0;
			} catch (JSONException e) {
				id = 0;
				e.printStackTrace();
			}
		}
	}
}
