/*
 * Records one advert event as a time string, an advert id and a handling type, serialized under
 * dealtime, dealtype and adverid next to the base fields. This class does not override initialize,
 * so the constructor sets the defaults itself.
 */
package cn.com.midelia.im.protocol.advurl;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告点击和展示数据协议
 */
public class AdverClickAndShowProtocol extends BaseProtocol {
	
	private static final long serialVersionUID = 2114678871002086512L;
	
	
	private String dealTime;      //时间
	
	private Integer adverId ;		//广告id
	
	private Integer  dealType;	//处理类型
	
	

	public String getDealTime() {
		return dealTime;
	}

	public void setDealTime(String dealTime) {
		this.dealTime = dealTime;
	}
	
	

	public Integer getDealType() {
		return dealType;
	}

	public void setDealType(Integer dealType) {
		this.dealType = dealType;
	}

	public Integer getAdverId() {
		return adverId;
	}

	public void setAdverId(Integer adverId) {
		this.adverId = adverId;
	}

	public AdverClickAndShowProtocol() {
		super.initialize();
		this.dealTime = "";
		// The boxed Integer fields start at 0 rather than null, so toJson writes numbers even if
		// no setter ran.
		this.adverId =0;
		this.dealType =0;
	}


	@Override
	public JSONObject toJson() {
		JSONObject json = super.toJson();
		
		// 记录处理广告的时间
		try {
			json.put("dealtime", this.dealTime);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// 类型 
		try {
			json.put("dealtype",this.dealType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// 广告  id
		try {
			json.put("adverid",this.adverId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	@Override
	public void fromJson(JSONObject json) {
		// A null object is ignored and the current values stay. A missing or wrongly typed key
		// keeps only that field's old value, while the other keys are still read.
		if(json != null){
			super.fromJson(json);
			
			// 记录处理广告的时间
			try {
				this.dealTime = json.getString("dealtime");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			try {
				// The int from getInt is autoboxed into the Integer field.
				this.dealType = json.getInt("dealtype");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				this.adverId = json.getInt("adverid");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
}
