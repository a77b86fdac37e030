/*
 * Pairs an AdapterProtocol with a ResultProtocol and nests their JSON under adapterprotocol and
 * resultprotocol inside the base object. initialize creates or resets both nested objects. toJson
 * and fromJson call into them directly, so initialize or both setters must run before either
 * method.
 */
package cn.com.midelia.im.protocol.adapter;

import cn.com.midelia.im.protocol.BaseProtocol;
import cn.com.midelia.im.protocol.ResultProtocol;

import org.json.JSONException;
import org.json.JSONObject;

public class AdapterResultProtocol extends BaseProtocol {
	private static final long serialVersionUID = 5434792466903691906L;
	private AdapterProtocol adapterProtocol;
	private ResultProtocol  resultProtocol;
	public AdapterProtocol getAdapterProtocol() {
		return adapterProtocol;
	}
	public void setAdapterProtocol(AdapterProtocol adapterProtocol) {
		this.adapterProtocol = adapterProtocol;
	}
	public ResultProtocol getResultProtocol() {
		return resultProtocol;
	}
	public void setResultProtocol(ResultProtocol resultProtocol) {
		this.resultProtocol = resultProtocol;
	}

	@Override
	public void initialize() {
		super.initialize();
		// An existing nested object is reset in place rather than replaced, so a caller holding
		// the reference from getAdapterProtocol also sees the reset.
		if(adapterProtocol==null){
			this.adapterProtocol =new AdapterProtocol(); 
		}else{
			this.adapterProtocol.initialize();
		}
		if(resultProtocol==null){
			this.resultProtocol =new ResultProtocol(); 
		}else{
			this.resultProtocol.initialize();
		}
	}
	
	@Override
	public JSONObject toJson() {
		JSONObject json =super.toJson();
		try {
			json.put("adapterprotocol", this.adapterProtocol.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("resultprotocol", this.resultProtocol.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	@Override
	public void fromJson(JSONObject json) {
		if(json==null){
			this.initialize();
		}else{
			super.fromJson(json);
			try {
				this.adapterProtocol.fromJson(json.getJSONObject("adapterprotocol"));
			} catch (JSONException e) {
				// A missing or non-object key resets the nested part to its defaults, so stale
				// values from an earlier parse are dropped.
				this.adapterProtocol.initialize();
				e.printStackTrace();
			}
			try {
				this.resultProtocol.fromJson(json.getJSONObject("resultprotocol"));
			} catch (JSONException e) {
				this.resultProtocol.initialize();
				e.printStackTrace();
			}
		}
	}
}
