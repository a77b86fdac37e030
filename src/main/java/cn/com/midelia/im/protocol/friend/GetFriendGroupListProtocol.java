/*
 * Request for the friend group list. It has no fields of its own, so every method defers to
 * BaseProtocol, and passing null to fromJson resets it through initialize.
 */
package cn.com.midelia.im.protocol.friend;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONObject;

/**
* 获取好友分组列表协议
*/
public class GetFriendGroupListProtocol extends BaseProtocol
{
	public GetFriendGroupListProtocol()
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
	}

	/**
	* 
	* 组装一个JSON对象
	* @return JSONObject 组装的JSON对象
	*/
	@Override
	public JSONObject toJson()
	{
		return super.toJson();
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
		}
	}
}
