/*
 * Represents one friend chat message. Content, sender name, send time, sender head file name,
 * format, encryption type, message type, client id, server id and state travel as JSON under
 * lowercase keys. toJson leaves out serverid and state unless they are positive, and fromJson
 * reads absent keys as empty strings or 0. The sendError flag is kept only in the object and never
 * enters the JSON. Several fields have no setter and change only through fromJson or initialize.
 */
package cn.com.midelia.im.protocol.friend;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 好友聊天信息协议
 */
public class MessageProtocol extends BaseProtocol {

	/**
	 * This is the Java serialization identifier. Changing it makes instances serialized with the
	 * old value fail to deserialize.
	 */
	private static final long serialVersionUID = -3165279021850416383L;

	private String content;
	private String sendName;
	private String sendTime;
	private String sendHeadFileName;
	private int contentFormat;
	private int encryptionType;
	private int mesType;
	private String clientId;
	/**
	 * serverId is a long and is read with getLong, so ids wider than an int survive parsing.
	 */
	private long serverId;
	private int state;

	public MessageProtocol() {
		initialize();
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getSendName() {
		return sendName;
	}

	public void setSendName(String sendName) {
		this.sendName = sendName;
	}

	public String getSendTime() {
		return sendTime;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	/**
	 * sendHeadFileName, contentFormat, mesType, serverId and state have no setters. Their values
	 * come only from fromJson or from the defaults in initialize.
	 */
	public String getSendHeadFileName() {
		return sendHeadFileName;
	}

	public int getContentFormat() {
		return contentFormat;
	}

	public int getEncryptionType() {
		return encryptionType;
	}

	public void setEncryptionType(int encryptionType) {
		this.encryptionType = encryptionType;
	}

	public int getMesType() {
		return mesType;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public long getServerId() {
		return serverId;
	}

	public int getState() {
		return state;
	}

	/**
	 * 发送失败标记, 只在本地使用, 不写入JSON
	 */
	private boolean sendError = false;

	/**
	 * sendError is not touched by initialize or fromJson. Resetting or re-parsing a message keeps
	 * whatever flag was set before.
	 */
	public boolean isSendError() {
		return sendError;
	}

	public void setSendError(boolean sendError) {
		this.sendError = sendError;
	}

	/**
	 * All string fields reset to "" and all numbers to 0, matching the fallbacks in fromJson.
	 * sendError is left as it is.
	 */
	@Override
	public void initialize() {
		super.initialize();
		content = "";
		sendName = "";
		sendTime = "";
		sendHeadFileName = "";
		contentFormat = 0;
		encryptionType = 0;
		mesType = 0;
		clientId = "";
		serverId = 0;
		state = 0;
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = super.toJson();
		try {
			json.put("content", content);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("sendname", sendName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("sendtime", sendTime);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("sendheadfilename", sendHeadFileName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("contentformat", contentFormat);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("encryptiontype", encryptionType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("mestype", mesType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("clientid", clientId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			// Only a positive serverId is written. A new outgoing message with serverId 0
			// therefore carries no "serverid" key.
			if (serverId > 0) {
				json.put("serverid", serverId);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			// state follows the same rule, so 0 and negative states are dropped. For example, a
			// state of -1 is not written, and the receiving fromJson reads it back as 0.
			if (state > 0) {
				json.put("state", state);
			}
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
			// The base fields are parsed first. Each field after that has its own try block, so
			// one unreadable value resets only that field.
			super.fromJson(json);
			try {
				content = json.has("content") ? json.getString("content") : "";
			} catch (JSONException e) {
				content = "";
				e.printStackTrace();
			}
			try {
				sendName = json.has("sendname") ? json.getString("sendname") : "";
			} catch (JSONException e) {
				sendName = "";
				e.printStackTrace();
			}
			try {
				sendTime = json.has("sendtime") ? json.getString("sendtime") : "";
			} catch (JSONException e) {
				sendTime = "";
				e.printStackTrace();
			}
			try {
				sendHeadFileName = json.has("sendheadfilename") ? json.getString("sendheadfilename") : "";
			} catch (JSONException e) {
				sendHeadFileName = "";
				e.printStackTrace();
			}
			try {
				contentFormat = json.has("contentformat") ? json.getInt("contentformat") : 0;
			} catch (JSONException e) {
				contentFormat = 0;
				e.printStackTrace();
			}
			try {
				encryptionType = json.has("encryptiontype") ? json.getInt("encryptiontype") : 0;
			} catch (JSONException e) {
				encryptionType = 0;
				e.printStackTrace();
			}
			try {
				mesType = json.has("mestype") ? json.getInt("mestype") : 0;
			} catch (JSONException e) {
				mesType = 0;
				e.printStackTrace();
			}
			try {
				clientId = json.has("clientid") ? json.getString("clientid") : "";
			} catch (JSONException e) {
				clientId = "";
				e.printStackTrace();
			}
			try {
				serverId = json.has("serverid") ? json.getLong("serverid") : 0;
			} catch (JSONException e) {
				serverId = 0;
				e.printStackTrace();
			}
			try {
				state = json.has("state") ? json.getInt("state") : 0;
			} catch (JSONException e) {
				state = 0;
				e.printStackTrace();
			}
		}
	}
}
