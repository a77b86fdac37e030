/*
 * Reply side of the industry app list request: it echoes a command id and carries an array of
 * industry application entries, both added to the base protocol JSON. toJson writes "commandid"
 * and then the array under "industryapplicationsprotocols", asking each entry for its own JSON.
 * fromJson reads both back, and sets the id to -1 and the array to empty when their keys are
 * missing or malformed.
 */
package cn.com.midelia.im.protocol.industry;

import cn.com.midelia.im.protocol.BaseProtocol;
import cn.com.midelia.im.protocol.configuration.IndustryApplicationsProtocol;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetIndustryAppListProtocolResult extends BaseProtocol{
	private IndustryApplicationsProtocol[] industryApplicationsProtocols;
	private int commandID;

	public IndustryApplicationsProtocol[] getIndustryApplicationsProtocols() {
		return industryApplicationsProtocols;
	}

	public void setIndustryApplicationsProtocols(
			IndustryApplicationsProtocol[] industryApplicationsProtocols) {
		this.industryApplicationsProtocols = industryApplicationsProtocols;
	}
	
	public int getCommandID() {
		return commandID;
	}

	public void setCommandID(int commandID) {
		this.commandID = commandID;
	}
	
	public GetIndustryAppListProtocolResult() {
		initialize();
	}
	
	@Override
	public void initialize() {
		super.initialize();
		// An empty array, not null, so the toJson loop works before any parse.
		this.industryApplicationsProtocols = new IndustryApplicationsProtocol[0];
		this.commandID = -1;
	}

	@Override
	public JSONObject toJson() {
		JSONObject result = super.toJson();
		
		try {
			result.put("commandid", this.commandID);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		JSONArray array = new JSONArray();
		for(int i = 0; i < this.industryApplicationsProtocols.length; ++i)
		{
			JSONObject object = this.industryApplicationsProtocols[i].toJson();
			array.put(object);
		}
		try {
			result.put("industryapplicationsprotocols", array);
		} catch (JSONException e) {
			e.printStackTrace();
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
				// No has() check here, so a missing key ends in the catch, which sets -1, the same
				// result as the request class.
				this.commandID = object.getInt("commandid");
			} catch (JSONException e) {
				this.commandID = -1;
				e.printStackTrace();
			}
			
			// array stays null when the key is missing or not an array, and the check below turns
			// that into an empty list.
			JSONArray array = null;
			try {
				array = object.getJSONArray("industryapplicationsprotocols");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if(null != array)
			{
				this.industryApplicationsProtocols = new IndustryApplicationsProtocol[array.length()];
				for(int i = 0; i < array.length(); ++i)
				{
					this.industryApplicationsProtocols[i] = new IndustryApplicationsProtocol();
					// Each item is caught on its own, so one bad item does not stop the rest; with
					// three items and a bad second, the result has length 3 and index 1 holds the
					// entry as its no-argument constructor built it.
					try {
						this.industryApplicationsProtocols[i].fromJson(array.getJSONObject(i));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			else
				this.industryApplicationsProtocols = new IndustryApplicationsProtocol[0];
		}
	}
}
