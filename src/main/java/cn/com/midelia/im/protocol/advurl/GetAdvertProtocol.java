/*
 * A message with no fields of its own: every method defers to BaseProtocol, and fromJson resets to
 * the base defaults when given null.
 */
package cn.com.midelia.im.protocol.advurl;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONObject;

/**
 * 获得所有的短期 广告
 */
public class GetAdvertProtocol extends BaseProtocol {
	
	private static final long serialVersionUID = -143815819440003848L;
	
	public GetAdvertProtocol() {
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
