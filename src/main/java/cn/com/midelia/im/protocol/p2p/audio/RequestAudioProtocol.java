/*
 * Serializes a GUID, an integer P2P ID and a display name as "guid", "p2pid" and "displayname".
 * fromJson restores each field from those keys, with guid and p2pid falling back to an empty
 * string and 0 when missing or malformed.
 */
package cn.com.midelia.im.protocol.p2p.audio;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestAudioProtocol extends BaseProtocol {

	private String guid;
	private int p2pID;
	private String displayName;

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
	
	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	
	public RequestAudioProtocol() {
		super();

		this.initialize();
	}

	@Override
	public void initialize() {
		super.initialize();

		this.guid = "";
		this.p2pID = 0;
		this.displayName = "";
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
			jsonObj.put("displayname", this.displayName);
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
				// The display name is optional: when the key is absent the field keeps its current
				// value, unlike guid and p2pid which are reset; a value that getString rejects is
				// logged and also leaves the field unchanged.
				if(jsonObj.has("displayname"))
					this.displayName = jsonObj.getString("displayname");
			}catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
