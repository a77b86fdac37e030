/*
 * Holds one GROUP_CHAT_RECORD row as seventeen nullable fields. GroupChatRecordDao fills it
 * through the all-argument constructor or the setters when reading a cursor row, and reads it back
 * through the getters when writing. Nothing checks or defaults a value, so every field may be
 * null, including the flag and the date.
 */
package cn.com.midelia.databases;

import java.util.Date;

/**
 * Entity mapped to table GROUP_CHAT_RECORD.
 */
public class GroupChatRecord {

    /**
     * Primary key. It is null until the DAO copies the row id SQLite assigned on insert, and
     * leaving it null lets SQLite choose that id.
     */
    private Long id;
    private Integer userId;
    private Integer groupId;
    private Integer sendId;
    private Integer sendSex;
    private String sendName;
    private String sendLoginName;
    private String messageContent;
    private Integer messageType;
    /**
     * Stored by the DAO as 1 for true and 0 for false. When read back, any nonzero value becomes
     * true, and a NULL column leaves this null.
     */
    private Boolean isMysend;
    private String pictureMd5;
    private Integer speechTime;
    private String fileName;
    private String clientId;
    private String serverId;
    private Integer messageStatus;
    /**
     * Stored by the DAO as the millisecond value from getTime. Reading creates a new Date from
     * that number, so a Date whose getTime is 1500 comes back as new Date(1500).
     */
    private Date sendDate;

    public GroupChatRecord() {
    }

    /**
     * Sets only the key and leaves every other field null.
     */
    public GroupChatRecord(Long id) {
        this.id = id;
    }

    /**
     * Argument order equals the column order the DAO reads, so readEntity can pass cursor columns
     * through in sequence. sendDate is stored as given, without making a copy.
     */
    public GroupChatRecord(Long id, Integer userId, Integer groupId, Integer sendId, Integer sendSex, String sendName, String sendLoginName, String messageContent, Integer messageType, Boolean isMysend, String pictureMd5, Integer speechTime, String fileName, String clientId, String serverId, Integer messageStatus, Date sendDate) {
        this.id = id;
        this.userId = userId;
        this.groupId = groupId;
        this.sendId = sendId;
        this.sendSex = sendSex;
        this.sendName = sendName;
        this.sendLoginName = sendLoginName;
        this.messageContent = messageContent;
        this.messageType = messageType;
        this.isMysend = isMysend;
        this.pictureMd5 = pictureMd5;
        this.speechTime = speechTime;
        this.fileName = fileName;
        this.clientId = clientId;
        this.serverId = serverId;
        this.messageStatus = messageStatus;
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

    public Integer getGroupId() {
        return groupId;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public Integer getSendId() {
        return sendId;
    }

    public void setSendId(Integer sendId) {
        this.sendId = sendId;
    }

    public Integer getSendSex() {
        return sendSex;
    }

    public void setSendSex(Integer sendSex) {
        this.sendSex = sendSex;
    }

    public String getSendName() {
        return sendName;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public String getSendLoginName() {
        return sendLoginName;
    }

    public void setSendLoginName(String sendLoginName) {
        this.sendLoginName = sendLoginName;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public Integer getMessageType() {
        return messageType;
    }

    public void setMessageType(Integer messageType) {
        this.messageType = messageType;
    }

    /**
     * Returns the boxed flag, which can be null as well as true or false, so callers must check
     * for null before unboxing.
     */
    public Boolean getIsMysend() {
        return isMysend;
    }

    public void setIsMysend(Boolean isMysend) {
        this.isMysend = isMysend;
    }

    public String getPictureMd5() {
        return pictureMd5;
    }

    public void setPictureMd5(String pictureMd5) {
        this.pictureMd5 = pictureMd5;
    }

    public Integer getSpeechTime() {
        return speechTime;
    }

    public void setSpeechTime(Integer speechTime) {
        this.speechTime = speechTime;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public Integer getMessageStatus() {
        return messageStatus;
    }

    public void setMessageStatus(Integer messageStatus) {
        this.messageStatus = messageStatus;
    }

    /**
     * Returns the same Date object that was stored, so changing it also changes this record.
     */
    public Date getSendDate() {
        return sendDate;
    }

    public void setSendDate(Date sendDate) {
        this.sendDate = sendDate;
    }

}
