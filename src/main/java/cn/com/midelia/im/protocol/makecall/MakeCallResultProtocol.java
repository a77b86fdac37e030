/*
 * Pairs a ResultProtocol outcome with an optional copy of the call request and an optional sid
 * string. Both objects are nested as sub-JSON. toJson and fromJson both use resultProtocol
 * directly, so initialize or setResultProtocol must have supplied one first. The request and sid
 * are written only when non-null and read only when their keys are present; an absent key leaves
 * its field untouched.
 */
package cn.com.midelia.im.protocol.makecall;

import cn.com.midelia.im.protocol.BaseProtocol;
import cn.com.midelia.im.protocol.ResultProtocol;

import org.json.JSONException;
import org.json.JSONObject;

public class MakeCallResultProtocol extends BaseProtocol {
    private static final long serialVersionUID = 1L;
    private ResultProtocol resultProtocol;
    /**
     * Stays null until set, or until a parsed message contains "makecallprotocol"; fromJson
     * creates it then.
     */
    private MakeCallProtocol makeCallProtocol=null;
    private String sid;
    
    public ResultProtocol getResultProtocol() {
        return resultProtocol;
    }

    public void setResultProtocol(ResultProtocol resultProtocol) {
        this.resultProtocol = resultProtocol;
    }
    
    public MakeCallProtocol getMakeCallProtocol() {
        return makeCallProtocol;
    }

    public void setMakeCallProtocol(MakeCallProtocol makeCallProtocol) {
        this.makeCallProtocol = makeCallProtocol;
    }
    

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    @Override
    public void initialize() {
        super.initialize();
        // An existing ResultProtocol is reset in place rather than replaced. Any caller holding
        // that reference sees the reset.
        if (resultProtocol == null) {
            resultProtocol = new ResultProtocol();
        } else {
            resultProtocol.initialize();
        }
    }
    
    @Override
    public JSONObject toJson() {
        JSONObject jsonObject=super.toJson();
        try {
            jsonObject.put("resultprotocol", resultProtocol.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            if (makeCallProtocol!=null) {
                jsonObject.put("makecallprotocol",makeCallProtocol.toJson());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            if (sid!=null) {
                jsonObject.put("sid",sid);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
    
    @Override
    public void fromJson(JSONObject jsonObject) {
        if (jsonObject==null) {
            this.initialize();
        } else {
            super.fromJson(jsonObject);
            try {
                // If "resultprotocol" is missing or is not an object, the nested result is reset
                // to its defaults instead of keeping earlier data.
                this.resultProtocol.fromJson(jsonObject.getJSONObject("resultprotocol"));
            } catch (JSONException e) {
                this.resultProtocol.initialize();
                e.printStackTrace();
            }
            try {
                if (jsonObject.has("makecallprotocol")) {
                    // An existing request object is filled in place, so any reference obtained
                    // from getMakeCallProtocol reflects the new values.
                    if (makeCallProtocol==null) {
                        makeCallProtocol=new MakeCallProtocol();
                    }
                    this.makeCallProtocol.fromJson(jsonObject.getJSONObject("makecallprotocol"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                if (jsonObject.has("sid")) {
                    this.sid=jsonObject.getString("sid");
                }
                
            } catch (JSONException e) {
                e.printStackTrace();
            }
            
        }
    }
}
