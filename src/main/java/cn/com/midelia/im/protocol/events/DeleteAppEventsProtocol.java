/*
 * Request to delete events of one application: an integer "appid" plus an "eventsidlist" array of
 * integer event ids, converted to and from a JSONObject. Ids are copied one by one into a
 * JSONArray on output and into a new int array on input.
 */
package cn.com.midelia.im.protocol.events;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除动态
 */
public class DeleteAppEventsProtocol extends BaseProtocol {

	private static final long serialVersionUID = 1218280213250865347L;

	private int appId;
	private int[] eventsIdList;

	public int getAppId() {
		return appId;
	}

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public int[] getEventsIdList() {
		return eventsIdList;
	}

	public void setEventsIdList(int[] eventsIdList) {
		this.eventsIdList = eventsIdList;
	}

	@Override
	public void initialize() {
		super.initialize();
		this.appId = 0;
		// Starting with an empty array lets toJson loop without a null check.
		this.eventsIdList = new int[0];
	}

	@Override
	public JSONObject toJson() {
		JSONObject jsonObject = super.toJson();
		try {
			jsonObject.put("appid", this.appId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JSONArray jsonArray = new JSONArray();
		for (int i = 0; i < this.eventsIdList.length; i++) {
			jsonArray.put(this.eventsIdList[i]);
		}
		try {
			jsonObject.put("eventsidlist", jsonArray);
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
				this.appId = json.getInt("appid");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			JSONArray jsonArray = null;
			// The new array is sized from the JSON first, so an element that is not a number stops
			// the loop and leaves later slots at 0, e.g. [4, "a", 9] gives {4, 0, 0}; a missing
			// key keeps the previous array.
			try {
				jsonArray = json.getJSONArray("eventsidlist");
				this.eventsIdList = new int[jsonArray.length()];
				for (int i = 0; i < jsonArray.length(); i++) {
					this.eventsIdList[i] = jsonArray.getInt(i);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
