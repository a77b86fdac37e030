/*
 * Asks for the group grade list and has no fields of its own: initialize, toJson and fromJson only
 * pass through to the base protocol, and a null fromJson input resets the base fields.
 */
package cn.com.midelia.im.protocol.group;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONObject;

/**
 * 获取群等级列表
 */
public class GetGroupGradeListProtocol extends BaseProtocol
{


    public GetGroupGradeListProtocol()
    {
        initialize();
    }

    @Override
    public void initialize()
    {
        super.initialize();

    }

    @Override
    public JSONObject toJson()
    {
        return super.toJson();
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

        }
    }
}
