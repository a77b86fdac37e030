/*
 * Adds an error number and optional error text to the BaseProtocol fields, and converts them to
 * and from JSON under the keys errorid and errorstr. The id -1 marks an unset result: it is the
 * field default and also the fallback when errorid cannot be read.
 */
package cn.com.midelia.im.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultProtocol extends BaseProtocol {
	private static final long serialVersionUID = -7211882299387571261L;
	
    private int         ErrorID = -1;
    private String        ErrorStr;
    
	public int getErrorID() {
		return ErrorID;
	}

	public void setErrorID(int errorID) {
		ErrorID = errorID;
	}

	public String getErrorStr() {
		return ErrorStr;
	}

	public void setErrorStr(String errorStr) {
		ErrorStr = errorStr;
	}

	public void initialize(){
		super.initialize();
		ErrorID = -1;
		ErrorStr = null;
	}
	
	@Override
	public JSONObject toJson() {
		JSONObject json = super.toJson();
		try {
			json.put("errorid", this.ErrorID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// errorstr is left out of the JSON when the text is null. fromJson then reads the missing
		// key as an empty string, so a null message comes back as "" after a round trip.
		if(ErrorStr != null){
			try {
				json.put("errorstr", this.ErrorStr);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return json;
	}

	@Override
	public void fromJson(JSONObject json) {
		if (json == null) {
            initialize();
        } else {
        	super.fromJson(json);
			try {
				this.ErrorID = json.getInt("errorid");
			} catch (JSONException e) {
				this.ErrorID = -1;
				e.printStackTrace();
			}
			try {
				if(json.has("errorstr")){
					this.ErrorStr = json.getString("errorstr");
				}else{
					this.ErrorStr = "";
				}
			} catch (JSONException e) {
				this.ErrorStr = "";
				e.printStackTrace();
			}
		}
	}

}
