/*
 * Carries two integers, a request id and a command id, and moves both to and from JSON under
 * "requestid" and "commandid". The constructor runs initialize, so a new request starts at request
 * id 0 and command id -1.
 */
package cn.com.midelia.im.protocol.organization;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

public class GetSubDirectoryProtocol extends BaseProtocol {

	private int requestID;
	private int commandID;

	public GetSubDirectoryProtocol() {
		this.initialize();
	}

	public int getRequestID() {
		return requestID;
	}

	public void setRequestID(int requestID) {
		this.requestID = requestID;
	}

	public int getCommandID() {
		return commandID;
	}

	public void setCommandID(int commandID) {
		this.commandID = commandID;
	}

	@Override
	public void initialize() {
		super.initialize();
		this.requestID = 0;
		this.commandID = -1;
	}

	@Override
	public JSONObject toJson() {
		JSONObject jsonObject = super.toJson();
		try {
			jsonObject.put("requestid", this.requestID);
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
				// A missing or non-numeric key resets the field to its initialize default, 0 here
				// and -1 for the command id below, instead of keeping the earlier value.
				this.requestID = jsonObject.getInt("requestid");
			} catch (JSONException e) {
				this.requestID = 0;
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
