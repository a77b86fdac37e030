/*
 * Carries one string, advurljson, alongside the base fields; the value is kept as a plain string
 * and not parsed here. The constructor runs initialize, so the string starts empty rather than
 * null.
 */
package cn.com.midelia.im.protocol.advurl;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

public class GetWytSysAdverLoginLogoProtocol extends BaseProtocol {

	
    private static final long serialVersionUID = -1477217277102553506L;
    
    private String advUrlJson;
    
    
    
    public String getAdvUrlJson() {
		return advUrlJson;
	}

	public void setAdvUrlJson(String advUrlJson) {
		this.advUrlJson = advUrlJson;
	}

	public GetWytSysAdverLoginLogoProtocol() {
		initialize();
	}
	
	@Override
	public void initialize() {
		super.initialize();
		this.advUrlJson = "";
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = super.toJson();
		
		try {
			json.put("advurljson", this.advUrlJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	@Override
	public void fromJson(JSONObject json) {
		if(json == null){
			this.initialize();
		}else{
			super.fromJson(json);
			
			try {
				this.advUrlJson = json.getString("advurljson");
			} catch (JSONException e) {
				// A missing key resets the value to an empty string instead of keeping whatever an
				// earlier parse stored.
				this.advUrlJson = "";
				e.printStackTrace();
			}
		}
	}

}
