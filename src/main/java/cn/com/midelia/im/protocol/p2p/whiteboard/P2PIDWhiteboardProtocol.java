/*
 * Whiteboard message that adds no fields of its own: construction, reset and JSON conversion all
 * defer to P2PIDProtocol.
 */
package cn.com.midelia.im.protocol.p2p.whiteboard;

import cn.com.midelia.im.protocol.p2p.P2PIDProtocol;

import org.json.JSONObject;

/**
 * 白板协议
 *
 */
public class P2PIDWhiteboardProtocol extends P2PIDProtocol {


    public P2PIDWhiteboardProtocol() {

        initialize();

    }

    public void initialize() {

        super.initialize();

    }

    public JSONObject toJson() {

        return super.toJson();

    }

    public void fromJson(JSONObject jsonobject) {

        // A null object resets to defaults rather than passing null on to the parent reader.
        if (jsonobject == null) {

            initialize();

        } else {
            super.fromJson(jsonobject);

        }

    }

}
