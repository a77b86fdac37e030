/*
 * Adds nothing to UserStateProtocol: every override defers to it. The constructor runs initialize
 * again after super(), and fromJson treats null input as a reset through initialize.
 */
package cn.com.midelia.im.protocol.corp;

import cn.com.midelia.im.protocol.user.UserStateProtocol;

import org.json.JSONObject;

/**
 * 获取企业用户的在线状态及个性签名
 */
@SuppressWarnings("serial")
public class CorpUserStateProtocol extends UserStateProtocol {
    
	
	public CorpUserStateProtocol() {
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
