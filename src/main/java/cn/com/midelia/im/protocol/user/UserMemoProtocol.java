/*
 * Carries one memo text string over the base protocol, stored as memocontent in JSON and reset to
 * an empty string by the constructor, by initialize, and when fromJson gets null or lacks the key.
 */
package cn.com.midelia.im.protocol.user;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

public class UserMemoProtocol extends BaseProtocol {
	private String memoContent;//备忘数据

	public String getmemoContent() {
		return memoContent;
	}

	public void setmemoContent(String memoContent) {
		this.memoContent = memoContent;
	}

	public UserMemoProtocol() {
		this.initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		this.memoContent="";
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = super.toJson();

		// The memo is written even when empty, so the key is always present for fromJson, which
		// reads it without a has check.
		try {
			json.put("memocontent", this.memoContent);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return json;
	}

	@Override
	public void fromJson(JSONObject json) {
		if (json == null) {
			this.initialize();
		}else {
			super.fromJson(json);
			try {
				this.memoContent = json.getString("memocontent");
			} catch (JSONException e) {
				this.memoContent = "";
				e.printStackTrace();
			}
		}
	}
}
