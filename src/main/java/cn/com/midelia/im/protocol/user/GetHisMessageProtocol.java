/*
 * Asks the server for offline messages by sending the identifiers of the last direct message and
 * the last group message the client already holds. Each message is identified by both a
 * client-side string id and a server-side long id. The setters fill the four markers, toJson
 * writes them under lowercase keys, and fromJson reads them back. Empty strings and zero are the
 * initial values, and any key that is absent or cannot be read falls back to them.
 */
package cn.com.midelia.im.protocol.user;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取离线消息协议, 带上最后收到的消息
 */
public class GetHisMessageProtocol extends BaseProtocol {

	/**
	 * The string client id and the long server id form a pair per message kind, but each is set
	 * and written separately, so either may be filled without the other.
	 */
	private String lastMessageClientId;
	private long lastMessageServerId;
	private String lastGroupMessageClientId;
	private long lastGroupMessageServerId;

	public GetHisMessageProtocol() {
		initialize();
	}

	public void setLastMessageClientId(String lastMessageClientId) {
		this.lastMessageClientId = lastMessageClientId;
	}

	public void setLastMessageServerId(long lastMessageServerId) {
		this.lastMessageServerId = lastMessageServerId;
	}

	public void setLastGroupMessageClientId(String lastGroupMessageClientId) {
		this.lastGroupMessageClientId = lastGroupMessageClientId;
	}

	public void setLastGroupMessageServerId(long lastGroupMessageServerId) {
		this.lastGroupMessageServerId = lastGroupMessageServerId;
	}

	@Override
	public void initialize() {
		super.initialize();
		lastMessageClientId = "";
		lastMessageServerId = 0;
		lastGroupMessageClientId = "";
		lastGroupMessageServerId = 0;
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = super.toJson();
		// Each put has its own try block, so a failure on one key is printed and the remaining
		// keys are still written.
		try {
			json.put("lastmessageclientid", lastMessageClientId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("lastmessageserverid", lastMessageServerId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("lastgroupmessageclientid", lastGroupMessageClientId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("lastgroupmessageserverid", lastGroupMessageServerId);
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
				lastMessageClientId = json.has("lastmessageclientid") ? json.getString("lastmessageclientid") : "";
			} catch (JSONException e) {
				lastMessageClientId = "";
				e.printStackTrace();
			}
			try {
				// A value that cannot be read as a long throws and resets this field to zero,
				// while the other three fields are still parsed.
				lastMessageServerId = json.has("lastmessageserverid") ? json.getLong("lastmessageserverid") : 0;
			} catch (JSONException e) {
				lastMessageServerId = 0;
				e.printStackTrace();
			}
			try {
				lastGroupMessageClientId = json.has("lastgroupmessageclientid") ? json.getString("lastgroupmessageclientid") : "";
			} catch (JSONException e) {
				lastGroupMessageClientId = "";
				e.printStackTrace();
			}
			try {
				lastGroupMessageServerId = json.has("lastgroupmessageserverid") ? json.getLong("lastgroupmessageserverid") : 0;
			} catch (JSONException e) {
				lastGroupMessageServerId = 0;
				e.printStackTrace();
			}
		}
	}
}
