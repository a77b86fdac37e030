/*
 * Reply to an event deletion, echoing "appid" and "eventsidlist" and adding a nested
 * ResultProtocol under "resultprotocol". The nested object is created by the first initialize and
 * then reused: later initialize calls reset it in place, and fromJson fills it rather than
 * replacing it, so a reference taken from getResultProtocol keeps seeing parsed values unless
 * setResultProtocol swaps it.
 */
package cn.com.midelia.im.protocol.events;

import cn.com.midelia.im.protocol.BaseProtocol;
import cn.com.midelia.im.protocol.ResultProtocol;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除动态之返回
 */
public class DeleteAppEventsResultProtocol extends
		BaseProtocol {

	private static final long serialVersionUID = -2182687064638839204L;
	
	private int appId;
	private int[] eventsIdList;
	private ResultProtocol resultProtocol;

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

	public ResultProtocol getResultProtocol() {
		return resultProtocol;
	}

	public void setResultProtocol(ResultProtocol resultProtocol) {
		this.resultProtocol = resultProtocol;
	}

	@Override
	public void initialize() {
		super.initialize();
		this.appId = 0;
		this.eventsIdList = new int[0];
		// Reusing the existing instance keeps references held elsewhere valid; only the first call
		// allocates one.
		if(this.resultProtocol == null){
			this.resultProtocol = new ResultProtocol();
		}else{
			this.resultProtocol.initialize();
		}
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
		try {
			// toJson and fromJson both dereference resultProtocol, so initialize or
			// setResultProtocol must have supplied one.
			jsonObject.put("resultprotocol", this.resultProtocol.toJson());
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
			try {
				// As in the request, a non-number element leaves the remaining slots at 0 and a
				// missing key keeps the old array.
				jsonArray = json.getJSONArray("eventsidlist");
				this.eventsIdList = new int[jsonArray.length()];
				for (int i = 0; i < jsonArray.length(); i++) {
					this.eventsIdList[i] = jsonArray.getInt(i);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				this.resultProtocol.fromJson((json.getJSONObject("resultprotocol")));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
