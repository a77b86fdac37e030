/*
 * Reply to a group transfer: it repeats the group ID and the receiving user's ID and adds an error
 * number and an error message, all on top of the base protocol fields. toJson writes the four
 * fields under "groupid", "receiveuser", "errorid" and "errormessage", and fromJson reads them
 * back in that order after the base fields. initialize sets the numbers to 0 and the message to an
 * empty string; the constructor and a null fromJson input both go through it.
 */
package cn.com.midelia.im.protocol.group;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群转让返回结果协议原型类
 */
public class AssignmentGroupResultProtocol extends BaseProtocol
{
    private static final long serialVersionUID = 4968787133301601890L;

    /**
     * 群ID
     */
    private int groupID;

    /**
     * 获取群ID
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
     * 错误编号
     */
    private int errorID;

    /**
     * 获得错误编号
     * 
     * @return
     */
    public int getErrorID()
    {
        return errorID;
    }

    /**
     * 设置错误编号
     * 
     * @param errorID
     */
    public void setErrorID(int errorID)
    {
        this.errorID = errorID;
    }

    /**
     * 错误信息
     */
    private String errorMessage;

    /**
     * 获得错误信息
     * 
     * @return
     */
    public String getErrorMessage()
    {
        return errorMessage;
    }

    /**
     * 设置错误信息
     * 
     * @param errorMessage
     */
    public void setErrorMessage(String errorMessage)
    {
        this.errorMessage = errorMessage;
    }

    /**
     * 缺省构造函数
     */
    public AssignmentGroupResultProtocol()
    {
        initialize();
    }

    public void initialize()
    {
        super.initialize();
        groupID = 0;
        receiveUser = 0;
        errorID = 0;
        // The message starts as an empty string rather than null, so a fresh instance writes the
        // "errormessage" key with an empty value.
        errorMessage = "";
    }

    public JSONObject toJson()
    {
        JSONObject result = super.toJson();
        // 群ID
        try
        {
            result.put("groupid", groupID);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        // 接收用户ID
        try
        {
            result.put("receiveuser", receiveUser);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        // 错误编号
        try
        {
            // This class attaches no meaning to errorID; the number is copied through toJson and
            // fromJson exactly as given.
            result.put("errorid", errorID);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        // 错误信息
        try
        {
            result.put("errormessage", errorMessage);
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

            try
            {
                // Each key is read on its own; when one is missing, getInt or getString throws,
                // the catch only logs, and the field keeps its earlier value, so a reply lacking
                // "errorid" read into a fresh instance gives error number 0.
                errorID = json.getInt("errorid");
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            try
            {
                // getString needs the key to be present; a reply without "errormessage" keeps the
                // previous message, which is the empty string right after initialize.
                errorMessage = json.getString("errormessage");
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    }

}
