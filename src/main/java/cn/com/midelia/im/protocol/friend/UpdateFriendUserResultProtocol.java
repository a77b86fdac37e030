/*
 * Wraps the result of moving a friend to another branch. It pairs a ResultProtocol under
 * "resultprotocol" with an UpdateFriendUserProtocol under "updatefrienduserprotocol". The getters
 * create the nested objects when they are missing, and initialize clears existing instances
 * instead of replacing them. toJson and fromJson handle the base keys first and then each nested
 * object in its own try block.
 */
package cn.com.midelia.im.protocol.friend;

import cn.com.midelia.im.protocol.BaseProtocol;
import cn.com.midelia.im.protocol.ResultProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改好友所在分组的结果
 */
public class UpdateFriendUserResultProtocol extends BaseProtocol {

	private ResultProtocol resultProtocol;
	private UpdateFriendUserProtocol updateFriendUserProtocol;

	public UpdateFriendUserResultProtocol() {
		initialize();
	}

	public ResultProtocol getResultProtocol() {
		if (resultProtocol == null) {
			resultProtocol = new ResultProtocol();
		}
		return resultProtocol;
	}

	/**
	 * This getter is lazy like getResultProtocol. A caller can fill the id and branch id before
	 * serializing without checking for null.
	 */
	public UpdateFriendUserProtocol getUpdateFriendUserProtocol() {
		if (updateFriendUserProtocol == null) {
			updateFriendUserProtocol = new UpdateFriendUserProtocol();
		}
		return updateFriendUserProtocol;
	}

	/**
	 * The first call builds both nested objects. Later calls, including fromJson with a null
	 * object, reset the same instances in place.
	 */
	@Override
	public void initialize() {
		super.initialize();
		if (resultProtocol == null) {
			resultProtocol = new ResultProtocol();
		} else {
			resultProtocol.initialize();
		}
		if (updateFriendUserProtocol == null) {
			updateFriendUserProtocol = new UpdateFriendUserProtocol();
		} else {
			updateFriendUserProtocol.initialize();
		}
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = super.toJson();
		try {
			// The nested results are stored as JSON objects, not strings. For example, the output
			// reads {"resultprotocol": {...}, "updatefrienduserprotocol": {"id": 5, "branchid":
			// 2}} beside the base keys.
			json.put("resultprotocol", getResultProtocol().toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("updatefrienduserprotocol", getUpdateFriendUserProtocol().toJson());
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
					// getJSONObject throws if the value is not an object. The catch then resets
					// resultProtocol, while the second block still parses the friend data.
					getResultProtocol().fromJson(json.getJSONObject("resultprotocol"));
				} else {
					resultProtocol.initialize();
				}
			} catch (JSONException e) {
				resultProtocol.initialize();
				e.printStackTrace();
			}
			try {
				if (json.has("updatefrienduserprotocol")) {
					getUpdateFriendUserProtocol().fromJson(json.getJSONObject("updatefrienduserprotocol"));
				} else {
					// An absent key clears the nested friend and branch ids back to 0 instead of
					// keeping the earlier values.
					updateFriendUserProtocol.initialize();
				}
			} catch (JSONException e) {
				updateFriendUserProtocol.initialize();
				e.printStackTrace();
			}
		}
	}
}
