/*
 * Answers a request to open a group chat with three parts: a ResultProtocol outcome, a
 * GroupInfoProtocol describing the group, and an array of GroupMessageProtocol messages. Each
 * nested object turns itself into JSON and is stored under its own key, so the output is a tree
 * rather than a flat object. initialize keeps the two nested objects non-null for toJson and
 * fromJson. The message array, however, can be null after fromJson, so callers must check it.
 */
package cn.com.midelia.im.protocol.group;

import cn.com.midelia.im.protocol.BaseProtocol;
import cn.com.midelia.im.protocol.ResultProtocol;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenGroupChatResultProtocol extends BaseProtocol
{
    private static final long serialVersionUID = 9066658808744252619L;
    
    private ResultProtocol resultProtocol;
    
    private GroupMessageProtocol[] groupMessageProtocol;
    
    private GroupInfoProtocol groupInfoProtocol;

    public GroupMessageProtocol[] getGroupMessageProtocol()
    {
        return groupMessageProtocol;
    }

    public void setGroupMessageProtocol(GroupMessageProtocol[] groupMessageProtocol)
    {
        this.groupMessageProtocol = groupMessageProtocol;
    }

    public GroupInfoProtocol getGroupInfoProtocol()
    {
        return groupInfoProtocol;
    }

    public void setGroupInfoProtocol(GroupInfoProtocol groupInfoProtocol)
    {
        this.groupInfoProtocol = groupInfoProtocol;
    }

    public ResultProtocol getResultProtocol()
    {
        return resultProtocol;
    }

    public void setResultProtocol(ResultProtocol resultProtocol)
    {
        this.resultProtocol = resultProtocol;
    }

    public OpenGroupChatResultProtocol()
    {
        super();
        initialize();
    }
    
    /**
     * Resets the nested objects in place when they exist instead of replacing them, so references
     * a caller took from the getters stay valid and see the reset state.
     */
    @Override
    public void initialize() {
        super.initialize();
        
        if ( null == resultProtocol )
        {
            resultProtocol = new ResultProtocol();
        }
        else
        {
            resultProtocol.initialize();
        }
        
        if ( null == groupInfoProtocol )
        {
            groupInfoProtocol = new GroupInfoProtocol();
        }
        else
        {
            groupInfoProtocol.initialize();
        }
        
        groupMessageProtocol = new GroupMessageProtocol[0];
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = super.toJson();
        
        try {
            json.put("resultprotocol", resultProtocol.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        try {
            json.put("groupinfoprotocol", groupInfoProtocol.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        // The groupmessageprotocol key is written only for a non-empty array; with no messages it
        // is left out.
        if ( null != groupMessageProtocol && 0 < groupMessageProtocol.length )
        {
            JSONArray array = new JSONArray();
            for ( int i = 0; i < groupMessageProtocol.length; i++ )
            {
                array.put(groupMessageProtocol[i].toJson());
            }
            
            try {
                json.put("groupmessageprotocol", array);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        
        return json;
    }

    @Override
    public void fromJson(JSONObject json) {
        if ( null == json )
        {
            initialize();
        }
        else
        {
            super.fromJson(json);
            
            // If resultprotocol or groupinfoprotocol is missing or is not an object, getJSONObject
            // throws before the nested fromJson runs, so that nested object keeps its earlier
            // contents.
            try {
                resultProtocol.fromJson(json.getJSONObject("resultprotocol"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            
            try {
                groupInfoProtocol.fromJson(json.getJSONObject("groupinfoprotocol"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            
            // The array ends up null, not empty, when the key is missing, holds no items, or any
            // item fails to read, so an empty array written by toJson comes back as null. For
            // example, [{...}, {...}, 5] fails at index 2 and drops the first two messages as
            // well.
            if ( json.has("groupmessageprotocol") )
            {
                try {
                    JSONArray jsonArray = json.getJSONArray("groupmessageprotocol");
                    if ( 0 < jsonArray.length() )
                    {
                        groupMessageProtocol = new GroupMessageProtocol[jsonArray.length()];
                        for ( int i = 0; i < jsonArray.length(); i++ )
                        {
                            // A new GroupMessageProtocol is created for each item before it is
                            // filled, so no two messages share state.
                            groupMessageProtocol[i] = new GroupMessageProtocol();
                            groupMessageProtocol[i].fromJson(jsonArray.getJSONObject(i));
                        }
                    }
                    else
                    {
                        groupMessageProtocol = null;
                    }
                } catch (JSONException e) {
                    groupMessageProtocol = null;
                    e.printStackTrace();
                }
            }
            else
            {
                groupMessageProtocol = null;
            }
        }
    }

}
