/*
 * Result of a friend group list request: an array of FriendBranchProtocol serialized as a JSON
 * array under "friendbranchsprotocol". Each element writes and reads its own JSON, and this class
 * only builds the array around them.
 */
package cn.com.midelia.im.protocol.friend;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
* 获取好友分组协议
*/
public class GetFriendGroupListResultProtocol extends BaseProtocol
{
	private FriendBranchProtocol[] friendBranchsProtocol;

	public FriendBranchProtocol[] getFriendBranchsProtocol()
	{
		return friendBranchsProtocol;
	}

	public void setFriendBranchsProtocol(FriendBranchProtocol[] friendBranchsProtocol)
	{
		this.friendBranchsProtocol = friendBranchsProtocol;
	}

	public GetFriendGroupListResultProtocol()
	{
		this.initialize();
	}

	/**
	* 初始化所有属性
	*/
	@Override
	public void initialize()
	{
		super.initialize();

		// An empty array is the reset state, so toJson's loop needs no null check and writes []
		// when there are no groups.
		this.friendBranchsProtocol = new FriendBranchProtocol[0];
	}

	/**
	* 
	* 组装一个JSON对象
	* @return JSONObject 组装的JSON对象
	*/
	@Override
	public JSONObject toJson()
	{
		JSONObject jsonObject = super.toJson();
		JSONArray jsonArray = new JSONArray();
		for (int i = 0; i < this.friendBranchsProtocol.length; i++)
		{
			jsonArray.put(this.friendBranchsProtocol[i].toJson());
		}
		try
		{
			jsonObject.put("friendbranchsprotocol", jsonArray);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return jsonObject;
	}

	@Override
	public void fromJson(JSONObject jsonObject)
	{
		if (jsonObject == null)
		{
			this.initialize();
		} else
		{
			super.fromJson(jsonObject);
			JSONArray jsonArray = null;
			try
			{
				jsonArray = jsonObject.getJSONArray("friendbranchsprotocol");
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
			// A missing or non-array key gives an empty array rather than null.
			if (jsonArray != null)
			{
				this.friendBranchsProtocol = new FriendBranchProtocol[jsonArray.length()];
				for (int i = 0; i < jsonArray.length(); i++)
				{
					this.friendBranchsProtocol[i] = new FriendBranchProtocol();
					try
					{
						// An entry that is not a JSON object leaves its slot as a freshly
						// constructed FriendBranchProtocol, so the result always has the same
						// length as the JSON array.
						this.friendBranchsProtocol[i].fromJson(jsonArray.getJSONObject(i));
					} catch (JSONException e)
					{
						e.printStackTrace();
					}
				}
			} else
			{
				this.friendBranchsProtocol = new FriendBranchProtocol[0];
			}
		}
	}
}
