/*
 * Carries a paged query for call history, adding three integers to the base protocol's fields:
 * history type, page number and page size. toJson writes them after the base fields under the keys
 * "histype", "pagenum" and "pagesize", and fromJson reads the same keys back. The key names in the
 * two methods must stay matched, or a round trip silently loses a field.
 */
package cn.com.midelia.im.protocol.makecall;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取高拨历史记录协议
 */
public class MakeCallGetHisPortocol extends BaseProtocol {
    private static final long serialVersionUID = -8788786961132235366L;
    // 页数
    private int pageNum;
    // 每页多少条
    private int pageSize;
    // 条件类型
    private int hisType;
    
    public int getPageNum() {
        return pageNum;
    }
    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }
    public int getPageSize() {
        return pageSize;
    }
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
    public int getHisType() {
        return hisType;
    }
    public void setHisType(int hisType) {
        this.hisType = hisType;
    }
    
    @Override
    public void initialize() {
        super.initialize();
    }
    
    @Override
    public JSONObject toJson() {
        // Base fields are written first. Each put has its own try, so a failure on one key does
        // not skip the keys after it.
        JSONObject jsonObject=super.toJson();
        try {
            jsonObject.put("histype", hisType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            jsonObject.put("pagenum", pageNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            jsonObject.put("pagesize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
    
    @Override
    public void fromJson(JSONObject jsonObject) {
        // On null, initialize only resets base state here. The three integers keep whatever values
        // they already had.
        if (jsonObject==null) {
            this.initialize();
        } else {
            super.fromJson(jsonObject);
            try {
                // A missing or non-numeric key sets the field to 0 rather than keeping an earlier
                // value. For example, {"pagenum":"x"} leaves pageNum at 0.
                this.hisType=jsonObject.getInt("histype");
            } catch (JSONException e) {
                this.hisType=0;
                e.printStackTrace();
            }
            try {
                this.pageNum=jsonObject.getInt("pagenum");
            } catch (JSONException e) {
                this.pageNum=0;
                e.printStackTrace();
            }
            try {
                this.pageSize=jsonObject.getInt("pagesize");
            } catch (JSONException e) {
                this.pageSize=0;
                e.printStackTrace();
            }
        }
    }
}
