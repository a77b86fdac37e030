/*
 * Describes one group by id, name and group number, stored under the JSON keys groupid, groupname
 * and groupnumber beside BaseProtocol's fields. fromJson treats groupid and groupname as required
 * and resets them to 0 and "" when missing or unreadable. groupnumber is optional: when it is
 * missing or fails to read, the earlier value is kept. toJson writes groupnumber only when it is
 * non-null.
 */
package cn.com.midelia.im.protocol.group;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declares no constructor of its own, so nothing in this class calls initialize when an instance
 * is made.
 */
public class SysCustomerServiceGroupProtocol extends BaseProtocol {
	private int groupId;
	private String groupName;
	private String groupNumber;
	
	public int getGroupId() {
		return groupId;
	}
	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}
	public String getGroupName() {
		return groupName;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	public String getGroupNumber() {
		return groupNumber;
	}
	public void setGroupNumber(String groupNumber) {
		this.groupNumber = groupNumber;
	}
	@Override
	public void initialize() {
		super.initialize();
		
		groupId = 0;
        groupName = "";
        groupNumber = "";
	}
	
	@Override
	public JSONObject toJson() {
		JSONObject json = super.toJson();
        
        try {
            json.put("groupid", groupId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        try {
            json.put("groupname", groupName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        try {
            if ( null != groupNumber )
            {
                json.put("groupnumber", groupNumber);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        return json;
	}
	
	@Override
	public void fromJson(JSONObject json) {
		if ( null == json )
        {
            initialize();
        }
        else
        {
            super.fromJson(json);
            
            try {
                groupId = json.getInt("groupid");
            } catch (JSONException e) {
                groupId = 0;
                e.printStackTrace();
            }
            
            try {
                groupName = json.getString("groupname");
            } catch (JSONException e) {
                groupName = "";
                e.printStackTrace();
            }
            
            // Neither a missing key nor a read failure changes groupNumber, so a reused object can
            // carry a number over from an earlier message.
            try {
                if ( json.has("groupnumber") )
                {
                    groupNumber = json.getString("groupnumber");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
	}

}
