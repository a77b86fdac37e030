/*
 * Carries the outcome of deleting a friend: a nested ResultProtocol plus the removed friend's ID,
 * on top of the fields BaseProtocol handles. toJson writes the base fields first, then
 * "resultprotocol" and "otherid", and fromJson reads the same keys back, so the key names in the
 * two methods must stay in step. Passing null to fromJson resets everything through initialize.
 */
package cn.com.midelia.im.protocol.friend;

import cn.com.midelia.im.protocol.BaseProtocol;
import cn.com.midelia.im.protocol.ResultProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
* 删除好友流水对象协议
*/
public class DeleteFriendResultProtocol extends BaseProtocol
{

	private ResultProtocol resultProtocol;
	private int otherID;//删除的好友用户ID

	/**
	 * Creates the result object on demand, so callers get an object rather than null even after
	 * setResultProtocol(null).
	 */
	public ResultProtocol getResultProtocol()
	{
		if (null == resultProtocol)
		{
			resultProtocol = new ResultProtocol();
		}
		return resultProtocol;
	}

	public void setResultProtocol(ResultProtocol resultProtocol)
	{
		this.resultProtocol = resultProtocol;
	}

	public int getOtherID()
	{
		return otherID;
	}

	public void setOtherID(int otherID)
	{
		this.otherID = otherID;
	}

	public DeleteFriendResultProtocol()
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
		// Resets an existing result object in place instead of replacing it, so a reference a
		// caller already holds stays attached to this instance.
		if (null == resultProtocol)
		{
			resultProtocol = new ResultProtocol();
		} else
		{
			resultProtocol.initialize();
		}
		otherID = 0;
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
			jsonObject.put("resultprotocol", this.getResultProtocol().toJson());
		} catch (JSONException e1)
		{
			e1.printStackTrace();
		}
		try
		{
			jsonObject.put("otherid", this.otherID);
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
			try
			{
				// getResultProtocol() runs before getJSONObject can throw, so resultProtocol is
				// non-null when the catch below resets it.
				this.getResultProtocol().fromJson(jsonObject.getJSONObject("resultprotocol"));
			} catch (JSONException e)
			{
				resultProtocol.initialize();
				e.printStackTrace();
			}
			try
			{
				this.otherID = jsonObject.getInt("otherid");
			} catch (JSONException e)
			{
				// A missing or non-integer "otherid" falls back to 0, the same value initialize
				// uses.
				this.otherID = 0;
				e.printStackTrace();
			}
		}
	}
}
