/*
 * Reply to a request to add a friend group, bundling a ResultProtocol, the group id and the
 * AddFriendBranchProtocol request it answers under "resultprotocol", "branchid" and
 * "addfriendbranchprotocol". The two nested objects are created lazily by their getters and reset
 * in place by initialize, so a reference obtained from a getter stays attached to this message
 * after a reset. toJson nests each child's own toJson output. fromJson hands each child its
 * sub-object, and resets that child or zeroes the id when its key cannot be read.
 */
package cn.com.midelia.im.protocol.friend;

import cn.com.midelia.im.protocol.BaseProtocol;
import cn.com.midelia.im.protocol.ResultProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加好友分组的结果
 */
public class AddFriendBranchResultProtocol extends BaseProtocol {

    //结果
    private ResultProtocol resultProtocol;

    /**
     * Lazy creation keeps toJson and fromJson working even after setResultProtocol(null).
     */
    public ResultProtocol getResultProtocol() {

        if (resultProtocol == null) {
            resultProtocol = new ResultProtocol();
        }
        return resultProtocol;
    }

    public void setResultProtocol(ResultProtocol resultProtocol) {
        this.resultProtocol = resultProtocol;
    }

    //分组id
    private int branchID;

    public int getBranchID() {
        return branchID;
    }

    public void setBranchID(int branchID) {
        this.branchID = branchID;
    }

    //添加好友分组协议
    private AddFriendBranchProtocol addFriendBranchProtocol;

    public AddFriendBranchProtocol getAddFriendBranchProtocol() {

        if (addFriendBranchProtocol == null) {
            addFriendBranchProtocol = new AddFriendBranchProtocol();
        }
        return addFriendBranchProtocol;
    }

    public void setAddFriendBranchProtocol(AddFriendBranchProtocol addFriendBranchProtocol) {
        this.addFriendBranchProtocol = addFriendBranchProtocol;
    }

    public AddFriendBranchResultProtocol() {
        initialize();
    }

    @Override
    public void initialize() {
        super.initialize();

        // Reset the existing object instead of replacing it, so callers holding the instance see
        // it cleared rather than detached.
        if (resultProtocol == null) {

            resultProtocol = new ResultProtocol();
        }
        else {

            resultProtocol.initialize();
        }
        branchID = 0;

        if (addFriendBranchProtocol == null) {

            addFriendBranchProtocol = new AddFriendBranchProtocol();
        }
        else {

            addFriendBranchProtocol.initialize();
        }
    }

    @Override
    public JSONObject toJson() {

        JSONObject jsonObject = super.toJson();

        try {

            // Goes through the getter so a nulled field is recreated and written as a default
            // object.
            jsonObject.put("resultprotocol", getResultProtocol().toJson());
        }
        catch (JSONException e) {

            e.printStackTrace();
        }

        try {

            jsonObject.put("branchid", branchID);
        }
        catch (JSONException e) {

            e.printStackTrace();
        }

        try {

            jsonObject.put("addfriendbranchprotocol", getAddFriendBranchProtocol().toJson());
        }
        catch (JSONException e) {

            e.printStackTrace();
        }

        return jsonObject;
    }

    @Override
    public void fromJson(JSONObject json) {

        if (json == null) {

            initialize();
        }
        else {

            super.fromJson(json);

            try {

                // The getter runs before json.getJSONObject, so the field is non-null by the time
                // a missing key throws; the catch below relies on that when it calls initialize
                // directly on the field.
                getResultProtocol().fromJson(json.getJSONObject("resultprotocol"));
            }
            catch (JSONException e) {

                // A missing or non-object "resultprotocol" leaves the child reset to defaults
                // rather than holding data from an earlier message.
                resultProtocol.initialize();
                e.printStackTrace();
            }

            try {

                branchID = json.getInt("branchid");
            }
            catch (JSONException e) {

                branchID = 0;
                e.printStackTrace();
            }

            try {

                // Same order as above: the child exists before the lookup can throw, so the catch
                // can reset it through the field.
                getAddFriendBranchProtocol().fromJson(json.getJSONObject("addfriendbranchprotocol"));
            }
            catch (JSONException e) {

                addFriendBranchProtocol.initialize();
                e.printStackTrace();
            }
        }
    }

}
