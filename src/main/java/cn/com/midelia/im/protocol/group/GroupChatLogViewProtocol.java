/*
 * Describes how a group's chat log is shown: a public flag, a public level, a display string, an
 * icon MD5 code and a view level, each written under its own lowercase key after the base
 * protocol's fields. initialize gives false, 0, empty strings and 0. fromJson reads each key only
 * when it is present. When a key is absent or unreadable, the first three fields keep their
 * current values, while the icon code and view level are reset to an empty string and 0.
 */
package cn.com.midelia.im.protocol.group;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupChatLogViewProtocol extends BaseProtocol {
	/** 是否公有组 */
	private boolean chatLogsPublic;
	
	public boolean isChatLogsPublic() {
		return chatLogsPublic;
	}

	public void setChatLogsPublic(boolean chatLogsPublic) {
		this.chatLogsPublic = chatLogsPublic;
	}
	
	
	/** 聊天记录公开程度 */
	private int chatLogsPublicLevel;

	public int getChatLogsPublicLevel() {
		return chatLogsPublicLevel;
	}

	public void setChatLogsPublicLevel(int chatLogsPublicLevel) {
		this.chatLogsPublicLevel = chatLogsPublicLevel;
	}

	
	/** 显示描述信息字符串 */
	private String defaultViewStr;

	public String getDefaultViewStr() {
		return defaultViewStr;
	}

	public void setDefaultViewStr(String defaultViewStr) {
		this.defaultViewStr = defaultViewStr;
	}

	
	/** 显示图标所对应的MD5标示码 */
	private String defaultViewPicMd5Code;

	public String getDefaultViewPicMd5Code() {
		return defaultViewPicMd5Code;
	}

	public void setDefaultViewPicMd5Code(String defaultViewPicMd5Code) {
		this.defaultViewPicMd5Code = defaultViewPicMd5Code;
	}

	
	/** 记录访问级别 */
	private int viewLevel;
	
	public int getViewLevel() {
		return viewLevel;
	}

	public void setViewLevel(int viewLevel) {
		this.viewLevel = viewLevel;
	}

	
	public GroupChatLogViewProtocol() {
		/** 初始化数据 */
		initialize();
	}

	/** 初始化数据 */
	public void initialize() {
		/** 初始化父类 */
		super.initialize();
		
		/** 是否公开组，默认为false */
		this.chatLogsPublic = false;
		
		/** 公有组的公开程度 */
		this.chatLogsPublicLevel = 0;
		
		/** 默认显示字符串 */
		this.defaultViewStr = "";
		
		/** 默认显示图标Md5码 */
		this.defaultViewPicMd5Code = "";
		
		/** 记录访问级别 */
		this.viewLevel = 0;
	}
	public JSONObject toJson() {
		JSONObject rootJasonObject = super.toJson();
		
		/** 是否公开组，默认为false */
		try {
			rootJasonObject.put("chatlogspublic", this.chatLogsPublic);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		/** 公有组的公开程度 */
		try {
			rootJasonObject.put("chatlogspubliclevel", this.chatLogsPublicLevel);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		/** 默认显示字符串 */
		try {
			rootJasonObject.put("defaultviewstr", this.defaultViewStr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		/** 默认显示图标Md5码 */
		try {
			rootJasonObject.put("defaultviewpicmd5code", this.defaultViewPicMd5Code);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		/** 记录访问级别 */
		try {
			rootJasonObject.put("viewlevel", this.viewLevel);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return rootJasonObject;
	}
	
	public void fromJson(JSONObject rootJasonObject) {
		// A null object resets all five fields and the base part through initialize.
		if (rootJasonObject == null) {
			initialize();
		} else {
			/** 初始化父类 */
			super.fromJson(rootJasonObject);
			
			/** 是否公开组，默认为false */
			try {
				// The has check guards the read, so a message without this key keeps the current
				// flag, whether it came from an earlier fromJson or from a setter.
				if(rootJasonObject.has("chatlogspublic"))
					this.chatLogsPublic = rootJasonObject.getBoolean("chatlogspublic");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			/** 公有组的公开程度 */
			try {
				if(rootJasonObject.has("chatlogspubliclevel"))
					this.chatLogsPublicLevel = rootJasonObject.getInt("chatlogspubliclevel");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			/** 默认显示字符串 */
			try {
				if(rootJasonObject.has("defaultviewstr"))
					this.defaultViewStr = rootJasonObject.getString("defaultviewstr");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			/** 默认显示图标Md5码 */
			try {
				// An absent key clears the field here, so reusing one instance for several
				// messages never carries an old icon code over.
				if(rootJasonObject.has("defaultviewpicmd5code"))
					this.defaultViewPicMd5Code = rootJasonObject.getString("defaultviewpicmd5code");
				else
					this.defaultViewPicMd5Code = "";
			} catch (JSONException e) {
				this.defaultViewPicMd5Code = "";
				e.printStackTrace();
			}
			
			/** 记录访问级别 */
			try {
				// An absent or unreadable viewlevel gives 0, matching initialize.
				if(rootJasonObject.has("viewlevel"))
					this.viewLevel = rootJasonObject.getInt("viewlevel");
				else
					this.viewLevel = 0;
			} catch (JSONException e) {
				this.viewLevel = 0;
				e.printStackTrace();
			}
		}
	}
}
