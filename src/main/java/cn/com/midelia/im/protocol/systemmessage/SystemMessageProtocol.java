/*
 * Holds one incoming system message: an id, title, content, url, two integer type codes and a sys
 * flag. With getters only, the values come in through fromJson and go out through toJson under
 * lowercase keys, so announceType becomes "announcetype" and annReceiveType becomes
 * "annreceivetype". Each key is read in its own try block, so one bad value resets just that field
 * while the rest keep what was parsed.
 */
package cn.com.midelia.im.protocol.systemmessage;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统消息协议
 */
public class SystemMessageProtocol extends BaseProtocol {

	private int id;
	private String title;
	private String content;
	private String url;
	/**
	 * Both type codes are plain ints that are passed through without interpretation, and both are
	 * 0 when absent.
	 */
	private int announceType;
	private int annReceiveType;
	private boolean sys;

	public SystemMessageProtocol() {
		initialize();
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getUrl() {
		return url;
	}

	public int getAnnounceType() {
		return announceType;
	}

	public int getAnnReceiveType() {
		return annReceiveType;
	}

	public boolean isSys() {
		return sys;
	}

	@Override
	public void initialize() {
		super.initialize();
		id = 0;
		title = "";
		content = "";
		url = "";
		// The text fields start as the empty string rather than null, which holds after both
		// initialize and a fromJson with missing keys.
		announceType = 0;
		annReceiveType = 0;
		sys = false;
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = super.toJson();
		try {
			json.put("id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("title", title);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("content", content);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("url", url);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("announcetype", announceType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("annreceivetype", annReceiveType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("sys", sys);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * A null object resets every field; a missing key gives that field its initial value.
	 */
	@Override
	public void fromJson(JSONObject json) {
		// A null object resets all seven fields through initialize instead of keeping the previous
		// message's values.
		if (json == null) {
			initialize();
		} else {
			super.fromJson(json);
			try {
				id = json.has("id") ? json.getInt("id") : 0;
			} catch (JSONException e) {
				id = 0;
				e.printStackTrace();
			}
			try {
				title = json.has("title") ? json.getString("title") : "";
			} catch (JSONException e) {
				title = "";
				e.printStackTrace();
			}
			try {
				content = json.has("content") ? json.getString("content") : "";
			} catch (JSONException e) {
				content = "";
				e.printStackTrace();
			}
			try {
				url = json.has("url") ? json.getString("url") : "";
			} catch (JSONException e) {
				url = "";
				e.printStackTrace();
			}
			try {
				// {"announcetype":"3"} gives 3 through getInt's string conversion.
				// {"announcetype":"x"} throws and resets only this field to 0, leaving
				// annReceiveType untouched.
				announceType = json.has("announcetype") ? json.getInt("announcetype") : 0;
			} catch (JSONException e) {
				announceType = 0;
				e.printStackTrace();
			}
			try {
				annReceiveType = json.has("annreceivetype") ? json.getInt("annreceivetype") : 0;
			} catch (JSONException e) {
				annReceiveType = 0;
				e.printStackTrace();
			}
			try {
				// Only true, or the string "true" in any letter case, sets sys. A missing key or a
				// value such as 1 gives false.
				sys = json.has("sys") ? json.getBoolean("sys") : false;
			} catch (JSONException e) {
				sys = false;
				e.printStackTrace();
			}
		}
	}
}
