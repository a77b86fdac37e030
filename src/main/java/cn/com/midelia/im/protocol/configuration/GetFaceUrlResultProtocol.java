/*
 * Adds a url string to the fields of GetFaceUrlProtocol. Each method calls the parent first, then
 * handles "url", so one JSON object carries the inherited keys and the url together.
 */
package cn.com.midelia.im.protocol.configuration;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取表情地址的结果
 */
public class GetFaceUrlResultProtocol extends GetFaceUrlProtocol {

	private String url;

	public GetFaceUrlResultProtocol() {
		initialize();
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * super.initialize resets the inherited fields before url is cleared. Without that call, a
	 * reset would leave parent values in place.
	 */
	@Override
	public void initialize() {
		super.initialize();
		url = "";
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = super.toJson();
		try {
			json.put("url", url);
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
				url = json.has("url") ? json.getString("url") : "";
			} catch (JSONException e) {
				url = "";
				e.printStackTrace();
			}
		}
	}
}
