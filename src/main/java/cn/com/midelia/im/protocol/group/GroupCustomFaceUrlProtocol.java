/*
 * Packet linking a group ID to an md5url string, sent as groupid and md5url beside the base
 * protocol's fields. Both default to 0 and an empty string after initialize, and each falls back
 * to its default when its key cannot be read.
 */
package cn.com.midelia.im.protocol.group;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupCustomFaceUrlProtocol extends BaseProtocol {

	/** 本组ID号 */
	private int groupID;
	public int getGroupID() {
		return groupID;
	}
	public void setGroupID(int groupID) {
		this.groupID = groupID;
	}
	
	/** 返回发送ID */
	@Override
	public int getSendID() {
		// Overridden to read and write the inherited sendID field directly; the shown code adds no
		// other behavior.
		return sendID;		
	}	
	/** 设定发送ID */
	@Override
	public void setSendID(int sendID) {
		this.sendID = sendID;		
	}
	
	/** md5链接地址 */
	private String md5Url;
	public String getMd5Url() {
		return md5Url;
	}
	public void setMd5Url(String md5Url) {
		this.md5Url = md5Url;
	}
	
	public GroupCustomFaceUrlProtocol() {
		initialize();
	}

	public void initialize() {
		/** 初始化父类 */
		super.initialize();		
		/** 本组ID号 */
		this.groupID = 0;
		/** md5链接地址 */
		this.md5Url = "";
	}
	public JSONObject toJson() {
		JSONObject jsonObject = super.toJson();
		
		/** 本组ID号 */
		try {
			jsonObject.put("groupid", this.groupID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		/** md5链接地址 */
		try {
			jsonObject.put("md5url", this.md5Url);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return jsonObject;
	}
	
	public void fromJson(JSONObject jsonObject) {
		// A null object resets the base part, the group ID and the URL through initialize.
		if (jsonObject == null) {
			initialize();
		} else {
			/** 初始化父类 */
			super.fromJson(jsonObject);
			
			/** 本组ID号 */
			try {
				this.groupID = jsonObject.getInt("groupid");
			} catch (JSONException e) {
				this.groupID = 0;
				e.printStackTrace();
			}
			
			/** md5链接地址 */
			try {
				// getString throws when md5url is absent. The catch then stores an empty string
				// rather than null, keeping the field non-null for toJson.
				this.md5Url = jsonObject.getString("md5url");
			} catch (JSONException e) {
				this.md5Url = "";
				e.printStackTrace();
			}		
			
		}
	}	
}
