/*
 * Holds one row's worth of values for the entity that DaoSession pairs with ApplyDao, with a
 * getter and a setter for each field and no logic of its own. Every field is a reference type, so
 * each can be null, including the Long key and the Boolean flag.
 */
package cn.com.midelia.databases;

public class Apply {

    /**
     * Long key, unlike the Integer fields; it stays null until a constructor that takes it or
     * setId supplies a value.
     */
    private Long id;
    private Integer userId;
    private Integer applyId;
    private String applyName;
    private Integer applyType;
    private String applyLogo;
    private String applyUrl;
    private Integer applyLoginMode;
    private String requestAttached;
    /**
     * Boxed Boolean, so it has three states: true, false, or null when never set; callers that
     * unbox the result of getIsCollect must handle null.
     */
    private Boolean isCollect;
    private String downloadUrl;

    public Apply() {
    }

    /**
     * Sets only the key; every other field remains null.
     */
    public Apply(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow the field declaration order, so swapping two adjacent same-typed ones such
     * as applyLogo and applyUrl still compiles but stores each value in the other's field.
     */
    public Apply(Long id, Integer userId, Integer applyId, String applyName, Integer applyType, String applyLogo, String applyUrl, Integer applyLoginMode, String requestAttached, Boolean isCollect, String downloadUrl) {
        this.id = id;
        this.userId = userId;
        this.applyId = applyId;
        this.applyName = applyName;
        this.applyType = applyType;
        this.applyLogo = applyLogo;
        this.applyUrl = applyUrl;
        this.applyLoginMode = applyLoginMode;
        this.requestAttached = requestAttached;
        this.isCollect = isCollect;
        this.downloadUrl = downloadUrl;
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

    public Integer getApplyId() {
        return applyId;
    }

    public void setApplyId(Integer applyId) {
        this.applyId = applyId;
    }

    public String getApplyName() {
        return applyName;
    }

    public void setApplyName(String applyName) {
        this.applyName = applyName;
    }

    public Integer getApplyType() {
        return applyType;
    }

    public void setApplyType(Integer applyType) {
        this.applyType = applyType;
    }

    public String getApplyLogo() {
        return applyLogo;
    }

    public void setApplyLogo(String applyLogo) {
        this.applyLogo = applyLogo;
    }

    public String getApplyUrl() {
        return applyUrl;
    }

    public void setApplyUrl(String applyUrl) {
        this.applyUrl = applyUrl;
    }

    public Integer getApplyLoginMode() {
        return applyLoginMode;
    }

    public void setApplyLoginMode(Integer applyLoginMode) {
        this.applyLoginMode = applyLoginMode;
    }

    public String getRequestAttached() {
        return requestAttached;
    }

    public void setRequestAttached(String requestAttached) {
        this.requestAttached = requestAttached;
    }

    public Boolean getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(Boolean isCollect) {
        this.isCollect = isCollect;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

}
