/*
 * Request naming a friend to delete: the other user's ID and the otherRemoveYourself flag,
 * serialized as "otherid" and "otherremoveyourself" after the base fields. Passing null to
 * fromJson resets both through initialize. Otherwise each key is read in its own try block, so a
 * bad value in one does not stop the other from being read.
 */
package cn.com.midelia.im.protocol.friend;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
* 删除好友用户协议
*/
public class DeleteFriendUserProtocol extends BaseProtocol
{
	/**
		 * 序列化ID
		 */
	private static final long serialVersionUID = 2856295957252184874L;
	private int otherID;
	private boolean otherRemoveYourself;

	public int getOtherID()
	{
		return otherID;
	}

	public void setOtherID(int otherID)
	{
		this.otherID = otherID;
	}

	public boolean isOtherRemoveYourself()
	{
		return otherRemoveYourself;
	}

	public void setOtherRemoveYourself(boolean otherRemoveYourself)
	{
		this.otherRemoveYourself = otherRemoveYourself;
	}

	public DeleteFriendUserProtocol()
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
		this.otherID = 0;
		this.otherRemoveYourself = false;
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
			jsonObject.put("otherid", this.otherID);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		try
		{
			jsonObject.put("otherremoveyourself", this.otherRemoveYourself);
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
				// A missing or non-integer ID becomes 0.
				this.otherID = jsonObject.getInt("otherid");
			} catch (JSONException e)
			{
				this.otherID = 0;
				e.printStackTrace();
			}
			try
			{
				// The key is optional and its absence means false. If the key is present but not a
				// boolean, getBoolean throws and the field keeps the value it held before the
				// call.
				if (jsonObject.has("otherremoveyourself"))
				{
					this.otherRemoveYourself = jsonObject.getBoolean("otherremoveyourself");
				} else
				{
					this.otherRemoveYourself = false;
				}
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
	}
}
