/*
 * Search result for one user: the UserBaseProtocol part carries the user data, and this class adds
 * an add-friend type number and an additional string under the keys "addfriendtype" and
 * "additional". initialize, toJson and fromJson each run the parent's version first and then
 * handle the two own fields. In fromJson, any key that is missing or unreadable falls back to ""
 * or 0 rather than keeping an old value.
 */
package cn.com.midelia.im.protocol.finduser;

import cn.com.midelia.im.protocol.user.UserBaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查找用户的结果信息
 */
public class FindUserInfoResultProtocol extends UserBaseProtocol {

    private static final long serialVersionUID = -1175984114547608910L;
    //添加好友类型
    private int addFriendType;

    /**
     * Overrides the parent's accessor so reads and writes go to this class's own field, which is
     * the one toJson and fromJson use.
     */
    @Override
    public int getAddFriendType() {
        return addFriendType;
    }

    @Override
    public void setAddFriendType(int addFriendType) {
        this.addFriendType = addFriendType;
    }

    //附加信息
    private String additional;

    public String getAdditional() {
        return additional;
    }

    public void setAdditional(String additional) {
        this.additional = additional;
    }

    public FindUserInfoResultProtocol() {
        initialize();
    }

    @Override
    public void initialize() {
        super.initialize();
        additional = "";
        addFriendType = 0;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = super.toJson();
        try {
            jsonObject.put("additional", additional);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // Written after the parent's keys; if the parent also wrote "addfriendtype",
            // org.json's put replaces it with this field's value.
            jsonObject.put("addfriendtype", addFriendType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void fromJson(JSONObject json) {
        if (json == null) {
            initialize();
        } else {
            super.fromJson(json);
            try {
                additional = json.getString("additional");
            } catch (JSONException e) {
                additional = "";
                e.printStackTrace();
            }
            try {
                // getInt also accepts a numeric string, so "addfriendtype": "2" reads as 2; a
                // missing key or any other value lands in the catch and resets to 0.
                addFriendType = json.getInt("addfriendtype");
            } catch (JSONException e) {
                addFriendType = 0;
                e.printStackTrace();
            }
        }
    }

}
