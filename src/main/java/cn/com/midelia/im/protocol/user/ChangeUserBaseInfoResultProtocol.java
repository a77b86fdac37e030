/*
 * Carries the reply to a profile-change request as two nested protocols, a result part and the
 * submitted profile part, each written under its own key after the base class fields. Both nested
 * objects are created by the constructor's initialize call and then reused, so initialize, toJson
 * and fromJson reset or fill them in place instead of replacing them. fromJson resets whichever
 * part is absent or is not a JSON object, without touching the other.
 */
package cn.com.midelia.im.protocol.user;

import cn.com.midelia.im.protocol.BaseProtocol;
import cn.com.midelia.im.protocol.ResultProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改个人资料的结果
 */
public class ChangeUserBaseInfoResultProtocol extends BaseProtocol {

	private ResultProtocol resultProtocol;
	private ChangeUserBaseInfoProtocol changeUserBaseInfoProtocol;

	public ChangeUserBaseInfoResultProtocol() {
		initialize();
	}

	/**
	 * Creates the nested object on first use if it is null, so callers never receive null.
	 */
	public ResultProtocol getResultProtocol() {
		if (resultProtocol == null) {
			resultProtocol = new ResultProtocol();
		}
		return resultProtocol;
	}

	public ChangeUserBaseInfoProtocol getChangeUserBaseInfoProtocol() {
		if (changeUserBaseInfoProtocol == null) {
			changeUserBaseInfoProtocol = new ChangeUserBaseInfoProtocol();
		}
		return changeUserBaseInfoProtocol;
	}

	@Override
	public void initialize() {
		super.initialize();
		// Existing nested objects are reset rather than replaced, so references handed out by the
		// getters stay attached to this instance.
		if (resultProtocol == null) {
			resultProtocol = new ResultProtocol();
		} else {
			resultProtocol.initialize();
		}
		if (changeUserBaseInfoProtocol == null) {
			changeUserBaseInfoProtocol = new ChangeUserBaseInfoProtocol();
		} else {
			changeUserBaseInfoProtocol.initialize();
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
			json.put("changeuserbaseinfoprotocol", getChangeUserBaseInfoProtocol().toJson());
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
					getResultProtocol().fromJson(json.getJSONObject("resultprotocol"));
				} else {
					// The field is non-null here because the constructor already ran initialize,
					// so a missing key can reset it directly.
					resultProtocol.initialize();
				}
			} catch (JSONException e) {
				resultProtocol.initialize();
				e.printStackTrace();
			}
			try {
				if (json.has("changeuserbaseinfoprotocol")) {
					getChangeUserBaseInfoProtocol().fromJson(json.getJSONObject("changeuserbaseinfoprotocol"));
				} else {
					changeUserBaseInfoProtocol.initialize();
				}
			} catch (JSONException e) {
				changeUserBaseInfoProtocol.initialize();
				e.printStackTrace();
			}
		}
	}
}
