/*
 * Wraps a ResultProtocol and a UserSMSProtocol into one message, nesting their JSON under
 * "resultprotocol" and "usersmsprotocol". The result part is created lazily through
 * getResultProtocol. toJson and fromJson dereference userSMSProtocol without a null check, so it
 * must have been set by initialize or by the setter before they run.
 */
package cn.com.midelia.im.protocol.sms;

import cn.com.midelia.im.protocol.BaseProtocol;
import cn.com.midelia.im.protocol.ResultProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 短信协议
 *
 */
public class UserSMSResultProtocol extends BaseProtocol {

    private static final long serialVersionUID = 3901313997047087432L;

    private UserSMSProtocol userSMSProtocol;

    private ResultProtocol resultProtocol;

    public UserSMSProtocol getUserSMSProtocol() {
        return userSMSProtocol;
    }

    public void setUserSMSProtocol(UserSMSProtocol userSMSProtocol) {
        this.userSMSProtocol = userSMSProtocol;
    }

    /**
     * Creates a default ResultProtocol on first access, so callers and toJson get a non-null
     * object.
     */
    public ResultProtocol getResultProtocol() {
        if (resultProtocol == null) {

            resultProtocol = new ResultProtocol();
        }
        return resultProtocol;
    }

    public void setResultProtocol(ResultProtocol resultProtocol) {
        if (this.resultProtocol != null) {
            this.resultProtocol = null;
        }
        this.resultProtocol = resultProtocol;
    }

    public void initialize() {

        super.initialize();

        // Existing nested objects are reset in place rather than replaced, so references that
        // callers already hold see the reset.
        if (resultProtocol == null) {

            resultProtocol = new ResultProtocol();

        } else {
            resultProtocol.initialize();
        }

        if (userSMSProtocol == null) {

            userSMSProtocol = new UserSMSProtocol();

        } else {
            userSMSProtocol.initialize();
        }

    }

    public JSONObject toJson() {

        JSONObject jsonobject = super.toJson();

        try {

            jsonobject.put("resultprotocol", getResultProtocol().toJson());

        } catch (JSONException e) {

            e.printStackTrace();
        }


        try {

            jsonobject.put("usersmsprotocol", userSMSProtocol.toJson());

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

                // The getter runs before the argument is evaluated, so resultProtocol exists even
                // when "resultprotocol" is missing and the catch can reset it to defaults.
                getResultProtocol().fromJson(jsonobject.getJSONObject("resultprotocol"));

            } catch (JSONException e) {

                resultProtocol.initialize();

                e.printStackTrace();
            }

            try {

                // A missing "usersmsprotocol" key resets the nested SMS object in place instead of
                // leaving its previous contents.
                userSMSProtocol.fromJson(jsonobject.getJSONObject("usersmsprotocol"));

            } catch (JSONException e) {

                userSMSProtocol.initialize();

                e.printStackTrace();
            }

        }

    }

}
