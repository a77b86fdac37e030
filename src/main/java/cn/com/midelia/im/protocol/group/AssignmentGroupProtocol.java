/*
 * Describes handing a group over to another user: the group ID and the receiving user's ID, on top
 * of the base protocol fields. initialize zeroes both, toJson adds them as "groupid" and
 * "receiveuser", and fromJson restores the base fields before reading the two IDs. A null fromJson
 * input resets everything rather than parsing. Each key is read in its own try block, so a failed
 * key leaves the other unaffected.
 */
package cn.com.midelia.im.protocol.group;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群转让协议原型类
 */
public class AssignmentGroupProtocol extends BaseProtocol
{
    private static final long serialVersionUID = -4537777145363386900L;

    /**
     * 群ID
     */
    private int groupID;

    /**
     * 获得群ID
     * 
     * @return
     */
    public int getGroupID()
    {
        return groupID;
    }

    /**
     * 设置群ID
     * 
     * @param groupID
     */
    public void setGroupID(int groupID)
    {
        this.groupID = groupID;
    }

    /**
     * 接收用户ID
     */
    private int receiveUser;

    /**
     * 获得接收用户ID
     * 
     * @return
     */
    public int getReceiveUser()
    {
        return receiveUser;
    }

    /**
     * 设置接收用户ID
     * 
     * @param receiveUser
     */
    public void setReceiveUser(int receiveUser)
    {
        this.receiveUser = receiveUser;
    }

    /**
     * 缺省构造函数
     */
    public AssignmentGroupProtocol()
    {
        initialize();
    }

    public void initialize()
    {
        super.initialize();
        groupID = 0;
        receiveUser = 0;
    }

    public JSONObject toJson()
    {
        JSONObject result = super.toJson();
        // 将群ID加入
        try
        {
            result.put("groupid", groupID);

        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        // 将接收用户ID加入
        try
        {
            result.put("receiveuser", receiveUser);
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
                // On a missing or non-integer key the catch only logs and the field keeps whatever
                // value it already held, so a reused instance should be initialized first if stale
                // IDs matter.
                groupID = json.getInt("groupid");
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }

            try
            {
                receiveUser = json.getInt("receiveuser");
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    }

}
