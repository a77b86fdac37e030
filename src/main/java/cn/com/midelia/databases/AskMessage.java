/*
 * Holds one row of ASK_MESSAGE, with one field per column in the same order as the full
 * constructor; AskMessageDao reads and writes it. Every field is a boxed or reference type, so
 * null stands for a NULL column and a new instance starts with all fields null. Implementing
 * Serializable lets an instance be written out as a whole.
 */
package cn.com.midelia.databases;

import java.io.Serializable;
import java.util.Date;

/**
 * Entity mapped to table ASK_MESSAGE.
 */
public class AskMessage implements Serializable {

    /**
     * Row key; null on a new object until the DAO inserts it and stores the new row id here.
     */
    private Long id;
    private Integer userId;
    private Integer otherId;
    private String otherName;
    private String otherDisplayName;
    private String comments;
    private Integer otherGroupId;
    private Integer type;
    private String groupName;
    private String groupNumber;
    /**
     * The DAO stores this as milliseconds since the epoch in an INTEGER column; only millisecond
     * precision survives a round trip.
     */
    private Date sendDate;

    public AskMessage() {
    }

    /**
     * Key-only instance; every other field stays null.
     */
    public AskMessage(Long id) {
        this.id = id;
    }

    /**
     * Argument order matches the table's column order, which the DAO's readEntity relies on when
     * it passes cursor values by position.
     */
    public AskMessage(Long id, Integer userId, Integer otherId, String otherName, String otherDisplayName, String comments, Integer otherGroupId, Integer type, String groupName, String groupNumber, Date sendDate) {
        this.id = id;
        this.userId = userId;
        this.otherId = otherId;
        this.otherName = otherName;
        this.otherDisplayName = otherDisplayName;
        this.comments = comments;
        this.otherGroupId = otherGroupId;
        this.type = type;
        this.groupName = groupName;
        this.groupNumber = groupNumber;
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

    public Integer getOtherId() {
        return otherId;
    }

    public void setOtherId(Integer otherId) {
        this.otherId = otherId;
    }

    public String getOtherName() {
        return otherName;
    }

    public void setOtherName(String otherName) {
        this.otherName = otherName;
    }

    public String getOtherDisplayName() {
        return otherDisplayName;
    }

    public void setOtherDisplayName(String otherDisplayName) {
        this.otherDisplayName = otherDisplayName;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public Integer getOtherGroupId() {
        return otherGroupId;
    }

    public void setOtherGroupId(Integer otherGroupId) {
        this.otherGroupId = otherGroupId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupNumber() {
        return groupNumber;
    }

    public void setGroupNumber(String groupNumber) {
        this.groupNumber = groupNumber;
    }

    /**
     * Returns the stored Date object itself, so changing it from outside also changes this entity.
     */
    public Date getSendDate() {
        return sendDate;
    }

    /**
     * Keeps the caller's Date object as given, without copying it.
     */
    public void setSendDate(Date sendDate) {
        this.sendDate = sendDate;
    }

}
