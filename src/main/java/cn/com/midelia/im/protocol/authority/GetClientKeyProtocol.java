/*
 * Carries one integer, a key count, written and read under "keycount" after whatever BaseProtocol
 * handles; a null JSON resets it through initialize().
 */
package cn.com.midelia.im.protocol.authority;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

public class GetClientKeyProtocol extends BaseProtocol {

	private static final long serialVersionUID = 4480848277436348249L;
	private int KeyCount;

	public int getKeyCount() {
		return KeyCount;
	}
	public void setKeyCount(int keyCount) {
		KeyCount = keyCount;
	}
	@Override
	public void initialize() {
		super.initialize();
		KeyCount = 0;
	}
	@Override
    public JSONObject toJson() {
        JSONObject rst = super.toJson();
        
		try {
			rst.put("keycount", getKeyCount());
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
           try {
        	   setKeyCount(json.getInt("keycount"));
		} catch (JSONException e) {
			// A missing or non-numeric "keycount" falls back to 0, so a reader cannot tell it
			// apart from an explicit zero.
			KeyCount = 0;
			e.printStackTrace();
		}
        }
    }
}
