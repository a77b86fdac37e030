/*
 * Carries one string field, circleversions, alongside the base protocol's JSON fields: toJson adds
 * it after the base fields, and fromJson reads the base fields first and then the string. A null
 * JSON object resets everything through initialize, and a missing or unreadable key leaves the
 * field empty rather than null.
 */
package cn.com.midelia.im.protocol.circle;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCircleVersionResultProtocol extends BaseProtocol {
	private static final long	serialVersionUID		= -1132425528389272073L;
	/**
	 * 朋友圈的版本号、删除版本号及屏蔽的用户列表
	 */
	private String				circleVersions;

	public String getCircleVersions() {
		return circleVersions;
	}

	public void setCircleVersions(String circleVersions) {
		this.circleVersions = circleVersions;
	}

	@Override
	public void initialize() {
		super.initialize();
		this.circleVersions = "";
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = super.toJson();
		try {
			json.put("circleversions", this.circleVersions);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	@Override
	public void fromJson(JSONObject json) {
		if (json == null) {
			this.initialize();
		} else {
			super.fromJson(json);
			try {
				// Checking has first means an absent key is an expected case that never throws, so
				// only a failing read reaches the catch below.
				if (json.has("circleversions")) {
					this.circleVersions = json.getString("circleversions");
				} else {
					this.circleVersions = "";
				}
			} catch (JSONException e) {
				this.circleVersions = "";
				e.printStackTrace();
			}
		}
	}

}
