/*
 * Holds one configuration name and value pair. toJson appends "name" and "value" to the object
 * built by BaseProtocol.toJson, and fromJson lets the base class read its keys before reading
 * these two. Only getters exist, so the fields are set by initialize or fromJson.
 */
package cn.com.midelia.im.protocol.configuration;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配置项
 */
public class ConfigurationProtocol extends BaseProtocol {

	private String name;
	private String value;

	public ConfigurationProtocol() {
		initialize();
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	/**
	 * Both fields start as empty strings rather than null, so toJson writes a string value for
	 * each key even before anything is parsed.
	 */
	@Override
	public void initialize() {
		super.initialize();
		name = "";
		value = "";
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = super.toJson();
		try {
			json.put("name", name);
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
				// If getString throws JSONException for the stored value, the catch gives the same
				// empty string as a missing key, and value is still read.
				name = json.has("name") ? json.getString("name") : "";
			} catch (JSONException e) {
				name = "";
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
