/*
 * Wraps a single user-state object as the payload of a state-change message, stored under the
 * "userStateProtocol" key beside whatever the base protocol writes.
 */
package cn.com.midelia.im.protocol.organization;

import cn.com.midelia.im.protocol.BaseProtocol;
import cn.com.midelia.im.protocol.user.UserStateProtocol;

import org.json.JSONException;
import org.json.JSONObject;

public class ReciveOrgStateChangeProtocol extends BaseProtocol {

	private UserStateProtocol userStateProtocol;

	public UserStateProtocol getUserStateProtocol() {
		return userStateProtocol;
	}

	public void setUserStateProtocol(UserStateProtocol userStateProtocol) {
		this.userStateProtocol = userStateProtocol;
	}

	public ReciveOrgStateChangeProtocol() {
		super();

		this.initialize();
	}

	@Override
	public void initialize() {
		super.initialize();

		this.userStateProtocol = new UserStateProtocol();
	}

	@Override
	public JSONObject toJson() {
		JSONObject jsonObj = super.toJson();

		try {
			jsonObj.put("userStateProtocol", this.userStateProtocol.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonObj;
	}

	@Override
	public void fromJson(JSONObject jsonObj) {
		if (jsonObj == null)
			this.initialize();
		else {
			super.fromJson(jsonObj);

			try {
				// Replaced before the lookup, so when the key is missing the field holds a new
				// unread instance rather than the last received state; a null input instead goes
				// through initialize.
				this.userStateProtocol = new UserStateProtocol();
				this.userStateProtocol
						.fromJson(jsonObj.getJSONObject("userStateProtocol"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
