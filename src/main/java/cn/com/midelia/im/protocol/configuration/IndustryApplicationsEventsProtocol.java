/*
 * Carries an event id and source type as JSON integers. There are only setters, so callers fill
 * the fields and then send them with toJson. fromJson reads the same keys and uses 0 for anything
 * missing.
 */
package cn.com.midelia.im.protocol.configuration;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 行业应用事件
 */
public class IndustryApplicationsEventsProtocol extends BaseProtocol {

	private int id;
	private int sourceType;

	public IndustryApplicationsEventsProtocol() {
		initialize();
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setSourceType(int sourceType) {
		this.sourceType = sourceType;
	}

	@Override
	public void initialize() {
		super.initialize();
		id = 0;
		sourceType = 0;
	}

	/**
	 * The key for sourceType is the lowercase "sourcetype", and fromJson must use the same
	 * spelling. Each put has its own try, so a failure on "id" still lets "sourcetype" be written.
	 */
	@Override
	public JSONObject toJson() {
		JSONObject json = super.toJson();
		try {
			json.put("id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("sourcetype", sourceType);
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
				// A value that getInt cannot turn into an int throws JSONException and falls back
				// to 0, the same as when the key is absent.
				sourceType = json.has("sourcetype") ? json.getInt("sourcetype") : 0;
			} catch (JSONException e) {
				sourceType = 0;
				e.printStackTrace();
			}
		}
	}
}
