/*
 * Returns a found group's details on top of the base protocol fields: group ID, caption, the
 * creating user's ID, login name and nickname, and an optional group number. toJson writes each
 * field under its own lowercase key. fromJson reads the base fields first, then each key
 * separately, and resets a field to 0 or "" when its key cannot be read. initialize applies the
 * same defaults and runs for the constructor and for a null fromJson input.
 */
package cn.com.midelia.im.protocol.group;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取所查找群信息的结果协议原型类
 */
public class GetFindGroupInfoResultProtocol extends BaseProtocol
{
    private static final long serialVersionUID = -5221076220752134229L;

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
     * 群所有者id
     */
    private int groupCreateUserID;

    /**
     * 群所有者id
     * 
     * @return
     */
    public int getGroupCreateUserID()
    {
        return groupCreateUserID;
    }

    /**
     * 设置群所有者id
     * 
     * @param groupCreateUserID
     */
    public void setGroupCreateUserID(int groupCreateUserID)
    {
        this.groupCreateUserID = groupCreateUserID;
    }

    /**
     * 群所有者登陆名
     */
    private String groupCreateUserLoginName;
    public String getGroupCreateUserLoginName()
    {
        return groupCreateUserLoginName;
    }

    public void setGroupCreateUserLoginName(String groupCreateUserLoginName)
    {
        this.groupCreateUserLoginName = groupCreateUserLoginName;
    }

    /**
     * 群所有者昵称
     */
    private String groupCreateUserNickName;

    

    public String getGroupCreateUserNickName()
    {
        return groupCreateUserNickName;
    }

    public void setGroupCreateUserNickName(String groupCreateUserNickName)
    {
        this.groupCreateUserNickName = groupCreateUserNickName;
    }

    /**
     * 群简介
     */
    private String groupCaption;

    /**
     * 群号码
     */
    private String groupNumber;

    public String getGroupCaption()
    {
        return groupCaption;
    }

    public String getGroupNumber()
    {
        return groupNumber;
    }

    public void setGroupNumber(String groupNumber)
    {
        this.groupNumber = groupNumber;
    }

    public void setGroupCaption(String groupCaption)
    {
        this.groupCaption = groupCaption;
    }

    public GetFindGroupInfoResultProtocol()
    {
        initialize();
    }

    @Override
    public void initialize()
    {
        super.initialize();
        // All six own fields get defaults here, and they match the fallbacks fromJson uses for
        // each unreadable key.
        groupID = 0;
        groupCaption = "";
        groupCreateUserID = 0;
        groupCreateUserLoginName = "";
        groupCreateUserNickName = "";
        groupNumber = "";
    }

    @Override
    public JSONObject toJson()
    {
        JSONObject result = super.toJson();
        // 将群ID加入
        try
        {
            // Every put has its own try block, so one failing key does not stop the remaining keys
            // from being written.
            result.put("groupid", groupID);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        // 群简介
        try
        {
            result.put("groupcaption", groupCaption);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        // 群所有者ID
        try
        {
            // The creator's ID, login name and nickname are sent as three flat keys rather than as
            // a nested user object.
            result.put("groupcreateuserid", groupCreateUserID);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        // 群所有者登陆名
        try
        {
            result.put("groupcreateuserloginname", groupCreateUserLoginName);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        // 群所有者昵称
        try
        {
            result.put("groupcreateusernickname", groupCreateUserNickName);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        if (groupNumber != null)
        {
            // groupNumber is skipped when null; after initialize it is "", so it is left out only
            // when a caller set null explicitly.
            try
            {
                result.put("groupnumber", groupNumber);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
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
                // Each key is looked up by name, so output from toJson parses back to the same
                // values, except that a null groupNumber comes back as "".
                groupID = json.getInt("groupid");
            }
            catch (JSONException e)
            {
                groupID = 0;
                e.printStackTrace();
            }
            try
            {
                // getString throws when "groupcaption" is absent, and the catch sets an empty
                // caption, so the field never keeps text from an earlier parse.
                groupCaption = json.getString("groupcaption");
            }
            catch (JSONException e)
            {
                groupCaption = "";
                e.printStackTrace();
            }
            try
            {
                // A creator ID of 0 after parsing can mean the key was missing, since 0 is also
                // the fallback.
                groupCreateUserID = json.getInt("groupcreateuserid");
            }
            catch (JSONException e)
            {
                groupCreateUserID = 0;
                e.printStackTrace();
            }
            try
            {
                groupCreateUserLoginName = json.getString("groupcreateuserloginname");
            }
            catch (JSONException e)
            {
                groupCreateUserLoginName = "";
                e.printStackTrace();
            }
            try
            {
                groupCreateUserNickName = json.getString("groupcreateusernickname");
            }
            catch (JSONException e)
            {
                groupCreateUserNickName = "";
                e.printStackTrace();
            }
            // groupnumber is optional: when has reports it absent, the field is set to "" and no
            // exception is logged, and the catch runs only for a value getString cannot read.
            if (json.has("groupnumber"))
            {
                try
                {
                    groupNumber = json.getString("groupnumber");
                }
                catch (JSONException e)
                {
                    groupNumber = "";
                    e.printStackTrace();
                }

            }
            else
            {
                groupNumber = "";
            }
        }
    }
}
