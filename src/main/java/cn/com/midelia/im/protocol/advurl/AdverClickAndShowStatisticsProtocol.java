/*
 * Wraps a list of AdverClickAndShowProtocol events as a JSON array under adverclickandshowlist.
 * The constructor calls initialize, so the list starts empty rather than null, which toJson relies
 * on when it loops over it.
 */
package cn.com.midelia.im.protocol.advurl;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告点击和展示统计数据协议
 */
public class AdverClickAndShowStatisticsProtocol extends BaseProtocol {
	private static final long serialVersionUID = -6299438479463349034L;
	
	private AdverClickAndShowProtocol[] adverClickAndShowList;

	public AdverClickAndShowProtocol[] getAdverClickAndShowList() {
		return adverClickAndShowList;
	}

	public void setAdverClickAndShowList(AdverClickAndShowProtocol[] adverClickAndShowList) {
		this.adverClickAndShowList = adverClickAndShowList;
	}
	
	
	public AdverClickAndShowStatisticsProtocol()
	  {
	    initialize();
	  }

	@Override
	public void initialize()
	  {
	    super.initialize();
	    this.adverClickAndShowList = new AdverClickAndShowProtocol[0];
	  }
	
	
	@Override
	public JSONObject toJson() {
		JSONObject json = super.toJson();
		
		JSONArray jsonArray = new JSONArray();
		// Each entry becomes one JSON object in list order; an empty list is still written, as [].
		for (int i = 0; i < this.adverClickAndShowList.length; i++) {
			JSONObject jsonObject = this.adverClickAndShowList[i].toJson();
			jsonArray.put(jsonObject);
		}
		try {
			json.put("adverclickandshowlist", jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	@Override
	public void fromJson(JSONObject json) {
		// A null object leaves the current list untouched.
		if(json != null){
			super.fromJson(json);
			try {
				JSONArray jsonArray = json.getJSONArray("adverclickandshowlist");
				// The list is built in a local array and stored only after every element parses,
				// so a missing key or a non-object element keeps the old list. Each element starts
				// from the defaults set in the AdverClickAndShowProtocol constructor.
				AdverClickAndShowProtocol[] list = new AdverClickAndShowProtocol[jsonArray.length()];
				for (int i = 0; i < jsonArray.length(); i++) {
					list[i] = new AdverClickAndShowProtocol();
					list[i].fromJson(jsonArray.getJSONObject(i));
				}
				this.adverClickAndShowList = list;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
}
