/*
 * Wraps the result of a friend remark update. A ResultProtocol sits under "resultprotocol", and a
 * FriendUserRemarkProtocol with the friend id and display name sits under "userremarkprotocol".
 * Both nested objects are created lazily or reused on reset, and each is serialized by its own
 * toJson and fromJson. A missing or malformed nested object resets that instance to its defaults.
 */
package cn.com.midelia.im.protocol.friend;

import cn.com.midelia.im.protocol.BaseProtocol;
import cn.com.midelia.im.protocol.ResultProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改好友备注的结果
 */
public class UpdateFriendUserRemarkResultProtocol extends BaseProtocol {

	private ResultProtocol resultProtocol;
	private FriendUserRemarkProtocol userRemarkProtocol;

	public UpdateFriendUserRemarkResultProtocol() {
		initialize();
	}

	/**
	 * The instance is created lazily, so it exists even if this getter is called before any
	 * initialization has set the field.
	 */
	public ResultProtocol getResultProtocol() {
		if (resultProtocol == null) {
			resultProtocol = new ResultProtocol();
		}
		return resultProtocol;
	}

	public FriendUserRemarkProtocol getUserRemarkProtocol() {
		if (userRemarkProtocol == null) {
			userRemarkProtocol = new FriendUserRemarkProtocol();
		}
		return userRemarkProtocol;
	}

	/**
	 * Reusing the nested instances keeps any references to them valid. For example, a result taken
	 * from getResultProtocol is cleared when this object is reset, not detached.
	 */
	@Override
	public void initialize() {
		super.initialize();
		if (resultProtocol == null) {
			resultProtocol = new ResultProtocol();
		} else {
			resultProtocol.initialize();
		}
		if (userRemarkProtocol == null) {
			userRemarkProtocol = new FriendUserRemarkProtocol();
		} else {
			userRemarkProtocol.initialize();
		}
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = super.toJson();
		try {
			json.put("resultprotocol", getResultProtocol().toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			// The remark object is serialized on its own, so its keys "id" and "displayname"
			// appear inside the nested object, not at the top level.
			json.put("userremarkprotocol", getUserRemarkProtocol().toJson());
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
					// The nested object parses itself. Its own missing keys fall back to the
					// defaults inside ResultProtocol.fromJson.
					getResultProtocol().fromJson(json.getJSONObject("resultprotocol"));
				} else {
					resultProtocol.initialize();
				}
			} catch (JSONException e) {
				resultProtocol.initialize();
				e.printStackTrace();
			}
			try {
				if (json.has("userremarkprotocol")) {
					getUserRemarkProtocol().fromJson(json.getJSONObject("userremarkprotocol"));
				} else {
					// Without this reset, a reply missing the remark would keep the display name
					// from an earlier parse.
					userRemarkProtocol.initialize();
				}
			} catch (JSONException e) {
				userRemarkProtocol.initialize();
				e.printStackTrace();
			}
		}
	}
}
