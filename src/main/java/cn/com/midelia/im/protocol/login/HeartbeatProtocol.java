/*
 * Handles a message with no fields of its own, so it serializes only what the base class writes.
 * The first toJson call builds that JSON object and keeps it, and every later call returns the
 * same instance.
 */
package cn.com.midelia.im.protocol.login;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONObject;

public class HeartbeatProtocol extends BaseProtocol {

    protected JSONObject json;

    public HeartbeatProtocol() {
        this.initialize();
    }

    @Override
    public void initialize() {
        super.initialize();
    }

    @Override
    public JSONObject toJson() {
        if (this.json == null) {
            this.json = super.toJson();
        }

        return this.json;
    }

    @Override
    public void fromJson(JSONObject json) {
        if (json == null)
            this.initialize();
        else {
            super.fromJson(json);
        }
    }
}
