/*
 * Represents an organization member as JSON: the inherited corp-user fields plus a nested user
 * state, a phone number and a VoIP name. initialize resets the three own fields, toJson adds them
 * to the parent's object under "userStateProtocol", "userphone" and "voipuname", and fromJson
 * reads the same keys back, so the spellings in both methods must stay matched. Each field sits in
 * its own try block, so one bad value does not stop the rest.
 */
package cn.com.midelia.im.protocol.organization;

import cn.com.midelia.im.protocol.corp.CorpUserProtocol;
import cn.com.midelia.im.protocol.user.UserStateProtocol;

import org.json.JSONException;
import org.json.JSONObject;

public class OrganizationUserProtocol extends CorpUserProtocol {

    private UserStateProtocol userStateProtocol;
    private String userPhone;
    private String voipUName;

    public String getVoipUName() {
        return voipUName;
    }

    public void setVoipUName(String voipUName) {
        this.voipUName = voipUName;
    }

    public UserStateProtocol getUserStateProtocol() {
        return this.userStateProtocol;
    }

    public void setUserStateProtocol(UserStateProtocol userStateProtocol) {
        this.userStateProtocol = userStateProtocol;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userphone) {
        this.userPhone = userphone;
    }

    public OrganizationUserProtocol() {
        super();

        this.initialize();
    }

    @Override
    public void initialize() {
        super.initialize();

        this.userStateProtocol = new UserStateProtocol();
        this.userPhone = "";
        this.voipUName = "";
    }

    @Override
    public JSONObject toJson() {
        JSONObject jsonObj = super.toJson();

        try {
            jsonObj.put("userStateProtocol", this.userStateProtocol.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            jsonObj.put("userphone", this.userPhone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        try {
            jsonObj.put("voipuname", this.voipUName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObj;
    }

    @Override
    public void fromJson(JSONObject jsonObj) {
        // A null input resets the object to defaults instead of keeping stale values.
        if (jsonObj == null)
            this.initialize();
        else {
            super.fromJson(jsonObj);

            try {
                // A fresh instance is made before the lookup, so a missing "userStateProtocol" key
                // leaves a new, unread state rather than the previous one.
                this.userStateProtocol = new UserStateProtocol();
                this.userStateProtocol.fromJson(jsonObj.getJSONObject("userStateProtocol"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                this.userPhone = jsonObj.getString("userphone");
            } catch (JSONException e) {
                e.printStackTrace();
                this.userPhone = "";
            }
            
            try {
            	// The VoIP name is optional: an absent key gives an empty string without a logged
            	// exception, whereas a missing "userphone" key is logged and also ends as empty.
            	if(jsonObj.has("voipuname"))
            		this.voipUName = jsonObj.getString("voipuname");
            	else
            		this.voipUName = "";
            } catch (JSONException e) {
            	this.voipUName = "";
                e.printStackTrace();
            }
        }
    }

}
