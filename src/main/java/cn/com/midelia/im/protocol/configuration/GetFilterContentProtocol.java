/*
 * A request with no fields of its own: toJson returns only the base JSON, and fromJson defers to
 * the base class or, for null input, to initialize.
 */
package cn.com.midelia.im.protocol.configuration;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONObject;

public class GetFilterContentProtocol extends BaseProtocol {
	public GetFilterContentProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
	}

	@Override
	public JSONObject toJson() {
		return super.toJson();
	}

	@Override
	public void fromJson(JSONObject json) {
		if (json == null) {
			initialize();
		} else {
			super.fromJson(json);
		}
	}
}
