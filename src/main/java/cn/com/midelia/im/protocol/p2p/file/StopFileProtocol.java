/*
 * Carries a stop message for a file transfer, identified by guid with a stop type code, as a JSON
 * object built on the base protocol's fields.
 */
package cn.com.midelia.im.protocol.p2p.file;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

public class StopFileProtocol extends BaseProtocol {
	private String guid;// 标识消息唯一id
	private int stopType;// 暂停类型

	public int getStopType() {
		return stopType;
	}

	public void setStopType(int stopType) {
		this.stopType = stopType;
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	@Override
	public void initialize() {
		super.initialize();
		guid = "";
		stopType = 0;
	}

	@Override
	public JSONObject toJson() {
		JSONObject reval = super.toJson();
		try {
			reval.put("guid", guid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			reval.put("stoptype", stopType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return reval;
	}

	@Override
	public void fromJson(JSONObject jsonObj) {
		// Null input resets both fields and the base ones.
		if (jsonObj == null) {
			initialize();
		} else {
			super.fromJson(jsonObj);
			try {
				guid = jsonObj.getString("guid");
			} catch (JSONException e) {
				guid = "";
				e.printStackTrace();
			}
			
			// stoptype is optional: when it is absent or unreadable, stopType is not reset and
			// keeps whatever value the object already held, unlike guid, which falls back to
			// empty.
			if (jsonObj.has("stoptype")) {
				try {
					stopType = jsonObj.getInt("stoptype");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
