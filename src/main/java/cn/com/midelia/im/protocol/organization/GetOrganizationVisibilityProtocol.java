/*
 * Sends a visibility request with no fields of its own, so its JSON form is exactly what the base
 * class writes and reads, and a null object in fromJson just resets it through initialize.
 */
package cn.com.midelia.im.protocol.organization;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONObject;

public class GetOrganizationVisibilityProtocol extends BaseProtocol {

	private static final long serialVersionUID = -4854175493912323860L;

	public GetOrganizationVisibilityProtocol() {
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
	public void fromJson(JSONObject jsonObject) {
		if (jsonObject == null) {
			this.initialize();
		} else {
			super.fromJson(jsonObject);
		}
		
	}

}
