/*
 * Audio variant of the P2P session message that adds no fields; its constructor runs initialize so
 * the GUID, ID and server info start at their defaults.
 */
package cn.com.midelia.im.protocol.p2p.audio;

import cn.com.midelia.im.protocol.p2p.P2PIDProtocol;

import org.json.JSONObject;

public class P2PIDAudioProtocol extends P2PIDProtocol {
	
	public P2PIDAudioProtocol() {
		super();

		this.initialize();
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
		if (jsonObj == null)
			this.initialize();
		else {
			super.fromJson(jsonObj);
		}
	}
	
}
