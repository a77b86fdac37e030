/*
 * Reuses its parent's fields and JSON mapping unchanged; the constructor resets state, and
 * fromJson given null resets instead of parsing.
 */
package cn.com.midelia.im.protocol.p2p.file;

import cn.com.midelia.im.protocol.p2p.P2PIDProtocol;

import org.json.JSONObject;

public class P2PIDFileProtocol extends P2PIDProtocol {

	public P2PIDFileProtocol()
	{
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
	public void fromJson(JSONObject jsonObj) {
		if (jsonObj == null) {
			initialize();
		}
		else {
			super.fromJson(jsonObj);
		}
	}

}
