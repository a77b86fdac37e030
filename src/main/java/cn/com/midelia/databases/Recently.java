/*
 * Holds one RECENTLY row as a plain mutable object with nine nullable fields. RecentlyDao creates
 * it through the nine-argument constructor when reading a cursor and reads the getters when
 * binding inserts and updates; a null field maps to a NULL column. The sendDate field is kept as a
 * Date here but stored by the DAO as an integer.
 */
package cn.com.midelia.databases;

import java.util.Date;

/**
 * Entity mapped to table RECENTLY.
 */
public class Recently {

    /**
     * Row key; null until an insert copies the assigned row id into it.
     */
    private Long id;
    private Integer userId;
    private Integer dataId;
    private Integer dataType;
    private String otherName;
    private Integer otherSex;
    private String message;
    /**
     * Stored by RecentlyDao as epoch milliseconds in an INTEGER column, so only millisecond
     * precision survives a save and reload.
     */
    private Date sendDate;
    /**
     * Null and 0 are distinct values: a NULL column reads back as null, not 0.
     */
    private Integer unreadSize;

    public Recently() {
    }

    public Recently(Long id) {
        this.id = id;
    }

    /**
     * Argument order matches the column order RecentlyDao reads, offset + 0 through offset + 8.
     */
    public Recently(Long id, Integer userId, Integer dataId, Integer dataType, String otherName, Integer otherSex, String message, Date sendDate, Integer unreadSize) {
        this.id = id;
        this.userId = userId;
        this.dataId = dataId;
        this.dataType = dataType;
        this.otherName = otherName;
        this.otherSex = otherSex;
        this.message = message;
        this.sendDate = sendDate;
        this.unreadSize = unreadSize;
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

    public Integer getDataId() {
        return dataId;
    }

    public void setDataId(Integer dataId) {
        this.dataId = dataId;
    }

    public Integer getDataType() {
        return dataType;
    }

    public void setDataType(Integer dataType) {
        this.dataType = dataType;
    }

    public String getOtherName() {
        return otherName;
    }

    public void setOtherName(String otherName) {
        this.otherName = otherName;
    }

    public Integer getOtherSex() {
        return otherSex;
    }

    public void setOtherSex(Integer otherSex) {
        this.otherSex = otherSex;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Date getSendDate() {
        return sendDate;
    }

    public void setSendDate(Date sendDate) {
        this.sendDate = sendDate;
    }

    public Integer getUnreadSize() {
        return unreadSize;
    }

    public void setUnreadSize(Integer unreadSize) {
        this.unreadSize = unreadSize;
    }

}
