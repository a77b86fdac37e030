/*
 * Holds a user's profile: a nested UserBaseProtocol, a nested UserCardProtocol, and three login
 * strings for mobile, email and alias. The constructor runs initialize, so both nested objects
 * exist and the strings start empty. The getters for the nested objects also create them on demand
 * if a setter stored null. toJson nests each sub-object's JSON under "userbase" and "usercard",
 * and fromJson fills those same instances in place, resetting one to defaults when its key is
 * missing or not an object. Absent login keys are read back as empty strings.
 */
package cn.com.midelia.im.protocol.me;

import cn.com.midelia.im.protocol.BaseProtocol;
import cn.com.midelia.im.protocol.user.UserBaseProtocol;
import cn.com.midelia.im.protocol.user.UserCardProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取用户信息
 */
public class MeUserInfoProtocol extends BaseProtocol {
    // 用户的基本信息
    private UserBaseProtocol userBase;
    // 用户的名片
    private UserCardProtocol userCard;
    // 用户的登陆手机号
    private String loginMobile;
    // 用户的登陆邮箱
    private String loginEmail;
    // 用户的登陆id
    private String loginAlias;

    public String getLoginMobile() {
        return loginMobile;
    }

    public void setLoginMobile(String loginMobile) {
        this.loginMobile = loginMobile;
    }

    public String getLoginEmail() {
        return loginEmail;
    }

    public void setLoginEmail(String loginEmail) {
        this.loginEmail = loginEmail;
    }

    public String getLoginAlias() {
        return loginAlias;
    }

    public void setLoginAlias(String loginAlias) {
        this.loginAlias = loginAlias;
    }

    /**
     * Creating the object on demand lets callers chain calls after setUserBase(null) without a
     * null check.
     */
    public UserBaseProtocol getUserBase() {
        if (userBase == null) {
            userBase = new UserBaseProtocol();
        }
        return userBase;
    }

    public void setUserBase(UserBaseProtocol userBase) {
        this.userBase = userBase;
    }

    public UserCardProtocol getUserCard() {
        if (userCard == null) {
            userCard = new UserCardProtocol();
        }
        return userCard;
    }

    public void setUserCard(UserCardProtocol userCard) {
        this.userCard = userCard;
    }

    /**
     * Running initialize at construction means the nested objects and empty strings exist before
     * any getter, toJson or fromJson call.
     */
    public MeUserInfoProtocol() {
        this.initialize();
    }

    @Override
    public void initialize() {
        super.initialize();
        // Resets in place rather than replacing, so references already returned by the getters
        // still point at this object's data.
        if (userBase == null) {
            userBase = new UserBaseProtocol();
        } else {
            userBase.initialize();
        }
        if (userCard == null) {
            userCard = new UserCardProtocol();
        } else {
            userCard.initialize();
        }
        loginMobile="";
        loginEmail="";
        loginAlias="";
    }

    @Override
    public JSONObject toJson() {
        JSONObject infoJsonObject = super.toJson();
        try {
            // Goes through the getter, so a null stored by setUserBase still serializes as a fresh
            // default object.
            infoJsonObject.put("userbase", getUserBase().toJson());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        try {
            infoJsonObject.put("usercard", getUserCard().toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            infoJsonObject.put("loginmobile", loginMobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            infoJsonObject.put("loginemail", loginEmail);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            infoJsonObject.put("loginalias", loginAlias);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return infoJsonObject;
    }

    @Override
    public void fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            this.initialize();
        } else {
            super.fromJson(jsonObject);
            try {
                getUserBase().fromJson(jsonObject.getJSONObject("userbase"));
            } catch (JSONException e) {
                // Java evaluates getUserBase() before the argument that throws, so userBase is
                // non-null by the time this reset runs.
                userBase.initialize();
                e.printStackTrace();
            }
            try {
                getUserCard().fromJson(jsonObject.getJSONObject("usercard"));
            } catch (JSONException e) {
                userCard.initialize();
                e.printStackTrace();
            }
            try {
                // A missing key clears the field to "". If getString fails on a present key, the
                // previous value stays.
                if (jsonObject.has("loginmobile")) {
                    this.loginMobile = jsonObject.getString("loginmobile");
                } else {
                    this.loginMobile = "";
                }                
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                if (jsonObject.has("loginemail")) {
                    this.loginEmail = jsonObject.getString("loginemail");
                } else {
                    this.loginEmail = "";
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            
            try {
                if (jsonObject.has("loginalias")) {
                    this.loginAlias = jsonObject.getString("loginalias");
                } else {
                    this.loginAlias = "";
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
