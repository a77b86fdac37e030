package cn.com.midelia.im.protocol.friend;

import org.json.JSONObject;

/**
 * 添加好友分组协议
 */
public class AddFriendBranchProtocol extends FriendBranchProtocol {

	public AddFriendBranchProtocol() {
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
