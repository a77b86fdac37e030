/*
 * Describes one organization branch through six values: id, name, member, online_member, pos and
 * status. Only getters are public, so the values arrive through fromJson and leave through toJson,
 * each under a key equal to its field name. Each key is read in its own try block, so a bad value
 * resets only that field to 0 or the empty string while the others keep what was parsed.
 */
package cn.com.midelia.im.protocol.organization;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 组织部门
 */
public class OrganizationBranchProtocol extends BaseProtocol {

	private int id;
	private String name;
	private int member;
	private int online_member;
	/**
	 * pos is a long and is read with getLong, while every other number here is an int.
	 */
	private long pos;
	private int status;

	public OrganizationBranchProtocol() {
		initialize();
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getMember() {
		return member;
	}

	public int getOnline_member() {
		return online_member;
	}

	public long getPos() {
		return pos;
	}

	public int getStatus() {
		return status;
	}

	@Override
	public void initialize() {
		super.initialize();
		id = 0;
		name = "";
		member = 0;
		online_member = 0;
		pos = 0;
		status = 0;
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = super.toJson();
		try {
			json.put("id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("name", name);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("member", member);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("online_member", online_member);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("pos", pos);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("status", status);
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
				// name falls back to the empty string, not null, when the key is missing or
				// unreadable.
				name = json.has("name") ? json.getString("name") : "";
			} catch (JSONException e) {
				name = "";
				e.printStackTrace();
			}
			try {
				member = json.has("member") ? json.getInt("member") : 0;
			} catch (JSONException e) {
				member = 0;
				e.printStackTrace();
			}
			try {
				// The key must be spelled "online_member" with the underscore. Any other spelling
				// counts as missing and gives 0.
				online_member = json.has("online_member") ? json.getInt("online_member") : 0;
			} catch (JSONException e) {
				online_member = 0;
				e.printStackTrace();
			}
			try {
				pos = json.has("pos") ? json.getLong("pos") : 0;
			} catch (JSONException e) {
				pos = 0;
				e.printStackTrace();
			}
			try {
				// status uses 0 both as its initial value and for a missing key, so a branch that
				// really has status 0 cannot be told apart from one that sent none.
				status = json.has("status") ? json.getInt("status") : 0;
			} catch (JSONException e) {
				status = 0;
				e.printStackTrace();
			}
		}
	}
}
