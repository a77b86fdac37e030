/*
 * Describes a file to send by name and path, optionally tagged with a UUID.
 */
package cn.com.midelia.bean;

import java.io.Serializable;

/**
 * 发送文件的时候需要的东西
 * 
 * 
 */
public class FileEntity implements Serializable{

	public String fileName ;
	public String filePath ;
	public String UUID ;
	
	/**
	 * Leaves UUID null; only the three-argument constructor sets it.
	 */
	public FileEntity(String fileName, String filePath) {
		super();
		this.fileName = fileName;
		this.filePath = filePath;
	}
	
	public FileEntity(String uUID, String fileName, String filePath) {
		super();
		UUID = uUID;
		this.fileName = fileName;
		this.filePath = filePath;
	}

	/**
	 * The UUID is not part of this text.
	 */
	@Override
	public String toString() {
		return "FileEntity [fileName=" + fileName + ", filePath=" + filePath
				+ "]";
	}
	
	
	
}
