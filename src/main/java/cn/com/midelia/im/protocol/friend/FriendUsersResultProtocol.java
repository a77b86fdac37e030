/*
 * Result of a friend-list request: an array of FriendUserProtocol and a logined flag. toJson
 * writes "friendusers" only when there is at least one friend, and writes "logined" every time.
 * fromJson turns a missing or empty array into a null friendUsers, so callers of getFriendUsers
 * must handle null.
 */
package cn.com.midelia.im.protocol.friend;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
* 好友用户列表结果协议对象
*/
public class FriendUsersResultProtocol extends BaseProtocol
{
	// 好友列表以及好友的信息
	private FriendUserProtocol[] friendUsers;
	// 当前的用户是否已登录
	private boolean logined;

	public FriendUserProtocol[] getFriendUsers()
	{
		return friendUsers;
	}

	public void setFriendUsers(FriendUserProtocol[] friendUsers)
	{
		this.friendUsers = friendUsers;
	}

	/**
	 * 构造函数
	 */
	public FriendUsersResultProtocol()
	{
		this.initialize();
	}

	/**
	 * 是否已经登录？
	 * @return the logined
	 */
	public boolean isLogined()
	{
		return logined;
	}

	/**
	 * 设置是否登录
	 * @param logined
	 */
	public void setLogined(boolean logined)
	{
		this.logined = logined;
	}

	/**
	 * 初始化对象
	 */
	@Override
	public void initialize()
	{
		super.initialize();
		// The reset state is null, not an empty array, which matches what fromJson stores for an
		// absent or empty list.
		friendUsers = null;
		logined = false;
	}

	/**
	 * 写入Json的对象
	 */
	@Override
	public JSONObject toJson()
	{
		JSONObject jsonObject = super.toJson();
		//循环读取好友列表
		if (null != this.friendUsers && this.friendUsers.length > 0)
		{
			JSONArray jsonArray = new JSONArray();
			for (int i = 0; i < this.friendUsers.length; i++)
			{
				jsonArray.put(this.friendUsers[i].toJson());
			}
			try
			{
				jsonObject.put("friendusers", jsonArray);
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		try
		{
			jsonObject.put("logined", this.logined);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return jsonObject;
	}

	/**
	 * 写入实体对象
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
			// Cleared first so that a reused instance does not keep an earlier list when the key
			// is absent.
			this.friendUsers = null;
			if (jsonObject.has("friendusers"))
			{
				try
				{
					JSONArray jsonArray = jsonObject.getJSONArray("friendusers");
					if (jsonArray.length() > 0)
					{
						//解析好友列表
						FriendUserProtocol[] users = new FriendUserProtocol[jsonArray.length()];
						for (int i = 0; i < jsonArray.length(); i++)
						{
							users[i] = new FriendUserProtocol();
							users[i].fromJson(jsonArray.getJSONObject(i));
						}
						// Assigned only after every entry has parsed. If getJSONObject throws on
						// any entry, the catch below leaves friendUsers null rather than partly
						// filled.
						this.friendUsers = users;
					}
				} catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
			// Defaults to false when the key is absent or not a boolean.
			this.logined = false;
			if (jsonObject.has("logined"))
			{
				try
				{
					this.logined = jsonObject.getBoolean("logined");
				} catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		}
	}
}
