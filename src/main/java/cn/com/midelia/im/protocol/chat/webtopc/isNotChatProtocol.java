/*
 * Carries a user ID and three integer flags (error code, not-a-friend, whether web chat is logged)
 * and maps them to JSON. toJson writes "userid", "isnotfriend", "errorcode" and "webchatlog", but
 * fromJson reads the user ID from "sendid", never reads "errorcode", and has no null check, so its
 * argument must be non-null.
 */
package cn.com.midelia.im.protocol.chat.webtopc;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

public class isNotChatProtocol extends BaseProtocol {
	private static final long serialVersionUID = -1200211029675065556L;
	private Integer userId;     //用户ID
	private Integer errorCode;  //是否有错误
	private Integer isNotFriend;  //是否是好友
	private Integer webChatLog;   //是否记录聊天记录
	
	public Integer getUserId() {
		return userId;
	}
	public void setUserId(Integer userId) {
		this.userId = userId;
	}
	public Integer getWebChatLog() {
		return webChatLog;
	}
	public void setWebChatLog(Integer webChatLog) {
		this.webChatLog = webChatLog;
	}
	public Integer getIsNotFriend() {
		return isNotFriend;
	}
	public void setIsNotFriend(Integer isNotFriend) {
		this.isNotFriend = isNotFriend;
	}
	public Integer getErrorCode() {
		return errorCode;
	}
	public void setErrorCode(Integer errorCode) {
		this.errorCode = errorCode;
	}
	public isNotChatProtocol() {
		// initialize() runs next and sets errorCode to 0, so a new instance ends with errorCode 0,
		// not 1.
		this.errorCode = 1;
		
		initialize();
	}

	@Override
	public void initialize() {
		super.initialize();
		
		this.webChatLog = 1;
		
		this.userId = 0;
		
		this.isNotFriend = 1;
		
		this.errorCode = 0;		
	}
	@Override
    public JSONObject toJson() {
        JSONObject rst = super.toJson();
        try {
			rst.put("userid",userId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
        try {
			rst.put("isnotfriend",isNotFriend);
		} catch (JSONException e) {
			e.printStackTrace();
		}
        try {
			rst.put("errorcode",errorCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
        try {
			rst.put("webchatlog",webChatLog);
		} catch (JSONException e) {
			e.printStackTrace();
		}
        return rst;
    }

    @Override
    public void fromJson(JSONObject json) {
    	 super.fromJson(json);
    	 try {
         	webChatLog = json.getInt("webchatlog");
 		} catch (JSONException e) {
 			// A missing "webchatlog" gives 0 here, while initialize() defaults it to 1.
 			webChatLog = 0;
 			e.printStackTrace();
 		}
    	 try {
         	userId = json.getInt("sendid");
 		} catch (JSONException e) {
 			userId = 0;
 			e.printStackTrace();
 		}
         try {
			// On failure isNotFriend keeps its previous value, unlike the two fields above, which
			// are reset to 0.
			isNotFriend = json.getInt("isnotfriend");
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
}
