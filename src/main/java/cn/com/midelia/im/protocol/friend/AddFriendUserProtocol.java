/*
 * Request to add a friend. It carries both user ids, the requester's login and display names, a
 * comments string, a target group id and the foraddfriend flag, each under a lower-case key of the
 * same name. initialize resets the parent part and then sets every own field to 0, "" or false;
 * the constructor calls it, so a fresh object serializes those defaults. toJson appends the seven
 * keys after the parent's output, and fromJson reads them back in the same order. Each key has its
 * own try block, so one bad key only resets that one field to its default.
 */
package cn.com.midelia.im.protocol.friend;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加好友用户协议
 */
public class AddFriendUserProtocol extends BaseProtocol {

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

    //用户登陆名
    private String userLoginName;

    public String getUserLoginName() {
        return userLoginName;
    }

    public void setUserLoginName(String userLoginName) {
        this.userLoginName = userLoginName;
    }

    //用户对外显示名称
    private String userDisplayName;

    public String getUserDisplayName() {
        return userDisplayName;
    }

    public void setUserDisplayName(String userDisplayName) {
        this.userDisplayName = userDisplayName;
    }

    //评论
    private String comments;

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    //分组id
    private int groupID;

    public int getGroupID() {
        return groupID;
    }

    public void setGroupID(int groupID) {
        this.groupID = groupID;
    }

    //是否需要验证信息
    private boolean forAddFriend;

    public boolean isForAddFriend() {
        return forAddFriend;
    }

    public void setForAddFriend(boolean forAddFriend) {
        this.forAddFriend = forAddFriend;
    }

    public AddFriendUserProtocol() {
        initialize();
    }

    @Override
    public void initialize() {
        super.initialize();

        userID = 0;

        friendID = 0;

        // Strings start as "" so toJson writes every key, because org.json's put with null would
        // remove the key instead.
        userLoginName = "";

        userDisplayName = "";

        comments = "";

        groupID = 0;

        // This flag is only stored and copied here; no method of this class reads it to make a
        // decision.
        forAddFriend = false;
    }

    @Override
    public JSONObject toJson() {

        JSONObject jsonObject = super.toJson();

        try {

            // Each put is wrapped separately, so a failure on one key is printed and the remaining
            // keys are still added.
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

            jsonObject.put("userloginname", userLoginName);
        }
        catch (JSONException e) {

            e.printStackTrace();
        }

        try {

            jsonObject.put("userdisplayname", userDisplayName);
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

            jsonObject.put("groupid", groupID);
        }
        catch (JSONException e) {

            e.printStackTrace();
        }

        try {

            jsonObject.put("foraddfriend", forAddFriend);
        }
        catch (JSONException e) {

            e.printStackTrace();
        }

        return jsonObject;
    }

    @Override
    public void fromJson(JSONObject json) {

        // A null object resets all fields, including the parent part, instead of leaving the old
        // values.
        if (json == null) {

            initialize();
        }
        else {

            super.fromJson(json);

            try {

                // getInt accepts a number or a numeric string such as "7"; a missing key or any
                // other value throws and the catch sets 0.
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

                // getString throws when the key is absent, and the catch turns that into an empty
                // name.
                userLoginName = json.getString("userloginname");
            }
            catch (JSONException e) {

                userLoginName = "";
                e.printStackTrace();
            }

            try {

                userDisplayName = json.getString("userdisplayname");
            }
            catch (JSONException e) {

                userDisplayName = "";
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

                groupID = json.getInt("groupid");
            }
            catch (JSONException e) {

                groupID = 0;
                e.printStackTrace();
            }

            try {

                // getBoolean accepts true/false or the strings "true"/"false" in any case; other
                // values give false.
                forAddFriend = json.getBoolean("foraddfriend");
            }
            catch (JSONException e) {

                forAddFriend = false;
                e.printStackTrace();
            }
        }
    }

}
