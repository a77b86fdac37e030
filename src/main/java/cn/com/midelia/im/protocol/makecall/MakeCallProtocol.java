/*
 * Describes a call request: a caller number, a list of callee numbers, an id string and an integer
 * call type, layered on the base protocol's fields. toJson turns the callee array into a JSON
 * array under "recenumbers", and fromJson rebuilds a new String array from it; the other fields
 * map to "callnumber", "guid" and "calltype". When a key cannot be read, the stack trace is
 * printed and the field keeps its current value, so a reused instance can carry values over from
 * an earlier message.
 */
package cn.com.midelia.im.protocol.makecall;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 高拨消息
 */
public class MakeCallProtocol extends BaseProtocol {
    private static final long serialVersionUID = 1L;
    // 主叫号码
    private String callNumber;
    // 被叫号码
    private String[] receNumbers;
    // 高拨唯一id
    private String guid;
    // 拨打号码类型
    private int callType;
    
    public String getCallNumber() {
        return callNumber;
    }
    public void setCallNumber(String callNumber) {
        this.callNumber = callNumber;
    }
    public String[] getReceNumbers() {
        return receNumbers;
    }
    public void setReceNumbers(String[] receNumbers) {
        this.receNumbers = receNumbers;
    }
    public String getGuid() {
        return guid;
    }
    public void setGuid(String guid) {
        this.guid = guid;
    }
    public int getCallType() {
        return callType;
    }
    public void setCallType(int callType) {
        this.callType = callType;
    }
    @Override
    public void initialize() {
        super.initialize();
    }
    
    @Override
    public JSONObject toJson() {
        JSONObject jsonObject=super.toJson();
        
        try {
            jsonObject.put("callnumber", callNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            jsonObject.put("guid", guid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            jsonObject.put("calltype", callType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        JSONArray jsonArray=new JSONArray();
        // A null array and an empty array both leave out "recenumbers". Reading that output back
        // keeps whatever receNumbers held before, not an empty array.
        if (receNumbers!=null && receNumbers.length>0) {
            for (int i = 0; i < receNumbers.length; i++) {
                jsonArray.put(receNumbers[i]);
            }
            try {
                jsonObject.put("recenumbers", jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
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
                // "callnumber" is read without a has() check, so a missing key prints a stack
                // trace. By contrast, "guid" and "calltype" are skipped quietly when absent.
                this.callNumber=jsonObject.getString("callnumber");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (jsonObject.has("guid")) {
                try {
                    this.guid=jsonObject.getString("guid");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (jsonObject.has("calltype")) {
                try {
                    this.callType=jsonObject.getInt("calltype");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            try {
                JSONArray jsonArray=jsonObject.getJSONArray("recenumbers");
                // The old array is replaced before the loop fills it. For example, ["a","b"]
                // yields a new two-element array. If reading an element fails partway, the new
                // array stays in place with its later slots still null.
                receNumbers=new String[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    receNumbers[i]=jsonArray.getString(i);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
