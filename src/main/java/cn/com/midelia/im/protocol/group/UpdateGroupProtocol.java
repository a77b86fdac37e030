/*
 * Adds two id lists, the group's users and its admins, to the group description of
 * GroupInfoProtocol, each sent as a JSON array of ints. toJson adds the arrays under userlist and
 * adminlist after the inherited keys. fromJson rebuilds them and puts an empty array in place of a
 * missing or non-array key. initialize and fromJson both leave the two lists non-null.
 */
package cn.com.midelia.im.protocol.group;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateGroupProtocol extends GroupInfoProtocol
{
    private int[] userList;
    
    private int[] adminList;

    public int[] getUserList()
    {
        return userList;
    }

    public void setUserList(int[] userList)
    {
        this.userList = userList;
    }

    public int[] getAdminList()
    {
        return adminList;
    }

    public void setAdminList(int[] adminList)
    {
        this.adminList = adminList;
    }

    public UpdateGroupProtocol()
    {
        super();
        initialize();
    }
    
    @Override
    public void initialize() {
        super.initialize();
        
        userList = new int[0];
        adminList = new int[0];
    }

    /**
     * Both keys are written even for empty lists, so the output always has userlist and adminlist.
     * The loops read .length, so each list must be non-null here.
     */
    @Override
    public JSONObject toJson() {
        JSONObject json = super.toJson();
        
        JSONArray array = new JSONArray();
        for ( int i = 0; i < userList.length; i++ )
        {
            array.put(userList[i]);
        }
        
        try {
            json.put("userlist", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        array = new JSONArray();
        for ( int i = 0; i < adminList.length; i++ )
        {
            array.put(adminList[i]);
        }
        
        try {
            json.put("adminlist", array);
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
            
            // array starts as null so that a failed lookup leaves it null and the else branch
            // installs an empty list.
            JSONArray array = null; 
            try {
                array = json.getJSONArray("userlist");
            } catch (JSONException e) {
               e.printStackTrace();
            }
            
            if ( null != array )
            {
                userList = new int[array.length()];
                for ( int i = 0; i < array.length(); i++ )
                {
                    // An item that is not an int is printed and left at 0 while the other items
                    // are still read, which keeps the length of the JSON array; for example [5,
                    // "x", 7] becomes {5, 0, 7}.
                    try {
                        userList[i] = array.getInt(i);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            else
            {
                userList = new int[0];
            }
            
            // Cleared again so that a failed adminlist lookup is not mistaken for the userlist
            // array still held from above, which would copy the user ids into adminList.
            array = null;
            try {
                array = json.getJSONArray("adminlist");
            } catch (JSONException e) {
               e.printStackTrace();
            }
            
            if ( null != array )
            {
                adminList = new int[array.length()];
                for ( int i = 0; i < array.length(); i++ )
                {
                    try {
                        adminList[i] = array.getInt(i);
                    } catch (JSONException e) {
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
