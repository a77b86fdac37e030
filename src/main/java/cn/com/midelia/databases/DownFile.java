/*
 * Holds the data of one download entry as a mutable bean: an id, a user id, the source URL and
 * name, type, sizes, an MD5 string, integer status, index and type codes, a directory path, where
 * the file is saved, sender details, a send date and share details. Nothing in it computes or
 * checks anything. Fields are read and written only through the paired getters and setters or the
 * constructors. Every field uses a wrapper type, so any of them can be null to mean "not set".
 */
package cn.com.midelia.databases;

import java.io.Serializable;
import java.util.Date;

/**
 * Implementing Serializable lets instances go through Java object serialization, and every field
 * type used here (Long, Integer, String, Date) is itself serializable.
 */
public class DownFile implements Serializable{
	/**
	 * A boxed Long, so an unsaved entry can carry null here; the one-argument constructor sets
	 * only this field.
	 */
	private Long id;
	private Integer userId;
	/**
	 * Kept separate from fileSize. The class never compares or links the two values, so a caller
	 * must keep them consistent itself.
	 */
	private Long downFileSize;
	private String downFileUrl;
	private String downFileName;
	private String fileType;
	private Long fileSize;
	/**
	 * Stored exactly as given. Nothing here hashes file contents or checks the format of this
	 * string.
	 */
	private String fileMd5;
	private Integer downStatus;
	private Integer downIndex;
	private Integer downType;
	private String downDirPath;
	private String saveFileUrl;
	private String saveFileName;
	private Integer sendId;
	private String sendName;
	/**
	 * The setter and the full constructor store the caller's Date object itself, so later changes
	 * to that object show through getSendDate.
	 */
	private java.util.Date sendDate;
	private String shareUserName;
	private Integer shareFileCome;
	
	/**
	 * Leaves every field null; callers fill the entry in through the setters.
	 */
	public DownFile(){
		
	}

	public DownFile(Long id) {
		this.id = id;
	}

	/**
	 * Parameters follow field declaration order. Many neighbours share a type, such as
	 * downFileName and fileType (both String) or downStatus, downIndex and downType (all Integer).
	 * Swapping two of them still compiles and silently stores values in the wrong fields.
	 */
	public DownFile(Long id, Integer userId, Long downFileSize, String downFileUrl, String downFileName, String fileType, Long fileSize, String fileMd5, Integer downStatus, Integer downIndex, Integer downType, String downDirPath, String saveFileUrl, String saveFileName, Integer sendId, String sendName, Date sendDate, String shareUserName, Integer shareFileCome) {
		this.id = id;
		this.userId = userId;
		this.downFileSize = downFileSize;
		this.downFileUrl = downFileUrl;
		this.downFileName = downFileName;
		this.fileType = fileType;
		this.fileSize = fileSize;
		this.fileMd5 = fileMd5;
		this.downStatus = downStatus;
		this.downIndex = downIndex;
		this.downType = downType;
		this.downDirPath = downDirPath;
		this.saveFileUrl = saveFileUrl;
		this.saveFileName = saveFileName;
		this.sendId = sendId;
		this.sendName = sendName;
		this.sendDate = sendDate;
		this.shareUserName = shareUserName;
		this.shareFileCome = shareFileCome;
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

	public Long getDownFileSize() {
		return downFileSize;
	}

	public void setDownFileSize(Long downFileSize) {
		this.downFileSize = downFileSize;
	}

	public String getDownFileUrl() {
		return downFileUrl;
	}

	public void setDownFileUrl(String downFileUrl) {
		this.downFileUrl = downFileUrl;
	}

	public String getDownFileName() {
		return downFileName;
	}

	public void setDownFileName(String downFileName) {
		this.downFileName = downFileName;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public Long getFileSize() {
		return fileSize;
	}

	public void setFileSize(Long fileSize) {
		this.fileSize = fileSize;
	}

	public String getFileMd5() {
		return fileMd5;
	}

	public void setFileMd5(String fileMd5) {
		this.fileMd5 = fileMd5;
	}

	public Integer getDownStatus() {
		return downStatus;
	}

	public void setDownStatus(Integer downStatus) {
		this.downStatus = downStatus;
	}

	public Integer getDownIndex() {
		return downIndex;
	}

	public void setDownIndex(Integer downIndex) {
		this.downIndex = downIndex;
	}

	public Integer getDownType() {
		return downType;
	}

	public void setDownType(Integer downType) {
		this.downType = downType;
	}

	public String getDownDirPath() {
		return downDirPath;
	}

	public void setDownDirPath(String downDirPath) {
		this.downDirPath = downDirPath;
	}

	public String getSaveFileUrl() {
		return saveFileUrl;
	}

	public void setSaveFileUrl(String saveFileUrl) {
		this.saveFileUrl = saveFileUrl;
	}

	public String getSaveFileName() {
		return saveFileName;
	}

	public void setSaveFileName(String saveFileName) {
		this.saveFileName = saveFileName;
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

	public java.util.Date getSendDate() {
		return sendDate;
	}

	public void setSendDate(java.util.Date sendDate) {
		this.sendDate = sendDate;
	}

	public String getShareUserName() {
		return shareUserName;
	}

	public void setShareUserName(String shareUserName) {
		this.shareUserName = shareUserName;
	}

	public Integer getShareFileCome() {
		return shareFileCome;
	}

	public void setShareFileCome(Integer shareFileCome) {
		this.shareFileCome = shareFileCome;
	}


}
