/*
 * Carries a corporate directory reply as two arrays, branches and users, and converts them to and
 * from a JSONObject under the keys "branchlist" and "userlist". Each element serializes itself
 * through its own toJson and fromJson, so this class only builds and walks the arrays. Either
 * array becomes an empty one when its key is missing or unreadable, and a null input resets both
 * through initialize.
 */
package cn.com.midelia.im.protocol.corp;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetCorpBranchAndUserResultProtocol extends BaseProtocol {
	
	private CorpBranchProtocol[] branchList;
	private CorpUserProtocol[] userList;
	
	public CorpBranchProtocol[] getBranchList() {
		return branchList;
	}

	public void setBranchList(CorpBranchProtocol[] branchList) {
		this.branchList = branchList;
	}
	
	public CorpUserProtocol[] getUserList() {
		return userList;
	}

	public void setUserList(CorpUserProtocol[] userList) {
		this.userList = userList;
	}

	@Override
	public void initialize() {
		super.initialize();
		// Empty arrays rather than null let toJson loop over them without a null check; toJson
		// needs both arrays set before it runs.
		this.branchList = new CorpBranchProtocol[0];
		this.userList = new CorpUserProtocol[0];
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = super.toJson();
		JSONArray jsonArray = null;
		int i;
		//put branchlist to json
		jsonArray = new JSONArray();
		for(i = 0; i < this.branchList.length; i++)
		{
			jsonArray.put(this.branchList[i].toJson());
		}
		try {
			json.put("branchlist", jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		//put userlist to json
		jsonArray = new JSONArray();
		for(i = 0; i < this.userList.length; i++)
		{
			jsonArray.put(this.userList[i].toJson());
		}
		try {
			json.put("userlist", jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return json;
	}

	@Override
	public void fromJson(JSONObject json) {
		if(json == null)
		{
			this.initialize();
		}
		else
		{
			super.fromJson(json);
			
			//get branchlist from json
			JSONArray jsonArray = null;
			try {
				jsonArray = json.getJSONArray("branchlist");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// jsonArray stays null when getJSONArray threw, for instance on a missing key, and
			// that case falls through to an empty array.
			if(jsonArray != null)
			{
				this.branchList = new CorpBranchProtocol[jsonArray.length()];
				for(int i = 0; i < jsonArray.length(); i++)
				{
					this.branchList[i] = new CorpBranchProtocol();
					// If entry i is not an object, the slot keeps the freshly constructed,
					// unfilled instance, so the array length still matches the JSON array length.
					try {
						this.branchList[i].fromJson(jsonArray.getJSONObject(i));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			else
			{
				this.branchList = new CorpBranchProtocol[0];
			}
			
			//get userlist from json
			jsonArray = null;
			try {
				jsonArray = json.getJSONArray("userlist");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if(jsonArray != null)
			{
				this.userList = new CorpUserProtocol[jsonArray.length()];
				for(int i = 0; i < jsonArray.length(); i++)
				{
					this.userList[i] = new CorpUserProtocol();
					try {
						this.userList[i].fromJson(jsonArray.getJSONObject(i));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			else
			{
				this.userList = new CorpUserProtocol[0];
			}
		}
	}
}
