/*
 * Query for chat statistics about one user between two times. begTime, endTime and userID are
 * written as "begtime", "endtime" and "userid" after the base fields, and read back from the same
 * keys. Passing null to fromJson resets all three to zero through initialize.
 */
package cn.com.midelia.im.protocol.friend;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
* 好友聊天统计协议
*/
public class FriendChatStatisticsProtocol extends BaseProtocol
{
	/**
		 * 序列化ID
		 */
	private static final long serialVersionUID = -396259092067795736L;
	private long begTime;
	private long endTime;
	private int userID;

	public long getBegTime()
	{
		return begTime;
	}

	public void setBegTime(long begTime)
	{
		this.begTime = begTime;
	}

	public long getEndTime()
	{
		return endTime;
	}

	public void setEndTime(long endTime)
	{
		this.endTime = endTime;
	}

	public int getUserID()
	{
		return userID;
	}

	public void setUserID(int userID)
	{
		this.userID = userID;
	}

	public FriendChatStatisticsProtocol()
	{
		this.initialize();
	}

	/**
	* 初始化所有属性
	*/
	@Override
	public void initialize()
	{
		// Zero is the reset value for both times and for the user ID.
		super.initialize();
		this.begTime = 0;
		this.endTime = 0;
		this.userID = 0;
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
			jsonObject.put("begtime", this.begTime);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		try
		{
			jsonObject.put("endtime", this.endTime);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		try
		{
			jsonObject.put("userid", this.userID);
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
			// Unlike the other fields in this package, these reads have no fallback value. A
			// missing or mistyped key leaves the field at its previous value, so on a reused
			// instance the earlier time or ID remains. Only a null argument, through initialize,
			// clears all three.
			try
			{
				this.begTime = jsonObject.getLong("begtime");
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
			try
			{
				this.endTime = jsonObject.getLong("endtime");
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
			try
			{
				this.userID = jsonObject.getInt("userid");
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
	}

}
