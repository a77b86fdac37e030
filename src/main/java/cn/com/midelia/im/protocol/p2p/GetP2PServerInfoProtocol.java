/*
 * Builds a message holding a user ID and a way type, both plain integers serialized as "userid"
 * and "waytype". initialize zeroes them, and fromJson falls back to 0 for each one that is missing
 * or not numeric, logging the exception.
 */
package cn.com.midelia.im.protocol.p2p;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

public class GetP2PServerInfoProtocol extends BaseProtocol {

	private int userID;
	private int wayType;

	public int getWayType() {
		return wayType;
	}

	public void setWayType(int wayType) {
		this.wayType = wayType;
	}

	public int getUserID() {
		return userID;
	}

	public void setUserID(int userID) {
		this.userID = userID;
	}

	public GetP2PServerInfoProtocol() {
		super();

		this.initialize();
	}

	@Override
	public void initialize() {
		super.initialize();

		this.userID = 0;
		this.wayType = 0;
	}

	@Override
	public JSONObject toJson() {
		JSONObject jsonObj = super.toJson();

		// Each key is written in its own try block, so a failure on one still writes the other.
		try {
			jsonObj.put("userid", this.userID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			jsonObj.put("waytype", this.wayType);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonObj;
	}

	@Override
	public void fromJson(JSONObject jsonObj) {
		// Null input resets both fields through initialize rather than leaving earlier values.
		if (jsonObj == null)
			this.initialize();
		else {
			super.fromJson(jsonObj);

			try {
				this.userID = jsonObj.getInt("userid");
			} catch (JSONException e) {
				this.userID = 0;
				e.printStackTrace();
			}
			
			try {
				this.wayType = jsonObj.getInt("waytype");
			} catch (JSONException e) {
				this.wayType = 0;
				e.printStackTrace();
			}
		}
	}

}
