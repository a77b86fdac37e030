/*
 * A request with no fields of its own. It serializes and parses only the base protocol's data, and
 * a null JSON object resets it through initialize.
 */
package cn.com.midelia.im.protocol.me;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONObject;

public class AccountInfoProtocol extends BaseProtocol {
    private static final long serialVersionUID = 8604521948464504274L;

    @Override
    public void initialize() {
        super.initialize();
    }

    @Override
    public JSONObject toJson() {
        return super.toJson();
    }

    @Override
    public void fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            this.initialize();
        } else {
            super.fromJson(jsonObject);
        }
    }
}
