/*
 * Carries a list of filter words as one comma-separated string under the key filters. The
 * constructor and initialize set it empty, and toJson adds it after the base fields. fromJson
 * reads it back, falling back to empty when the key is missing or unreadable, and resets the whole
 * instance for null input.
 */
package cn.com.midelia.im.protocol.configuration;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

public class GetFilterContentResultProtocol extends BaseProtocol {
	private static final long	serialVersionUID	= 6264775662646824500L;
	/**
	 * 过滤字符串，以“,”分隔。例：“fuck,你妈”
	 */
	private String	filters;

	public String getFilters() {
		return filters;
	}
	public void setFilters(String filters) {
		this.filters = filters;
	}
	public GetFilterContentResultProtocol() {
		this.initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		this.filters = "";
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = super.toJson();
		try {
			json.put("filters", this.filters);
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
				this.filters = json.getString("filters");
			} catch (JSONException e) {
				this.filters = "";
				e.printStackTrace();
			}
		}
	}
}
