/*
 * Carries one string field, gradeimgurljson, on top of the base protocol fields. initialize resets
 * it to empty, toJson adds it under the key "gradeimgurljson", and fromJson reads it back. A null
 * input to fromJson resets every field instead of parsing, and the constructor calls initialize so
 * a new instance starts from the same defaults.
 */
package cn.com.midelia.im.protocol.gradeimgurl;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取等级图标列表的协议
 */
public class GetGradeImgUrlProtocol extends BaseProtocol
{

    private static final long serialVersionUID = 1L;

    private String gradeimgurljson;

    public String getGradeimgurljson()
    {
        return gradeimgurljson;
    }

    public void setGradeimgurljson(String gradeimgurljson)
    {
        this.gradeimgurljson = gradeimgurljson;
    }

    public GetGradeImgUrlProtocol()
    {
        initialize();
    }

    @Override
    public void initialize()
    {
        super.initialize();
        gradeimgurljson = "";
    }

    @Override
    public JSONObject toJson()
    {
        JSONObject result = super.toJson();
        // 将等级图标信息加入
        try
        {
            result.put("gradeimgurljson", gradeimgurljson);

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
            try
            {

                // The key is optional: when it is absent the field keeps its current value, and
                // only a read failure resets it to empty.
                if (json.has("gradeimgurljson"))
                {
                    gradeimgurljson = json.getString("gradeimgurljson");
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
                gradeimgurljson = "";
            }
            // Base fields are parsed last, after this class's own field has been read.
            super.fromJson(json);
        }
    }

}
