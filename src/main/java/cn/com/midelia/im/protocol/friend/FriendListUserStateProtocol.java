/*
 * Holds the user states for a friend list, each one a UserStateProtocol, and maps them to a JSON
 * array under "userstatesprotocol". toJson asks each element for its own JSON. fromJson builds a
 * new element for each array entry and lets it parse itself, so the nested type owns its own key
 * names.
 */
package cn.com.midelia.im.protocol.friend;

import cn.com.midelia.im.protocol.BaseProtocol;
import cn.com.midelia.im.protocol.user.UserStateProtocol;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
* 好友列表用户状态协议对象
*/
public class FriendListUserStateProtocol extends BaseProtocol
{
	private UserStateProtocol[] userStatesProtocol;
	

	public UserStateProtocol[] getUserStatesProtocol()
	{
		return userStatesProtocol;
	}

	public void setUserStatesProtocol(UserStateProtocol[] userStatesProtocol)
	{
		this.userStatesProtocol = userStatesProtocol;
	}

	/**
	 * 构造器
	 */
	public FriendListUserStateProtocol()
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
		// The reset state is an empty array, not null, so toJson can loop over it without a null
		// check and emits [] when there are no users.
		userStatesProtocol = new UserStateProtocol[0];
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
		//循环将用户状态协议写入json串
		JSONArray jsonArray = new JSONArray();
		for (int i = 0; i < this.userStatesProtocol.length; i++)
		{
			jsonArray.put(this.userStatesProtocol[i].toJson());
		}
		try
		{
			jsonObject.put("userstatesprotocol", jsonArray);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return jsonObject;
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
			//写入用户状态协议集
			JSONArray jsonArray = null;
			try
			{
				jsonArray = jsonObject.getJSONArray("userstatesprotocol");
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
			// A missing or non-array key yields an empty array. An array of length 3 yields
			// exactly 3 elements.
			if (null != jsonArray)
			{
				//组装一个协议集实体
				userStatesProtocol = new UserStateProtocol[jsonArray.length()];
				for (int i = 0; i < jsonArray.length(); i++)
				{
					userStatesProtocol[i] = new UserStateProtocol();
					try
					{
						// If entry i is not a JSON object, slot i keeps its freshly constructed
						// instance, so the Java array always has the same length as the JSON
						// array.
						userStatesProtocol[i].fromJson(jsonArray.getJSONObject(i));
					} catch (JSONException e)
					{
						e.printStackTrace();
					}
				}
			} else
			{
				userStatesProtocol = new UserStateProtocol[0];
			}

		}
	}

}
