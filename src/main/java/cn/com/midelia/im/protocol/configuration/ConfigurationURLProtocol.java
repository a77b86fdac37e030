/*
 * Describes one configurable web link: the URL to open, its parameters, the browser width and
 * height, the request method code and a configuration string. The constructor runs initialize,
 * which gives GET (code 1), empty strings and zero sizes. toJson writes all six values after the
 * base fields, and fromJson reads each in its own try block, so a missing or malformed key resets
 * only that value to the same default initialize uses. GetConfigurationResultProtocol builds
 * instances of this class from its configurls array.
 */
package cn.com.midelia.im.protocol.configuration;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigurationURLProtocol extends BaseProtocol {
	private static final long	serialVersionUID	= 7605326156113741655L;
	/**
	 * 获取完后服务端按数组的顺序进行保存，请求时按此顺序排列返回
	 */
	private String				configuration;
	/**
	 * 浏览器宽度
	 */
	private int					width;
	/**
	 * 浏览器高度
	 */
	private int					height;
	/**
	 * 1：Get方式、2：Post方式
	 */
	private int					visitMethod;
	/**
	 * 请求地址URL
	 */
	private String				url;
	/**
	 * {GroupId},{gid},{s},{t}会作为参数解析,Get方式如果没有带参数则会自动追加在URL后面；Post参数会作为POST数据提交
	 */
	private String				parameters;

	public String getConfiguration() {
		return this.configuration;
	}

	public void setConfiguration(String configuration) {
		this.configuration = configuration;
	}

	public int getWidth() {
		return this.width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return this.height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getVisitMethod() {
		return this.visitMethod;
	}

	public void setVisitMethod(int visitMethod) {
		this.visitMethod = visitMethod;
	}

	public String getUrl() {
		// getUrl and getParameters turn a null left by their setters into an empty string and
		// store it back, so later reads also see the empty string; getConfiguration does no such
		// check.
		if (this.url == null) {
			this.url = "";
		}
		return this.url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getParameters() {
		if (this.parameters == null) {
			this.parameters = "";
		}
		return this.parameters;
	}

	public void setParameters(String parameters) {
		this.parameters = parameters;
	}

	public ConfigurationURLProtocol() {
		this.initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		this.visitMethod = 1;
		this.url = "";
		this.parameters = "";
		this.width = 0;
		this.height = 0;
		this.configuration = "";
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = super.toJson();
		try {
			json.put("visitmethod", this.visitMethod);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("url", this.url);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("parameters", this.parameters);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("width", this.width);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("height", this.height);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("configuration", this.configuration);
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
			try {
				// A missing or non-integer visitmethod falls back to 1, the GET code, matching
				// initialize.
				this.visitMethod = json.getInt("visitmethod");
			} catch (JSONException e) {
				this.visitMethod = 1;
				e.printStackTrace();
			}
			try {
				this.url = json.getString("url");
			} catch (JSONException e) {
				this.url = "";
				e.printStackTrace();
			}
			try {
				this.parameters = json.getString("parameters");
			} catch (JSONException e) {
				this.parameters = "";
				e.printStackTrace();
			}
			try {
				this.width = json.getInt("width");
			} catch (JSONException e) {
				this.width = 0;
				e.printStackTrace();
			}
			try {
				this.height = json.getInt("height");
			} catch (JSONException e) {
				this.height = 0;
				e.printStackTrace();
			}
			try {
				// Configuration is checked with has first, so its absence is handled without an
				// exception, while the other keys rely on the catch.
				if (json.has("configuration")) {
					this.configuration = json.getString("configuration");
				} else {
					this.configuration = "";
				}
			} catch (JSONException e) {
				this.configuration = "";
				e.printStackTrace();
			}
		}
	}

}
