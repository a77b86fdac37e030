/*
 * Carries two lists from a configuration reply: ConfigurationURLProtocol entries under configurls
 * and ConfigurationProtocol entries under configs. toJson serializes each element through its own
 * toJson and puts the two arrays after the base fields, and fromJson rebuilds both arrays element
 * by element. initialize sets both to empty arrays. A null JSON object resets the instance, and a
 * failed read of either array resets only that array to length zero, so the getters return empty
 * arrays rather than null unless a setter stored null.
 */
package cn.com.midelia.im.protocol.configuration;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetConfigurationResultProtocol extends BaseProtocol {
	private static final long				serialVersionUID	= -313467269361701893L;
	private ConfigurationURLProtocol[]	configUrls;
	private ConfigurationProtocol[]		configs;

	public GetConfigurationResultProtocol() {
		this.initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		this.configUrls = new ConfigurationURLProtocol[0];
		this.configs = new ConfigurationProtocol[0];
	}

	public ConfigurationURLProtocol[] getConfigUrls() {
		return configUrls;
	}

	public void setConfigUrls(ConfigurationURLProtocol[] configUrls) {
		this.configUrls = configUrls;
	}

	public ConfigurationProtocol[] getConfigs() {
		return configs;
	}

	public void setConfigs(ConfigurationProtocol[] configs) {
		this.configs = configs;
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = super.toJson();
		JSONArray jsonArray = new JSONArray();
		for (int i = 0; i < configUrls.length; i++) {
			jsonArray.put(configUrls[i].toJson());
		}
		try {
			json.put("configurls", jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		jsonArray = new JSONArray();
		for (int i = 0; i < configs.length; i++) {
			jsonArray.put(configs[i].toJson());
		}
		try {
			json.put("configs", jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	@Override
	public void fromJson(JSONObject json) {
		if (json == null) {
			this.initialize();
		} else {
			super.fromJson(json);
			JSONArray jsonArray;
			try {
				jsonArray = json.getJSONArray("configurls");
				// The array is sized from the JSON length first; if reading element i throws, the
				// catch replaces the whole array with an empty one, so a partly filled array is
				// never kept. configs below follows the same pattern.
				configUrls = new ConfigurationURLProtocol[jsonArray.length()];
				for (int i = 0; i < jsonArray.length(); i++) {
					configUrls[i] = new ConfigurationURLProtocol();
					configUrls[i].fromJson(jsonArray.getJSONObject(i));
				}
			} catch (JSONException e) {
				configUrls = new ConfigurationURLProtocol[0];
				e.printStackTrace();
			}
			try {
				jsonArray = json.getJSONArray("configs");
				configs = new ConfigurationProtocol[jsonArray.length()];
				for (int i = 0; i < jsonArray.length(); i++) {
					configs[i] = new ConfigurationProtocol();
					configs[i].fromJson(jsonArray.getJSONObject(i));
				}
			} catch (JSONException e) {
				configs = new ConfigurationProtocol[0];
				e.printStackTrace();
			}
		}
	}
}
