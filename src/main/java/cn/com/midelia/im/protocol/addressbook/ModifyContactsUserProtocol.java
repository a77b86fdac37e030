package cn.com.midelia.im.protocol.addressbook;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONObject;

/**
 * 修改通讯录联系人
 */
public class ModifyContactsUserProtocol extends BaseProtocol {

	public ModifyContactsUserProtocol() {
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

	/**
	 * A null object resets every field; a missing key gives that field its initial value.
	 */
	@Override
	public void fromJson(JSONObject json) {
		if (json == null) {
			initialize();
		} else {
			super.fromJson(json);
		}
	}
}
