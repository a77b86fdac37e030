/*
 * Result holding an array of FriendUserRemarkProtocol entries, written as a JSON array under
 * "userremarksprotocol". Each entry produces and parses its own JSON, and this class only wraps
 * them in the array and rebuilds the array on read.
 */
package cn.com.midelia.im.protocol.friend;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
* 获取好友的备注或分组结果协议对象
*/
public class GetFriendUserRemarkListResultProtocol extends BaseProtocol
{
	// 好友备注与分组协议
	private FriendUserRemarkProtocol[] userRemarksProtocol;

	public FriendUserRemarkProtocol[] getUserRemarksProtocol()
	{
		return userRemarksProtocol;
	}

	public void setUserRemarksProtocol(FriendUserRemarkProtocol[] userRemarksProtocol)
	{
		this.userRemarksProtocol = userRemarksProtocol;
	}

	public GetFriendUserRemarkListResultProtocol()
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
		// An empty array, not null, is the reset state, so toJson needs no null check and writes
		// [] when there are no entries.
		this.userRemarksProtocol = new FriendUserRemarkProtocol[0];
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
		JSONArray jsonArray = new JSONArray();
		for (int i = 0; i < this.userRemarksProtocol.length; i++)
		{
			jsonArray.put(this.userRemarksProtocol[i].toJson());
		}
		try
		{
			jsonObject.put("userremarksprotocol", jsonArray);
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
			JSONArray jsonArray = null;
			try
			{
				jsonArray = jsonObject.getJSONArray("userremarksprotocol");
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
			// A missing or non-array key leaves an empty array. Entries that are not JSON objects
			// keep a freshly constructed default, so the length always matches the JSON array.
			if (jsonArray != null)
			{
				this.userRemarksProtocol = new FriendUserRemarkProtocol[jsonArray.length()];
				for (int i = 0; i < jsonArray.length(); i++)
				{
					this.userRemarksProtocol[i] = new FriendUserRemarkProtocol();
					try
					{
						this.userRemarksProtocol[i].fromJson(jsonArray.getJSONObject(i));
					} catch (JSONException e)
					{
						e.printStackTrace();
					}
				}
			} else
			{
				this.userRemarksProtocol = new FriendUserRemarkProtocol[0];
			}
		}
	}
}
