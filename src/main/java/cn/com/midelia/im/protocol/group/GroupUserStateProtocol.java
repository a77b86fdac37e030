package cn.com.midelia.im.protocol.group;

import cn.com.midelia.im.protocol.user.UserStateProtocol;

import org.json.JSONObject;

/**
 * 群成员状态
 */
public class GroupUserStateProtocol extends UserStateProtocol {

	public GroupUserStateProtocol() {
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
