/*
 * Builds a search request with keywords and a command id and turns it to and from JSON under
 * "keywords" and "commandid". The constructor runs initialize, so a new request starts with empty
 * keywords and command id -1, and fromJson falls back to those same defaults for any key it cannot
 * read.
 */
package cn.com.midelia.im.protocol.organization;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

public class GetOrganizationSearchProtocol extends BaseProtocol {

	private String keyWords;
	private int commandID;

	public GetOrganizationSearchProtocol() {
		this.initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		this.keyWords = "";
		this.commandID = -1;
	}

	public String getKeyWords() {
		return keyWords;
	}

	public void setKeyWords(String keyWords) {
		this.keyWords = keyWords;
	}

	public int getCommandID() {
		return commandID;
	}

	public void setCommandID(int commandID) {
		this.commandID = commandID;
	}

	@Override
	public JSONObject toJson() {
		JSONObject jsonObject = super.toJson();
		try {
			jsonObject.put("keywords", this.keyWords);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jsonObject.put("commandid", this.commandID);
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
				// With no "keywords" key the field becomes "" rather than keeping an earlier
				// value, matching initialize.
				this.keyWords = jsonObject.getString("keywords");
			} catch (JSONException e) {
				this.keyWords = "";
				e.printStackTrace();
			}
			try {
				this.commandID = jsonObject.getInt("commandid");
			} catch (JSONException e) {
				this.commandID = -1;
				e.printStackTrace();
			}
		}
	}

}
