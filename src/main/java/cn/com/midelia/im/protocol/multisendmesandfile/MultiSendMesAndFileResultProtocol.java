/*
 * Pairs a multi-send request with a result and serializes both as nested JSON objects under
 * "multisendmesandfileprotocol" and "resultprotocol", on top of the base fields. initialize
 * creates both nested objects, and fromJson fills those same instances in place, so it depends on
 * them existing first.
 */
package cn.com.midelia.im.protocol.multisendmesandfile;

import cn.com.midelia.im.protocol.BaseProtocol;
import cn.com.midelia.im.protocol.ResultProtocol;

import org.json.JSONException;
import org.json.JSONObject;

public class MultiSendMesAndFileResultProtocol extends BaseProtocol {
	private static final long serialVersionUID = 1L;
	private MultiSendMesAndFileProtocol multiSendMesAndFileProtocol;
	private ResultProtocol resultProtocol;

	public ResultProtocol getResultProtocol() {
		return resultProtocol;
	}

	public void setResultProtocol(ResultProtocol resultProtocol) {
		this.resultProtocol = resultProtocol;
	}

	public MultiSendMesAndFileProtocol getMultiSendMesAndFileProtocol() {
		return multiSendMesAndFileProtocol;
	}

	public void setMultiSendMesAndFileProtocol(
			MultiSendMesAndFileProtocol multiSendMesAndFileProtocol) {
		this.multiSendMesAndFileProtocol = multiSendMesAndFileProtocol;
	}

	@Override
	public void initialize() {
		super.initialize();
		// fromJson calls into these instances rather than creating new ones, so they must be
		// non-null before any parse.
		this.multiSendMesAndFileProtocol = new MultiSendMesAndFileProtocol();
		this.resultProtocol = new ResultProtocol();
	}

	@Override
	public JSONObject toJson() {
		JSONObject jsonObject = super.toJson();
		try {
			jsonObject.put("multisendmesandfileprotocol",
					this.multiSendMesAndFileProtocol.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Unlike the block above, a failure here is swallowed without printing anything.
		try {
			jsonObject.put("resultprotocol", this.resultProtocol.toJson());
		} catch (JSONException e) {
		}
		return jsonObject;
	}

	@Override
	public void fromJson(JSONObject jsonObject) {
		if (jsonObject == null) {
			this.initialize();
		} else {
			super.fromJson(jsonObject);
			try {
				this.multiSendMesAndFileProtocol.fromJson(jsonObject
						.getJSONObject("multisendmesandfileprotocol"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				// A missing or non-object "resultprotocol" leaves the current result unchanged,
				// also without any trace.
				this.resultProtocol.fromJson(jsonObject
						.getJSONObject("resultprotocol"));
			} catch (JSONException e) {
			}
		}
	}
}
