/*
 * Maps one department record: id, name, parent id and pos. The fields have getters only, so values
 * arrive through fromJson, and toJson writes them back under the lowercase keys "id",
 * "branchname", "parentid" and "pos". Each field is read in its own try block, so one bad value
 * does not stop the others.
 */
package cn.com.midelia.im.protocol.corp;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 企业部门
 */
public class CorpBranchProtocol extends BaseProtocol {

	private int id;
	private String branchName;
	private int parentID;
	private int pos;

	public CorpBranchProtocol() {
		initialize();
	}

	public int getId() {
		return id;
	}

	public String getBranchName() {
		return branchName;
	}

	public int getParentID() {
		return parentID;
	}

	public int getPos() {
		return pos;
	}

	/**
	 * Numbers reset to 0 and the name to an empty string. These are the same values fromJson gives
	 * a missing or unreadable key.
	 */
	@Override
	public void initialize() {
		super.initialize();
		id = 0;
		branchName = "";
		parentID = 0;
		pos = 0;
	}

	@Override
	public JSONObject toJson() {
		// The base object comes first, and these four keys are added to it. A key that the base
		// class already wrote with the same name would be replaced here.
		JSONObject json = super.toJson();
		try {
			json.put("id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("branchname", branchName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("parentid", parentID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("pos", pos);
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
			// The base fields are parsed before this class's fields. A JSONException in one of the
			// later blocks only resets that one field.
			super.fromJson(json);
			try {
				id = json.has("id") ? json.getInt("id") : 0;
			} catch (JSONException e) {
				id = 0;
				e.printStackTrace();
			}
			try {
				branchName = json.has("branchname") ? json.getString("branchname") : "";
			} catch (JSONException e) {
				branchName = "";
				e.printStackTrace();
			}
			try {
				// A top-level branch and an absent "parentid" both end up as 0 here. The code does
				// not tell them apart.
				parentID = json.has("parentid") ? json.getInt("parentid") : 0;
			} catch (JSONException e) {
				parentID = 0;
				e.printStackTrace();
			}
			try {
				pos = json.has("pos") ? json.getInt("pos") : 0;
			} catch (JSONException e) {
				pos = 0;
				e.printStackTrace();
			}
		}
	}
}
