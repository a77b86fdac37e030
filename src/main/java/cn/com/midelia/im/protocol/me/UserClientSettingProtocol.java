/*
 * Wraps one client-setting string on top of the base protocol, sent under "clientsetting". The
 * constructor runs initialize, so the string starts empty. fromJson also resets it to empty when
 * the key cannot be read, so after parsing it holds either the received value or "".
 */
package cn.com.midelia.im.protocol.me;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户端设置协议
 */
public class UserClientSettingProtocol extends BaseProtocol {
    private static final long serialVersionUID = 7146809582404671484L;
    private String clientSetting;

    public String getClientSetting() {
        return clientSetting;
    }

    public void setClientSetting(String clientSetting) {
        this.clientSetting = clientSetting;
    }

    public UserClientSettingProtocol() {
        this.initialize();
    }

    @Override
    public void initialize() {
        super.initialize();
        clientSetting = "";
    }

    @Override
    public JSONObject toJson() {
        JSONObject infoJsonObject = super.toJson();
        try {
            infoJsonObject.put("clientsetting", clientSetting);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return infoJsonObject;
    }

    @Override
    public void fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            this.initialize();
        } else {
            super.fromJson(jsonObject);
            try {
                // For example, a message without "clientsetting" leaves clientSetting as "" rather
                // than keeping an earlier value.
                clientSetting = jsonObject.getString("clientsetting");
            } catch (JSONException e) {
                clientSetting = "";
                e.printStackTrace();
            }
        }
    }
}
