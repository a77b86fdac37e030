/*
 * Describes one audio-record chat message: sender and friend IDs, a display name, the file's name,
 * URL and size, a sound duration, a send time, a transfer type and a sender sex code. The
 * constructor runs initialize(), so strings start as "" and numbers as 0, except transType, which
 * starts at 1. toJson writes all ten fields under lowercase keys after the superclass's fields,
 * and fromJson reads the same keys back. Reading never throws: each key that is absent or fails to
 * convert takes its default and the rest still load.
 */
package cn.com.midelia.im.protocol.chat;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

public class AudioRecordChatProtocol extends BaseProtocol {
		
	private static final long serialVersionUID = 2020977703621499973L;
	private int transType;
	private String fileName;
	private String fileUrl;
	private String sendTime;
	private int userID;
	private int friendID;
	private String displayName;
	private int fileSize;
	private int soundDuration;
	private int sendsex;
	
	public int getSendsex() {
		return sendsex;
	}
	public void setSendsex(int sendsex) {
		this.sendsex = sendsex;
	}
	public int getSoundDuration() {
		return soundDuration;
	}
	public void setSoundDuration(int soundDuration) {
		this.soundDuration = soundDuration;
	}
	public int getFileSize() {
		return fileSize;
	}
	public void setFileSize(int fileSize) {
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
	
	public AudioRecordChatProtocol() {
		initialize();
	}
	@Override
	public void initialize() {
		super.initialize();
		userID = 0;
		displayName = "";
		friendID = 0;
		// This default of 1 holds only for new or reset objects; fromJson uses 0 for a missing
		// "transtype", so a message without that key reads back with transType 0, not 1.
		transType = 1;
		fileName = "";
		fileUrl = "";
		sendTime = "";
		fileSize = 0;
		sendsex = 0;
		soundDuration=0;
	}
	@Override
    public JSONObject toJson() {
        JSONObject rst = super.toJson();
        // Each put has its own try block so a failure on one key is printed and the remaining keys
        // are still written.
        try {
			rst.put("userid",userID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
        try {
			rst.put("displayname",displayName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
        try {
			rst.put("friendid",friendID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
        try {
			rst.put("transtype",transType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
        try {
			rst.put("filename",fileName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
        
        try {
			rst.put("fileurl",fileUrl);
		} catch (JSONException e) {
			e.printStackTrace();
		}
        try {
			rst.put("sendtime",sendTime);
		} catch (JSONException e) {
			e.printStackTrace();
		}
        try {
			rst.put("filesize",fileSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
        try {
			rst.put("soundduration",soundDuration);
		} catch (JSONException e) {
			e.printStackTrace();
		}
        try {
			rst.put("sendsex",sendsex);
		} catch (JSONException e) {
			e.printStackTrace();
		}
        return rst;
    }
	
    @Override
    public void fromJson(JSONObject json) {
        // A null JSON resets every field to its initialize() default instead of leaving values
        // from an earlier message.
        if (json == null) {
            initialize();
        } else {
           // With a non-null JSON each of the ten fields below is assigned on every path, either
           // from its key or to a default, so no value from an earlier message survives in them.
           super.fromJson(json);
           try {
        	   // The has() check turns an absent key into a quiet reset; without it getInt would
        	   // throw and the catch would still reset the field, but with a stack trace for a key
        	   // that is merely optional.
        	   if (json.has("userid")) {
        		   userID = json.getInt("userid");
        	   } else {
        		   userID = 0;
        	   }
           } catch (JSONException e) {
        	   // Reached when the key exists but its value cannot be read as an int; the field is
        	   // reset to 0, not left at its old value.
        	   userID = 0;
        	   e.printStackTrace();
           }
           try {
        	   if (json.has("displayname")) {
        		   displayName = json.getString("displayname");
        	   } else {
        		   displayName = "";
        	   }
           } catch (JSONException e) {
        	   displayName = "";
        	   e.printStackTrace();
           }
           try {
        	   if (json.has("friendid")) {
        		   friendID = json.getInt("friendid");
        	   } else {
        		   friendID = 0;
        	   }
           } catch (JSONException e) {
        	   friendID = 0;
        	   e.printStackTrace();
           }
           try {
        	   if (json.has("transtype")) {
        		   transType = json.getInt("transtype");
        	   } else {
        		   transType = 0;
        	   }
           } catch (JSONException e) {
        	   transType = 0;
        	   e.printStackTrace();
           }
           try {
        	   if (json.has("filename")) {
        		   fileName = json.getString("filename");
        	   } else {
        		   fileName = "";
        	   }
           } catch (JSONException e) {
        	   fileName = "";
        	   e.printStackTrace();
           }
           try {
        	   if (json.has("fileurl")) {
        		   fileUrl = json.getString("fileurl");
        	   } else {
        		   fileUrl = "";
        	   }
           } catch (JSONException e) {
        	   fileUrl = "";
        	   e.printStackTrace();
           }
           try {
        	   if (json.has("sendtime")) {
        		   sendTime = json.getString("sendtime");
        	   } else {
        		   sendTime = "";
        	   }
           } catch (JSONException e) {
        	   sendTime = "";
        	   e.printStackTrace();
           }
           try {
        	   if (json.has("filesize")) {
        		   fileSize = json.getInt("filesize");
        	   } else {
        		   fileSize = 0;
        	   }
           } catch (JSONException e) {
        	   fileSize = 0;
        	   e.printStackTrace();
           }
           try {
        	   if (json.has("soundduration")) {
        		   soundDuration = json.getInt("soundduration");
        	   } else {
        		   soundDuration = 0;
        	   }
           } catch (JSONException e) {
        	   soundDuration = 0;
        	   e.printStackTrace();
           }
           try {
        	   if (json.has("sendsex")) {
        		   sendsex = json.getInt("sendsex");
        	   } else {
        		   sendsex = 0;
        	   }
           } catch (JSONException e) {
        	   sendsex = 0;
        	   e.printStackTrace();
           }
        }
    }
}
