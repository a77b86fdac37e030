/*
 * Returns account figures (SMS count, multi-message count, a point value and a phone number)
 * together with a nested ResultProtocol status. initialize sets the defaults and creates a new
 * ResultProtocol. fromJson then reads each key separately and keeps the current value of any key
 * it cannot read. The nested result is filled in place, so fromJson needs initialize or
 * setResultProtocol to have supplied one.
 */
package cn.com.midelia.im.protocol.me;

import cn.com.midelia.im.protocol.BaseProtocol;
import cn.com.midelia.im.protocol.ResultProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户账户信息获取返回协议
 */
public class AccountInfoResultProtocol extends BaseProtocol {
    private static final long serialVersionUID = -5914596990242347769L;
    private ResultProtocol resultProtocol;
    private int smsCount;
    private int multiMesCount;
    private int point;
    private String phoneNumber;
    
    
    public int getSmsCount() {
        return smsCount;
    }



    public void setSmsCount(int smsCount) {
        this.smsCount = smsCount;
    }



    public int getMultiMesCount() {
        return multiMesCount;
    }



    public void setMultiMesCount(int multiMesCount) {
        this.multiMesCount = multiMesCount;
    }



    public int getPoint() {
        return point;
    }



    public void setPoint(int point) {
        this.point = point;
    }



    public String getPhoneNumber() {
        return phoneNumber;
    }



    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }



    public ResultProtocol getResultProtocol() {
        return resultProtocol;
    }



    public void setResultProtocol(ResultProtocol resultProtocol) {
        this.resultProtocol = resultProtocol;
    }



    @Override
    public void initialize() {
        super.initialize();

        smsCount=0;
        multiMesCount=0;
        // The cast turns the double -1e6 into the int -1000000. This default differs from the zero
        // defaults of the two counts.
        point=(int) -1e6;
        phoneNumber=null;
        // A new instance is created on every reset. A reference taken earlier from
        // getResultProtocol no longer belongs to this object afterwards.
        resultProtocol=new ResultProtocol();
    }

    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = super.toJson();
        try {
            jsonObject.put("smscount", smsCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            jsonObject.put("multimescount", multiMesCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            jsonObject.put("point", point);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // When phoneNumber is null, as it is after initialize, org.json's put removes the key
            // instead of writing a null. The output then has no "phonenumber".
            jsonObject.put("phonenumber", phoneNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            jsonObject.put("resultprotocol", resultProtocol.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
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
                // Unlike the paging query protocol, a failed read here keeps the previous value
                // instead of setting it to 0.
                this.smsCount=jsonObject.getInt("smscount");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                this.multiMesCount=jsonObject.getInt("multimescount");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                this.point=jsonObject.getInt("point");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                this.phoneNumber=jsonObject.getString("phonenumber");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                // Parses into the existing nested object. A read failure leaves that object's
                // earlier values in place.
                this.resultProtocol.fromJson(jsonObject.getJSONObject("resultprotocol"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
