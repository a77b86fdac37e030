/*
 * Reply holding a "bids" string and an integer "typevalue" on top of the base fields, written and
 * read under those keys.
 */
package cn.com.midelia.im.protocol.corp;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCorpUserAuthorityResultProtocol extends BaseProtocol {

	private static final long serialVersionUID = 8931272024950409277L;

	
	private String bids;
	private int typeValue;
	public String getBids() {
		return bids;
	}

	public void setBids(String bids) {
		this.bids = bids;
	}

	public int getTypeValue() {
		return typeValue;
	}

	public void setTypeValue(int typeValue) {
		this.typeValue = typeValue;
	}



	public GetCorpUserAuthorityResultProtocol(){
		this.initialize();
	}
	
	@Override
	public void initialize() {
		super.initialize();
		// These defaults of empty string and 0 apply after construction and whenever fromJson
		// receives null.
		this.bids = "";
		this.typeValue=0;
	}
	
	@Override
	public JSONObject toJson() {
		JSONObject json = super.toJson();
		try {
			json.put("typevalue", this.typeValue);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("bids", this.bids);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return json;
	}

	@Override
	public void fromJson(JSONObject json) {
		if(json == null)
		{
			this.initialize();
		}
		else
		{
			super.fromJson(json);
			
			// Each key is read in its own try, so a missing or mistyped "typevalue" still lets
			// "bids" load; a key that fails keeps its previous value rather than the default.
			try {
				this.typeValue=json.getInt("typevalue");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				this.bids=json.getString("bids");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			
		}
	}
	

}
