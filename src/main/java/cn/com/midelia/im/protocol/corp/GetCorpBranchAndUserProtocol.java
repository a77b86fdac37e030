/*
 * Message type with no fields of its own; its serialization is entirely BaseProtocol's. It
 * declares a fixed serialVersionUID, and fromJson resets through initialize when given null.
 */
package cn.com.midelia.im.protocol.corp;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONObject;

public class GetCorpBranchAndUserProtocol extends BaseProtocol {
	private static final long serialVersionUID = 8403748462177202768L;

	public GetCorpBranchAndUserProtocol() {
		super();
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
