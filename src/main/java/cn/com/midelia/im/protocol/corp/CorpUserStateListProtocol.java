/*
 * Wraps an array of user state entries and writes it under a single JSON array key. The
 * constructor and initialize set an empty array. toJson writes one nested object per entry, in
 * order. fromJson rebuilds the array from that key and falls back to an empty array when the key
 * is missing or not an array.
 */
package cn.com.midelia.im.protocol.corp;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CorpUserStateListProtocol extends BaseProtocol {
	private CorpUserStateProtocol[] corpUserStateProtocolList;

	public CorpUserStateProtocol[] getCorpUserStateProtocolList() {
		return corpUserStateProtocolList;
	}

	public void setCorpUserStateProtocolList(
			CorpUserStateProtocol[] corpUserStateProtocolList) {
		this.corpUserStateProtocolList = corpUserStateProtocolList;
	}

	public CorpUserStateListProtocol() {
		super();
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		corpUserStateProtocolList = new CorpUserStateProtocol[] {};
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = super.toJson();
		JSONArray jsonArray = new JSONArray();
		for (int i = 0; i < corpUserStateProtocolList.length; i++) {
			jsonArray.put(corpUserStateProtocolList[i].toJson());
		}
		try {
			json.put("corpuserstateprotocollist", jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	@Override
	public void fromJson(JSONObject json) {
		if (json == null) {
			initialize();
		} else {
			super.fromJson(json);
			JSONArray jsonArray = null;
			try {
				jsonArray = json.getJSONArray("corpuserstateprotocollist");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			if (jsonArray != null) {
				// The array is sized from the JSON before any element is parsed. Each slot gets a
				// new entry before its own try, so an element that is not an object still leaves a
				// default entry. For example, three elements with a number in the middle give
				// three entries, and the middle one is only initialized.
				this.corpUserStateProtocolList = new CorpUserStateProtocol[jsonArray
						.length()];
				for (int i = 0; i < jsonArray.length(); i++) {
					corpUserStateProtocolList[i] = new CorpUserStateProtocol();
					try {
						corpUserStateProtocolList[i].fromJson(jsonArray
								.getJSONObject(i));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} else {
				this.corpUserStateProtocolList = new CorpUserStateProtocol[] {};
			}
		}
	}
}
