/*
 * Carries a group result as a flat set of eight values: the group id, an error number, an
 * operation code, and settings for whether and how the group's chat logs are public, viewed and
 * shown by default. toJson always writes all eight keys next to BaseProtocol's fields, and
 * fromJson expects all eight back. Each value is a plain int, boolean or string, and no level or
 * code is checked against a range, so any int the JSON holds is passed through as it is.
 */
package cn.com.midelia.im.protocol.group;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declares no constructor of its own, so no code in this class calls initialize on creation; the
 * string fields become "" when initialize runs, for instance through fromJson(null).
 */
public class ReceiveAnonymityGroupMessageResultProtocol extends BaseProtocol
{
    private static final long serialVersionUID = 6963459937489918535L;
    
    private int groupId; //群组Id

    /**
     * 0 is both the initialize value and the fallback when errorid is missing or unreadable, so a
     * reply without an error number reads the same as one that carries 0.
     */
    private int errorId; // 错误号

    private int operate; // 操作类型

    /**
     * chatLogsPublic and chatLogsPublicLevel are stored and sent separately; nothing here ties the
     * level to the flag.
     */
    private boolean chatLogsPublic; // 是否允许对聊天记录公开

    private int chatLogsPublicLevel; // 聊天记录公开程度

    private String chatLogsDefaultViewStr; // 默认显示的聊天记录文字

    private String chatLogsDefaultViewPicMd5Code; // 默认显示的聊天记录图片的md5码

    private int chatLogsViewLevel; // 聊天记录查看级别

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getErrorId() {
        return errorId;
    }

    public void setErrorId(int errorId) {
        this.errorId = errorId;
    }

    public int getOperate() {
        return operate;
    }

    public void setOperate(int operate) {
        this.operate = operate;
    }

    public boolean isChatLogsPublic() {
        return chatLogsPublic;
    }

    public void setChatLogsPublic(boolean chatLogsPublic) {
        this.chatLogsPublic = chatLogsPublic;
    }

    public int getChatLogsPublicLevel() {
        return chatLogsPublicLevel;
    }

    public void setChatLogsPublicLevel(int chatLogsPublicLevel) {
        this.chatLogsPublicLevel = chatLogsPublicLevel;
    }

    public String getChatLogsDefaultViewStr() {
        return chatLogsDefaultViewStr;
    }

    public void setChatLogsDefaultViewStr(String chatLogsDefaultViewStr) {
        this.chatLogsDefaultViewStr = chatLogsDefaultViewStr;
    }

    public String getChatLogsDefaultViewPicMd5Code() {
        return chatLogsDefaultViewPicMd5Code;
    }

    public void setChatLogsDefaultViewPicMd5Code(
            String chatLogsDefaultViewPicMd5Code) {
        this.chatLogsDefaultViewPicMd5Code = chatLogsDefaultViewPicMd5Code;
    }

    public int getChatLogsViewLevel() {
        return chatLogsViewLevel;
    }

    public void setChatLogsViewLevel(int chatLogsViewLevel) {
        this.chatLogsViewLevel = chatLogsViewLevel;
    }

    /**
     * Resets the base fields and then all eight values. fromJson runs it for a null JSON.
     */
    @Override
    public void initialize() {
        super.initialize();
        
        groupId = 0;
        errorId = 0;
        operate = 0;
        chatLogsPublic = false;
        chatLogsPublicLevel = 0;
        chatLogsDefaultViewStr = "";
        chatLogsDefaultViewPicMd5Code = "";
        chatLogsViewLevel = 0;
    }

    /**
     * Writes every key without condition, which matches fromJson's need for every key to be
     * present, so with all values set, an object written here reads back with the same values.
     */
    @Override
    public JSONObject toJson() {
        JSONObject json = super.toJson();
        
        try {
            json.put("groupid", groupId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        try {
            json.put("errorid", errorId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        try {
            json.put("operate", operate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        try {
            json.put("chatlogspublic", chatLogsPublic);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        try {
            json.put("chatlogspubliclevel", chatLogsPublicLevel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        try {
            json.put("chatlogsdefaultviewstr", chatLogsDefaultViewStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        try {
            json.put("chatlogsdefaultviewpicmd5code", chatLogsDefaultViewPicMd5Code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        try {
            json.put("chatlogsviewlevel", chatLogsViewLevel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        return json;
    }

    @Override
    public void fromJson(JSONObject json) {
        if ( null == json )
        {
            initialize();
        }
        else
        {
            super.fromJson(json);
            
            // Every key is required: none is checked with has(), so an absent key throws and the
            // field falls back to its initialize() value.
            try {
                groupId = json.getInt("groupid");
            } catch (JSONException e) {
                groupId = 0;
                e.printStackTrace();
            }
            
            try {
                errorId = json.getInt("errorid");
            } catch (JSONException e) {
                errorId = 0;
                e.printStackTrace();
            }
            
            try {
                operate = json.getInt("operate");
            } catch (JSONException e) {
                operate = 0;
                e.printStackTrace();
            }
            
            try {
                // In org.json, getBoolean accepts a JSON boolean or the strings "true" and "false"
                // in any case; anything else resets chatLogsPublic to false.
                chatLogsPublic = json.getBoolean("chatlogspublic");
            } catch (JSONException e) {
                chatLogsPublic = false;
                e.printStackTrace();
            }
            
            try {
                chatLogsPublicLevel = json.getInt("chatlogspubliclevel");
            } catch (JSONException e) {
                chatLogsPublicLevel = 0;
                e.printStackTrace();
            }
            
            // A missing chatlogsdefaultviewstr or chatlogsdefaultviewpicmd5code resets its field
            // to "", so a reply without them clears any text or picture code kept from an earlier
            // read.
            try {
                chatLogsDefaultViewStr = json.getString("chatlogsdefaultviewstr");
            } catch (JSONException e) {
                chatLogsDefaultViewStr = "";
                e.printStackTrace();
            }
            
            try {
                chatLogsDefaultViewPicMd5Code = json.getString("chatlogsdefaultviewpicmd5code");
            } catch (JSONException e) {
                chatLogsDefaultViewPicMd5Code = "";
                e.printStackTrace();
            }
            
            try {
                chatLogsViewLevel = json.getInt("chatlogsviewlevel");
            } catch (JSONException e) {
                chatLogsViewLevel = 0;
                e.printStackTrace();
            }
        }
    }

}
