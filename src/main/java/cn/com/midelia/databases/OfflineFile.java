/*
 * Holds one OFFLINE_FILE row as a mutable object with eleven nullable fields that can also be
 * written with Java serialization. OfflineFileDao creates it through the eleven-argument
 * constructor when reading a cursor and reads the getters when binding, so null in any field
 * stands for SQL NULL in the matching column. Date and Boolean fields do not map to SQLite types
 * directly; the DAO turns them into integers.
 */
package cn.com.midelia.databases;

import java.io.Serializable;
import java.util.Date;

/**
 * Entity mapped to table OFFLINE_FILE.
 */
public class OfflineFile implements Serializable {

    /**
     * Row key; null until an insert copies the assigned row id into it.
     */
    private Long id;
    private Integer userId;
    private Integer sendId;
    private String sendName;
    private String fileName;
    /**
     * The DAO stores this as epoch milliseconds in an INTEGER column, so a read gives an equal
     * Date but a new object.
     */
    private Date sendDate;
    private Integer fileType;
    /**
     * Long so sizes past the int range fit; the DAO binds and reads it as a 64-bit integer.
     */
    private Long fileSize;
    private String saveFileName;
    private String downFileUrl;
    /**
     * Stored as 1 or 0; a NULL column reads back as null rather than false.
     */
    private Boolean isDown;

    public OfflineFile() {
    }

    public OfflineFile(Long id) {
        this.id = id;
    }

    /**
     * Argument order matches the read order in OfflineFileDao, cursor columns offset + 0 to offset
     * + 10.
     */
    public OfflineFile(Long id, Integer userId, Integer sendId, String sendName, String fileName, Date sendDate, Integer fileType, Long fileSize, String saveFileName, String downFileUrl, Boolean isDown) {
        this.id = id;
        this.userId = userId;
        this.sendId = sendId;
        this.sendName = sendName;
        this.fileName = fileName;
        this.sendDate = sendDate;
        this.fileType = fileType;
        this.fileSize = fileSize;
        this.saveFileName = saveFileName;
        this.downFileUrl = downFileUrl;
        this.isDown = isDown;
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

    public Integer getSendId() {
        return sendId;
    }

    public void setSendId(Integer sendId) {
        this.sendId = sendId;
    }

    public String getSendName() {
        return sendName;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public Date getSendDate() {
        return sendDate;
    }

    public void setSendDate(Date sendDate) {
        this.sendDate = sendDate;
    }

    public Integer getFileType() {
        return fileType;
    }

    public void setFileType(Integer fileType) {
        this.fileType = fileType;
    }

    public Long getFileSize() {
        return fileSize;
    }

    public void setFileSize(Long fileSize) {
        this.fileSize = fileSize;
    }

    public String getSaveFileName() {
        return saveFileName;
    }

    public void setSaveFileName(String saveFileName) {
        this.saveFileName = saveFileName;
    }

    public String getDownFileUrl() {
        return downFileUrl;
    }

    public void setDownFileUrl(String downFileUrl) {
        this.downFileUrl = downFileUrl;
    }

    public Boolean getIsDown() {
        return isDown;
    }

    public void setIsDown(Boolean isDown) {
        this.isDown = isDown;
    }

}
