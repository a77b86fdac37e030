/*
 * Holds three integer ids and an introductions string besides the BaseProtocol fields, and maps
 * them to the JSON keys fromid, adapterid, toid and introductions. toJson extends the base object
 * and fromJson reads the same keys back. Each key sits in its own try block, so one bad key only
 * prints a stack trace and the others still go through.
 */
package cn.com.midelia.im.protocol.adapter;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

public class AdapterProtocol extends BaseProtocol {
	private static final long serialVersionUID = -1491668977935112879L;
	private int fromId;
	private int adapterId;
	private int toId;
	private String introductions;
	public int getFromId() {
		return fromId;
	}
	public void setFromId(int fromId) {
		this.fromId = fromId;
	}
	public int getAdapterId() {
		return adapterId;
	}
	public void setAdapterId(int adapterId) {
		this.adapterId = adapterId;
	}
	public int getToId() {
		return toId;
	}
	public void setToId(int toId) {
		this.toId = toId;
	}
	public String getIntroductions() {
		return introductions;
	}
	public void setIntroductions(String introductions) {
		this.introductions = introductions;
	}
	@Override
	public void initialize() {
		super.initialize();
		// Defaults are zero and an empty string rather than null, so toJson right after initialize
		// writes 0 and "" for these keys.
		this.fromId = 0;
		this.adapterId = 0;
		this.toId = 0;
		this.introductions = "";
	}
	@Override
	public JSONObject toJson() {
		JSONObject json = super.toJson();
		try {
			json.put("fromid", this.fromId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("adapterid", this.adapterId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("toid", this.toId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("introductions", this.introductions);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	@Override
	public void fromJson(JSONObject json) {
		if(json==null){
			// A null object resets every field to its default instead of keeping old values.
			this.initialize();
		}else{
			super.fromJson(json);
			try {
				// A missing or non-integer key leaves that field as it was: parsing {"fromid":5}
				// over an object with toid 9 gives fromid 5 and toid still 9.
				this.fromId = json.getInt("fromid");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				this.adapterId = json.getInt("adapterid");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				this.toId = json.getInt("toid");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				this.introductions = json.getString("introductions");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
