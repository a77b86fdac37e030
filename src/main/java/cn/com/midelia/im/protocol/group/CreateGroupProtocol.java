/*
 * Extends the group-info protocol with two integer ID lists used when a group is created: the
 * initial members and the initial administrators. toJson adds both as JSON arrays under "userlist"
 * and "adminlist" after the parent's fields. fromJson rebuilds both arrays once the parent has
 * parsed its own fields. initialize resets both lists to empty arrays, and the constructor and a
 * null fromJson input rely on it.
 */
package cn.com.midelia.im.protocol.group;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新建聊天室协议类 注意：代码中有时候使用群和聊天室，其实含义都相同
 * 
 */
public class CreateGroupProtocol extends GroupInfoProtocol
{

    /**
     * 创建群时，预设群成员用户ID列表
     */
    private int[] userList;

    /**
     * 获得创建群时，预设群成员用户ID列表
     * 
     * @return
     */
    public int[] getUserList()
    {
        return userList;
    }

    /**
     * 设置创建群时，预设群成员用户ID列表
     * 
     * @param userList
     */
    public void setUserList(int[] userList)
    {
        // The array itself is stored, not a copy, so later changes to the caller's array show up
        // in the next toJson.
        this.userList = userList;
    }

    /**
     * 创建群时，预设群管理员用户ID列表
     */
    private int[] adminList;

    /**
     * 获得创建群时，预设群管理员用户ID列表
     * 
     * @return
     */
    public int[] getAdminList()
    {
        return adminList;
    }

    /**
     * 设置创建群时，预设群管理员用户ID列表
     * 
     * @param adminList
     */
    public void setAdminList(int[] adminList)
    {
        this.adminList = adminList;
    }

    /**
     * 缺省构造函数
     */
    public CreateGroupProtocol()
    {
        initialize();
    }

    public void initialize()
    {
        super.initialize();
        // Empty arrays rather than null, so on a fresh instance toJson's loops run zero times and
        // write two empty JSON arrays.
        userList = new int[0];
        adminList = new int[0];
    }

    public JSONObject toJson()
    {
        JSONObject result = super.toJson();
        // Each int is appended in order, so the JSON array keeps userList's length and order; e.g.
        // {3, 7} becomes [3,7].
        JSONArray temp = new JSONArray();
        // 群成员加入到json中
        for (int i = 0; i < userList.length; i++)
        {
            temp.put(userList[i]);
        }
        try
        {
            result.put("userlist", temp);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        // A fresh JSONArray is needed here; reusing the first one would append the admins after
        // the members already put under "userlist".
        temp = new JSONArray();
        // 群管理员加入到json中
        for (int i = 0; i < adminList.length; i++)
        {
            temp.put(adminList[i]);
        }
        try
        {
            result.put("adminlist", temp);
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
            JSONArray temp = null;
            // 解析群成员列表
            try
            {
                temp = json.getJSONArray("userlist");
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            // temp stays null when "userlist" is missing or not an array, which gives an empty
            // list rather than keeping the old one.
            if (temp != null)
            {
                // The array is sized from the JSON length first; an element getInt cannot read is
                // logged and its slot stays 0, so [5, "x", 9] yields {5, 0, 9}.
                userList = new int[temp.length()];
                for (int i = 0; i < temp.length(); i++)
                {
                    try
                    {
                        userList[i] = temp.getInt(i);
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
            else
            {
                userList = new int[0];
            }

            // 解析群管理员列表
            temp = null;
            // temp was set back to null just before this lookup, so a failed "adminlist" read
            // cannot reuse the member array from above.
            try
            {
                temp = json.getJSONArray("adminlist");
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            if (temp != null)
            {
                adminList = new int[temp.length()];
                for (int i = 0; i < temp.length(); i++)
                {
                    try
                    {
                        adminList[i] = temp.getInt(i);
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
            else
            {
                adminList = new int[0];
            }
        }
    }

}
