/*
 * Holds a request to join a group: a user's ID, login name and nickname, the ID, nickname and
 * login name of the user being added, the group's ID and name, the request message, and an
 * optional group number. toJson writes each field under its own lowercase key after the base
 * fields. fromJson reads the base fields first and then each key separately. Every failed read
 * resets just that field to 0 or an empty string instead of keeping the old value, so a partly
 * broken message yields defaults only for the bad keys.
 */
package cn.com.midelia.im.protocol.group;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 被POST过来的加群申请协议原型类
 */
public class BeJoinGroupProtocol extends BaseProtocol
{
    /**
     * 用户ID
     */
    private int userId;

    /**
     * 获得用户ID
     * 
     * @return userId
     */
    public int getUserId()
    {
        return userId;
    }

    /**
     * 设置用户ID
     * 
     * @param userId
     */
    public void setUserId(int userId)
    {
        this.userId = userId;
    }

    /**
     * 登录名
     */
    private String loginName;

    /**
     * 获得登录名
     * 
     * @return
     */
    public String getLoginName()
    {
        return loginName;
    }

    /**
     * 设置登录名
     * 
     * @param loginName
     */
    public void setLoginName(String loginName)
    {
        this.loginName = loginName;
    }

    /**
     * 昵称
     */
    private String nickName;

    /**
     * 获得昵称
     * 
     * @return
     */
    public String getNickName()
    {
        return nickName;
    }

    /**
     * 设置昵称
     * 
     * @param nickName
     */
    public void setNickName(String nickName)
    {
        this.nickName = nickName;
    }

    /**
     * 被添加的用户ID
     */
    private int beAddUserId;

    /**
     * 获得被添加的用户ID
     * 
     * @return
     */
    public int getBeAddUserId()
    {
        return beAddUserId;
    }

    /**
     * 设置被添加的用户ID
     * 
     * @param beAddUserId
     */
    public void setBeAddUserId(int beAddUserId)
    {
        this.beAddUserId = beAddUserId;
    }

    /**
     * 被添加的用户昵称
     */
    private String beAddNickName;

    /**
     * 获得被添加的用户昵称
     * 
     * @return
     */
    public String getBeAddNickName()
    {
        return beAddNickName;
    }

    /**
     * 设置获得被添加的用户昵称
     * 
     * @param beAddNickName
     */
    public void setBeAddNickName(String beAddNickName)
    {
        this.beAddNickName = beAddNickName;
    }

    /**
     * 被添加的用户登录名
     */
    private String beAddLoginName;

    /**
     * 获得被添加的用户登录名
     * 
     * @return
     */
    public String getBeAddLoginName()
    {
        return beAddLoginName;
    }

    /**
     * 设置被添加的用户登录名
     * 
     * @param beAddLoginName
     */
    public void setBeAddLoginName(String beAddLoginName)
    {
        this.beAddLoginName = beAddLoginName;
    }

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
     * 群名称
     */
    private String groupName;

    /**
     * 获得群名称
     * 
     * @return
     */
    public String getGroupName()
    {
        return groupName;
    }

    /**
     * 设置群名称
     * 
     * @param groupName
     */
    public void setGroupName(String groupName)
    {
        this.groupName = groupName;
    }

    /**
     * 申请消息
     */
    private String message;

    /**
     * 获得申请消息
     * 
     * @return
     */
    public String getMessage()
    {
        return message;
    }

    /**
     * 设置申请消息
     * 
     * @param message
     */
    public void setMessage(String message)
    {
        this.message = message;
    }

    /**
     * 朵粉号
     */
    private String groupNumber;

    /**
     * 获得朵粉号
     * 
     * @return
     */
    public String getGroupNumber()
    {
        return groupNumber;
    }

    /**
     * 设置朵粉号
     * 
     * @param groupNumber
     */
    public void setGroupNumber(String groupNumber)
    {
        this.groupNumber = groupNumber;
    }

    /**
     * 缺省构造函数
     */
    public BeJoinGroupProtocol()
    {
        initialize();
    }

    public void initialize()
    {
        super.initialize();
        // All strings start empty and all IDs at 0; these are the same defaults fromJson falls
        // back to for any key it cannot read.
        userId = 0;
        loginName = "";
        nickName = "";
        beAddUserId = 0;
        beAddNickName = "";
        beAddLoginName = "";
        groupID = 0;
        groupName = "";
        message = "";
        groupNumber = "";
    }

    public JSONObject toJson()
    {
        JSONObject result = super.toJson();
        // 将用户ID加入
        try
        {
            // Each put sits in its own try block, so a failure on one key still lets the later
            // keys be written.
            result.put("userid", userId);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        // 将登录名加入
        try
        {
            result.put("loginname", loginName);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        // 将昵称加入
        try
        {
            result.put("nickname", nickName);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        // 将被添加的用户ID加入
        try
        {
            // The added user's fields go under separate "beadd" keys, so the two users' IDs and
            // names never share a key.
            result.put("beadduserid", beAddUserId);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        // 将被添加的用户昵称加入
        try
        {
            result.put("beaddnickname", beAddNickName);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        // 将被添加的用户登录名加入
        try
        {
            result.put("beaddloginname", beAddLoginName);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        // 群id
        try
        {
            result.put("groupid", groupID);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        // 群名称
        try
        {
            result.put("groupname", groupName);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        // 加入群申请理由
        try
        {
            result.put("message", message);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        // 加入群朵粉号
        if (groupNumber != null)
        {
            try
            {
                // groupNumber is written only when it is not null; because initialize sets it to
                // "", it is left out only after a caller explicitly sets null, and fromJson then
                // reads the missing key back as "".
                result.put("groupnumber", groupNumber);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        // The returned object is the one built by super.toJson, so the base keys and these keys
        // sit at one level, and a put here with a key the base already used would replace the
        // base's value.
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
                // getInt throws when the key is missing or cannot be converted to an int; for
                // example a missing "userid" sets userId to 0 and logs the stack trace, and
                // parsing carries on with "loginname".
                userId = json.getInt("userid");
            }
            catch (JSONException e)
            {
                userId = 0;
                e.printStackTrace();
            }
            try
            {
                // A missing string key becomes "" rather than null, so every String field read
                // here ends up non-null.
                loginName = json.getString("loginname");
            }
            catch (JSONException e)
            {
                loginName = "";
                e.printStackTrace();
            }
            try
            {
                nickName = json.getString("nickname");
            }
            catch (JSONException e)
            {
                nickName = "";
                e.printStackTrace();
            }

            try
            {
                // The added user's ID is parsed separately from userId, so a message that carries
                // only one of them leaves the other at 0.
                beAddUserId = json.getInt("beadduserid");
            }
            catch (JSONException e)
            {
                beAddUserId = 0;
                e.printStackTrace();
            }
            try
            {
                beAddNickName = json.getString("beaddnickname");
            }
            catch (JSONException e)
            {
                beAddNickName = "";
                e.printStackTrace();
            }
            try
            {
                beAddLoginName = json.getString("beaddloginname");
            }
            catch (JSONException e)
            {
                beAddLoginName = "";
                e.printStackTrace();
            }
            try
            {
                // groupid falls back to 0 like the user IDs, so a 0 group ID after parsing can
                // mean either that the key was absent or that it really was 0.
                groupID = json.getInt("groupid");
            }
            catch (JSONException e)
            {
                groupID = 0;
                e.printStackTrace();
            }
            try
            {
                groupName = json.getString("groupname");
            }
            catch (JSONException e)
            {
                groupName = "";
                e.printStackTrace();
            }

            try
            {
                // An absent "message" key gives an empty request message rather than an error.
                message = json.getString("message");
            }
            catch (JSONException e)
            {
                message = "";
                e.printStackTrace();
            }
            try
            {
                // groupnumber is optional: has is checked first, so an absent key sets "" without
                // throwing or logging, and only a present but unreadable value reaches the catch.
                if (json.has("groupnumber"))
                {
                    groupNumber = json.getString("groupnumber");
                }
                else
                {
                    groupNumber = "";
                }
            }
            catch (JSONException e)
            {
                groupNumber = "";
                e.printStackTrace();
            }
        }
    }
}
