/*
 * Carries an md5 string under the key md5 next to the base protocol's fields, and the constructor
 * runs initialize, which sets it empty. toJson appends md5 after the base fields, and fromJson
 * reads it after the base fields, resetting the whole instance instead when given null.
 */
package cn.com.midelia.im.protocol.configuration;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

public class GetFaceUrlProtocol extends BaseProtocol {

	private static final long	serialVersionUID	= -2384065030615156783L;

	private String				md5;

	public String getMd5() {
		return this.md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public GetFaceUrlProtocol() {
		this.initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		this.md5 = "";
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = super.toJson();
		try {
			json.put("md5", this.md5);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	@Override
	public void fromJson(JSONObject json) {
		if (json == null) {
			this.initialize();
		} else {
			super.fromJson(json);
			try {
				this.md5 = json.getString("md5");
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

}
