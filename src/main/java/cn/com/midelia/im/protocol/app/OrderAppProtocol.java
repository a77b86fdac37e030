/*
 * Holds an order type, an app position and a nested IndustryApplicationsProtocol, and converts
 * them to and from a JSONObject after the fields BaseProtocol handles. toJson and fromJson first
 * delegate to the superclass, then handle "ordertype", "industryapplicationsprotocol" and
 * "appposition", each in its own try block so one bad key does not stop the rest. No constructor
 * creates the nested object, so initialize() or its setter must run before either conversion.
 */
package cn.com.midelia.im.protocol.app;

import cn.com.midelia.im.protocol.BaseProtocol;
import cn.com.midelia.im.protocol.configuration.IndustryApplicationsProtocol;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderAppProtocol extends BaseProtocol {

	private static final long serialVersionUID = 1L;
	private int orderType;
	private IndustryApplicationsProtocol industryApplicationsProtocol;
	private int appPosition;
	
	public int getOrderType() {
		return orderType;
	}
	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}
	
	public IndustryApplicationsProtocol getIndustryApplicationsProtocol() {
		return industryApplicationsProtocol;
	}
	public void setIndustryApplicationsProtocol(
			IndustryApplicationsProtocol industryApplicationsProtocol) {
		this.industryApplicationsProtocol = industryApplicationsProtocol;
	}
	public int getAppPosition() {
		return appPosition;
	}
	public void setAppPosition(int appPosition) {
		this.appPosition = appPosition;
	}
	@Override
	public void initialize() {
		super.initialize();
		orderType = 0;
		// An existing nested instance is reset in place rather than replaced, so a reference
		// already taken through the getter stays attached to this object.
		if (industryApplicationsProtocol == null) {
			industryApplicationsProtocol = new IndustryApplicationsProtocol();
		} else {
			industryApplicationsProtocol.initialize();
		}
		appPosition = 0;
	}
	@Override
    public JSONObject toJson() {
        JSONObject rst = super.toJson();
        try {
			rst.put("ordertype",orderType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
        try {
			rst.put("industryapplicationsprotocol",industryApplicationsProtocol.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
        try {
			rst.put("appposition",appPosition);
		} catch (JSONException e) {
			e.printStackTrace();
		}
        return rst;
    }

    @Override
    public void fromJson(JSONObject json) {
        if (json == null) {
            initialize();
        } else {
           super.fromJson(json);
           try {
        	   orderType=json.getInt("ordertype");
		} catch (JSONException e) {
			e.printStackTrace();
		}
           try {
        	   // The nested object is filled in place; if the key is missing or is not an object,
        	   // getJSONObject throws and the nested fields keep their previous values.
        	   industryApplicationsProtocol.fromJson(json.getJSONObject("industryapplicationsprotocol"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
           try {
        	   appPosition=json.getInt("appposition");
		} catch (JSONException e) {
			e.printStackTrace();
		}
        }
    }
}
