/*
 * Wraps the result of a friend branch update as two nested JSON objects. "resultprotocol" holds a
 * ResultProtocol, and "updatefriendbranchprotocol" holds the branch fields. Lazy getters and
 * initialize make sure both nested instances exist. A reset reuses them, so references taken
 * earlier stay attached to this object. Each method works on the base fields first and then on
 * each nested object in turn.
 */
package cn.com.midelia.im.protocol.friend;

import cn.com.midelia.im.protocol.BaseProtocol;
import cn.com.midelia.im.protocol.ResultProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改好友分组的结果
 */
public class UpdateFriendBranchResultProtocol extends BaseProtocol {

	private ResultProtocol resultProtocol;
	private UpdateFriendBranchProtocol updateFriendBranchProtocol;

	public UpdateFriendBranchResultProtocol() {
		initialize();
	}

	/**
	 * The instance is created on first use if the field is still null, so this getter never
	 * returns null.
	 */
	public ResultProtocol getResultProtocol() {
		if (resultProtocol == null) {
			resultProtocol = new ResultProtocol();
		}
		return resultProtocol;
	}

	public UpdateFriendBranchProtocol getUpdateFriendBranchProtocol() {
		if (updateFriendBranchProtocol == null) {
			updateFriendBranchProtocol = new UpdateFriendBranchProtocol();
		}
		return updateFriendBranchProtocol;
	}

	/**
	 * Existing nested objects are cleared in place rather than replaced. A caller holding the
	 * instance from a getter sees the reset.
	 */
	@Override
	public void initialize() {
		super.initialize();
		if (resultProtocol == null) {
			resultProtocol = new ResultProtocol();
		} else {
			resultProtocol.initialize();
		}
		if (updateFriendBranchProtocol == null) {
			updateFriendBranchProtocol = new UpdateFriendBranchProtocol();
		} else {
			updateFriendBranchProtocol.initialize();
		}
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = super.toJson();
		try {
			// The nested instance's own toJson result is stored as a JSON object value, so the
			// output is two levels deep.
			json.put("resultprotocol", getResultProtocol().toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("updatefriendbranchprotocol", getUpdateFriendBranchProtocol().toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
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
			try {
				if (json.has("resultprotocol")) {
					// getJSONObject throws when the value is not an object. The catch then resets
					// the nested instance instead of leaving it half filled.
					getResultProtocol().fromJson(json.getJSONObject("resultprotocol"));
				} else {
					// An absent key clears the previous nested values, so stale data from an
					// earlier parse does not remain.
					resultProtocol.initialize();
				}
			} catch (JSONException e) {
				resultProtocol.initialize();
				e.printStackTrace();
			}
			try {
				// A JSON null value for this key makes getJSONObject throw. The catch below then
				// resets the branch fields to their defaults.
				if (json.has("updatefriendbranchprotocol")) {
					getUpdateFriendBranchProtocol().fromJson(json.getJSONObject("updatefriendbranchprotocol"));
				} else {
					updateFriendBranchProtocol.initialize();
				}
			} catch (JSONException e) {
				updateFriendBranchProtocol.initialize();
				e.printStackTrace();
			}
		}
	}
}
