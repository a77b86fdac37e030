/*
 * Request message that carries a login name to search for plus a free-form additional string. It
 * converts to and from org.json objects, adding the keys "loginname" and "additional" on top of
 * whatever the BaseProtocol part writes. The constructor calls initialize, so both fields start as
 * empty strings. toJson and fromJson each delegate to the parent first and then handle the two own
 * keys in separate try blocks, so a failure on one key does not stop the other.
 */
package cn.com.midelia.im.protocol.finduser;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按用户登陆名查找用户
 */
public class FindUserInfoByLoginNameProtocol extends BaseProtocol {

    private String loginName; //用户登陆名

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    private String additional; //附加信息

    public String getAdditional() {
        return additional;
    }

    public void setAdditional(String additional) {
        this.additional = additional;
    }

    public FindUserInfoByLoginNameProtocol() {
        initialize();
    }

    @Override
    public void initialize() {
        super.initialize();
        // Empty strings rather than null matter for toJson, because org.json's put with a null
        // value removes the key instead of writing it.
        loginName = "";
        additional = "";
    }

    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = super.toJson();
        try {
            jsonObject.put("loginname", loginName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            jsonObject.put("additional", additional);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void fromJson(JSONObject json) {
        // A null object resets everything, including the parent part, through initialize.
        if (json == null) {
            initialize();
        } else {
            super.fromJson(json);
            // A missing key only prints the stack trace: unlike the reset branch, the field keeps
            // whatever value it held before this call.
            try {
                loginName = json.getString("loginname");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                additional = json.getString("additional");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
