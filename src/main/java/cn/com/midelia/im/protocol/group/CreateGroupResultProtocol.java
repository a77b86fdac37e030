/*
 * Wraps a create-group reply as two nested protocols, a ResultProtocol and a CreateGroupProtocol,
 * inside the base protocol fields. toJson nests each one's own JSON under "resultprotocol" and
 * "creategroupprotocol". fromJson hands each nested object to the matching protocol's fromJson.
 * Both getters create their object on first use, so neither nested protocol is null when reached
 * through them.
 */
package cn.com.midelia.im.protocol.group;

import cn.com.midelia.im.protocol.BaseProtocol;
import cn.com.midelia.im.protocol.ResultProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新建聊天室返回 协议类 注意：代码中有时候使用群和聊天室，其实含义都相同
 * 
 */
public class CreateGroupResultProtocol extends BaseProtocol
{
    /**
     * 返回结果
     */
    private ResultProtocol resultProtocol;

    /**
     * 获得返回结果协议
     * 
     * @return
     */
    public ResultProtocol getResultProtocol()
    {
        // Lazy creation also covers a null passed to setResultProtocol; the getter then puts a new
        // instance in its place.
        if (resultProtocol == null)
        {
            resultProtocol = new ResultProtocol();
        }
        return resultProtocol;
    }

    /**
     * 设置返回结果协议
     * 
     * @param resultProtocol
     */
    public void setResultProtocol(ResultProtocol resultProtocol)
    {
        this.resultProtocol = resultProtocol;
    }

    /**
     * 新建聊天室
     */
    private CreateGroupProtocol createGroupProtocol;

    public CreateGroupProtocol getCreateGroupProtocol()
    {
        if (createGroupProtocol == null)
        {
            createGroupProtocol = new CreateGroupProtocol();
        }
        return createGroupProtocol;
    }

    /**
     * 设置新建群的协议
     * 
     * @param createGroupProtocol
     */
    public void setCreateGroupProtocol(CreateGroupProtocol createGroupProtocol)
    {
        this.createGroupProtocol = createGroupProtocol;
    }

    /**
     * 缺省构造函数
     */
    public CreateGroupResultProtocol()
    {
        initialize();
    }

    public void initialize()
    {
        super.initialize();
        // An existing nested protocol is reset in place rather than replaced, so references a
        // caller obtained earlier stay attached to this object.
        if (resultProtocol == null)
        {
            resultProtocol = new ResultProtocol();
        }
        else
        {
            resultProtocol.initialize();
        }

        if (createGroupProtocol == null)
        {
            createGroupProtocol = new CreateGroupProtocol();
        }
        else
        {
            createGroupProtocol.initialize();
        }
    }

    public JSONObject toJson()
    {
        JSONObject result = super.toJson();
        // 将返回结果 加入
        try
        {
            // The getter is used rather than the field, so a null set through the setter still
            // produces a nested object.
            result.put("resultprotocol", getResultProtocol().toJson());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        // 将新建聊天室协议结果返回给client
        try
        {
            result.put("creategroupprotocol", getCreateGroupProtocol().toJson());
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
                // getResultProtocol() runs before json.getJSONObject, so if that lookup throws,
                // the field already exists and the catch can reset it; a missing "resultprotocol"
                // therefore gives a freshly initialized result, not the previous one.
                getResultProtocol().fromJson(json.getJSONObject("resultprotocol"));
            }
            catch (JSONException e)
            {
                resultProtocol.initialize();
                e.printStackTrace();
            }
            try
            {
                getCreateGroupProtocol().fromJson(json
                        .getJSONObject("creategroupprotocol"));
            }
            catch (JSONException e)
            {
                createGroupProtocol.initialize();
                e.printStackTrace();
            }
        }
    }
}
