/*
 * Request that adds no fields of its own; it serializes exactly the base protocol fields, and a
 * null JSON input resets the object through initialize instead of parsing.
 */
package cn.com.midelia.im.protocol.corp;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONObject;

public class GetCorpUserAuthorityProtocol extends BaseProtocol {

	private static final long serialVersionUID = -553629740226870647L;

	public GetCorpUserAuthorityProtocol(){
		this.initialize();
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
		if(json == null)
		{
			this.initialize();
		}
		else
		{
			super.fromJson(json);	
		}
	}

}
