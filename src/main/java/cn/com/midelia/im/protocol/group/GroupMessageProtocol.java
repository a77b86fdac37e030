/*
 * Carries one group chat message between its JSON wire form and Java fields. toJson writes the
 * fields after what BaseProtocol.toJson produces. fromJson reads them back and falls back to the
 * defaults that initialize sets whenever a key is absent or has the wrong type. The text is kept
 * as received in content; getContent1 derives the readable text from it once, decrypting when
 * encryptionType is 1, and caches it until the next fromJson. Font settings live in a nested
 * FontProtocol that is created on demand and reused across resets.
 */
package cn.com.midelia.im.protocol.group;

import cn.com.midelia.im.FocuEncrypt;
import cn.com.midelia.im.protocol.BaseProtocol;
import cn.com.midelia.im.protocol.FontProtocol;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送群聊信息Protocol (*)
 * 
 */
public class GroupMessageProtocol extends BaseProtocol{
	/**
	 * 群Id
	 */
	private int groupID;
	/**
	 * 聊天内容
	 */
	private String content;
	/**
	 * 字体
	 */
	private FontProtocol fontProtocol;
	/**
	 * 发送时间
	 */
	private String sendTime;
	/**
	 * 发送人姓名
	 */
	private String sendName;
	/**
	 * 信息Id
	 */
	private int messageId;
	
	/**
	 * Local flag only: toJson never writes it, fromJson never reads it, and initialize leaves it
	 * as it is.
	 */
	private boolean sendError = false;

	private String sendLoginName;
	
	private int sendSex;
	
	private String sendHeadFileName;
	
	
	private int contentFormat = 0;
	private int encryptionType;
	/**
	 * Calls initialize after super() so every field, including the nested FontProtocol, starts at
	 * the defaults fromJson also falls back to; the field initializers above and below run before
	 * this body and are overwritten by it.
	 */
	public GroupMessageProtocol(){
		super();
		initialize();
	}
	/**
	 * 是否用户自定义图像
	 */
	private boolean customImage;
	
	/**
	 * Written as "leavword"; an absent or non-integer key reads back as 0.
	 */
	private int leavWord = 0; 
	/**
	 * Serialized only when positive; fromJson turns an absent key into 0, so 0 round-trips as a
	 * missing key.
	 */
	private long serverId;
	/**
	 * 解密后的内容，首次读取时生成
	 */
	private String content1;
	
	/**
	 * Serialized only when not blank (null, empty or whitespace), and read back as "" when absent.
	 */
	private String clientId;
	/**
	 * Like serverId, sent only when positive and read back as 0 when missing.
	 */
	private int state;
	
	public int getLeavWord() {
		return leavWord;
	}
	public void setLeavWord(int leavWord) {
		this.leavWord = leavWord;
	}
	public int getContentFormat() {
		return contentFormat;
	}
	public void setContentFormat(int contentFormat) {
		this.contentFormat = contentFormat;
	}
	public String getSendTime() {
		return sendTime;
	}
	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}
	
	public boolean isCustomImage() {
		return customImage;
	}
	public void setCustomImage(boolean customImage) {
		this.customImage = customImage;
	}
	public int getGroupID() {
		return groupID;
	}
	public void setGroupID(int groupID) {
		this.groupID = groupID;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	/**
	 * Creates the font on first use, so callers and toJson get a FontProtocol even after
	 * setFontProtocol(null).
	 */
	public FontProtocol getFontProtocol() {
		if(fontProtocol == null){
			fontProtocol = new FontProtocol();
		}
		return fontProtocol;
	}
	public void setFontProtocol(FontProtocol fontProtocol) {
		this.fontProtocol = fontProtocol;
	}
	public String getSendName() {
		return sendName;
	}
	public void setSendName(String sendName) {
		this.sendName = sendName;
	}
	public int getMessageId() {
		return messageId;
	}
	public void setMessageId(int messageId) {
		this.messageId = messageId;
	}
	public boolean isSendError() {
		return sendError;
	}
	public void setSendError(boolean sendError) {
		this.sendError = sendError;
	}
	public String getSendLoginName() {
		return sendLoginName;
	}
	public void setSendLoginName(String sendLoginName) {
		this.sendLoginName = sendLoginName;
	}
	public int getSendSex() {
		return sendSex;
	}
	public void setSendSex(int sendSex) {
		this.sendSex = sendSex;
	}
	public String getSendHeadFileName() {
		return sendHeadFileName;
	}
	public void setSendHeadFileName(String sendHeadFileName) {
		this.sendHeadFileName = sendHeadFileName;
	}
	public int getEncryptionType() {
		return encryptionType;
	}
	public void setEncryptionType(int encryptionType) {
		this.encryptionType = encryptionType;
	}
	public long getServerId() {
		return serverId;
	}
	public void setServerId(long serverId) {
		this.serverId = serverId;
	}
	/**
	 * Overrides the cached readable text; getContent1 then returns this value without looking at
	 * content or encryptionType.
	 */
	public void setContent1(String content1) {
		this.content1 = content1;
	}
	/**
	 * Computes the readable text once: with encryptionType 1 the content goes through
	 * FocuEncrypt.ProtocolDec1, and with any other type it is taken unchanged. The cache is only
	 * checked for null, so if decryption throws, content1 stays null, this call returns null and
	 * the next call tries again. setContent does not clear the cache; fromJson does.
	 */
	public String getContent1(){
		if(content1 == null){
			if(encryptionType == 1){
				try {
					content1 = FocuEncrypt.ProtocolDec1(content);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				content1 = content;
			}
		}
		return content1;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	public String getClientId() {
		return clientId;
	}
	public void setClientId(String clientId) {
		this.clientId = clientId;
	}
	/**
	 * Resets to the defaults fromJson uses for missing keys; sendError and the cached content1 are
	 * left alone, and an existing FontProtocol is reset in place rather than replaced.
	 */
	public void initialize(){
		super.initialize();
		groupID = 0;
		messageId = 0;
		content = "";
		if(fontProtocol == null){
			fontProtocol = new FontProtocol();
		}else{
			fontProtocol.initialize();
		}
		sendTime = "";
		sendName = "";
		sendLoginName = "";
		sendSex = -1;
		customImage = false;
		contentFormat = 0;
		leavWord = 0;
		sendHeadFileName = "";
		encryptionType = 0;
		clientId = "";
		serverId = 0;
		state = 0;
	}
	/**
	 * Each put sits in its own try, so a failure on one key still lets the rest be written.
	 * content goes out as stored, so with encryptionType 1 the encrypted form is sent; content1
	 * and sendError are never written.
	 */
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		try {
			obj.put("groupid", groupID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			obj.put("messageid", messageId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			obj.put("content", content);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			// Uses getFontProtocol rather than the field, so a null font is replaced by a default
			// one before it is serialized.
			obj.put("fontprotocol", getFontProtocol().toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			obj.put("sendtime", sendTime);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			obj.put("sendname", sendName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			obj.put("customimage", customImage);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			obj.put("contentformat", contentFormat);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			obj.put("leavword", leavWord);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			obj.put("sendloginname", sendLoginName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			obj.put("sendsex", sendSex);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			obj.put("sendheadfilename", sendHeadFileName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			obj.put("encryptiontype", encryptionType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			// The last three keys are left out when they hold their defaults (blank clientId,
			// serverId or state of 0 or less), which fromJson maps back to "" and 0; a negative
			// serverId or state is therefore dropped and reads back as 0.
			if(StringUtils.isNotBlank(clientId)){
				obj.put("clientid", clientId);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			if(serverId > 0){
				obj.put("serverid", serverId);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			if(state > 0){
				obj.put("state", state);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return obj;
	}
	/**
	 * A null object resets everything; otherwise BaseProtocol reads its own part first and the
	 * fields follow key by key.
	 */
	public void fromJson(JSONObject jsonobj) {
		if(jsonobj == null){
			this.initialize();
		}else{
			super.fromJson(jsonobj);
			// Drops the cached readable text so getContent1 works from the newly read content and
			// encryptionType.
			content1 = null;
			try {
				// groupid, content, fontprotocol, sendtime, sendname, customimage and
				// contentformat use the throwing getters: a missing or wrongly typed key prints
				// the stack trace and sets the default.
				groupID = jsonobj.getInt("groupid");
			} catch (JSONException e) {
				groupID = 0;
				e.printStackTrace();
			}
			try {
				// Unlike the other optional keys, an absent messageid keeps whatever messageId the
				// object already held; only a present but non-integer value resets it to 0.
				if(jsonobj.has("messageid")){
					messageId = jsonobj.getInt("messageid");	
				}
			} catch (JSONException e) {
				messageId = 0;
				e.printStackTrace();
			}
			try {
				content = jsonobj.getString("content");
			} catch (JSONException e) {
				content = "";
				e.printStackTrace();
			}
			try {
				// getFontProtocol() is evaluated before the getJSONObject argument, so the field
				// is non-null by the time the catch calls initialize on it.
				getFontProtocol().fromJson(jsonobj.getJSONObject("fontprotocol"));
			} catch (JSONException e) {
				fontProtocol.initialize();
				e.printStackTrace();
			}
			try {
				sendTime = jsonobj.getString("sendtime");
			} catch (JSONException e) {
				sendTime = "";
				e.printStackTrace();
			}
			try {
				sendName = jsonobj.getString("sendname");
			} catch (JSONException e) {
				sendName = "";
				e.printStackTrace();
			}
			try {
				customImage = jsonobj.getBoolean("customimage");
			} catch (JSONException e) {
				customImage = false;
				e.printStackTrace();
			}
			try {
				contentFormat = jsonobj.getInt("contentformat");
			} catch (JSONException e) {
				contentFormat = 0;
				e.printStackTrace();
			}
			try {
				// From here each key is optional: has() avoids the exception when it is absent,
				// and both absence and a bad type give the same default as initialize, e.g.
				// sendSex -1.
				if(jsonobj.has("leavword")){
					leavWord = jsonobj.getInt("leavword");
				}else{
					leavWord = 0;
				}
			} catch (JSONException e) {
				leavWord = 0;
				e.printStackTrace();
			}
			
			try {
				if(jsonobj.has("sendloginname")){
					sendLoginName = jsonobj.getString("sendloginname");
				}else{
					sendLoginName = "";
				}
			} catch (JSONException e) {
				sendLoginName = "";
				e.printStackTrace();
			}
			
			try {
				if(jsonobj.has("sendsex")){
					sendSex = jsonobj.getInt("sendsex");
				}else{
					sendSex = -1;
				}
			} catch (JSONException e) {
				sendSex = -1;
				e.printStackTrace();
			}
			
			try {
				if(jsonobj.has("sendheadfilename")){
					sendHeadFileName = jsonobj.getString("sendheadfilename");
				}else{
					sendHeadFileName = "";
				}
			} catch (JSONException e) {
				sendHeadFileName = "";
				e.printStackTrace();
			}
			try {
				if(jsonobj.has("encryptiontype")){
					encryptionType = jsonobj.getInt("encryptiontype");
				}else{
					encryptionType = 0;
				}
			} catch (JSONException e) {
				encryptionType = 0;
				e.printStackTrace();
			}
			try {
				if(jsonobj.has("clientid")){
					clientId = jsonobj.getString("clientid");
				}else{
					clientId = "";
				}
			} catch (JSONException e) {
				clientId = "";
				e.printStackTrace();
			}
			try {
				if(jsonobj.has("serverid")){
					// Read with getLong because serverId is the one long field.
					serverId = jsonobj.getLong("serverid");
				}else{
					serverId = 0;
				}
			} catch (JSONException e) {
				serverId = 0;
				e.printStackTrace();
			}
			try {
				if(jsonobj.has("state")){
					state = jsonobj.getInt("state");
				}else{
					state = 0;
				}
			} catch (JSONException e) {
				state = 0;
				e.printStackTrace();
			}
		}
	}
	
}
