/*
 * Carries a log entry for one group (group ID, log text, group number and group name) and converts
 * it to and from a JSON object. The constructor resets the fields through initialize, and toJson
 * adds four keys to the BaseProtocol object. Unlike GroupInfoProtocol, fromJson assigns every
 * field on each call, so no value survives from an earlier state.
 */
package cn.com.midelia.im.protocol.group;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群日志查看协议;
 */
public class GroupLogProtocol extends BaseProtocol {
	/**
	 * 群ID;
	 * */
	private int groupID;
	public int getGroupID() {
		return groupID;
	}
	public void setGroupID(int groupID) {
		this.groupID = groupID;
	}
	/**
	 * 日志;
	 * */
	private String log;
	public String getLog() {
		return log;
	}
	public void setLog(String log) {
		this.log = log;
	}
	/**
	 * 群号
	 * */
	private String number;

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}
	
	/**
	 * 群名称;
	 * */
	private String teamCaption;
	
	public String getTeamCaption() {
		return teamCaption;
	}

	public void setTeamCaption(String teamCaption) {
		this.teamCaption = teamCaption;
	}
	
	public GroupLogProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		groupID = 0;
		log = "";
		number = "";
		teamCaption = "";
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = super.toJson();

		try {
			json.put("groupid", groupID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("log", log);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			json.put("number", number);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			json.put("teamcaption", teamCaption);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return json;
	}
	
	@Override
	public void fromJson(JSONObject json) {
		if (null == json) {
			initialize();
		} else {
			super.fromJson(json);

			// groupid and log are read without has. A missing key throws and the catch resets the
			// field, so an absent key and a bad value both give the default.
			try {
				groupID = json.getInt("groupid");
			} catch (JSONException e) {
				groupID = 0;
				e.printStackTrace();
			}
			try {
				log = json.getString("log");
			} catch (JSONException e) {
				log = "";
				e.printStackTrace();
			}
			
			// For number and teamcaption a missing key gives an empty string directly. Only a
			// present value that cannot be read reaches the catch.
			if (json.has("number")){
				try {
					number = json.getString("number");
				} catch (JSONException e) {
					number = "";
					e.printStackTrace();
				}
			} else {
				number = "";
			}
			
			if (json.has("teamcaption")){
				try {
					teamCaption = json.getString("teamcaption");
				} catch (JSONException e) {
					teamCaption = "";
					e.printStackTrace();
				}
			} else {
				teamCaption = "";
			}
		}
	}
}
