/*
 * Carries the fields of an offline file message between two users as a JSON object. initialize
 * resets every field to an empty value. toJson adds the fields to the object its base class
 * builds, and fromJson reads them back under the same lower-case keys after the base class has
 * read its own. A fromJson call overwrites whatever the setters or an earlier call left in these
 * fields.
 */
package cn.com.midelia.im.protocol.p2p.file;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

public class OfflineFileProtocol extends BaseProtocol {
	private int userID;// 用户ID
	private String displayName;// 显示名称
	private int friendID;// 好友ID
	/**
	 * Starts at 1 and initialize puts it back to 1, but fromJson sets 0 when the key is missing or
	 * unreadable, so a decoded message can differ from a fresh one on this field.
	 */
	private int transType = 1;// 传输类型
	private String fileId;// 文件Id唯一标示
	private String fileName;// 文件名
	private String fileUrl;// 文件url
	private int messageId;// 消息Id
	private String sendTime;
	/**
	 * Held as a long and read with getLong, so sizes past the int range survive a round trip, for
	 * example 5368709120 bytes for a 5 GB file.
	 */
	private long fileSize;// 文件大小
	
	
	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public int getTransType() {
		return transType;
	}

	public void setTransType(int transType) {
		this.transType = transType;
	}

	public String getFileId() {
		return fileId;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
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

	public int getMessageId() {
		return messageId;
	}

	public void setMessageId(int messageId) {
		this.messageId = messageId;
	}

	public String getSendTime() {
		return sendTime;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public int getUserID() {
		return userID;
	}

	public void setUserID(int userID) {
		this.userID = userID;
	}

	public int getFriendID() {
		return friendID;
	}

	public void setFriendID(int friendID) {
		this.friendID = friendID;
	}

	@Override
	public void initialize() {
		// Base fields are reset first, then each field here is set to 0 or an empty string rather
		// than null.
		super.initialize();
		userID = 0;
		displayName = "";
		friendID = 0;
		transType = 1;
		fileId = "";
		fileName = "";
		fileUrl = "";
		messageId = 0;
		sendTime = "";
		fileSize = 0;
	}

	@Override
	public JSONObject toJson() {
        JSONObject reval = super.toJson();
        // Each key is put in its own try block, so a failure on one key is printed and the rest
        // are still written; these keys must match the ones fromJson reads.
        try {
        	reval.put("userid", userID);
		} catch (JSONException e) {			
			e.printStackTrace();
		}
        try {
        	reval.put("displayname", displayName);
		} catch (JSONException e) {			
			e.printStackTrace();
		}
        try {
        	reval.put("friendid", friendID);
		} catch (JSONException e) {			
			e.printStackTrace();
		}
        try {
        	reval.put("transtype", transType);
		} catch (JSONException e) {			
			e.printStackTrace();
		}
        try {
        	reval.put("fileid", fileId);
		} catch (JSONException e) {			
			e.printStackTrace();
		}
        try {
        	reval.put("filename", fileName);
		} catch (JSONException e) {			
			e.printStackTrace();
		}
        try {
        	reval.put("fileurl", fileUrl);
		} catch (JSONException e) {			
			e.printStackTrace();
		}
        try {
        	reval.put("messageid", messageId);
		} catch (JSONException e) {			
			e.printStackTrace();
		}
        try {
        	reval.put("sendtime", sendTime);
		} catch (JSONException e) {			
			e.printStackTrace();
		}
        try {
        	reval.put("filesize", fileSize);
		} catch (JSONException e) {			
			e.printStackTrace();
		}
		return reval;
	}

	@Override
	public void fromJson(JSONObject jsonObject) {
		if(jsonObject==null){
			// A null input is not an error: the object is reset to its initialize state, base
			// fields included.
			initialize();
		}
		else{
			// Base fields are read before this class's keys. Each key below is read on its own,
			// and a missing or wrongly typed value falls back to the same default initialize uses,
			// except transtype.
			super.fromJson(jsonObject);
			try {
				userID = jsonObject.getInt("userid");
			} catch (JSONException e) {
				userID = 0;
				e.printStackTrace();
			}
			try {
				displayName = jsonObject.getString("displayname");
			} catch (JSONException e) {
				displayName = "";
				e.printStackTrace();
			}
			try {
				friendID = jsonObject.getInt("friendid");
			} catch (JSONException e) {
				friendID = 0;
				e.printStackTrace();
			}
			try {
				transType = jsonObject.getInt("transtype");
			} catch (JSONException e) {
				transType = 0;
				e.printStackTrace();
			}
			try {
				fileId = jsonObject.getString("fileid");
			} catch (JSONException e) {
				fileId = "";
				e.printStackTrace();
			}
			try {
				fileName = jsonObject.getString("filename");
			} catch (JSONException e) {
				fileName = "";
				e.printStackTrace();
			}
			try {
				fileUrl = jsonObject.getString("fileurl");
			} catch (JSONException e) {
				fileUrl = "";
				e.printStackTrace();
			}
			try {
				messageId = jsonObject.getInt("messageid");
			} catch (JSONException e) {
				messageId = 0;
				e.printStackTrace();
			}
			try {
				sendTime = jsonObject.getString("sendtime");
			} catch (JSONException e) {
				sendTime = "";
				e.printStackTrace();
			}
			try {
				fileSize = jsonObject.getLong("filesize");
			} catch (JSONException e) {
				fileSize = 0;
				e.printStackTrace();
			}
		}
	}

}
