/*
 * Holds the answer to an organization search: a command id and an array of user entries, written
 * as "commandid" and an "organizationuserlist" array of nested user objects. The constructor runs
 * initialize, so the list starts empty rather than null and toJson can iterate it. fromJson
 * restores the command id with a fallback of -1 and rebuilds the list only when the key is
 * present.
 */
package cn.com.midelia.im.protocol.organization;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetOrganizationSearchResultProtocol extends BaseProtocol {

	private OrganizationUserProtocol[] organizationUserList;
	private int commandID;

	public GetOrganizationSearchResultProtocol() {
		this.initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		this.organizationUserList = new OrganizationUserProtocol[0];
		this.commandID = -1;
	}

	public OrganizationUserProtocol[] getOrganizationUserList() {
		return organizationUserList;
	}

	public void setOrganizationUserList(
			OrganizationUserProtocol[] organizationUserList) {
		this.organizationUserList = organizationUserList;
	}

	public int getCommandID() {
		return commandID;
	}

	public void setCommandID(int commandID) {
		this.commandID = commandID;
	}

	@Override
	public JSONObject toJson() {
		JSONObject jsonObject = super.toJson();
		try {
			jsonObject.put("commandid", this.commandID);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		JSONArray organizationUserListArray = new JSONArray();
		for (int i = 0; i < this.organizationUserList.length; i++) {
			organizationUserListArray
					.put(this.organizationUserList[i].toJson());
		}
		try {
			jsonObject
					.put("organizationuserlist", organizationUserListArray);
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
				this.commandID = jsonObject.getInt("commandid");
			} catch (JSONException e) {
				this.commandID = -1;
				e.printStackTrace();
			}

			// Without the key the list keeps whatever it held before, such as the empty array from
			// initialize.
			if (jsonObject.has("organizationuserlist")) {
				try {
					JSONArray organizationUserListArray = jsonObject
							.getJSONArray("organizationuserlist");
					int len = organizationUserListArray.length();
					// Each entry is created and then filled from the object at the same index, so
					// the array length matches the JSON array's length.
					this.organizationUserList = new OrganizationUserProtocol[len];
					for (int i = 0; i < len; i++) {
						this.organizationUserList[i] = new OrganizationUserProtocol();
						this.organizationUserList[i]
								.fromJson(organizationUserListArray
										.getJSONObject(i));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
