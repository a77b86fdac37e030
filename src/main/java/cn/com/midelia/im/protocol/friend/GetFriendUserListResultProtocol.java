/*
 * Result of a friend list request: a ResultProtocol, a friendVersion and an array of
 * FriendUserTidyProtocol entries. toJson writes "resultprotocol", "friendversion" and
 * "friendusersprotocol" in that order after the base fields. fromJson reads each key in its own
 * try block, so a bad value in one key leaves the others intact. Passing null resets all three
 * through initialize.
 */
package cn.com.midelia.im.protocol.friend;

import cn.com.midelia.im.protocol.BaseProtocol;
import cn.com.midelia.im.protocol.ResultProtocol;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
* 获取好友列表结果协议对象
*/
public class GetFriendUserListResultProtocol extends BaseProtocol
{
	private FriendUserTidyProtocol[] friendUsersProtocol;
/*
 * 结果协议对象
 */
	private ResultProtocol resultProtocol;
/*
 * 好友版本ID
 */
	private int friendVersion;

	public FriendUserTidyProtocol[] getFriendUsersProtocol()
	{
		return friendUsersProtocol;
	}

	public void setFriendUsersProtocol(FriendUserTidyProtocol[] friendUsersProtocol)
	{
		this.friendUsersProtocol = friendUsersProtocol;
	}

	public ResultProtocol getResultProtocol()
	{
		// Created on demand so the getter never returns null, which both toJson and fromJson rely
		// on.
		if (null == this.resultProtocol)
		{
			this.resultProtocol = new ResultProtocol();
		}
		return resultProtocol;
	}

	public void setResultProtocol(ResultProtocol resultProtocol)
	{
		this.resultProtocol = resultProtocol;
	}

	public int getFriendVersion()
	{
		return friendVersion;
	}

	public void setFriendVersion(int friendVersion)
	{
		this.friendVersion = friendVersion;
	}

	public GetFriendUserListResultProtocol()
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
		// Keeps the existing result object and resets it in place rather than allocating a new
		// one.
		if (null == resultProtocol)
		{
			resultProtocol = new ResultProtocol();
		} else
		{
			resultProtocol.initialize();
		}
		// 0 is also the fallback fromJson uses for a missing or non-integer "friendversion".
		this.friendVersion = 0;
		// An empty array is the reset state, so toJson loops without a null check and emits []
		// when there are no friends.
		this.friendUsersProtocol = new FriendUserTidyProtocol[0];
	}

	/**
	* 
	* 组装一个JSON对象
	* @return JSONObject 组装的JSON对象
	*/
	@Override
	public JSONObject toJson()
	{
		JSONObject objectJson = super.toJson();
		try
		{
			objectJson.put("resultprotocol", this.getResultProtocol().toJson());
		} catch (JSONException e1)
		{
			e1.printStackTrace();
		}
		try
		{
			objectJson.put("friendversion", this.friendVersion);
		} catch (JSONException e1)
		{
			e1.printStackTrace();
		}
		JSONArray jsonArray = new JSONArray();
		for (int i = 0; i < this.friendUsersProtocol.length; i++)
		{
			jsonArray.put(this.friendUsersProtocol[i].toJson());
		}
		try
		{
			objectJson.put("friendusersprotocol", jsonArray);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return objectJson;
	}

	/**
	* 把一个JSON对象写入类中
	* @param jsonObject 指定的JSON的对象
	*/
	@Override
	public void fromJson(JSONObject jsonObject)
	{
		if (jsonObject == null)
		{
			this.initialize();
		} else
		{
			super.fromJson(jsonObject);
			try
			{
				// The getter runs before getJSONObject can throw, so resultProtocol is non-null
				// when the catch resets it.
				this.getResultProtocol().fromJson(jsonObject.getJSONObject("resultprotocol"));
			} catch (JSONException e)
			{
				this.resultProtocol.initialize();
				e.printStackTrace();
			}
			try
			{
				this.friendVersion = jsonObject.getInt("friendversion");
			} catch (JSONException e)
			{
				this.friendVersion = 0;
				e.printStackTrace();
			}

			JSONArray jsonArray = null;
			try
			{
				jsonArray = jsonObject.getJSONArray("friendusersprotocol");
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
			// A missing or non-array key yields an empty array. Each entry that is not a JSON
			// object stays a freshly constructed FriendUserTidyProtocol, so the result has as many
			// slots as the JSON array. For example, 5 entries with one bad entry give 5 slots, of
			// which 4 are parsed.
			if (jsonArray != null)
			{
				this.friendUsersProtocol = new FriendUserTidyProtocol[jsonArray.length()];
				for (int i = 0; i < jsonArray.length(); i++)
				{
					this.friendUsersProtocol[i] = new FriendUserTidyProtocol();
					try
					{
						this.friendUsersProtocol[i].fromJson(jsonArray.getJSONObject(i));
					} catch (JSONException e)
					{
						e.printStackTrace();
					}
				}
			} else
			{
				this.friendUsersProtocol = new FriendUserTidyProtocol[0];
			}
		}
	}
}
