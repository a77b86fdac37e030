/*
 * Carries an array of client key strings, written as the JSON array "clientkey" and rebuilt from
 * it. The constructor runs initialize(), so the array starts empty rather than null.
 */
package cn.com.midelia.im.protocol.authority;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetClientKeyResultProtocol extends BaseProtocol {

	private static final long serialVersionUID = 3693009598673857661L;
	private String[] clientKey;

	public GetClientKeyResultProtocol() {
		initialize();
	}
	@Override
	public void initialize() {
		super.initialize();
		clientKey = new String[0];
	}
	public String[] getClientKey() {
		// Turns a null left by setClientKey(null) into an empty array, so the getter never returns
		// null; toJson reads the field directly and has no such guard.
		if (clientKey == null) {
			clientKey = new String[0];
		}
		return clientKey;
	}
	public void setClientKey(String[] clientKey) {
		this.clientKey = null;
		this.clientKey = clientKey;
	}

	@Override
    public JSONObject toJson() {
        JSONObject rst = super.toJson();
        JSONArray jsonarr = new JSONArray();
		for(int i = 0; i < clientKey.length; i++){
			jsonarr.put(clientKey[i]);
		}
		try {
			rst.put("clientkey", jsonarr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
        return rst;
    }

    @Override
    public void fromJson(JSONObject json) {
        if (json == null) {
            initialize();
        } else {
            super.fromJson(json);
            JSONArray jsonarr = null;
			try {
				jsonarr = json.getJSONArray("clientkey");
			} catch (JSONException e) {
				e.printStackTrace();
			}
            if (jsonarr != null) {
            	// The array is sized from the JSON length before filling, so an entry that
            	// getString rejects stays null in its slot: three entries with a bad middle one
            	// give {"a", null, "c"}.
            	clientKey = new String[jsonarr.length()];
            	for(int i = 0;i < jsonarr.length(); i++) {
            		try {
            			clientKey[i] = jsonarr.getString(i);
					} catch (JSONException e) {
						e.printStackTrace();
					}
            	}
            } else {
            	clientKey = new String[0];
            }
        }
    }
}
