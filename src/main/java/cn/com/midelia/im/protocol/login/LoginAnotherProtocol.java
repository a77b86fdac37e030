/*
 * Holds a new server IP and port, sent as the keys newip and newport on top of whatever the base
 * class writes and reads. The constructor and fromJson(null) both reset the two fields to "" and 0
 * through initialize. A key that is missing or unreadable falls back to that default for its own
 * field only.
 */
package cn.com.midelia.im.protocol.login;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginAnotherProtocol extends BaseProtocol {

    private int newPort;
    private String newIP;

    public int getNewPort() {
        return newPort;
    }

    public void setNewPort(int newPort) {
        this.newPort = newPort;
    }

    public String getNewIP() {
        return newIP;
    }

    public void setNewIP(String newIP) {
        this.newIP = newIP;
    }

    public LoginAnotherProtocol() {
        this.initialize();
    }

    @Override
    public void initialize() {
        super.initialize();
        this.newIP = "";
        this.newPort = 0;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = super.toJson();

        try {
            json.put("newip", this.newIP);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            json.put("newport", this.newPort);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    /**
     * Both keys are read without a has check, so a missing newip or newport throws inside
     * getString or getInt. The stack trace is printed before the default is stored.
     */
    @Override
    public void fromJson(JSONObject json) {
        if (json == null)
            this.initialize();
        else {
            super.fromJson(json);

            try {
                this.newIP = json.getString("newip");
            } catch (JSONException e) {
                this.newIP = "";
                e.printStackTrace();
            }

            try {
                this.newPort = json.getInt("newport");
            } catch (JSONException e) {
                this.newPort = 0;
                e.printStackTrace();
            }
        }
    }
}
