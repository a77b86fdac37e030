/*
 * Carries one boolean answer, responsion, under the key of the same name. It starts false, changes
 * only through fromJson, and is read with isResponsion.
 */
package cn.com.midelia.im.protocol.p2p.video;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回复视频协议
 */
public class ResponsionVideoProtocol extends BaseProtocol {

	private boolean responsion;

	public ResponsionVideoProtocol() {
		initialize();
	}

	public boolean isResponsion() {
		return responsion;
	}

	@Override
	public void initialize() {
		super.initialize();
		responsion = false;
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = super.toJson();
		try {
			json.put("responsion", responsion);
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
				// A missing key, or a value that getBoolean cannot convert such as the number 1,
				// leaves the field false. Only true, or the string "true" in any letter case,
				// makes it true.
				responsion = json.has("responsion") ? json.getBoolean("responsion") : false;
			} catch (JSONException e) {
				responsion = false;
				e.printStackTrace();
			}
		}
	}
}
