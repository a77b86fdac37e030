/*
 * Holds a search result as three strings (text content, web content and keywords) and carries them
 * through JSON on top of the base protocol fields. The constructor and a null input to fromJson
 * both go through initialize, so every field starts as an empty string and falls back to one.
 */
package cn.com.midelia.im.protocol.user;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

public class UserDataSearchResultProtocol extends BaseProtocol {
	private String userContent;//文本数据
	private String webContent;//网页数据
	private String wordKeys;
	
	public String getWordKeys() {
		return wordKeys;
	}

	public void setWordKeys(String wordKeys) {
		this.wordKeys = wordKeys;
	}

	public String getWebContent() {
		return webContent;
	}

	public void setWebContent(String webContent) {
		this.webContent = webContent;
	}

	public String getUserContent() {
		return userContent;
	}

	public void setUserContent(String userContent) {
		this.userContent = userContent;
	}

	public UserDataSearchResultProtocol() {
		this.initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		this.userContent ="";
		this.webContent="";
		this.wordKeys="";
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = super.toJson();

		try {			
			json.put("webcontent", this.webContent);
			json.put("usercontent", this.userContent);
			json.put("wordkeys", this.wordKeys);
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

			// All three keys are read in one try, so if any key is missing every field is reset,
			// including ones already read. For example, a payload lacking wordkeys ends with
			// webContent and userContent empty too.
			try {
				this.webContent = json.getString("webcontent");
				this.userContent = json.getString("usercontent");
				this.wordKeys = json.getString("wordkeys");
			} catch (JSONException e) {
				this.webContent = "";
				this.userContent = "";
				this.wordKeys = "";
				e.printStackTrace();
			}
		}
	}
}
