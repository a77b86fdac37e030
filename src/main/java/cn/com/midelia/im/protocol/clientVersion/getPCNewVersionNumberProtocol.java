/*
 * Holds a version number string and maps it to and from the key versionnumber beside the base
 * protocol's fields. The constructor runs initialize, so a new instance starts at the string "0",
 * and fromJson falls back to "0" when the key is missing or unreadable.
 */
package cn.com.midelia.im.protocol.clientVersion;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

public class getPCNewVersionNumberProtocol extends BaseProtocol {

	private static final long	serialVersionUID	= -1902944678350554487L;
	public String				versionNumber;

	public String getVersionNumber() {
		return this.versionNumber;
	}

	public void setVersionNumber(String versionNumber) {
		this.versionNumber = versionNumber;
	}

	public getPCNewVersionNumberProtocol() {
		this.initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		this.versionNumber = "0";
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = super.toJson();
		try {
			json.put("versionnumber", this.versionNumber);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	@Override
	public void fromJson(JSONObject json) {
		super.fromJson(json);

		try {
			this.versionNumber = json.getString("versionnumber");
		} catch (JSONException e) {
			this.versionNumber = "0";
			e.printStackTrace();
		}

	}

}
