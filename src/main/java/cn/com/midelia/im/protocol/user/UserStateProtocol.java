/*
 * Represents one user's online state and maps it to and from JSON over the base protocol fields.
 * The state is a numeric code with a caption, a network endpoint, a camera flag and a nested
 * ClientSoftInfoProtocol. initialize and the lazy getter make sure the nested object exists before
 * toJson or fromJson use it. toJson always writes userstate, id and clientsoftinfo, and writes the
 * caption, ip, port and camera only when they are non-blank, positive or true. fromJson gives each
 * missing optional key its initialize default. The static userStateCompare ranks two state codes
 * without needing an instance.
 */
package cn.com.midelia.im.protocol.user;

import cn.com.midelia.im.protocol.BaseProtocol;
import cn.com.midelia.im.protocol.soft.ClientSoftInfoProtocol;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class UserStateProtocol extends BaseProtocol {

	private static final long serialVersionUID = 5987882574602644192L;

	private boolean camera;
	private int id; // 用户id
	private int userState; // 用户状态
	private String stateCaption; // 用户状态说明
	private ClientSoftInfoProtocol clientSoftInfo; // 客户端软件信息
	private String ip; // IP 地址
	private int port; // 端口号

	public boolean isCamera() {
		return camera;
	}

	public void setCamera(boolean camera) {
		this.camera = camera;
	}
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getUserState() {
		return userState;
	}

	public void setUserState(int userState) {
		this.userState = userState;
	}

	public String getStateCaption() {
		return stateCaption;
	}

	public void setStateCaption(String stateCaption) {
		this.stateCaption = stateCaption;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public ClientSoftInfoProtocol getClientSoftInfo() {
		// Created on demand so that a null passed to setClientSoftInfo never reaches toJson or
		// fromJson, which both go through this getter.
		if(this.clientSoftInfo == null){
			this.clientSoftInfo = new ClientSoftInfoProtocol();
		}
		
		return clientSoftInfo;
	}

	public void setClientSoftInfo(ClientSoftInfoProtocol clientSoftInfo) {
		this.clientSoftInfo = clientSoftInfo;
	}

	public UserStateProtocol() {
		this.initialize();
	}

	@Override
	public void initialize() {
		super.initialize();

		this.userState = 0;
		this.stateCaption = "";
		// An existing nested object is reset in place rather than replaced, so any caller still
		// holding it sees the cleared values.
		if (this.clientSoftInfo == null) {
			this.clientSoftInfo = new ClientSoftInfoProtocol();
		} else {
			this.clientSoftInfo.initialize();
		}
		this.ip = "";
		this.port = 0;
		this.id = 0;
		this.camera=false;
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = super.toJson();

		try {
			json.put("userstate", this.userState);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			if(StringUtils.isNotBlank(this.stateCaption))
			json.put("statecaption", this.stateCaption);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			// Nested as a JSON object and always present, even when it holds only defaults, since
			// fromJson reads it without a has check.
			json.put("clientsoftinfo", this.getClientSoftInfo().toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			if(StringUtils.isNotBlank(this.ip))
			json.put("ip", this.ip);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			// Only positive ports are written; a port of -1 is left out and reads back as 0.
			if(this.port > 0)
			json.put("port", this.port);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("id", this.id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			if(this.camera)
			json.put("camera", this.camera);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	@Override
	public void fromJson(JSONObject json) {
		if (json == null) {
			this.initialize();
		} else {
			super.fromJson(json);

			try {
				// Read without a has check: a missing userstate throws, resets the state to 0 and
				// prints a trace.
				this.userState = json.getInt("userstate");
			} catch (JSONException e) {
				this.userState = 0;
				e.printStackTrace();
			}
			try {
				if(json.has("statecaption")){
					this.stateCaption = json.getString("statecaption");
				}else{
					this.stateCaption = "";
				}
			} catch (JSONException e) {
				this.stateCaption = "";
				e.printStackTrace();
			}
			try {
				// getJSONObject throws when the key is absent or its value is not an object; the
				// nested object is then reset instead of keeping old data.
				this.getClientSoftInfo().fromJson(json.getJSONObject("clientsoftinfo"));
			} catch (JSONException e) {
				this.getClientSoftInfo().initialize();
				e.printStackTrace();
			}
			try {
				if(json.has("ip")){
				this.ip = json.getString("ip");
				}else{
					this.ip = "";
				}
			} catch (JSONException e) {
				this.ip = "";
				e.printStackTrace();
			}
			try {
				if(json.has("port")){
					this.port = json.getInt("port");
				}else{
					this.port = 0;
				}
			} catch (JSONException e) {
				this.port = 0;
				e.printStackTrace();
			}
			try {
				if(json.has("id")){
					this.id = json.getInt("id");
				}else{
					this.id = 0;
				}
			} catch (JSONException e) {
				this.id = 0;
				e.printStackTrace();
			}
			try {
				if(json.has("camera")){
					this.camera = json.getBoolean("camera");
				}else{
					this.camera = false;
				}
			} catch (JSONException e) {
				this.camera = false;
				e.printStackTrace();
			}
		}
	}

	/**
	 * 比较两个状态的值
	 */
	public static int userStateCompare(int userState1, int userState2) {
		// Works as a lookup table over codes -1 to 5 that places them in four tiers, in the order
		// -1, then 0 and 3, then 5, then 1, 2 and 4. The result is 1 when userState1 sits in an
		// earlier tier than userState2, -1 when it sits later, and 0 when both share a tier. For
		// example, (0, 5) gives 1, (5, 1) gives 1 and (1, 4) gives 0. Swapping the arguments
		// always flips the sign.
		int result = 0;
		// A code outside -1 to 5 on either side matches no case, so the result stays at its
		// initial 0, the same as for an equal pair.
		switch (userState1) {
		case -1:
			switch (userState2) {
			case -1:
				result = 0;
				break;
			case 0:
				result = 1;
				break;
			case 1:
				result = 1;
				break;
			case 2:
				result = 1;
				break;
			case 3:
				result = 1;
				break;
			case 4:
				result = 1;
				break;
			case 5:
				result = 1;
				break;
			}
			break;
		case 0:
			switch (userState2) {
			case -1:
				result = -1;
				break;
			case 0:
				result = 0;
				break;
			case 1:
				result = 1;
				break;
			case 2:
				result = 1;
				break;
			case 3:
				result = 0;
				break;
			case 4:
				result = 1;
				break;
			case 5:
				result = 1;
				break;
			}
			break;
		case 1:
			switch (userState2) {
			case -1:
				result = -1;
				break;
			case 0:
				result = -1;
				break;
			case 1:
				result = 0;
				break;
			case 2:
				result = 0;
				break;
			case 3:
				result = -1;
				break;
			case 4:
				result = 0;
				break;
			case 5:
				result = -1;
				break;
			}
			break;
		case 2:
			switch (userState2) {
			case -1:
				result = -1;
				break;
			case 0:
				result = -1;
				break;
			case 1:
				result = 0;
				break;
			case 2:
				result = 0;
				break;
			case 3:
				result = -1;
				break;
			case 4:
				result = 0;
				break;
			case 5:
				result = -1;
				break;
			}
			break;
		case 3:
			switch (userState2) {
			case -1:
				result = -1;
				break;
			case 0:
				result = 0;
				break;
			case 1:
				result = 1;
				break;
			case 2:
				result = 1;
				break;
			case 3:
				result = 0;
				break;
			case 4:
				result = 1;
				break;
			case 5:
				result = 1;
				break;
			}
			break;
		case 4:
			switch (userState2) {
			case -1:
				result = -1;
				break;
			case 0:
				result = -1;
				break;
			case 1:
				result = 0;
				break;
			case 2:
				result = 0;
				break;
			case 3:
				result = -1;
				break;
			case 4:
				result = 0;
				break;
			case 5:
				result = -1;
				break;
			}
			break;
		case 5:
			switch (userState2) {
			case -1:
				result = -1;
				break;
			case 0:
				result = -1;
				break;
			case 1:
				result = 1;
				break;
			case 2:
				result = 1;
				break;
			case 3:
				result = -1;
				break;
			case 4:
				result = 1;
				break;
			case 5:
				result = 0;
				break;
			}
			break;
		}

		return result;
	}
}
