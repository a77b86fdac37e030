/*
 * Collects the client's software details: a major type number, an OS name, a client version and a
 * MAC string. The caller fills them through setters and toJson writes them under lowercase keys;
 * only the type number has a getter. fromJson fills the same four fields from an incoming object,
 * each in its own try block, with 0 or the empty string as the fallback.
 */
package cn.com.midelia.im.protocol.soft;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户端软件信息
 */
public class ClientSoftInfoProtocol extends BaseProtocol {

	private int clientSoftMajorType;
	private String os;
	private String clientVersion;
	private String mac;

	public ClientSoftInfoProtocol() {
		initialize();
	}

	public int getClientSoftMajorType() {
		return clientSoftMajorType;
	}

	public void setClientSoftMajorType(int clientSoftMajorType) {
		this.clientSoftMajorType = clientSoftMajorType;
	}

	/**
	 * Passing null here makes toJson leave the "os" key out, because org.json drops a key whose
	 * value is null. fromJson then reads it back as the empty string. The same applies to
	 * setClientVersion and setMac.
	 */
	public void setOs(String os) {
		this.os = os;
	}

	public void setClientVersion(String clientVersion) {
		this.clientVersion = clientVersion;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	@Override
	public void initialize() {
		super.initialize();
		clientSoftMajorType = 0;
		os = "";
		clientVersion = "";
		mac = "";
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = super.toJson();
		try {
			// Every key is the field name in lowercase, so clientSoftMajorType becomes
			// "clientsoftmajortype". fromJson must use the same spelling, or the value reads as
			// missing.
			json.put("clientsoftmajortype", clientSoftMajorType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("os", os);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("clientversion", clientVersion);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("mac", mac);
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
				// {"clientsoftmajortype":"2"} gives 2 through getInt's string conversion, while a
				// non-numeric string gives 0.
				clientSoftMajorType = json.has("clientsoftmajortype") ? json.getInt("clientsoftmajortype") : 0;
			} catch (JSONException e) {
				clientSoftMajorType = 0;
				e.printStackTrace();
			}
			try {
				os = json.has("os") ? json.getString("os") : "";
			} catch (JSONException e) {
				os = "";
				e.printStackTrace();
			}
			try {
				clientVersion = json.has("clientversion") ? json.getString("clientversion") : "";
			} catch (JSONException e) {
				clientVersion = "";
				e.printStackTrace();
			}
			try {
				mac = json.has("mac") ? json.getString("mac") : "";
			} catch (JSONException e) {
				mac = "";
				e.printStackTrace();
			}
		}
	}
}
