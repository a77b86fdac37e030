/*
 * Holds one chat message as a set of nullable fields, set through the full constructor or the
 * setters and read back through getters. It implements Serializable, and every field type (Long,
 * Integer, String, Boolean, Date) is itself serializable, so whole instances can go through Java
 * object serialization.
 */
package cn.com.midelia.databases;

import java.io.Serializable;
import java.util.Date;

/**
 * Entity mapped to table FRIEND_CHAT_RECORD.
 */
public class FriendChatRecord implements Serializable {

    /**
     * Stays null after the no-argument or partial construction until a caller sets it.
     */
    private Long id;
    private Integer userId;
    private Integer friendId;
    private String friendName;
    private String messageContent;
    private Integer messageType;
    /**
     * Boolean wrapper with three states: true, false, and null when unset. Unboxing getIsMysend()
     * into a boolean throws NullPointerException when it is null.
     */
    private Boolean isMysend;
    private String pictureMd5;
    private String fileName;
    private String fileUrl;
    /**
     * A Long, so a size beyond the int range still fits.
     */
    private Long fileSize;
    private Integer speechTime;
    /**
     * isHandler and isPlay are also Boolean wrappers, so each can be null as well as true or
     * false.
     */
    private Boolean isHandler;
    private Boolean isPlay;
    /**
     * clientId and serverId are both Strings, so swapping them in the constructor call compiles
     * without error.
     */
    private String clientId;
    private String serverId;
    private Integer messageStatus;
    /**
     * The setter and constructor keep the Date reference passed in, so later changes to that Date
     * object also show up in this record.
     */
    private Date sendDate;

    /**
     * Every field, including id, starts out null.
     */
    public FriendChatRecord() {
    }

    public FriendChatRecord(Long id) {
        this.id = id;
    }

    /**
     * Takes all 18 fields in declaration order. Several neighbouring arguments share a type (for
     * example the Boolean pair isHandler and isPlay), so a call that swaps them still compiles.
     */
    public FriendChatRecord(Long id, Integer userId, Integer friendId, String friendName, String messageContent, Integer messageType, Boolean isMysend, String pictureMd5, String fileName, String fileUrl, Long fileSize, Integer speechTime, Boolean isHandler, Boolean isPlay, String clientId, String serverId, Integer messageStatus, Date sendDate) {
        this.id = id;
        this.userId = userId;
        this.friendId = friendId;
        this.friendName = friendName;
        this.messageContent = messageContent;
        this.messageType = messageType;
        this.isMysend = isMysend;
        this.pictureMd5 = pictureMd5;
        this.fileName = fileName;
        this.fileUrl = fileUrl;
        this.fileSize = fileSize;
        this.speechTime = speechTime;
        this.isHandler = isHandler;
        this.isPlay = isPlay;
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

    public Integer getFriendId() {
        return friendId;
    }

    public void setFriendId(Integer friendId) {
        this.friendId = friendId;
    }

    public String getFriendName() {
        return friendName;
    }

    public void setFriendName(String friendName) {
        this.friendName = friendName;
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

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public Long getFileSize() {
        return fileSize;
    }

    public void setFileSize(Long fileSize) {
        this.fileSize = fileSize;
    }

    public Integer getSpeechTime() {
        return speechTime;
    }

    public void setSpeechTime(Integer speechTime) {
        this.speechTime = speechTime;
    }

    public Boolean getIsHandler() {
        return isHandler;
    }

    public void setIsHandler(Boolean isHandler) {
        this.isHandler = isHandler;
    }

    public Boolean getIsPlay() {
        return isPlay;
    }

    public void setIsPlay(Boolean isPlay) {
        this.isPlay = isPlay;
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

    public Date getSendDate() {
        return sendDate;
    }

    public void setSendDate(Date sendDate) {
        this.sendDate = sendDate;
    }

}
