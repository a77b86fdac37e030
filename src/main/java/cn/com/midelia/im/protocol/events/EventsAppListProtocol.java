/*
 * Wraps a list of per-application event lists and converts it to and from a JSONObject under
 * "eventsapplist", delegating each element to its own toJson and fromJson.
 */
package cn.com.midelia.im.protocol.events;

import cn.com.midelia.im.protocol.BaseProtocol;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用动态
 */
public class EventsAppListProtocol extends BaseProtocol {

	private static final long serialVersionUID = -6316920933171852462L;
	
	private List<AppEventsListProtocol> eventsAppList;

	public List<AppEventsListProtocol> getEventsAppList() {
		return eventsAppList;
	}

	public void setEventsAppList(List<AppEventsListProtocol> eventsAppList) {
		this.eventsAppList = eventsAppList;
	}

	@Override
	public void initialize() {
		super.initialize();
		// Starting with an empty list lets toJson iterate without a null check.
		this.eventsAppList = new ArrayList<AppEventsListProtocol>();
	}

	@Override
	public JSONObject toJson() {
		JSONObject jsonObject = super.toJson();
		JSONArray jsonArray = new JSONArray();
		for (int i = 0; i < this.eventsAppList.size(); i++) {
			jsonArray.put(this.eventsAppList.get(i).toJson());
		}
		try {
			jsonObject.put("eventsapplist", jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	@Override
	public void fromJson(JSONObject json) {
		
		if (json == null) {
			this.initialize();
		} else {
			super.fromJson(json);
			
			try {
				// The list is replaced only after the array is found, so a missing key keeps the
				// previous list; if entry i is not an object, the loop stops with entries 0 to i-1
				// kept, e.g. a bad third entry leaves two.
				JSONArray jsonArray = json.getJSONArray("eventsapplist");
				this.eventsAppList = new ArrayList<AppEventsListProtocol>();
				for(int i=0;i<jsonArray.length();i++){
					 AppEventsListProtocol appEventsListProtocol = new AppEventsListProtocol();
					 appEventsListProtocol.fromJson(jsonArray.getJSONObject(i));
					 this.eventsAppList.add(appEventsListProtocol);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

}
