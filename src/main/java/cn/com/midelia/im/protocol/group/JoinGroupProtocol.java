/*
 * Carries a request to join a group: who is joining (user id, login name, nickname), which group
 * (id, name, number) and a free-text message. toJson writes every field after BaseProtocol's keys,
 * with groupnumber only when it is not null. fromJson reads them back, defaulting each to 0 or ""
 * when a key is missing or mistyped. initialize sets the same defaults and is run by the
 * constructor, so a new object serializes all seven keys.
 */
package cn.com.midelia.im.protocol.group;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加入群Protocol (*)
 * 
 */
public class JoinGroupProtocol extends BaseProtocol {
	/**
	 * 用户ID (*)
	 */
	private int userID;
	/**
	 * 登陆名
	 */
	private String loginName;
	/**
	 * 用户昵称
	 */
	private String nickName;
	/**
	 * 群Id(*)
	 */
	private int groupID;
	/**
	 * 群名称
	 */
	private String groupName;
	/**
	 * 留言
	 */
	private String message;

	/**
	 * Optional on the wire: read only when "groupnumber" is present, and "" otherwise.
	 */
	private String groupNumber;

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public int getUserID() {
		return userID;
	}

	public void setUserID(int userId) {
		this.userID = userId;
	}

	public int getGroupID() {
		return groupID;
	}

	public void setGroupID(int groupID) {
		this.groupID = groupID;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getGroupNumber() {
		return groupNumber;
	}

	public void setGroupNumber(String groupNumber) {
		this.groupNumber = groupNumber;
	}

	public JoinGroupProtocol() {
		super();
		initialize();
	}

	/**
	 * Every string starts as "", so toJson leaves out groupnumber only if setGroupNumber(null) was
	 * called.
	 */
	public void initialize() {
		super.initialize();
		userID = 0;
		loginName = "";
		nickName = "";
		groupID = 0;
		groupName = "";
		groupNumber = "";
		message = "";
	}

	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		try {
			obj.put("userid", userID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			obj.put("loginname", loginName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			obj.put("nickname", nickName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			obj.put("groupid", groupID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			obj.put("groupname", groupName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			obj.put("message", message);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The null check sits outside the try, unlike the other keys, so a null groupNumber leaves
		// the key out rather than writing it.
		if (groupNumber != null) {
			try {
				obj.put("groupnumber", groupNumber);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return obj;
	}

	/**
	 * The first six keys use throwing getters: a missing one prints a stack trace and takes its
	 * default, and reading carries on with the next key.
	 */
	public void fromJson(JSONObject jsonobj) {
		if (jsonobj == null) {
			initialize();
		} else {
			super.fromJson(jsonobj);
			try {
				userID = jsonobj.getInt("userid");
			} catch (JSONException e) {
				userID = 0;
				e.printStackTrace();
			}
			try {
				loginName = jsonobj.getString("loginname");
			} catch (JSONException e) {
				loginName = "";
				e.printStackTrace();
			}
			try {
				nickName = jsonobj.getString("nickname");
			} catch (JSONException e) {
				nickName = "";
				e.printStackTrace();
			}
			try {
				groupID = jsonobj.getInt("groupid");
			} catch (JSONException e) {
				groupID = 0;
				e.printStackTrace();
			}
			try {
				groupName = jsonobj.getString("groupname");
			} catch (JSONException e) {
				groupName = "";
				e.printStackTrace();
			}
			try {
				message = jsonobj.getString("message");
			} catch (JSONException e) {
				message = "";
				e.printStackTrace();
			}
			// has() keeps an absent group number from raising an exception, so a payload without
			// it reads quietly as "".
			try {
				if (jsonobj.has("groupnumber")) {
					groupNumber = jsonobj.getString("groupnumber");
				} else {
					groupNumber = "";
				}
			} catch (JSONException e) {
				groupNumber = "";
				e.printStackTrace();
			}

		}
	}
}
