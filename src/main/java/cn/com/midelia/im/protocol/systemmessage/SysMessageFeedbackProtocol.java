/*
 * Builds a receipt for a system message. The caller sets the message id and the sys flag, and
 * toJson writes them as "sysmessageid" and "sys". fromJson can refill both, but with no getters
 * the values are visible again only through toJson.
 */
package cn.com.midelia.im.protocol.systemmessage;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统消息回执协议
 */
public class SysMessageFeedbackProtocol extends BaseProtocol {

	private int sysMessageID;
	private boolean sys;

	public SysMessageFeedbackProtocol() {
		initialize();
	}

	public void setSysMessageID(int sysMessageID) {
		this.sysMessageID = sysMessageID;
	}

	public void setSys(boolean sys) {
		this.sys = sys;
	}

	@Override
	public void initialize() {
		super.initialize();
		sysMessageID = 0;
		// toJson still writes these defaults, so an unset receipt goes out with id 0 and sys false
		// rather than leaving the keys out.
		sys = false;
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = super.toJson();
		try {
			json.put("sysmessageid", sysMessageID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("sys", sys);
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
				sysMessageID = json.has("sysmessageid") ? json.getInt("sysmessageid") : 0;
			} catch (JSONException e) {
				sysMessageID = 0;
				e.printStackTrace();
			}
			try {
				// Only true, or the string "true" in any letter case, sets the flag. A missing key
				// or a number gives false.
				sys = json.has("sys") ? json.getBoolean("sys") : false;
			} catch (JSONException e) {
				sys = false;
				e.printStackTrace();
			}
		}
	}
}
