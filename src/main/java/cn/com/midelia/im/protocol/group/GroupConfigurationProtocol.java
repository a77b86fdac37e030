/*
 * Per-group configuration holding the group's ID, a message-tips type and a flag for saving the
 * settings to a server, serialized as groupid, messagetipstype and cfgsavetoserver beside the base
 * protocol's fields. The defaults are 0, 1 and false. initialize sets them, and fromJson reapplies
 * each one when its key is missing or of the wrong type. A message carrying only groupid 7
 * therefore yields ID 7, tips type 1 and no server saving.
 */
package cn.com.midelia.im.protocol.group;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupConfigurationProtocol extends BaseProtocol {

	/** 本组id号 */
	private int groupID;
	/** 组消息提醒 */
	private int messageTipsType;
	/** 配置信息是否保存到服务器 */
	private boolean cfgSaveToServer = false;
	
	public GroupConfigurationProtocol() {
		initialize();
	}
	/** 本地信息是否保存到服务器 */
	public boolean isCfgSaveToServer() {
		return cfgSaveToServer;
	}
	
	public void setCfgSaveToServer(boolean cfgSaveToServer) {
		this.cfgSaveToServer = cfgSaveToServer;
	}
	
	/** 组消息提醒 */
	public int getMessageTipsType() {
		return messageTipsType;
	}
	
	public void setMessageTipsType(int messageTipsType) {
		this.messageTipsType = messageTipsType;
	}
	
	/** 本组id号 */
	public int getGroupID() {
		return groupID;
	}
	
	public void setGroupID(int groupID) {
		this.groupID = groupID;
	}
	
	
	public void initialize() {
		super.initialize();
		this.groupID = 0;
		// Tips type defaults to 1, not 0, and fromJson falls back to the same 1, so a fresh packet
		// and a failed read agree.
		this.messageTipsType = 1;
		this.cfgSaveToServer = false;
	}
	
	public JSONObject toJson() {
		JSONObject jsonObject = super.toJson();
		
		/** 本组id号 */
		try {
			jsonObject.put("groupid", this.groupID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		/** 组消息提醒 */
		try {
			jsonObject.put("messagetipstype", this.messageTipsType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		/** 配置信息是否保存到服务器 */
		try {
			jsonObject.put("cfgsavetoserver", this.cfgSaveToServer);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return jsonObject;
	}
	
	public void fromJson(JSONObject jsonObject) {
		if (jsonObject == null) {
			// 初始化数据
			initialize();
		} else {
			// 基类初始化
			super.fromJson(jsonObject);
			
			/** 本组id号 */
			try {
				this.groupID = jsonObject.getInt("groupid");
			} catch (JSONException e) {
				this.groupID = 0;
				e.printStackTrace();
			}

			/** 组消息提醒 */
			try {
				this.messageTipsType = jsonObject.getInt("messagetipstype");
			} catch (JSONException e) {
				this.messageTipsType = 1;
				e.printStackTrace();
			}
			
			/** 配置信息是否保存到服务器 */
			try {
				this.cfgSaveToServer = jsonObject.getBoolean("cfgsavetoserver");
			} catch (JSONException e) {
				this.cfgSaveToServer = false;
				e.printStackTrace();
			}

		}
	}	
}
