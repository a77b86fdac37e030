/*
 * Wraps a UserBaseProtocol as friend user info and nests its JSON under "userbaseprotocol" after
 * the base fields. Both the getter and initialize make sure the nested object exists before it is
 * used.
 */
package cn.com.midelia.im.protocol.friend;

import cn.com.midelia.im.protocol.BaseProtocol;
import cn.com.midelia.im.protocol.user.UserBaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
* 好友用户信息协议对象
*/
public class FriendUserInfoProtocol extends BaseProtocol
{
	private UserBaseProtocol userBaseProtocol;

	/**
	 * @return the userBaseProtocol
	 */
	public UserBaseProtocol getUserBaseProtocol()
	{
		// Created on demand so the getter does not return null, even after
		// setUserBaseProtocol(null).
		if (null == userBaseProtocol)
		{
			userBaseProtocol = new UserBaseProtocol();
		}
		return userBaseProtocol;
	}

	public void setUserBaseProtocol(UserBaseProtocol userBaseProtocol)
	{
		this.userBaseProtocol = userBaseProtocol;
	}

	public FriendUserInfoProtocol()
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
		if (null == userBaseProtocol)
		{
			userBaseProtocol = new UserBaseProtocol();
		} else
		{
			// Resets the existing nested object in place rather than allocating a new one.
			userBaseProtocol.initialize();
		}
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
		try
		{
			jsonObject.put("userbaseprotocol", this.getUserBaseProtocol().toJson());
		} catch (JSONException e1)
		{
			e1.printStackTrace();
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
			try
			{
				// The getter runs before getJSONObject can throw, so userBaseProtocol is set when
				// the catch resets it to its defaults.
				this.getUserBaseProtocol().fromJson(jsonObject.getJSONObject("userbaseprotocol"));
			} catch (JSONException e)
			{
				this.userBaseProtocol.initialize();
				e.printStackTrace();
			}

		}
	}
}
