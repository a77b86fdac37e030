/*
 * Describes one P2P session as a GUID string, an integer P2P ID and nested server info, serialized
 * under "guid", "p2pid" and "p2pserverinfo" and parsed back by fromJson with per-field defaults.
 * The nested object is created lazily by getP2pServerInfo and reset in place by initialize, so
 * toJson and fromJson, which both use the getter, see a non-null instance.
 */
package cn.com.midelia.im.protocol.p2p;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

public class P2PIDProtocol extends BaseProtocol {

	private String guid;
	private int p2pID;
	private P2PServerInfoProtocol p2pServerInfo;

	public P2PServerInfoProtocol getP2pServerInfo() {
		if (this.p2pServerInfo == null)
			this.p2pServerInfo = new P2PServerInfoProtocol();
		return p2pServerInfo;
	}

	public void setP2pServerInfo(P2PServerInfoProtocol p2pServerInfo) {
		this.p2pServerInfo = p2pServerInfo;
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public int getP2pID() {
		return p2pID;
	}

	public void setP2pID(int p2pID) {
		this.p2pID = p2pID;
	}

	@Override
	public void initialize() {
		super.initialize();

		this.guid = "";
		this.p2pID = 0;
		// Resetting the existing instance keeps any reference a caller obtained from the getter
		// valid.
		if (this.p2pServerInfo == null) {
			this.p2pServerInfo = new P2PServerInfoProtocol();
		} else {
			this.p2pServerInfo.initialize();
		}
	}

	@Override
	public JSONObject toJson() {
		JSONObject jsonObj = super.toJson();

		try {
			jsonObj.put("guid", this.guid);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			jsonObj.put("p2pid", this.p2pID);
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
				this.guid = jsonObj.getString("guid");
			} catch (JSONException e) {
				this.guid = "";
				e.printStackTrace();
			}

			try {
				this.p2pID = jsonObj.getInt("p2pid");
			} catch (JSONException e) {
				this.p2pID = 0;
				e.printStackTrace();
			}
			
			try {
				// Because the getter is evaluated before getJSONObject can throw, the field is
				// non-null in the catch, where a missing key clears the server info.
				this.getP2pServerInfo().fromJson(jsonObj.getJSONObject("p2pserverinfo"));
			} catch (JSONException e) {
				this.p2pServerInfo.initialize();
				e.printStackTrace();
			}
		}
	}
}
