/*
 * Input-state notice with no fields of its own. All serialization belongs to BaseProtocol, and
 * passing null to fromJson resets it through initialize.
 */
package cn.com.midelia.im.protocol.friend;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONObject;

/**
* 输入状态对象协议
*/
public class InputStateProtocol extends BaseProtocol
{
	/*
	 * 构造函数
	 */
	public InputStateProtocol()
	{
		this.initialize();
	}

	/**
	 * 初始化所有的成员变量
	 */
	@Override
	public void initialize()
	{
		super.initialize();
	}

	/**
	 * 写入一个JSON对象
	 */
	@Override
	public JSONObject toJson()
	{
		return super.toJson();
	}

	/**
	 * 把一个JSONObject写入对象中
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
