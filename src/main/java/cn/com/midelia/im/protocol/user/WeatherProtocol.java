/*
 * Request message that adds no fields of its own, so it serializes and parses only what
 * BaseProtocol handles.
 */
package cn.com.midelia.im.protocol.user;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONObject;

/**
 * 获取指定用户的天气信息
 */
public class WeatherProtocol extends BaseProtocol{

	@Override
	public void initialize() {
		super.initialize();
	}
	
	public WeatherProtocol(){
		initialize();
	}
	
	@Override
	public JSONObject toJson() {
		return super.toJson();
	}

	@Override
	public void fromJson(JSONObject jsonData) {
		// A null object resets to defaults instead of parsing.
		if (jsonData == null) {
			initialize();
		} else {
			super.fromJson(jsonData);
		}
	}

}
