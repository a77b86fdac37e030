/*
 * Holds one GROUP_INFO row as plain nullable fields that GroupInfoDao fills from a cursor and
 * reads back when binding SQL statements. Every field uses a wrapper type so that a SQL NULL can
 * round-trip as Java null rather than as a default zero or empty string. The class is
 * Serializable, and each of its fields is a String, Integer or Long, all of which are serializable
 * themselves.
 */
package cn.com.midelia.databases;

import java.io.Serializable;

/**
 * Entity mapped to table GROUP_INFO.
 */
public class GroupInfo implements Serializable {

    /**
     * Primary key stored in column _id; it stays null until GroupInfoDao inserts the row and
     * copies the SQLite row id back through setId.
     */
    private Long id;
    /**
     * Integer fields are written with bindLong and read back with getInt, so any value that fits
     * in an int survives the round trip unchanged.
     */
    private Integer userId;
    private Integer groupId;
    private String groupName;
    private String groupRemark;
    private String groupHead;
    private String groupAnnouncement;
    private String groupIntroduction;
    private Integer groupValidate;
    private Integer groupCreateUserId;
    private Integer groupType;
    private Integer groupParentType;
    private Integer groupLevel;
    /**
     * Kept as text, so a value such as "007" keeps its leading zeros, unlike the INTEGER columns.
     */
    private String groupNumber;
    private String groupPinyin;
    private Integer groupVersion;

    /**
     * Leaves every field null, and GroupInfoDao writes each null field as SQL NULL.
     */
    public GroupInfo() {
    }

    /**
     * Sets only the key; the other fifteen fields stay null.
     */
    public GroupInfo(Long id) {
        this.id = id;
    }

    /**
     * Argument order matches the column order 0 to 15 used by GroupInfoDao.readEntity, so adding
     * or moving a field means changing both in step.
     */
    public GroupInfo(Long id, Integer userId, Integer groupId, String groupName, String groupRemark, String groupHead, String groupAnnouncement, String groupIntroduction, Integer groupValidate, Integer groupCreateUserId, Integer groupType, Integer groupParentType, Integer groupLevel, String groupNumber, String groupPinyin, Integer groupVersion) {
        this.id = id;
        this.userId = userId;
        this.groupId = groupId;
        this.groupName = groupName;
        this.groupRemark = groupRemark;
        this.groupHead = groupHead;
        this.groupAnnouncement = groupAnnouncement;
        this.groupIntroduction = groupIntroduction;
        this.groupValidate = groupValidate;
        this.groupCreateUserId = groupCreateUserId;
        this.groupType = groupType;
        this.groupParentType = groupParentType;
        this.groupLevel = groupLevel;
        this.groupNumber = groupNumber;
        this.groupPinyin = groupPinyin;
        this.groupVersion = groupVersion;
    }

    public Long getId() {
        return id;
    }

    /**
     * GroupInfoDao calls this after an insert to store the row id that SQLite assigned.
     */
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

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupRemark() {
        return groupRemark;
    }

    public void setGroupRemark(String groupRemark) {
        this.groupRemark = groupRemark;
    }

    public String getGroupHead() {
        return groupHead;
    }

    public void setGroupHead(String groupHead) {
        this.groupHead = groupHead;
    }

    public String getGroupAnnouncement() {
        return groupAnnouncement;
    }

    public void setGroupAnnouncement(String groupAnnouncement) {
        this.groupAnnouncement = groupAnnouncement;
    }

    public String getGroupIntroduction() {
        return groupIntroduction;
    }

    public void setGroupIntroduction(String groupIntroduction) {
        this.groupIntroduction = groupIntroduction;
    }

    public Integer getGroupValidate() {
        return groupValidate;
    }

    public void setGroupValidate(Integer groupValidate) {
        this.groupValidate = groupValidate;
    }

    public Integer getGroupCreateUserId() {
        return groupCreateUserId;
    }

    public void setGroupCreateUserId(Integer groupCreateUserId) {
        this.groupCreateUserId = groupCreateUserId;
    }

    public Integer getGroupType() {
        return groupType;
    }

    public void setGroupType(Integer groupType) {
        this.groupType = groupType;
    }

    public Integer getGroupParentType() {
        return groupParentType;
    }

    public void setGroupParentType(Integer groupParentType) {
        this.groupParentType = groupParentType;
    }

    public Integer getGroupLevel() {
        return groupLevel;
    }

    public void setGroupLevel(Integer groupLevel) {
        this.groupLevel = groupLevel;
    }

    public String getGroupNumber() {
        return groupNumber;
    }

    public void setGroupNumber(String groupNumber) {
        this.groupNumber = groupNumber;
    }

    public String getGroupPinyin() {
        return groupPinyin;
    }

    public void setGroupPinyin(String groupPinyin) {
        this.groupPinyin = groupPinyin;
    }

    public Integer getGroupVersion() {
        return groupVersion;
    }

    public void setGroupVersion(Integer groupVersion) {
        this.groupVersion = groupVersion;
    }

}
