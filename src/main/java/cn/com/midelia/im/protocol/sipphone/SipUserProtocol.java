/*
 * One SIP user entry with two strings, stored under the JSON keys "keywordsname" and "voipuname"
 * next to BaseProtocol's fields. GetSipUserListResultProtocol creates these with the no-argument
 * constructor and then calls fromJson on each array element. Because the constructor calls
 * initialize, every entry holds empty strings before parsing begins.
 */
package cn.com.midelia.im.protocol.sipphone;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

public class SipUserProtocol extends BaseProtocol {

    private static final long serialVersionUID = 7653977049847921259L;

    private String keyWordsName;

    private String voipUName;

    public SipUserProtocol() {

        initialize();
    }

    public void initialize() {

        super.initialize();

        keyWordsName = "";

        voipUName = "";
    }

    public String getKeyWordsName() {
        return keyWordsName;
    }

    public void setKeyWordsName(String keyWordsName) {
        this.keyWordsName = keyWordsName;
    }

    public String getVoipUName() {
        return voipUName;
    }

    public void setVoipUName(String voipUName) {
        this.voipUName = voipUName;
    }

    public JSONObject toJson() {

        // Parent fields go in first, and the two keys below are added to that same object.
        JSONObject jsonobject = super.toJson();

        try {

            jsonobject.put("keywordsname", keyWordsName);

        } catch (JSONException e) {

            e.printStackTrace();
        }

        try {

            jsonobject.put("voipuname", voipUName);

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

                // Each key is read separately, so a missing "keywordsname" empties only that field
                // and "voipuname" is still read.
                keyWordsName = jsonobject.getString("keywordsname");

            } catch (JSONException e) {

                keyWordsName = "";

                e.printStackTrace();
            }

            try {

                voipUName = jsonobject.getString("voipuname");

            } catch (JSONException e) {

                voipUName = "";

                e.printStackTrace();
            }
        }

    }

}
