/*
 * Message type with no fields of its own. Every override defers to BaseProtocol, and fromJson
 * resets through initialize when given null instead of parsing.
 */
package cn.com.midelia.im.protocol.corp;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONObject;

public class CorpUpdateBranchUserProtocol extends BaseProtocol {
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

	public CorpUpdateBranchUserProtocol() {
		super();
	}

}
