/*
 * Holds a quit-group result: a nested ResultProtocol plus an id and an explain string. initialize
 * creates the nested object the first time and later resets it in place, so a reference taken from
 * getResultProtocol stays the same object across resets. toJson nests the result's own JSON under
 * "resultprotocol", and fromJson passes that sub-object back to the nested instance.
 */
package cn.com.midelia.im.protocol.group;

import cn.com.midelia.im.protocol.BaseProtocol;
import cn.com.midelia.im.protocol.ResultProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 退出群的结果
 */
public class QuitGroupResultProtocol extends BaseProtocol {

	private ResultProtocol resultProtocol;
	private int id;
	private String explain;

	public QuitGroupResultProtocol() {
		initialize();
	}

	/**
	 * Never returns null, because the nested object is created here if initialize has not already
	 * made it.
	 */
	public ResultProtocol getResultProtocol() {
		if (resultProtocol == null) {
			resultProtocol = new ResultProtocol();
		}
		return resultProtocol;
	}

	public int getId() {
		return id;
	}

	public String getExplain() {
		return explain;
	}

	@Override
	public void initialize() {
		super.initialize();
		if (resultProtocol == null) {
			resultProtocol = new ResultProtocol();
		} else {
			resultProtocol.initialize();
		}
		id = 0;
		explain = "";
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = super.toJson();
		try {
			json.put("resultprotocol", getResultProtocol().toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("explain", explain);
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
				if (json.has("resultprotocol")) {
					// getJSONObject throws if the key holds anything but an object, such as a
					// string, a number or JSON null. The catch then resets the nested result to
					// its initial state.
					getResultProtocol().fromJson(json.getJSONObject("resultprotocol"));
				} else {
					// The else and catch branches use the field directly. They rely on the
					// constructor's initialize having created it.
					resultProtocol.initialize();
				}
			} catch (JSONException e) {
				resultProtocol.initialize();
				e.printStackTrace();
			}
			try {
				id = json.has("id") ? json.getInt("id") : 0;
			} catch (JSONException e) {
				id = 0;
				e.printStackTrace();
			}
			try {
				explain = json.has("explain") ? json.getString("explain") : "";
			} catch (JSONException e) {
				explain = "";
				e.printStackTrace();
			}
		}
	}
}
