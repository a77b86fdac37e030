/*
 * Plain data holder for one row of the SYSTEM_MESSAGE table, which SystemMessageDao writes and
 * reads. Every field is a boxed type so that a SQL NULL can be carried as Java null.
 * SystemMessageDao leaves null fields unbound, and it sets a field back to null when its column is
 * NULL. There is no validation or copying: setters store the reference they are given and getters
 * return it.
 */
package cn.com.midelia.databases;

import java.util.Date;

/**
 * Entity mapped to table SYSTEM_MESSAGE.
 */
public class SystemMessage {

    private Long id;
    private Integer userId;
    private Integer messageId;
    private Integer type;
    private String url;
    private String title;
    private String content;
    private Boolean isSys;
    private Integer receiveType;
    private Date sendDate;

    /**
     * Leaves every field null. The in-place readEntity overload of SystemMessageDao can fill such
     * an instance.
     */
    public SystemMessage() {
    }

    /**
     * Sets only the key; the other nine fields stay null.
     */
    public SystemMessage(Long id) {
        this.id = id;
    }

    /**
     * Argument order matches columns 0–9 in SystemMessageDao, whose readEntity calls this
     * constructor with one cursor value per position.
     */
    public SystemMessage(Long id, Integer userId, Integer messageId, Integer type, String url, String title, String content, Boolean isSys, Integer receiveType, Date sendDate) {
        this.id = id;
        this.userId = userId;
        this.messageId = messageId;
        this.type = type;
        this.url = url;
        this.title = title;
        this.content = content;
        this.isSys = isSys;
        this.receiveType = receiveType;
        this.sendDate = sendDate;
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

    public Integer getMessageId() {
        return messageId;
    }

    public void setMessageId(Integer messageId) {
        this.messageId = messageId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns the boxed value, so unboxing a null result in a condition throws
     * NullPointerException.
     */
    public Boolean getIsSys() {
        return isSys;
    }

    public void setIsSys(Boolean isSys) {
        this.isSys = isSys;
    }

    public Integer getReceiveType() {
        return receiveType;
    }

    public void setReceiveType(Integer receiveType) {
        this.receiveType = receiveType;
    }

    /**
     * Returns the stored Date itself, so changing it changes this entity too.
     */
    public Date getSendDate() {
        return sendDate;
    }

    public void setSendDate(Date sendDate) {
        this.sendDate = sendDate;
    }

}
