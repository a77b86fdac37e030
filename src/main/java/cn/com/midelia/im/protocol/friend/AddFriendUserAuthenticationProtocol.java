/*
 * Message about whether adding a given friend needs identity verification. It carries the user id,
 * friend id, a comments string, the verification flag and the group id to assign, under the keys
 * "userid", "friendid", "comments", "authentication" and "groupid". The constructor runs
 * initialize, so a new instance holds zeros, an empty string and false. toJson and fromJson call
 * the parent first and then treat each field in its own try block. In fromJson, a field whose key
 * is missing or of the wrong type goes back to its initialize default, and the other fields are
 * still read.
 */
package cn.com.midelia.im.protocol.friend;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加好友用户时是否需要身份验证
 */
public class AddFriendUserAuthenticationProtocol extends BaseProtocol {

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

    //评论
    private String comments;

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    //是否需要身份验证
    private boolean authentication;

    public boolean isAuthentication() {
        return authentication;
    }

    public void setAuthentication(boolean authentication) {
        this.authentication = authentication;
    }

    //要分配的组id
    private int groupID;

    public int getGroupID() {
        return groupID;
    }

    public void setGroupID(int groupID) {
        this.groupID = groupID;
    }

    public AddFriendUserAuthenticationProtocol() {
        initialize();
    }

    @Override
    public void initialize() {
        super.initialize();

        userID = 0;

        friendID = 0;

        // An empty string keeps "comments" in the output, since org.json's put drops a key whose
        // value is null.
        comments = "";

        authentication = false;

        groupID = 0;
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

            jsonObject.put("comments", comments);
        }
        catch (JSONException e) {

            e.printStackTrace();
        }

        try {

            jsonObject.put("authentication", authentication);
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

                // getInt takes numbers or numeric strings, so "userid": "42" reads as 42; other
                // values throw and the catch sets 0.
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

                comments = json.getString("comments");
            }
            catch (JSONException e) {

                comments = "";
                e.printStackTrace();
            }

            try {

                // getBoolean accepts true and false, or the strings "true" and "false" in any
                // letter case; anything else resets the flag to false.
                authentication = json.getBoolean("authentication");
            }
            catch (JSONException e) {

                authentication = false;
                e.printStackTrace();
            }

            try {

                // 0 is also the value after a failed read, so a reader cannot tell an absent group
                // id from an explicit 0.
                groupID = json.getInt("groupid");
            }
            catch (JSONException e) {

                groupID = 0;
                e.printStackTrace();
            }
        }
    }

}
