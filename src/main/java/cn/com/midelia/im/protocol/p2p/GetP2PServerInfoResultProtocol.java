/*
 * Holds a user ID and way type under the same "userid" and "waytype" keys as the request, plus a
 * nested server-info object under "p2pserverinfo". The nested object is created lazily by
 * getP2pServerInfo and reused by initialize, which resets it in place instead of replacing it, so
 * a caller holding the reference sees the reset. toJson and fromJson both go through the getter,
 * so neither meets a null even after setP2pServerInfo(null).
 */
package cn.com.midelia.im.protocol.p2p;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

public class GetP2PServerInfoResultProtocol extends BaseProtocol {

	private int userID;
	private int wayType;
	private P2PServerInfoProtocol p2pServerInfo;
	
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

	public P2PServerInfoProtocol getP2pServerInfo() {
		if(this.p2pServerInfo == null)
			this.p2pServerInfo = new P2PServerInfoProtocol();
		return p2pServerInfo;
	}

	public void setP2pServerInfo(P2PServerInfoProtocol p2pServerInfo) {
		this.p2pServerInfo = p2pServerInfo;
	}

	public GetP2PServerInfoResultProtocol() {
		super();

		this.initialize();
	}

	@Override
	public void initialize() {
		super.initialize();

		this.userID = 0;
		this.wayType = 0;
		if(this.p2pServerInfo == null)
			this.p2pServerInfo = new P2PServerInfoProtocol();
		else
			this.p2pServerInfo.initialize();
	}

	@Override
	public JSONObject toJson() {
		JSONObject jsonObj = super.toJson();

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
		
		try {
			jsonObj.put("p2pserverinfo", this.getP2pServerInfo().toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonObj;
	}

	@Override
	public void fromJson(JSONObject jsonObj) {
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
			
			try {
				// The getter runs before the lookup, so the field is non-null when the catch
				// resets it; a missing key thus empties the existing server info rather than
				// leaving old data.
				this.getP2pServerInfo().fromJson(jsonObj.getJSONObject("p2pserverinfo"));
			} catch (JSONException e) {
				this.p2pServerInfo.initialize();
				e.printStackTrace();
			}
		}
	}

}
