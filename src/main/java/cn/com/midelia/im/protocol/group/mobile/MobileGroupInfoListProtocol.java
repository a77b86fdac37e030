/*
 * Holds a list of group-info entries and maps it to and from JSON under the key
 * "mobilegroupinfolist", on top of whatever the base class writes and reads. toJson asks each
 * element for its own JSON, and fromJson builds a new element for each array item and lets that
 * element fill itself.
 */
package cn.com.midelia.im.protocol.group.mobile;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MobileGroupInfoListProtocol extends BaseProtocol{
	private MobileGroupInfoProtocol[] mobileGroupInfoList;

	public MobileGroupInfoProtocol[] getMobileGroupInfoList() {
		return mobileGroupInfoList;
	}

	public void setMobileGroupInfoList(MobileGroupInfoProtocol[] mobileGroupInfoList) {
		this.mobileGroupInfoList = mobileGroupInfoList;
	}

	public MobileGroupInfoListProtocol() {
		initialize();
	}
	
	@Override
	public void initialize() {
		super.initialize();
		// Starts as an empty array rather than null, so toJson can loop over it straight after
		// construction.
		this.mobileGroupInfoList =  new MobileGroupInfoProtocol[0];
	}

	@Override
	public JSONObject toJson() {
		JSONObject result = super.toJson();

		JSONArray array = new JSONArray();

		for(int i = 0; i < this.mobileGroupInfoList.length; ++i){
			JSONObject object = this.mobileGroupInfoList[i].toJson();
			array.put(object);
		}

		try {
			result.put("mobilegroupinfolist", array);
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

			try{
				// If the key is missing or not an array, or any item is not an object, the catch
				// replaces the whole list with an empty one, so no partial or earlier list
				// survives.
				JSONArray array = object.getJSONArray("mobilegroupinfolist");
				this.mobileGroupInfoList = new MobileGroupInfoProtocol[array.length()];
				for(int i = 0; i < array.length(); ++i){
					this.mobileGroupInfoList[i] = new MobileGroupInfoProtocol();
					this.mobileGroupInfoList[i].fromJson(array.getJSONObject(i));
				}
			}
			catch(JSONException je){
				this.mobileGroupInfoList = new MobileGroupInfoProtocol[0];
				je.printStackTrace();
			}
		}
	}
}
