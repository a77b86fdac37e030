/*
 * Describes the version state of one group: its id, a version for the group's info and one for its
 * member list, plus a group number and a level. toJson adds these under lower-case keys after
 * BaseProtocol's output. fromJson reads them back, treating groupid and both versions as required,
 * defaulting them to 0 with a printed stack trace when absent. groupnumber and grouplevel are
 * treated as optional.
 */
package cn.com.midelia.im.protocol.group;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群版本信息Protocol (*)
 *
 *
 */
public class GroupVersionProtocol extends BaseProtocol{
	/**
	 * 群Id
	 */
	private int groupID;
	/**
	 * 群信息版本
	 */
	private int groupInfoVersion;
	/**
	 * 群信息联系人版本
	 */
	private int groupUserListVersion;
	/**
	 * 群号
	 */
	private String groupNumber;
	
	/**
	 * Sent as "grouplevel"; 0 after initialize and when the key is absent.
	 */
	private int groupLevel;
	
	public int getGroupLevel() {
		return groupLevel;
	}
	public void setGroupLevel(int groupLevel) {
		this.groupLevel = groupLevel;
	}
	public int getGroupInfoVersion() {
		return groupInfoVersion;
	}
	public void setGroupInfoVersion(int groupInfoVersion) {
		this.groupInfoVersion = groupInfoVersion;
	}
	/**
	 * 群Id(*)
	 */
	public int getGroupID() {
		return groupID;
	}
	public void setGroupID(int groupID) {
		this.groupID = groupID;
	}
	/**
	 * 群信息联系人版本
	 */
	public int getGroupUserListVersion() {
		return groupUserListVersion;
	}
	public void setGroupUserListVersion(int groupUserListVersion) {
		this.groupUserListVersion = groupUserListVersion;
	}
	
	
	public String getGroupNumber() {
		return groupNumber;
	}
	public void setGroupNumber(String groupNumber) {
		this.groupNumber = groupNumber;
	}
	public GroupVersionProtocol() {
		super();
		initialize();
	}
	
	public void initialize() {
		super.initialize();
		groupID = 0;
		groupInfoVersion = 0;
		groupUserListVersion = 0;
		groupLevel = 0;
		groupNumber = "";
	}
	/**
	 * groupnumber is skipped only after setGroupNumber(null); initialize and fromJson always leave
	 * at least "".
	 */
	public JSONObject toJson(){
		JSONObject obj = super.toJson();
		try {
			obj.put("groupid", groupID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			obj.put("groupinfoversion", groupInfoVersion);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			obj.put("groupuserlistversion", groupUserListVersion);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			if(groupNumber != null){
				obj.put("groupnumber", groupNumber);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			obj.put("grouplevel", groupLevel);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}
	/**
	 * A null object resets all fields; otherwise BaseProtocol reads its part first.
	 */
	public void fromJson(JSONObject jsonobj){
		if(jsonobj == null){
			this.initialize();
		}else{
			super.fromJson(jsonobj);
			try {
				groupID = jsonobj.getInt("groupid");
			} catch (JSONException e) {
				groupID = 0;
				e.printStackTrace();
			}
			try {
				groupInfoVersion = jsonobj.getInt("groupinfoversion");
			} catch (JSONException e) {
				groupInfoVersion = 0;
				e.printStackTrace();
			}
			try {
				groupUserListVersion = jsonobj.getInt("groupuserlistversion");
			} catch (JSONException e) {
				groupUserListVersion = 0;
				e.printStackTrace();
			}
			
			try {
				if(jsonobj.has("groupnumber")){
					groupNumber = jsonobj.getString("groupnumber");
				}else{
					groupNumber = "";
				}
			} catch (JSONException e) {
				groupNumber = "";
				e.printStackTrace();
			}
			
			// An absent key gives 0, but when the value is present and not an integer the catch
			// only prints the trace and groupLevel keeps its previous value.
			try {
				if(jsonobj.has("grouplevel")){
					groupLevel = jsonobj.getInt("grouplevel");
				}else{
					groupLevel = 0;
				}
			} catch (JSONException e) {
				
				e.printStackTrace();
			}
		}
	}
	
	
}
