/*
 * Extends the user record with an organization check result: a type, a self group id, a nested
 * user state, a true name, a branch id and a position. toJson appends these under their keys after
 * the inherited user fields, writing the state as a nested object, and fromJson reads them back
 * after the inherited part. The constructor runs initialize, so each field starts at its default,
 * and fromJson reuses those defaults as fallbacks.
 */
package cn.com.midelia.im.protocol.organization;

import cn.com.midelia.im.protocol.user.UserProtocol;
import cn.com.midelia.im.protocol.user.UserStateProtocol;

import org.json.JSONException;
import org.json.JSONObject;

public class GetOrganizationUserCheckResultProtocol extends UserProtocol  {

	private int type;
	private int selfGroupID;
	private UserStateProtocol userStateProtocol;
	private String trueName;
	private int branchId;
	private long pos;

	public GetOrganizationUserCheckResultProtocol() {
		this.initialize();
	}

	public String getTrueName() {
		return trueName;
	}

	public void setTrueName(String trueName) {
		this.trueName = trueName;
	}

	public int getSelfGroupID() {
		return selfGroupID;
	}

	public void setSelfGroupID(int selfGroupID) {
		this.selfGroupID = selfGroupID;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public UserStateProtocol getUserStateProtocol() {
		return userStateProtocol;
	}

	public void setUserStateProtocol(UserStateProtocol userStateProtocol) {
		this.userStateProtocol = userStateProtocol;
	}

	public int getBranchId() {
		return branchId;
	}

	public void setBranchId(int branchId) {
		this.branchId = branchId;
	}

	public long getPos() {
		return pos;
	}

	public void setPos(long pos) {
		this.pos = pos;
	}

	@Override
	public void initialize() {
		super.initialize();
		// -1 marks an unset type or group, while branch id and position start at 0.
		this.type = -1;
		this.selfGroupID = -1;
		this.userStateProtocol = new UserStateProtocol();
		this.trueName = "";
		this.branchId = 0;
		this.pos = 0;
	}

	@Override
	public JSONObject toJson() {
		JSONObject jsonObject = super.toJson();
		try {
			jsonObject.put("type", this.type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jsonObject.put("selfgroupid", this.selfGroupID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			// This key keeps its mixed case, unlike the lowercase keys around it, so readers must
			// match it exactly.
			jsonObject
					.put("userStateProtocol", this.userStateProtocol.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jsonObject.put("truename", this.trueName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jsonObject.put("branchid", this.branchId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jsonObject.put("pos", this.pos);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	@Override
	public void fromJson(JSONObject jsonObject) {
		if (jsonObject == null) {
			this.initialize();
		} else {
			super.fromJson(jsonObject);
			try {
				this.type = jsonObject.getInt("type");
			} catch (JSONException e) {
				e.printStackTrace();
				this.type = -1;
			}
			try {
				this.selfGroupID = jsonObject.getInt("selfgroupid");
			} catch (JSONException e) {
				e.printStackTrace();
				this.selfGroupID = -1;
			}
			try {
				// A fresh state object is created before reading, so a missing or non-object key
				// leaves a new, unfilled state rather than the old one.
				this.userStateProtocol = new UserStateProtocol();
				this.userStateProtocol.fromJson(jsonObject
						.getJSONObject("userStateProtocol"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				this.trueName = jsonObject.getString("truename");
			} catch (JSONException e) {
				e.printStackTrace();
				this.trueName = "";
			}
			try {
				// The has checks mean an absent "branchid" or "pos" keeps the current value, for
				// example 0 after initialize, with no stack trace, while a present but non-numeric
				// value still lands in the catch.
				if (jsonObject.has("branchid")) {
					this.branchId = jsonObject.getInt("branchid");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				if(jsonObject.has("pos"))
					this.pos=jsonObject.getLong("pos");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
