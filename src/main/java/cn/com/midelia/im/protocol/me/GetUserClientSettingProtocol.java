/*
 * A request that adds nothing to the base protocol. toJson returns the base fields unchanged, and
 * fromJson parses them or, given null, resets through initialize.
 */
package cn.com.midelia.im.protocol.me;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONObject;

public class GetUserClientSettingProtocol extends BaseProtocol {
    private static final long serialVersionUID = -7129977917783275487L;
    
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
        if (jsonObject==null) {
            this.initialize();
        } else {
            super.fromJson(jsonObject);
        }
    }
}
