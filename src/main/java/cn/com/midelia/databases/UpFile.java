/*
 * Holds the sixteen values of one UP_FILE row as boxed or String fields, so each can be null until
 * set. The class has no logic: constructors and setters store what they receive and getters return
 * it unchanged. fileSize and upSize are Long while the other numeric fields are Integer. Any
 * arithmetic or comparison on them unboxes the value and throws NullPointerException if it is
 * still null.
 */
package cn.com.midelia.databases;

import java.util.Date;

/**
 * Entity mapped to table UP_FILE.
 */
public class UpFile {

    private Long id;
    private Integer userId;
    private String fileName;
    private String fileUrl;
    private String fileMd5;
    private String fileDir;
    private Long fileSize;
    private Long upSize;
    private Integer upType;
    private Integer otherId;
    private String otherName;
    private Integer otherType;
    private Date sendDate;
    private String sendName;
    private Integer fileCome;
    private Integer upStatus;

    /**
     * Leaves all sixteen fields null.
     */
    public UpFile() {
    }

    /**
     * Sets only id; the other fifteen fields stay null.
     */
    public UpFile(Long id) {
        this.id = id;
    }

    /**
     * Assigns the arguments in declaration order. Neighbouring parameters often share a type, such
     * as fileSize and upSize (both Long) or fileName through fileDir (all String), so swapping two
     * of them still compiles and silently stores the wrong values.
     */
    public UpFile(Long id, Integer userId, String fileName, String fileUrl, String fileMd5, String fileDir, Long fileSize, Long upSize, Integer upType, Integer otherId, String otherName, Integer otherType, Date sendDate, String sendName, Integer fileCome, Integer upStatus) {
        this.id = id;
        this.userId = userId;
        this.fileName = fileName;
        this.fileUrl = fileUrl;
        this.fileMd5 = fileMd5;
        this.fileDir = fileDir;
        this.fileSize = fileSize;
        this.upSize = upSize;
        this.upType = upType;
        this.otherId = otherId;
        this.otherName = otherName;
        this.otherType = otherType;
        this.sendDate = sendDate;
        this.sendName = sendName;
        this.fileCome = fileCome;
        this.upStatus = upStatus;
    }

    /**
     * The key is a boxed Long and is null until set by a constructor or setId.
     */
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

    public String getFileMd5() {
        return fileMd5;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public String getFileDir() {
        return fileDir;
    }

    public void setFileDir(String fileDir) {
        this.fileDir = fileDir;
    }

    /**
     * May be null; unbox only after checking.
     */
    public Long getFileSize() {
        return fileSize;
    }

    public void setFileSize(Long fileSize) {
        this.fileSize = fileSize;
    }

    public Long getUpSize() {
        return upSize;
    }

    public void setUpSize(Long upSize) {
        this.upSize = upSize;
    }

    public Integer getUpType() {
        return upType;
    }

    public void setUpType(Integer upType) {
        this.upType = upType;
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

    public Integer getOtherType() {
        return otherType;
    }

    public void setOtherType(Integer otherType) {
        this.otherType = otherType;
    }

    /**
     * Returns the stored Date itself, so changes to it show up in this object.
     */
    public Date getSendDate() {
        return sendDate;
    }

    /**
     * Keeps the caller's Date reference rather than a copy.
     */
    public void setSendDate(Date sendDate) {
        this.sendDate = sendDate;
    }

    public String getSendName() {
        return sendName;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public Integer getFileCome() {
        return fileCome;
    }

    public void setFileCome(Integer fileCome) {
        this.fileCome = fileCome;
    }

    public Integer getUpStatus() {
        return upStatus;
    }

    public void setUpStatus(Integer upStatus) {
        this.upStatus = upStatus;
    }

}
