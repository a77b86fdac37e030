/*
 * Notice that another user wants to add the receiver as a friend, identifying that user by id,
 * login name and display name under "otherid", "otherloginname" and "otherdisplayname". The
 * constructor calls initialize, giving 0 and empty strings. toJson adds the three keys after the
 * parent's fields, and fromJson reads them back after the parent. Each key that is missing or
 * unreadable puts its field back to that same default, so nothing from an earlier message remains.
 */
package cn.com.midelia.im.protocol.friend;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 被添加好友请求消息
 */
public class BeAddFriendUserResultProtocol extends BaseProtocol {

    //其他人的id
    private int otherID;

    public int getOtherID() {
        return otherID;
    }

    public void setOtherID(int otherID) {
        this.otherID = otherID;
    }

    //其他人登陆名
    private String otherLoginName;

    public String getOtherLoginName() {
        return otherLoginName;
    }

    public void setOtherLoginName(String otherLoginName) {
        this.otherLoginName = otherLoginName;
    }

    //其他人显示名
    private String otherDisplayName;

    public String getOtherDisplayName() {
        return otherDisplayName;
    }

    public void setOtherDisplayName(String otherDisplayName) {
        this.otherDisplayName = otherDisplayName;
    }

    public BeAddFriendUserResultProtocol() {
        initialize();
    }

    @Override
    public void initialize() {
        super.initialize();

        otherID = 0;

        // Empty rather than null so toJson always writes the key, because org.json's put removes a
        // key given a null value.
        otherLoginName = "";

        otherDisplayName = "";
    }

    @Override
    public JSONObject toJson() {

        JSONObject jsonObject = super.toJson();

        try {

            jsonObject.put("otherid", otherID);
        }
        catch (JSONException e) {

            e.printStackTrace();
        }

        try {

            jsonObject.put("otherloginname", otherLoginName);
        }
        catch (JSONException e) {

            e.printStackTrace();
        }

        try {

            jsonObject.put("otherdisplayname", otherDisplayName);
        }
        catch (JSONException e) {

            e.printStackTrace();
        }

        return jsonObject;
    }

    @Override
    public void fromJson(JSONObject json) {

        // A null object resets the parent part and all three fields.
        if (json == null) {

            initialize();
        }
        else {

            super.fromJson(json);

            try {

                // getInt accepts a numeric string such as "15"; a missing key or any other value
                // gives 0.
                otherID = json.getInt("otherid");
            }
            catch (JSONException e) {

                otherID = 0;
                e.printStackTrace();
            }

            try {

                otherLoginName = json.getString("otherloginname");
            }
            catch (JSONException e) {

                otherLoginName = "";
                e.printStackTrace();
            }

            try {

                otherDisplayName = json.getString("otherdisplayname");
            }
            catch (JSONException e) {

                otherDisplayName = "";
                e.printStackTrace();
            }
        }
    }

}
