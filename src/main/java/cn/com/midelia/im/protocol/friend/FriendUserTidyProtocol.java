/*
 * Holds a short friend-list entry: friend id, branch id, remark and login name. There are only
 * getters, so the values come from fromJson. toJson writes them back under "id", "branchid",
 * "remark" and "loginname", after the base keys.
 */
package cn.com.midelia.im.protocol.friend;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 好友列表中的好友(精简)
 */
public class FriendUserTidyProtocol extends BaseProtocol {

	private int id;
	private int branchID;
	private String remark;
	private String loginName;

	public FriendUserTidyProtocol() {
		initialize();
	}

	public int getId() {
		return id;
	}

	public int getBranchID() {
		return branchID;
	}

	public String getRemark() {
		return remark;
	}

	public String getLoginName() {
		return loginName;
	}

	/**
	 * Strings reset to empty and ints to 0. This matches the fallback fromJson uses for a missing
	 * key or one it cannot read.
	 */
	@Override
	public void initialize() {
		super.initialize();
		id = 0;
		branchID = 0;
		remark = "";
		loginName = "";
	}

	@Override
	public JSONObject toJson() {
		// Each put is wrapped on its own, so a JSONException on one key is printed and the
		// remaining keys are still added.
		JSONObject json = super.toJson();
		try {
			json.put("id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("branchid", branchID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("remark", remark);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("loginname", loginName);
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
			super.fromJson(json);
			try {
				id = json.has("id") ? json.getInt("id") : 0;
			} catch (JSONException e) {
				id = 0;
				e.printStackTrace();
			}
			try {
				// branchID links the friend to a branch by number. An absent "branchid" reads as
				// 0.
				branchID = json.has("branchid") ? json.getInt("branchid") : 0;
			} catch (JSONException e) {
				branchID = 0;
				e.printStackTrace();
			}
			try {
				remark = json.has("remark") ? json.getString("remark") : "";
			} catch (JSONException e) {
				remark = "";
				e.printStackTrace();
			}
			try {
				loginName = json.has("loginname") ? json.getString("loginname") : "";
			} catch (JSONException e) {
				loginName = "";
				e.printStackTrace();
			}
		}
	}
}
