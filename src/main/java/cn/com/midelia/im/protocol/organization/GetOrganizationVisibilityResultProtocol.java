/*
 * Carries an int array under "bid" as the reply to a visibility request. initialize leaves the
 * array null, toJson swaps a null for an empty array before writing, and fromJson rebuilds the
 * array from a JSON array of ints.
 */
package cn.com.midelia.im.protocol.organization;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetOrganizationVisibilityResultProtocol extends BaseProtocol {

	private static final long serialVersionUID = 5811735262933555967L;

	private int[] bid;

	public GetOrganizationVisibilityResultProtocol() {
		this.initialize();
	}

	public int[] getBid() {
		return bid;
	}

	public void setBid(int[] bid) {
		this.bid = bid;
	}

	@Override
	public void initialize() {
		super.initialize();
		this.bid = null;
	}

	@Override
	public JSONObject toJson() {
		JSONObject jsonObject = super.toJson();
		// This replaces the field itself, so after toJson getBid returns an empty array instead of
		// null.
		if(this.bid == null){
			this.bid = new int[0];
		}
		try {
			jsonObject.put("bid", this.bid);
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
			// An absent key keeps the current array, possibly null; a malformed one becomes empty.
			if (jsonObject.has("bid")) {
				try {
					JSONArray bidJsonArray = jsonObject.getJSONArray("bid");
					this.bid = new int[bidJsonArray.length()];
					for(int i = 0; i < bidJsonArray.length(); i++){
						bid[i] = bidJsonArray.getInt(i);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					this.bid = new int[0];
				}
			}	
		}
	}

}
