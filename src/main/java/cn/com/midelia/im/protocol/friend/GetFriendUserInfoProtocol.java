/*
 * Requests friend information either by a single id or by a batch of ids. toJson writes only the
 * form that is set. fromJson accepts either key and copies the array into a fresh int array.
 */
package cn.com.midelia.im.protocol.friend;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取好友信息协议, 单个id或批量ids
 */
public class GetFriendUserInfoProtocol extends BaseProtocol {

	private int id;
	private int[] ids;

	public GetFriendUserInfoProtocol() {
		initialize();
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIds(int[] ids) {
		this.ids = ids;
	}

	/**
	 * ids starts as an empty array rather than null, so the length checks in toJson pass on a new
	 * instance.
	 */
	@Override
	public void initialize() {
		super.initialize();
		id = 0;
		ids = new int[0];
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = super.toJson();
		try {
			// id is sent only when positive. For example, id = 0 with ids = {3, 7} produces just
			// "ids": [3, 7] on top of the base keys.
			if (id > 0) {
				json.put("id", id);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			JSONArray array = new JSONArray();
			for (int i = 0; i < ids.length; i++) {
				array.put(ids[i]);
			}
			// The array is always built, but it is added only when it has at least one element, so
			// an empty batch leaves out "ids".
			if (ids.length > 0) {
				json.put("ids", array);
			}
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
				JSONArray array = json.has("ids") ? json.getJSONArray("ids") : new JSONArray();
				// The size is taken from the JSON array. If getInt fails at any element, the catch
				// replaces the whole array with an empty one, and values already copied are
				// dropped.
				ids = new int[array.length()];
				for (int i = 0; i < array.length(); i++) {
					ids[i] = array.getInt(i);
				}
			} catch (JSONException e) {
				ids = new int[0];
				e.printStackTrace();
			}
		}
	}
}
