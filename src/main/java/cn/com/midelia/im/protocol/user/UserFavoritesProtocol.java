/*
 * Wraps one favorites text payload in the base protocol: initialize sets it to an empty string,
 * toJson writes it under favoritescontent, and fromJson reads it back from that key.
 */
package cn.com.midelia.im.protocol.user;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

public class UserFavoritesProtocol extends BaseProtocol {
	private String favoritesContent;//收藏数据

	public String getFavoritesContent() {
		return favoritesContent;
	}

	public void setFavoritesContent(String favoritesContent) {
		this.favoritesContent = favoritesContent;
	}

	public UserFavoritesProtocol() {
		this.initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		this.favoritesContent="";
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = super.toJson();
		try {			
			json.put("favoritescontent", this.favoritesContent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	@Override
	public void fromJson(JSONObject json) {
		// A null object resets the base fields as well, since initialize calls the parent first.
		if(json==null){
			this.initialize();
		}else{
			super.fromJson(json);
			try {
				// A missing key throws JSONException, which leaves the content empty instead of
				// keeping its old value.
				this.favoritesContent = json.getString("favoritescontent");
			} catch (JSONException e) {
				this.favoritesContent = "";
				e.printStackTrace();
			}
		}
	}
}
