/*
 * Adds three fields to the offline file protocol: sendName, serverId and clientId. They are read
 * from incoming JSON and written again by toJson after the parent's keys. There are no setters, so
 * only fromJson and initialize change them. Each key has its own try block, so a bad value resets
 * only its own field.
 */
package cn.com.midelia.im.protocol.group;

import cn.com.midelia.im.protocol.p2p.file.OfflineFileProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群离线文件协议
 */
public class GroupOfflinFileProtocol extends OfflineFileProtocol {

	private String sendName;
	private long serverId;
	private String clientId;

	public GroupOfflinFileProtocol() {
		initialize();
	}

	public String getSendName() {
		return sendName;
	}

	public long getServerId() {
		return serverId;
	}

	public String getClientId() {
		return clientId;
	}

	@Override
	public void initialize() {
		super.initialize();
		sendName = "";
		serverId = 0;
		clientId = "";
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = super.toJson();
		try {
			json.put("sendname", sendName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			// serverId is written only when it is positive. A value of 0 or below leaves the key
			// out, and fromJson reads the absent key as 0, so -5 comes back as 0 after a round
			// trip.
			if (serverId > 0) {
				json.put("serverid", serverId);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("clientid", clientId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * A null object resets every field; a missing key gives that field its initial value.
	 */
	@Override
	public void fromJson(JSONObject json) {
		if (json == null) {
			initialize();
		} else {
			super.fromJson(json);
			try {
				sendName = json.has("sendname") ? json.getString("sendname") : "";
			} catch (JSONException e) {
				sendName = "";
				e.printStackTrace();
			}
			try {
				// Read with getLong to match the field's type. A missing or unconvertible value
				// gives 0.
				serverId = json.has("serverid") ? json.getLong("serverid") : 0;
			} catch (JSONException e) {
				serverId = 0;
				e.printStackTrace();
			}
			try {
				clientId = json.has("clientid") ? json.getString("clientid") : "";
			} catch (JSONException e) {
				clientId = "";
				e.printStackTrace();
			}
		}
	}
}
