/*
 * Holds the contents of one organization directory level: child branches, users, an optional chain
 * of parent branches, a command id and the parent id. toJson writes the ids and the branch and
 * user lists as JSON arrays of nested objects, and adds "parentbranchlist" only when that list is
 * set. fromJson reads the same keys back, rebuilding each list only when its key is present. The
 * constructor runs initialize, so the two main lists start empty and the parent chain starts null.
 */
package cn.com.midelia.im.protocol.organization;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetSubDiectoryResultProtocol extends BaseProtocol {

	private OrganizationBranchProtocol[] organizationBranchList;
	private OrganizationUserProtocol[] organizationUserList;
	private OrganizationBranchProtocol[] parentBranchList;
	private int commandID;
	private int parent;	//parent :记录部门父id

	public GetSubDiectoryResultProtocol() {
		this.initialize();
	}

	public int getCommandID() {
		return commandID;
	}

	public void setCommandID(int commandID) {
		this.commandID = commandID;
	}

	public int getParent() {
		return parent;
	}

	public void setParent(int parent) {
		this.parent = parent;
	}

	public OrganizationBranchProtocol[] getOrganizationBranchList() {
		return organizationBranchList;
	}

	public void setOrganizationBranchList(
			OrganizationBranchProtocol[] organizationBranchList) {
		this.organizationBranchList = organizationBranchList;
	}

	public OrganizationUserProtocol[] getOrganizationUserList() {
		return organizationUserList;
	}

	public void setOrganizationUserList(
			OrganizationUserProtocol[] organizationUserList) {
		this.organizationUserList = organizationUserList;
	}

	public OrganizationBranchProtocol[] getParentBranchList() {
		return parentBranchList;
	}

	public void setParentBranchList(OrganizationBranchProtocol[] parentBranchList) {
		this.parentBranchList = parentBranchList;
	}

	@Override
	public void initialize() {
		super.initialize();
		this.organizationBranchList = new OrganizationBranchProtocol[0];
		this.organizationUserList = new OrganizationUserProtocol[0];
		// null, unlike the empty arrays above, is what tells toJson to leave the parent chain out.
		this.parentBranchList=null;
		this.commandID = -1;
		this.parent = -1;
	}

	@Override
	public JSONObject toJson() {
		JSONObject jsonObject = super.toJson();
		try {
			jsonObject.put("commandid", this.commandID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jsonObject.put("parent", this.parent);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Every element must be non-null, as each one is asked for its own JSON; the same holds
		// for the user and parent lists below.
		JSONArray organizationBranchListArray = new JSONArray();
		for (int i = 0; i < this.organizationBranchList.length; i++) {
			organizationBranchListArray
					.put(this.organizationBranchList[i].toJson());
		}
		try {
			jsonObject
					.put("organizationbranchlist", organizationBranchListArray);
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
		
		// An empty array still writes "parentbranchlist" as [], so null and empty differ on the
		// wire.
		if(this.parentBranchList!=null){
			JSONArray parentBranchListArray = new JSONArray();
			for (int i = 0; i < this.parentBranchList.length; i++) {
				parentBranchListArray
						.put(this.parentBranchList[i].toJson());
			}
			try {
				jsonObject
						.put("parentbranchlist", parentBranchListArray);
			} catch (JSONException e) {
				e.printStackTrace();
			}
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
				// Both ids fall back to -1 on a missing or non-numeric key, the same values
				// initialize uses.
				this.commandID = jsonObject.getInt("commandid");
			} catch (JSONException e) {
				this.commandID = -1;
				e.printStackTrace();
			}
			try {
				this.parent = jsonObject.getInt("parent");
			} catch (JSONException e) {
				this.parent = -1;
				e.printStackTrace();
			}

			// Without the key the previous list is kept, such as the empty array from initialize.
			if (jsonObject.has("organizationbranchlist")) {
				try {
					JSONArray organizationBranchListArray = jsonObject
							.getJSONArray("organizationbranchlist");
					int len = organizationBranchListArray.length();
					// A new array of the JSON array's length replaces the old one, and each slot
					// is created and filled from the object at the same index.
					this.organizationBranchList = new OrganizationBranchProtocol[len];
					for (int i = 0; i < len; i++) {
						this.organizationBranchList[i] = new OrganizationBranchProtocol();
						this.organizationBranchList[i]
								.fromJson(organizationBranchListArray
										.getJSONObject(i));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// Same pattern as the branch list: if the key is absent, the current users are kept.
			if (jsonObject.has("organizationuserlist")) {
				try {
					JSONArray organizationUserListArray = jsonObject
							.getJSONArray("organizationuserlist");
					int len = organizationUserListArray.length();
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
			
			// Unlike the other two lists, an absent key here yields an empty array, not the
			// previous value.
			if(jsonObject.has("parentbranchlist")){
				try{
					JSONArray parentBranchListArray = jsonObject
							.getJSONArray("parentbranchlist");
					int len = parentBranchListArray.length();
					this.parentBranchList = new OrganizationBranchProtocol[len];
					for (int i = 0; i < len; i++) {
						this.parentBranchList[i] = new OrganizationBranchProtocol();
						this.parentBranchList[i]
								.fromJson(parentBranchListArray
										.getJSONObject(i));
					}
				}catch (JSONException e) {
					e.printStackTrace();
				}
			}else{
				// So an object with a null chain, written by toJson without the key, comes back
				// from fromJson with an empty array: null becomes length 0 after one round trip.
				this.parentBranchList = new OrganizationBranchProtocol[0];
			}
		}
	}
}
