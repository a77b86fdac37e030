/*
 * Wraps an array of GroupTypeProtocol entries under the "grouptypes" key, serializing each entry
 * through its own toJson and rebuilding fresh entries through fromJson.
 */
package cn.com.midelia.im.protocol.group;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群类型列表Protocol
 *
 *
 */
public class GroupTypeListProtocol extends BaseProtocol{
	/**
	 * 群类型列表(*)
	 */
	private GroupTypeProtocol[] groupTypes;
	public GroupTypeProtocol[] getGroupTypes() {
		return groupTypes;
	}
	public void setGroupTypes(GroupTypeProtocol[] groupTypes) {
		this.groupTypes = groupTypes;
	}
	public GroupTypeListProtocol(){
		super();
		initialize();
	}
	/**
	 * Starts with an empty array rather than null so toJson can loop without a check.
	 */
	public void initialize() {
		super.initialize();
		groupTypes = new GroupTypeProtocol[0];
	}
	public JSONObject toJson(){
		JSONObject obj = super.toJson();
		JSONArray array = new JSONArray();
		// The array and each element must be non-null here; an empty array is written as
		// "grouptypes": [].
		for (int i = 0; i < groupTypes.length; i++) {
			array.put(groupTypes[i].toJson());
		}
		try {
			obj.put("grouptypes", array);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}
	public void fromJson(JSONObject jsonobj){
		if(jsonobj == null){
			initialize();
		}else {
			super.fromJson(jsonobj);
			JSONArray array = null;
			try {
				array = jsonobj.getJSONArray("grouptypes");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// A missing or non-array key leaves array null and gives an empty list; an element
			// that is not an object stays a default GroupTypeProtocol, so the length always
			// matches the JSON array.
			if(array != null){
				groupTypes = new GroupTypeProtocol[array.length()];
				for (int i = 0; i < array.length(); i++) {
					groupTypes[i] = new GroupTypeProtocol();
					try {
						groupTypes[i].fromJson(array.getJSONObject(i));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}else{
				groupTypes = new GroupTypeProtocol[0];
			}
		}
	}
}
