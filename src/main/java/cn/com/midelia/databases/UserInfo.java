/*
 * Holds one USER_INFO row for UserInfoDao as six nullable fields: the key, two Integer columns and
 * three String columns. Nothing is validated or derived. Setters store values and getters return
 * them. userSex is an Integer, so callers must handle null before unboxing.
 */
package cn.com.midelia.databases;

/**
 * Entity mapped to table USER_INFO.
 */
public class UserInfo {

    private Long id;
    private Integer userId;
    private String userName;
    private String userLoginName;
    private String userSignature;
    private Integer userSex;

    /**
     * Leaves every field null; the in-place readEntity in UserInfoDao can fill such an instance.
     */
    public UserInfo() {
    }

    /**
     * Sets only the key; the other five fields stay null.
     */
    public UserInfo(Long id) {
        this.id = id;
    }

    /**
     * Parameter order matches UserInfoDao's columns 0–5. userName, userLoginName and userSignature
     * are all Strings, so a swap between them compiles silently.
     */
    public UserInfo(Long id, Integer userId, String userName, String userLoginName, String userSignature, Integer userSex) {
        this.id = id;
        this.userId = userId;
        this.userName = userName;
        this.userLoginName = userLoginName;
        this.userSignature = userSignature;
        this.userSex = userSex;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserLoginName() {
        return userLoginName;
    }

    public void setUserLoginName(String userLoginName) {
        this.userLoginName = userLoginName;
    }

    public String getUserSignature() {
        return userSignature;
    }

    public void setUserSignature(String userSignature) {
        this.userSignature = userSignature;
    }

    public Integer getUserSex() {
        return userSex;
    }

    public void setUserSex(Integer userSex) {
        this.userSex = userSex;
    }

}
