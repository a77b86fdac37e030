/*
 * A request with no fields of its own: toJson returns only the base JSON, and fromJson passes a
 * non-null object to the base class while null input resets the instance through initialize.
 */
package cn.com.midelia.im.protocol.configuration;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONObject;

public class GetGroupTypeListProtocol extends BaseProtocol{
	private static final long	serialVersionUID	= 8617578032637807462L;

	public GetGroupTypeListProtocol() {
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
	}

	@Override
	public JSONObject toJson(){
		return super.toJson();
	}

	@Override
	public void fromJson(JSONObject json) {
		if (json == null){
			initialize();
		}else{
			super.fromJson(json);
		}
	}

}
