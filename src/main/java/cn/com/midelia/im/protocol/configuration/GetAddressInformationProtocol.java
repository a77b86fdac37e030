/*
 * A request with no fields of its own: toJson returns only the base JSON, and fromJson passes a
 * non-null object to the base class but resets the instance through initialize for null input.
 */
package cn.com.midelia.im.protocol.configuration;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONObject;

public class GetAddressInformationProtocol extends BaseProtocol {
	private static final long	serialVersionUID	= -4932526361706366637L;

	public GetAddressInformationProtocol() {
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
