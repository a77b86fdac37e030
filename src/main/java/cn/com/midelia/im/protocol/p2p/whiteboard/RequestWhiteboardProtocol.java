/*
 * Carries a whiteboard request: a GUID, an integer P2P id and a display name, added on top of
 * BaseProtocol's fields. toJson starts from the parent's JSON object and adds the keys "guid",
 * "p2pid" and "displayname". fromJson lets the parent read its keys first, then reads these three
 * back. Each key is handled in its own try block, so one bad key does not stop the others from
 * being written or read.
 */
package cn.com.midelia.im.protocol.p2p.whiteboard;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 白板协议
 *
 */
public class RequestWhiteboardProtocol extends BaseProtocol {

    /**
     * 白板GUID
     */
    private String guid;

    /**
     * 发起人P2PID
     */
    private int p2pID;

    /**
     * 发起人显示名称
     */
    private String displayName;


    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public int getP2pID() {
        return p2pID;
    }

    public void setP2pID(int p2pID) {
        this.p2pID = p2pID;
    }


    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * Resets the parent fields first, then sets empty strings and 0, the same defaults that
     * fromJson falls back to.
     */
    public void initialize() {

        super.initialize();

        guid = "";

        p2pID = 0;
        
        displayName = "";
    }

    public JSONObject toJson() {

        JSONObject jsonobject = super.toJson();

        try {

            jsonobject.put("guid", guid);

        } catch (JSONException e) {

            e.printStackTrace();
        }

        try {

            jsonobject.put("p2pid", p2pID);

        } catch (JSONException e) {

            e.printStackTrace();
        }

        try {

            jsonobject.put("displayname", displayName);

        } catch (JSONException e) {

            e.printStackTrace();
        }

        return jsonobject;

    }

    public void fromJson(JSONObject jsonobject) {

        if (jsonobject == null) {

            initialize();

        } else {

            super.fromJson(jsonobject);

            try {

                guid = jsonobject.getString("guid");

            } catch (JSONException e) {

                guid = "";

                e.printStackTrace();
            }

            try {

                // A missing or non-numeric "p2pid" falls back to 0, matching initialize.
                p2pID = jsonobject.getInt("p2pid");

            } catch (JSONException e) {

                p2pID = 0;

                e.printStackTrace();
            }

           

            try {

            	// The display name is optional, so its absence gives an empty string quietly,
            	// whereas a missing "guid" goes through the exception path and prints a stack
            	// trace.
            	if (jsonobject.has("displayname")) {
            		 displayName = jsonobject.getString("displayname");
				}else{
					displayName = "";
				}			
				
				

            } catch (JSONException e) {

            

                e.printStackTrace();
            }
        }

    }

}
