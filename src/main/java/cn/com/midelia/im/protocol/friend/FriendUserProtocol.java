/*
 * Extends UserProtocol with one field, selfGroupID. It is written as "selfgroupid" alongside
 * whatever UserProtocol writes, and read back the same way.
 */
package cn.com.midelia.im.protocol.friend;

import cn.com.midelia.im.protocol.user.UserProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
* 好友用户对象协议
*/
public class FriendUserProtocol extends UserProtocol
{
	// 当前好友对应的自己的第几个分组。
	private int selfGroupID;

	public int getSelfGroupID()
	{
		return selfGroupID;
	}

	public void setSelfGroupID(int selfGroupID)
	{
		this.selfGroupID = selfGroupID;
	}
	/*
	 * 构造函数
	 */
	public FriendUserProtocol()
	{
		this.initialize();
	}

	/**
	 * 初始化所有的实体类属性
	 */
	@Override
	public void initialize()
	{
		super.initialize();
		// super.initialize runs first, so the parent's fields are reset too; zero is the reset
		// value here.
		this.selfGroupID = 0;
	}

	/**
	 * 把一个对象转换为一个JSONObject
	 */
	@Override
	public JSONObject toJson()
	{
		JSONObject jsonObject = super.toJson();
		try
		{
			jsonObject.put("selfgroupid", this.selfGroupID);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return jsonObject;
	}

	/**
	 * 把JSONObject写入本类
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
				// Read after the parent's fields have been parsed. A missing or non-integer
				// "selfgroupid" falls back to 0.
				this.selfGroupID = jsonObject.getInt("selfgroupid");
			} catch (JSONException e)
			{
				this.selfGroupID = 0;
				e.printStackTrace();
			}
		}
	}

}
