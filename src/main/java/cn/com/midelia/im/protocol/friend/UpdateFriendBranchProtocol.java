package cn.com.midelia.im.protocol.friend;

import org.json.JSONObject;

/**
 * 修改好友分组协议
 */
public class UpdateFriendBranchProtocol extends FriendBranchProtocol {

	public UpdateFriendBranchProtocol() {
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
