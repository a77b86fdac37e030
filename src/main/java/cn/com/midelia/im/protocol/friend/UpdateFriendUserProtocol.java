/*
 * Carries a friend id and the id of the branch to move that friend to. toJson writes "id" and
 * "branchid", and fromJson reads both back with 0 as the fallback. UpdateFriendUserResultProtocol
 * nests one of these under "updatefrienduserprotocol".
 */
package cn.com.midelia.im.protocol.friend;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改好友所在分组协议
 */
public class UpdateFriendUserProtocol extends BaseProtocol {

	private int id;
	private int branchID;

	public UpdateFriendUserProtocol() {
		initialize();
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getBranchID() {
		return branchID;
	}

	public void setBranchID(int branchID) {
		this.branchID = branchID;
	}

	@Override
	public void initialize() {
		super.initialize();
		id = 0;
		branchID = 0;
	}

	/**
	 * Both keys are written even at 0, so a receiver always sees both fields.
	 */
	@Override
	public JSONObject toJson() {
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
				// If getInt throws for "branchid", only branchID falls back to 0. An id parsed
				// just before is kept.
				branchID = json.has("branchid") ? json.getInt("branchid") : 0;
			} catch (JSONException e) {
				branchID = 0;
				e.printStackTrace();
			}
		}
	}
}
