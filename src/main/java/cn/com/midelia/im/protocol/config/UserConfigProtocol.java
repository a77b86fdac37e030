/*
 * Holds two privacy settings as integer codes: whether being added to a group needs verification,
 * and which people must be verified before adding this user as a friend. The constructor applies
 * initialize, which sets both to 0, the code that requires verification. toJson writes the codes
 * under beaddgrouptype and addfriendtype after the base fields, and fromJson reads each
 * separately, falling back to 0 when a key is missing or not an integer.
 */
package cn.com.midelia.im.protocol.config;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

public class UserConfigProtocol extends BaseProtocol {
	private static final long	serialVersionUID	= 253772452672664413L;
	/**
	 * 0：需要验证，1：不需要验证
	 */
	private int					beaddGroupType;
	/**
	 * 0：所有人需要验证，1：所有人不需要验证， 2：仅好友的朋友需要验证
	 */
	private int					addFriendType;

	public int getBeaddGroupType() {
		return this.beaddGroupType;
	}

	public void setBeaddGroupType(int beaddGroupType) {
		this.beaddGroupType = beaddGroupType;
	}

	public int getAddFriendType() {
		return this.addFriendType;
	}

	public void setAddFriendType(int addFriendType) {
		this.addFriendType = addFriendType;
	}

	public UserConfigProtocol() {
		this.initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		this.beaddGroupType = 0;
		this.addFriendType = 0;
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = super.toJson();
		try {
			json.put("beaddgrouptype", this.beaddGroupType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("addfriendtype", this.addFriendType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	@Override
	public void fromJson(JSONObject json) {
		if (json == null) {
			this.initialize();
		} else {
			super.fromJson(json);
			try {
				this.beaddGroupType = json.getInt("beaddgrouptype");
			} catch (JSONException e) {
				this.beaddGroupType = 0;
				e.printStackTrace();
			}
			try {
				this.addFriendType = json.getInt("addfriendtype");
			} catch (JSONException e) {
				this.addFriendType = 0;
				e.printStackTrace();
			}
		}
	}

}
