/*
 * Request message that adds one command id, under the key "commandid", to the base protocol fields
 * when written to or read from JSON.
 */
package cn.com.midelia.im.protocol.industry;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

public class GetIndustryAppListProtocol extends BaseProtocol{
	private int commandID;

	public GetIndustryAppListProtocol() {
		initialize();
	}
	
	@Override
	public void initialize() {
		super.initialize();
		// -1 marks an unset command id; fromJson goes back to it when the key is absent or
		// unreadable, or when the input is null.
		this.commandID = -1;
	}
	
	public int getCommandID() {
		return commandID;
	}

	public void setCommandID(int commandID) {
		this.commandID = commandID;
	}

	@Override
	public JSONObject toJson() {
		JSONObject result = super.toJson();
		
		try {
			result.put("commandid", this.commandID);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		return result;
	}

	@Override
	public void fromJson(JSONObject object) {
		if(object == null){
			initialize();
		}
		else{
			super.fromJson(object);
			try {
				if(object.has("commandid"))
					this.commandID = object.getInt("commandid");
				else
					this.commandID = -1;
			} catch (JSONException e) {
				this.commandID = -1;
				e.printStackTrace();
			}
		}
	}
}
