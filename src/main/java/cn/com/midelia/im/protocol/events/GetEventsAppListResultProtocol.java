/*
 * Reply to an application event list request, pairing a ResultProtocol under "resultprotocol" with
 * an EventsAppListProtocol under "eventsapplist". Both nested objects are built by the first
 * initialize and reset in place afterwards, and fromJson fills them rather than replacing them.
 */
package cn.com.midelia.im.protocol.events;

import cn.com.midelia.im.protocol.BaseProtocol;
import cn.com.midelia.im.protocol.ResultProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用动态返回
 */
public class GetEventsAppListResultProtocol extends BaseProtocol {

	private static final long serialVersionUID = 1015688876182824062L;
	
	private ResultProtocol resultProtocol;
	private EventsAppListProtocol eventsAppList;

	public ResultProtocol getResultProtocol() {
		return resultProtocol;
	}

	public void setResultProtocol(ResultProtocol resultProtocol) {
		this.resultProtocol = resultProtocol;
	}

	public EventsAppListProtocol getEventsAppList() {
		return eventsAppList;
	}

	public void setEventsAppList(EventsAppListProtocol eventsAppList) {
		this.eventsAppList = eventsAppList;
	}

	@Override
	public void initialize() {
		super.initialize();
		// Resetting instead of reallocating keeps objects obtained through the getters attached to
		// this reply.
		if(this.resultProtocol == null){
			this.resultProtocol = new ResultProtocol();
		}else{
			this.resultProtocol.initialize();
		}
		
		if(this.eventsAppList == null){
			this.eventsAppList = new EventsAppListProtocol();
		}else{
			this.eventsAppList.initialize();
		}
	}

	@Override
	public JSONObject toJson() {
		JSONObject jsonObject = super.toJson();
		try {
			jsonObject.put("resultprotocol", this.resultProtocol.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jsonObject.put("eventsapplist", this.eventsAppList.toJson());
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
				// Each nested object is read in its own try, so a missing "resultprotocol" still
				// lets "eventsapplist" load; a missing key leaves that nested object unchanged.
				// Both fields must be non-null, set by initialize or the setters.
				this.resultProtocol.fromJson(json.getJSONObject("resultprotocol"));
			} catch (JSONException e) {
				e.printStackTrace();
			}		
			try {
				this.eventsAppList.fromJson(json.getJSONObject("eventsapplist"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
