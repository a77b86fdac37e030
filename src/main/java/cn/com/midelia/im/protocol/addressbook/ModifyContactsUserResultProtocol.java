/*
 * Bundles a ResultProtocol with a ModifyContactsUserProtocol, nested under resultprotocol and
 * modifycontactsuserprotocol in the base JSON. initialize creates whichever nested object is
 * missing. toJson and fromJson then call into both without null checks, so initialize or both
 * setters must come first.
 */
package cn.com.midelia.im.protocol.addressbook;

import cn.com.midelia.im.protocol.BaseProtocol;
import cn.com.midelia.im.protocol.ResultProtocol;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyContactsUserResultProtocol  extends BaseProtocol {
	private static final long serialVersionUID = 6885595645771622124L;
	private ResultProtocol resultProtocol;
	private ModifyContactsUserProtocol modifyContactsUserProtocol;
	public ResultProtocol getResultProtocol() {
		return resultProtocol;
	}
	public void setResultProtocol(ResultProtocol resultProtocol) {
		this.resultProtocol = resultProtocol;
	}
	public ModifyContactsUserProtocol getModifyContactsUserProtocol() {
		return modifyContactsUserProtocol;
	}
	public void setModifyContactsUserProtocol(
			ModifyContactsUserProtocol modifyContactsUserProtocol) {
		this.modifyContactsUserProtocol = modifyContactsUserProtocol;
	}
	@Override
	public void initialize() {
		super.initialize();
		if(resultProtocol==null){
			resultProtocol = new ResultProtocol();
		}
		// The result part is reset on every initialize, even when it already existed, whereas an
		// existing modify part is left as it is.
		resultProtocol.initialize();
		if(modifyContactsUserProtocol==null){
			modifyContactsUserProtocol = new ModifyContactsUserProtocol();
		}
	}
	
	@Override
	public JSONObject toJson() {
		JSONObject json=super.toJson();
		try {
			json.put("resultprotocol", resultProtocol.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json.put("modifycontactsuserprotocol", modifyContactsUserProtocol.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	@Override
	public void fromJson(JSONObject json) {
		if(json==null){
			this.initialize();
		}else{
			super.fromJson(json);
			try {
				// A missing or non-object key only prints the stack trace; the nested part keeps
				// whatever values it held before.
				resultProtocol.fromJson(json.getJSONObject("resultprotocol"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				modifyContactsUserProtocol.fromJson(json.getJSONObject("modifycontactsuserprotocol"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
