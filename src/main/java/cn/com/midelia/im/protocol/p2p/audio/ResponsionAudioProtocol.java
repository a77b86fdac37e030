/*
 * Serializes a yes/no answer tied to a GUID and an integer P2P ID under "guid", "p2pid" and
 * "responsion", and parses it back. initialize and every fromJson fallback give an empty GUID, ID
 * 0 and false, so a missing or unreadable flag reads as false.
 */
package cn.com.midelia.im.protocol.p2p.audio;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponsionAudioProtocol extends BaseProtocol {

	private String guid;
	private int p2pID;
	private boolean responsion;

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

	public boolean isResponsion() {
		return responsion;
	}

	public void setResponsion(boolean responsion) {
		this.responsion = responsion;
	}

	public ResponsionAudioProtocol() {
		super();

		this.initialize();
	}

	@Override
	public void initialize() {
		super.initialize();

		this.guid = "";
		this.p2pID = 0;
		this.responsion = false;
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
			jsonObj.put("responsion", this.responsion);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonObj;
	}

	@Override
	public void fromJson(JSONObject jsonObj) {
		// A null message resets all three fields rather than keeping earlier values.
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
				// org.json's getBoolean also accepts the strings "true" and "false" in any letter
				// case; any other value throws and is treated as false.
				this.responsion = jsonObj.getBoolean("responsion");
			} catch (JSONException e) {
				this.responsion = false;
				e.printStackTrace();
			}
		}
	}

}
