/*
 * Carries a group's full details: every field handled by GroupInfoProtocol, plus three arrays of
 * per-member records for user entries, user states and user cards. toJson takes the parent's JSON
 * object and adds each array under "userlist", "userstatelist" and "usercardlist", writing every
 * element with its own toJson. fromJson fills the parent fields first, then rebuilds each array
 * from the same keys. After initialize or fromJson the three arrays are not null, though the
 * setters can replace them with any value.
 */
package cn.com.midelia.im.protocol.group;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群信息明细协议;
 */
public class GroupInfoDetailsProtocol extends GroupInfoProtocol {

	/**
	 * 用户在群中的备注、别名信息列表;
	 * */
	private GroupUserCardProtocol[] userCardList;
	public GroupUserCardProtocol[] getUserCardList() {
		return userCardList;
	}
	public void setUserCardList(GroupUserCardProtocol[] userCardList) {
		this.userCardList = userCardList;
	}
	/**
	 * 用户信息列表;
	 * */
	private GroupUserProtocol[] userList;
	public GroupUserProtocol[] getUserList() {
		return userList;
	}
	public void setUserList(GroupUserProtocol[] userList) {
		this.userList = userList;
	}
	/**
	 * 用户状态信息列表;
	 * */
	private GroupUserStateProtocol[] userStateList;
	public GroupUserStateProtocol[] getUserStateList() {
		return userStateList;
	}
	public void setUserStateList(GroupUserStateProtocol[] userStateList) {
		this.userStateList = userStateList;
	}
	
	/**
	 * The parent constructor already runs this overridden initialize once. Calling it again here
	 * resets the parent fields and the three arrays together.
	 */
	public GroupInfoDetailsProtocol() {
		initialize();
	}
	
	@Override
	public void initialize() {
		// Parent defaults come first. The arrays are then set to length zero, so the loops in
		// toJson see a length of 0.
		super.initialize();
		
		userList = new GroupUserProtocol[0];
		userStateList = new GroupUserStateProtocol[0];
		userCardList = new GroupUserCardProtocol[0];
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = super.toJson();
		
		JSONArray ja = new JSONArray();
		for (int i = 0; i < userList.length; i++) {
			ja.put(userList[i].toJson());
		}
		try {
			json.put("userlist", ja);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		ja = new JSONArray();
		for (int i = 0; i < userStateList.length; i++) {
			ja.put(userStateList[i].toJson());
		}
		try {
			json.put("userstatelist", ja);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		ja = new JSONArray();
		for (int i = 0; i < userCardList.length; i++) {
			ja.put(userCardList[i].toJson());
		}
		try {
			json.put("usercardlist", ja);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return json;
	}
	
	@Override
	public void fromJson(JSONObject json) {
		// A null object resets everything to defaults instead of keeping the previous values.
		if (null == json) {
			initialize();
		} else {
			super.fromJson(json);
			JSONArray ja = null;
			try {
				// A missing or non-array "userlist" throws here and leaves ja null, so the list
				// becomes empty. A present list of three entries yields an array of exactly three
				// elements.
				ja = json.getJSONArray("userlist");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (null != ja) {
				userList = new GroupUserProtocol[ja.length()];
				for (int i = 0; i < ja.length(); i++) {
					// Each element is created before it is parsed. An entry that is not a JSON
					// object therefore stays a default GroupUserProtocol rather than a null slot.
					userList[i] = new GroupUserProtocol();
					
					try {
						userList[i].fromJson(ja.getJSONObject(i));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} else {
				userList = new GroupUserProtocol[0];
			}
			
			ja = null;
			try {
				ja = json.getJSONArray("userstatelist");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (null != ja) {
				userStateList = new GroupUserStateProtocol[ja.length()];
				for (int i = 0; i < ja.length(); i++) {
					userStateList[i] = new GroupUserStateProtocol();
					
					try {
						userStateList[i].fromJson(ja.getJSONObject(i));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} else {
				userStateList = new GroupUserStateProtocol[0];
			}
			
			ja = null;
			try {
				ja = json.getJSONArray("usercardlist");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (null != ja) {
				userCardList = new GroupUserCardProtocol[ja.length()];
				for (int i = 0; i < ja.length(); i++) {
					userCardList[i] = new GroupUserCardProtocol();
					
					try {
						userCardList[i].fromJson(ja.getJSONObject(i));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} else {
				userCardList = new GroupUserCardProtocol[0];
			}
		}
	}
}
