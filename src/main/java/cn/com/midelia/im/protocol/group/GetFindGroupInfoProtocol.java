/*
 * Requests a group's details by group ID. The ID is the only field added to the base protocol:
 * toJson writes it as "groupid", and fromJson reads it after the base fields. initialize and a
 * null fromJson input set it to 0.
 */
package cn.com.midelia.im.protocol.group;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取所查找群信息的协议原型类
 */
public class GetFindGroupInfoProtocol extends BaseProtocol
{
    private static final long serialVersionUID = -1726863741401022415L;

    private int groupID;

    public int getGroupID()
    {
        return groupID;
    }

    public void setGroupID(int groupID)
    {
        this.groupID = groupID;
    }

    public GetFindGroupInfoProtocol()
    {
        initialize();
    }

    @Override
    public void initialize()
    {
        super.initialize();
        groupID = 0;
    }

    @Override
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
        return result;
    }

    @Override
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
                // A missing or non-integer "groupid" resets the ID to 0 instead of keeping the old
                // value, so 0 also marks an unreadable request.
                groupID = json.getInt("groupid");
            }
            catch (JSONException e)
            {
                groupID = 0;
                e.printStackTrace();
            }
        }
    }

}
