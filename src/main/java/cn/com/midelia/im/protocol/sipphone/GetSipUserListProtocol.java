/*
 * Request for a list of SIP users, carrying a keyword string and an integer command id besides
 * BaseProtocol's fields. The constructor runs initialize. toJson writes "keywords" and "commandid"
 * onto the parent's JSON object, and fromJson reads them back, each key with its own fallback. The
 * matching result message stores its command id under the same "commandid" key.
 */
package cn.com.midelia.im.protocol.sipphone;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

public class GetSipUserListProtocol extends BaseProtocol {

    private static final long serialVersionUID = -9011175662141172481L;

    /**
     * 关键字
     */
    private String keyWords;

    private int commandID;

    public GetSipUserListProtocol() {

        initialize();
    }

    public void initialize() {

        super.initialize();

        keyWords = "";

        // -1 is the default command id and is also what fromJson falls back to when "commandid" is
        // missing or not an integer.
        commandID = -1;
    }

    public String getKeyWords() {
        return keyWords;
    }

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }

    public int getCommandID() {
        return commandID;
    }

    public void setCommandID(int commandID) {
        this.commandID = commandID;
    }

    public JSONObject toJson() {

        JSONObject jsonobject = super.toJson();

        try {

            jsonobject.put("keywords", keyWords);

        } catch (JSONException e) {

            e.printStackTrace();
        }

        try {

            jsonobject.put("commandid", commandID);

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

                // A missing "keywords" key becomes an empty string.
                keyWords = jsonobject.getString("keywords");

            } catch (JSONException e) {

                keyWords = "";

                e.printStackTrace();
            }

            try {

                commandID = jsonobject.getInt("commandid");

            } catch (JSONException e) {

                commandID = -1;

                e.printStackTrace();
            }

        }

    }

}
