/*
 * Carries an additional value sent in a conversation, together with the login name of that
 * conversation's receiver, serialized as "additionalvalue" and "receloginname". Both start as
 * empty strings from the constructor's call to initialize. toJson adds the two keys after the
 * parent's output, each in its own try block so a failure on the first key does not stop the
 * second. fromJson reads them back after letting the parent read its part.
 */
package cn.com.midelia.im.protocol.friend;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对话中的附加值修改矩阵
 */
public class ChatAdditionalValueProtocol extends BaseProtocol {

    //对话中发过来的附加值
    private String additionalValue;

    public String getAdditionalValue() {
        return additionalValue;
    }

    public void setAdditionalValue(String additionalValue) {
        this.additionalValue = additionalValue;
    }

    //对话中的接收者登陆名
    private String receLoginName;

    public String getReceLoginName() {
        return receLoginName;
    }

    public void setReceLoginName(String receLoginName) {
        this.receLoginName = receLoginName;
    }

    public ChatAdditionalValueProtocol() {
        initialize();
    }

    @Override
    public void initialize() {
        super.initialize();

        // Empty strings keep both keys present in toJson output, because org.json's put removes a
        // key whose value is null.
        additionalValue = "";

        receLoginName = "";
    }

    @Override
    public JSONObject toJson() {

        JSONObject jsonObject = super.toJson();

        try {

            jsonObject.put("additionalvalue", additionalValue);
        }
        catch (JSONException e) {

            e.printStackTrace();
        }

        try {

            jsonObject.put("receloginname", receLoginName);
        }
        catch (JSONException e) {

            e.printStackTrace();
        }

        return jsonObject;
    }

    @Override
    public void fromJson(JSONObject json) {

        // Null input resets both fields.
        if (json == null) {

            initialize();
        }
        else {

            // Parent fields are read from the same object; only the two keys below belong to this
            // class.
            super.fromJson(json);

            // On a missing key the catch logs and sets the field back to empty, so no value from
            // before this call remains.
            try {

                additionalValue = json.getString("additionalvalue");
            }
            catch (JSONException e) {

                additionalValue = "";
                e.printStackTrace();
            }

            try {

                receLoginName = json.getString("receloginname");
            }
            catch (JSONException e) {

                receLoginName = "";
                e.printStackTrace();
            }
        }
    }

}
