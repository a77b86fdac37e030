/*
 * Answers a group update request by pairing a ResultProtocol outcome with an UpdateGroupProtocol
 * that holds the group as it now stands, each nested under its own key. Every read inside toJson
 * and fromJson goes through the getters. A getter creates its nested object on first use if it is
 * null, so a null passed to a setter is replaced rather than dereferenced.
 */
package cn.com.midelia.im.protocol.group;

import cn.com.midelia.im.protocol.BaseProtocol;
import cn.com.midelia.im.protocol.ResultProtocol;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateGroupResultProtocol extends BaseProtocol
{
    private ResultProtocol resultProtocol;
    
    private UpdateGroupProtocol updateGroupProtocol;

    /**
     * Creates the object on first use if it is null, so this getter never returns null.
     */
    public ResultProtocol getResultProtocol()
    {
        if ( null == resultProtocol )
        {
            resultProtocol = new ResultProtocol();
        }
        return resultProtocol;
    }

    public void setResultProtocol(ResultProtocol resultProtocol)
    {
        this.resultProtocol = resultProtocol;
    }

    public UpdateGroupProtocol getUpdateGroupProtocol()
    {
        if ( null == updateGroupProtocol )
        {
            updateGroupProtocol = new UpdateGroupProtocol();
        }
        return updateGroupProtocol;
    }

    public void setUpdateGroupProtocol(UpdateGroupProtocol updateGroupProtocol)
    {
        this.updateGroupProtocol = updateGroupProtocol;
    }

    public UpdateGroupResultProtocol()
    {
        super();
        initialize();
    }
    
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
        
        if ( null == updateGroupProtocol )
        {
            updateGroupProtocol = new UpdateGroupProtocol();
        }
        else
        {
            updateGroupProtocol.initialize();
        }
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = super.toJson();
        
        try {
            json.put("resultprotocol", getResultProtocol().toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        try {
            json.put("updategroupprotocol", getUpdateGroupProtocol().toJson());
        } catch (JSONException e) {
            e.printStackTrace();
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
            
            try {
                // Java evaluates getResultProtocol() before json.getJSONObject, so the field is
                // already non-null when a missing or non-object key throws, and the catch can
                // reset it in place; a reply without resultprotocol therefore reads as a newly
                // reset result.
                getResultProtocol().fromJson(json.getJSONObject("resultprotocol"));
            } catch (JSONException e) {
                resultProtocol.initialize();
                e.printStackTrace();
            }
            
            try {
                // The same order holds here: a missing updategroupprotocol resets the group part
                // to its initialize state.
                getUpdateGroupProtocol().fromJson(json.getJSONObject("updategroupprotocol"));
            } catch (JSONException e) {
                updateGroupProtocol.initialize();
                e.printStackTrace();
            }
        }
    }

}
