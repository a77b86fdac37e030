/*
 * Carries the answer to a whiteboard request: the whiteboard GUID, an integer P2P id and whether
 * the invitation was accepted, on top of BaseProtocol's fields. toJson extends the parent's JSON
 * object with "guid", "p2pid" and "responsion". fromJson reads those keys back after the parent
 * has read its own. Each key is read in a separate try block, so a bad field falls back to its
 * initialize default without discarding the others.
 */
package cn.com.midelia.im.protocol.p2p.whiteboard;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 白板协议
 *
 */
public class ResponsionWhiteboardProtocol extends BaseProtocol {

    /**
     * 白板GUID
     */
    private String guid;

    /**
     * P2PID
     */
    private int p2pID;
    
    /**
     * 是否接受白板
     */
    private boolean responsion;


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

    public boolean isResponsion() {
		return responsion;
	}

	public void setResponsion(boolean responsion) {
		this.responsion = responsion;
	}

    public void initialize() {

        super.initialize();

        guid = "";

        p2pID = 0;
        
        // The flag defaults to not accepted, so an answer whose flag cannot be read also comes out
        // as a refusal.
        responsion = false;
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

            jsonobject.put("responsion", responsion);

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

                p2pID = jsonobject.getInt("p2pid");

            } catch (JSONException e) {

                p2pID = 0;

                e.printStackTrace();
            }

            try {

                // A missing or non-boolean "responsion" throws here and is turned into false
                // below.
                responsion = jsonobject.getBoolean("responsion" );			

            } catch (JSONException e) {

                responsion = false;

                e.printStackTrace();
            }

          
        }

    }

}
