/*
 * Carries a message id and a sign flag as a JSON feedback message: toJson adds "mesid" and
 * "issign" to the object the base class builds, and fromJson reads them back after the base
 * fields, with a null object resetting everything through initialize.
 */
package cn.com.midelia.im.protocol.multisendmesandfile;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

public class MesSignFeedBackProtocol extends BaseProtocol {

	private static final long serialVersionUID = -6719514956220067671L;
	private long mesId;
	private boolean isSign;

	public long getMesId() {
		return mesId;
	}

	public void setMesId(long mesId) {
		this.mesId = mesId;
	}

	public boolean isSign() {
		return isSign;
	}

	public void setSign(boolean sign) {
		this.isSign = sign;
	}

	@Override
	public void initialize() {
		super.initialize();
		this.mesId = 0;
		this.isSign = false;
	}

	@Override
	public JSONObject toJson() {
		JSONObject jsonObject = super.toJson();
		try {
			jsonObject.put("mesid", this.mesId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jsonObject.put("issign", this.isSign);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	@Override
	public void fromJson(JSONObject jsonObject) {
		if (jsonObject == null) {
			this.initialize();
		} else {
			super.fromJson(jsonObject);
			try {
				// A missing or non-numeric key only prints the stack trace, so mesId keeps its
				// previous value rather than being reset.
				this.mesId = jsonObject.getLong("mesid");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				this.isSign = jsonObject.getBoolean("issign");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
