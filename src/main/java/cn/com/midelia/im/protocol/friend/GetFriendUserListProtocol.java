/*
 * Request for the friend list that carries friendVersion. The value is written as "friendversion"
 * after the base fields and read back with 0 as the fallback.
 */
package cn.com.midelia.im.protocol.friend;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
* 获取好友列表信息协议对象
*/
public class GetFriendUserListProtocol extends BaseProtocol
{
	/**
	 * Uses the same "friendversion" key that GetFriendUserListResultProtocol writes and reads.
	 */
	private int friendVersion;//好友版本ID

	public int getFriendVersion()
	{
		return friendVersion;
	}

	public void setFriendVersion(int friendVersion)
	{
		this.friendVersion = friendVersion;
	}

	public GetFriendUserListProtocol()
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
		// 0 is the reset value, and it is also what fromJson stores when the key is missing or not
		// an integer.
		this.friendVersion = 0;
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
			objectJson.put("friendversion", this.friendVersion);
		} catch (JSONException e1)
		{
			e1.printStackTrace();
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
				this.friendVersion = jsonObject.getInt("friendversion");
			} catch (JSONException e)
			{
				this.friendVersion = 0;
				e.printStackTrace();
			}

		}
	}
}
