/*
 * Carries one group's numeric id, caption and level, and maps them to the JSON keys "id",
 * "caption" and "grouplevel" on top of the base class fields. A new instance starts with id and
 * level 0 and an empty caption. fromJson overwrites these from a JSON object and falls back to a
 * full reset when given null.
 */
package cn.com.midelia.im.protocol.group.mobile;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileGroupInfoProtocol extends BaseProtocol{
	private int id;
	private String caption;
	private int groupLevel;

	public int getGroupLevel() {
		return groupLevel;
	}

	public void setGroupLevel(int groupLevel) {
		this.groupLevel = groupLevel;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public MobileGroupInfoProtocol() {
		initialize();
	}
	
	@Override
	public void initialize() {
		super.initialize();
		this.id = 0;
		this.caption = "";
		this.groupLevel = 0;
	}

	@Override
	public JSONObject toJson() {
		JSONObject result = super.toJson();
		
		try {
			result.put("id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			result.put("caption", caption);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			result.put("grouplevel", this.groupLevel);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return result;
	}

	@Override
	public void fromJson(JSONObject object) {
		if(object == null){
			initialize();
		}
		else{
			super.fromJson(object);
			
			// A missing or non-integer id, or a missing caption, is only logged: the field keeps
			// what it held before, unlike grouplevel, which is reset to 0.
			try {
				this.id = object.getInt("id");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			try {
				this.caption = object.getString("caption");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			// grouplevel is optional: absent and unreadable both give 0, so a payload without the
			// key still parses with level 0.
			try{
				if(object.has("grouplevel"))
					this.groupLevel = object.getInt("grouplevel");
				else
					this.groupLevel = 0;
			} catch (JSONException e) {
				this.groupLevel = 0;
				e.printStackTrace();
			}
		}
	}
}
