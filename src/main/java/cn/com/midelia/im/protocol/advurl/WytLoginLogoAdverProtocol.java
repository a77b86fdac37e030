/*
 * A message with no fields of its own: the constructor runs initialize, each override defers to
 * BaseProtocol, and fromJson on null resets to the base defaults instead of reading.
 */
package cn.com.midelia.im.protocol.advurl;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONObject;

public class WytLoginLogoAdverProtocol extends BaseProtocol {

	
    private static final long serialVersionUID = -1081614686600450387L;
    
    
    public WytLoginLogoAdverProtocol() {
		initialize();
	}
	
	@Override
	public void initialize() {
		super.initialize();
	}

	@Override
	public JSONObject toJson() {
		return super.toJson();
	}

	@Override
	public void fromJson(JSONObject json) {
		if(json == null){
			this.initialize();
		}else{
			super.fromJson(json);
		}
	}

}
