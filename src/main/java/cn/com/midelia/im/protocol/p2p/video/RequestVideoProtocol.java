package cn.com.midelia.im.protocol.p2p.video;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONObject;

/**
 * 请求视频协议
 */
public class RequestVideoProtocol extends BaseProtocol {

	public RequestVideoProtocol() {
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

	/**
	 * A null object resets every field; a missing key gives that field its initial value.
	 */
	@Override
	public void fromJson(JSONObject json) {
		if (json == null) {
			initialize();
		} else {
			super.fromJson(json);
		}
	}
}
