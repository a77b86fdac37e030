/*
 * Asks to open the chat of one group, named by a numeric id and a group number string, layered on
 * BaseProtocol's JSON fields. toJson always writes both keys. fromJson sets each field from its
 * key and resets it to 0 or "" when the key is missing; given null, it resets both through
 * initialize.
 */
package cn.com.midelia.im.protocol.group;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenGroupChatProtocol extends BaseProtocol
{
    private static final long serialVersionUID = -2804476524168871622L;
    
    /**
     * The field is spelled groupID while its JSON key is groupid.
     */
    private int groupID;
    private String groupNumber;

    public int getGroupID()
    {
        return groupID;
    }

    public void setGroupID(int groupId)
    {
        this.groupID = groupId;
    }

    public String getGroupNumber()
    {
        return groupNumber;
    }

    public void setGroupNumber(String groupNumber)
    {
        this.groupNumber = groupNumber;
    }

    public OpenGroupChatProtocol()
    {
        super();
        initialize();
    }
    
    @Override
    public void initialize() {
        super.initialize();
        
        groupID = 0;
        groupNumber = "";
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = super.toJson();
        
        try {
            json.put("groupid", groupID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        try {
            json.put("groupnumber", groupNumber);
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
            
            // A missing key resets the field, but a value of the wrong type only prints the error,
            // so the field then keeps whatever it held before this call.
            try {
                if ( json.has("groupid") )
                {
                    groupID = json.getInt("groupid");
                }
                else
                {
                    groupID = 0;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            
            try {
                if ( json.has("groupnumber") )
                {
                    groupNumber = json.getString("groupnumber");
                }
                else
                {
                    groupNumber = "";
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
