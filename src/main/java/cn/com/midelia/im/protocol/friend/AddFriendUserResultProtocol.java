/*
 * Reply to an add-friend request, carrying a nested ResultProtocol plus user id, friend id, group
 * id and a describe string. These are written under "userid", "friendid", "resultprotocol",
 * "groupid" and "describe". The ResultProtocol is created lazily by its getter and reset in place
 * by initialize, so code holding it keeps a live reference across resets. fromJson resets each
 * field to 0, "" or a cleared ResultProtocol when its key cannot be read, and for the group id it
 * accepts either spelling of the key.
 */
package cn.com.midelia.im.protocol.friend;

import cn.com.midelia.im.protocol.BaseProtocol;
import cn.com.midelia.im.protocol.ResultProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加好友用户结果协议
 */
public class AddFriendUserResultProtocol extends BaseProtocol {

    //结果协议
    private ResultProtocol resultProtocol;

    /**
     * Lazy creation means toJson and fromJson still find an object after setResultProtocol(null).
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

    //用户id
    private int userID;

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    //朋友id
    private int friendID;

    public int getFriendID() {
        return friendID;
    }

    public void setFriendID(int friendID) {
        this.friendID = friendID;
    }

    //分组id
    private int groupID;

    public int getGroupID() {
        return groupID;
    }

    public void setGroupID(int groupID) {
        this.groupID = groupID;
    }

    //错误信息
    private String describe;

    /**
     * Overrides the parent's getter to return this class's own field, the one toJson writes as
     * "describe".
     */
    @Override
    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public AddFriendUserResultProtocol() {
        initialize();
    }

    @Override
    public void initialize() {
        super.initialize();

        userID = 0;

        friendID = 0;

        // Reuses the existing object, so references handed out by the getter are cleared rather
        // than orphaned.
        if (resultProtocol == null) {

            resultProtocol = new ResultProtocol();
        }
        else {

            resultProtocol.initialize();
        }

        groupID = 0;

        describe = "";
    }

    @Override
    public JSONObject toJson() {

        JSONObject jsonObject = super.toJson();

        try {

            jsonObject.put("userid", userID);
        }
        catch (JSONException e) {

            e.printStackTrace();
        }

        try {

            jsonObject.put("friendid", friendID);
        }
        catch (JSONException e) {

            e.printStackTrace();
        }

        try {

            // The nested result is stored as a JSON object built by its own toJson, not flattened
            // into this object.
            jsonObject.put("resultprotocol", getResultProtocol().toJson());
        }
        catch (JSONException e) {

            e.printStackTrace();
        }

        try {

            jsonObject.put("groupid", groupID);
        }
        catch (JSONException e) {

            e.printStackTrace();
        }

        try {

            jsonObject.put("describe", describe);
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

                userID = json.getInt("userid");
            }
            catch (JSONException e) {

                userID = 0;
                e.printStackTrace();
            }

            try {

                friendID = json.getInt("friendid");
            }
            catch (JSONException e) {

                friendID = 0;
                e.printStackTrace();
            }

            try {

                // If "resultprotocol" is missing or not an object, getJSONObject throws before the
                // child's fromJson runs.
                getResultProtocol().fromJson(json.getJSONObject("resultprotocol"));
            }
            catch (JSONException e) {

                // Goes through the getter so the reset works even when the field was set to null.
                getResultProtocol().initialize();
                e.printStackTrace();
            }

            try {

                // toJson writes "groupid"; the older "groupID" key is still accepted
                groupID = json.has("groupid") ? json.getInt("groupid") : json.getInt("groupID");
            }
            catch (JSONException e) {

                // Reached when neither "groupid" nor "groupID" is present, or when the found value
                // is not a number.
                groupID = 0;
                e.printStackTrace();
            }

            try {

                describe = json.getString("describe");
            }
            catch (JSONException e) {

                describe = "";
                e.printStackTrace();
            }
        }
    }

}
