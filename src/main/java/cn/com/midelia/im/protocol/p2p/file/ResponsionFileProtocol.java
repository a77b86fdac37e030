/*
 * Carries the answer to a peer file request as a JSON object built on the base protocol's fields.
 * It links the answer to the request by guid and p2pid and tells whether the receiver agreed;
 * toJson and fromJson use the same keys.
 */
package cn.com.midelia.im.protocol.p2p.file;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponsionFileProtocol extends BaseProtocol {

	private String guid;// 标识消息唯一id
	private int p2pID;// 用于P2P连接
	/**
	 * Defaults to false, and fromJson also sets false when the key is missing or not a boolean, so
	 * an unreadable answer counts as a refusal.
	 */
	private boolean responsion;// 是否同意请求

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

	public ResponsionFileProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		guid = "";
		p2pID = 0;
		responsion = false;
	}

	@Override
	public JSONObject toJson() {
		JSONObject reval = super.toJson();
		// Each key has its own try block, so one failure does not drop the others.
		try {
			reval.put("guid", guid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			reval.put("p2pid", p2pID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			reval.put("responsion", responsion);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return reval;
	}

	@Override
	public void fromJson(JSONObject jsonObj) {
		// Null input resets every field, including the base ones.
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
			try {
				p2pID = jsonObj.getInt("p2pid");
			} catch (JSONException e) {
				p2pID = 0;
				e.printStackTrace();
			}
			try {
				responsion = jsonObj.getBoolean("responsion");
			} catch (JSONException e) {
				responsion = false;
				e.printStackTrace();
			}
		}
	}

}
