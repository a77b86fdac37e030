/*
 * Carries a login name, password, component version, client software details, OEM name and a
 * server IP and port as one JSON message. The constructor runs initialize so every field starts as
 * "", 0 or a fresh client-software object. toJson adds each field to the object the base class
 * returns, and fromJson reads the fields back, with the client-software part nested under
 * "clientsoftinfo". Each key is written and read in its own try, so one failing key leaves the
 * others intact and puts only that field at its default.
 */
package cn.com.midelia.im.protocol.login;

import cn.com.midelia.im.protocol.BaseProtocol;
import cn.com.midelia.im.protocol.soft.ClientSoftInfoProtocol;

import org.json.JSONException;
import org.json.JSONObject;

public class DispatchIMServerInfoProtocol extends BaseProtocol {

	// 用户登録名
	private String loginName;

	// 用户密码
	private String password;

	// 构件版本
	private int version;

	// 客户端软件信息
	private ClientSoftInfoProtocol clientSoftInfo;

	// 软件OEM名称
	private String oem;

	// 发现服务器IP
	private String serverIp;

	// 发现服务器Port
	private int serverPort;

	public String getServerIp() {
		return serverIp;
	}

	public void setServerIp(String serverIp) {
		this.serverIp = serverIp;
	}

	public int getServerPort() {
		return serverPort;
	}

	public void setServerPort(int serverPort) {
		this.serverPort = serverPort;
	}

	/**
	 * @return the loginName
	 */
	public String getLoginName() {
		return loginName;
	}

	/**
	 * @param loginName
	 *            the loginName to set
	 */
	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	/**
	 * @return the password
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * @param password
	 *            the password to set
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * @return the version
	 */
	public int getVersion() {
		return version;
	}

	/**
	 * @param version
	 *            the version to set
	 */
	public void setVersion(int version) {
		this.version = version;
	}

	/**
	 * @return the clientSoftInfo
	 */
	public ClientSoftInfoProtocol getClientSoftInfo() {
		return clientSoftInfo;
	}

	/**
	 * @param clientSoftInfo
	 *            the clientSoftInfo to set
	 */
	public void setClientSoftInfo(ClientSoftInfoProtocol clientSoftInfo) {
		this.clientSoftInfo = clientSoftInfo;
	}

	/**
	 * @return the oem
	 */
	public String getOem() {
		return oem;
	}

	/**
	 * @param oem
	 *            the oem to set
	 */
	public void setOem(String oem) {
		this.oem = oem;
	}

	public DispatchIMServerInfoProtocol() {
		this.initialize();
	}

	/**
	 * Resets the base fields first, then these. An existing client-software object is reset in
	 * place rather than replaced, so a reference obtained earlier through getClientSoftInfo still
	 * points at the object this message serializes.
	 */
	@Override
	public void initialize() {
		super.initialize();

		this.loginName = "";
		this.password = "";
		this.version = 0;
		if (this.clientSoftInfo == null) {
			this.clientSoftInfo = new ClientSoftInfoProtocol();
		} else {
			this.clientSoftInfo.initialize();
		}
		this.oem = "";

		this.serverIp = "";
		this.serverPort = 0;
	}

	/**
	 * The result is the base object plus loginname, password, version, clientsoftinfo, oem,
	 * serverip and serverport. A failed put only prints a stack trace, and that key is left out of
	 * the output.
	 */
	@Override
	public JSONObject toJson() {
		JSONObject json = super.toJson();
		try {
			json.put("loginname", this.loginName);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			json.put("password", this.password);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			json.put("version", this.version);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			json.put("clientsoftinfo", this.clientSoftInfo.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			json.put("oem", this.oem);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			json.put("serverip", this.serverIp);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			json.put("serverport", this.serverPort);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return json;
	}

	/**
	 * A null argument resets everything instead of reading. Otherwise the base class reads its
	 * keys first. The first five keys are read without a has check, so a missing one makes
	 * getString, getInt or getJSONObject throw, and the catch stores the default.
	 */
	@Override
	public void fromJson(JSONObject json) {
		if (json == null)
			this.initialize();
		else {
			super.fromJson(json);
			try {
				this.loginName = json.getString("loginname");
			} catch (JSONException e) {
				this.loginName = "";
				e.printStackTrace();
			}

			try {
				this.password = json.getString("password");
			} catch (JSONException e) {
				this.password = "";
				e.printStackTrace();
			}

			try {
				this.version = json.getInt("version");
			} catch (JSONException e) {
				this.version = 0;
				e.printStackTrace();
			}

			try {
				this.clientSoftInfo
						.fromJson(json.getJSONObject("clientsoftinfo"));
			} catch (JSONException e) {
				this.clientSoftInfo.initialize();

				e.printStackTrace();
			}

			try {
				this.oem = json.getString("oem");
			} catch (JSONException e) {
				this.oem = "";
				e.printStackTrace();
			}

			// serverip and serverport are checked with has first, so a message without them gets
			// "" and 0 without a printed stack trace. The catch only handles a value that is
			// present but unreadable.
			try {
				if (json.has("serverip"))
					this.serverIp = json.getString("serverip");
				else
					this.serverIp = "";
			} catch (JSONException e) {
				this.serverIp = "";
				e.printStackTrace();
			}

			try {
				if (json.has("serverport"))
					this.serverPort = json.getInt("serverport");
				else
					this.serverPort = 0;
			} catch (JSONException e) {
				this.serverPort = 0;
				e.printStackTrace();
			}
		}
	}
}
