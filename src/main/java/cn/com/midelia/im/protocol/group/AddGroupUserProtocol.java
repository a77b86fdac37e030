/*
 * Carries a user ID and a group ID for adding a user to a group, on top of the base protocol
 * fields. toJson writes them as "userid" and "groupid" after the base fields. fromJson reads the
 * base fields first, then each ID in its own try block, so one bad key does not stop the other
 * from being read. Both IDs default to 0 through initialize, which the constructor and a null
 * fromJson input call.
 */
package cn.com.midelia.im.protocol.group;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群加人协议的实现
 */
public class AddGroupUserProtocol extends BaseProtocol
{
    /**
     * 加入到群中的用户ID
     */
    private int userID;

    /**
     * 加入的群 ID
     */
    private int groupID;

    /**
     * @return 返回 加入到群中的用户ID
     */
    public int getUserID()
    {
        return userID;
    }

    /**
     * @param userID
     *            加入到群中的用户ID 的设置
     */
    public void setUserID(int userID)
    {
        this.userID = userID;
    }

    /**
     * @return 返回 加入的群 ID
     */
    public int getGroupID()
    {
        return groupID;
    }

    /**
     * @param groupID
     *            加入的群 ID 的设置
     */
    public void setGroupID(int groupID)
    {
        this.groupID = groupID;
    }

    public AddGroupUserProtocol()
    {
        initialize();
    }

    public void initialize()
    {
        super.initialize();
        userID = 0;
        groupID = 0;
    }

    public JSONObject toJson()
    {
        JSONObject result = super.toJson();
        try
        {
            result.put("userid", userID);

        }
        catch (JSONException e1)
        {
            e1.printStackTrace();
        }
        try
        {
            result.put("groupid", groupID);

        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return result;
    }

    public void fromJson(JSONObject json)
    {
        if (json == null)
        {
            initialize();
        }
        else
        {
            super.fromJson(json);
            try
            {
                // getInt throws when the key is missing or cannot be read as an int; the catch
                // only logs, so the field keeps its previous value, e.g. 0 on a fresh instance or
                // the last parsed ID on a reused one.
                userID = json.getInt("userid");
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            try
            {
                groupID = json.getInt("groupid");
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }

        }
    }
}
