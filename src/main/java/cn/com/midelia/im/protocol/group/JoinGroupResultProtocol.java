/*
 * Carries the answer to a request to join a group, passed between two users as a flat JSON object
 * on top of the shared fields that BaseProtocol writes and reads. The constructor calls
 * initialize, so every string starts as "" and every number at 0. toJson then writes each field
 * under a lowercase key, and fromJson reads the fields back from the same keys. An instance can be
 * reused by calling fromJson again, but most keys missing from the new JSON leave their field
 * holding the earlier value rather than resetting it.
 */
package cn.com.midelia.im.protocol.group;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

public class JoinGroupResultProtocol extends BaseProtocol 
{
    private int receiveUserId;
    private String receiveUserName;
    private int sendUserId;
    private String sendUserName;
    private int groupId;
    private String groupName;
    private String teamIntro;
    /**
     * agree and refuseReason are kept apart: nothing here clears refuseReason when agree is true,
     * so both travel exactly as they were set.
     */
    private boolean agree;
    private String refuseReason;
    /**
     * groupNumber is the only field toJson may leave out: it is skipped when null, while every
     * other field is written even when empty.
     */
    private String groupNumber;
    private String log;
    
    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public int getReceiveUserId() {
        return receiveUserId;
    }

    public void setReceiveUserId(int receiveUserId) {
        this.receiveUserId = receiveUserId;
    }

    public String getReceiveUserName() {
        return receiveUserName;
    }

    public void setReceiveUserName(String receiveUserName) {
        this.receiveUserName = receiveUserName;
    }

    public int getSendUserId() {
        return sendUserId;
    }

    public void setSendUserId(int sendUserId) {
        this.sendUserId = sendUserId;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public void setSendUserName(String sendUserName) {
        this.sendUserName = sendUserName;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getTeamIntro() {
        return teamIntro;
    }

    public void setTeamIntro(String teamIntro) {
        this.teamIntro = teamIntro;
    }

    public boolean isAgree() {
        return agree;
    }

    public void setAgree(boolean agree) {
        this.agree = agree;
    }

    public String getRefuseReason() {
        return refuseReason;
    }

    public void setRefuseReason(String refuseReason) {
        this.refuseReason = refuseReason;
    }
    
    public String getGroupNumber() {
        return groupNumber;
    }

    public void setGroupNumber(String groupNumber) {
        this.groupNumber = groupNumber;
    }

    /**
     * Calls initialize after super() so the fields hold "" and 0 rather than null from the moment
     * the object exists.
     */
    public JoinGroupResultProtocol()
    {
        super();
        initialize();
    }
    
    /**
     * Resets the base fields first and then every field of this class. fromJson calls it for a
     * null input, so a null JSON gives the same state as a newly built object.
     */
    @Override
    public void initialize() {
        super.initialize();
        
        receiveUserId = 0;
        receiveUserName = "";
        sendUserId = 0;
        sendUserName = "";
        groupId = 0;
        groupName = "";
        teamIntro = "";
        agree = false;
        refuseReason = "";
        groupNumber = "";
        log = "";
    }

    /**
     * Starts from the JSON object the base class builds and adds this class's keys to it. Each put
     * has its own try, so a failure on one key is printed and the remaining keys are still
     * written.
     */
    @Override
    public JSONObject toJson() {
        JSONObject json = super.toJson();
        
        try {
            json.put("receiveuserid", receiveUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        try {
            json.put("receiveusername", receiveUserName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        try {
            json.put("senduserid", sendUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        try {
            json.put("sendusername", sendUserName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        try {
            json.put("groupid", groupId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        try {
            json.put("groupname", groupName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        try {
            json.put("teamintro", teamIntro);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        try {
            json.put("agree", agree);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        try {
            json.put("refusereason", refuseReason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        // A null groupNumber, reachable through setGroupNumber(null), leaves the groupnumber key
        // out, and fromJson on the receiving side then keeps whatever groupNumber already held.
        try {
            if ( null != groupNumber )
            {
                json.put("groupnumber", groupNumber);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        try {
            json.put("log", log);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        return json;
    }

    /**
     * Reads the base fields and then this class's keys. For most keys the has() check means a
     * missing key leaves the field unchanged, while a value of the wrong type throws and resets
     * the field to its initialize() default; for example {"senduserid": "abc"} gives sendUserId 0.
     */
    @Override
    public void fromJson(JSONObject json) {
        if ( null == json )
        {
            initialize();
        }
        else
        {
            super.fromJson(json);
            
            try {
                if ( json.has("receiveuserid") )
                {
                    receiveUserId = json.getInt("receiveuserid");
                }
            } catch (JSONException e) {
                receiveUserId = 0;
                e.printStackTrace();
            }
            
            try {
                if ( json.has("receiveusername") )
                {
                    receiveUserName = json.getString("receiveusername");
                }
            } catch (JSONException e) {
                receiveUserName = "";
                e.printStackTrace();
            }
            
            try {
                if ( json.has("senduserid") )
                {
                    sendUserId = json.getInt("senduserid");
                }
            } catch (JSONException e) {
                sendUserId = 0;
                e.printStackTrace();
            }
            
            try {
                if ( json.has("sendusername") )
                {
                    sendUserName = json.getString("sendusername");
                }
            } catch (JSONException e) {
                sendUserName = "";
                e.printStackTrace();
            }
            
            // groupid is read without has(), so a missing key throws and sets groupId to 0. Unlike
            // the other fields, a message without groupid always clears the group held before.
            try {
                groupId = json.getInt("groupid");
            } catch (JSONException e) {
                groupId = 0;
                e.printStackTrace();
            }
            
            try {
                if ( json.has("groupname") )
                {
                    groupName = json.getString("groupname");
                }
            } catch (JSONException e) {
                groupName = "";
                e.printStackTrace();
            }
            
            try {
                if ( json.has("teamintro") )
                {
                    teamIntro = json.getString("teamintro");
                }
            } catch (JSONException e) {
                teamIntro = "";
                e.printStackTrace();
            }
            
            try {
                if ( json.has("agree") )
                {
                    agree = json.getBoolean("agree");
                }
            } catch (JSONException e) {
                agree = false;
                e.printStackTrace();
            }
            
            try {
                if ( json.has("refusereason") )
                {
                    refuseReason = json.getString("refusereason");
                }
            } catch (JSONException e) {
                refuseReason = "";
                e.printStackTrace();
            }
            
            // On a read failure groupNumber keeps its earlier value, because this catch assigns
            // nothing.
            try {
                if ( json.has("groupnumber") )
                {
                    groupNumber = json.getString("groupnumber");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            
            // log is the one optional key that is reset when missing, so after fromJson it never
            // carries text over from an earlier message.
            try {
                if ( json.has("log") )
                {
                    log = json.getString("log");
                }
                else
                {
                    log = "";
                }
            } catch (JSONException e) {
                log = "";
                e.printStackTrace();
            }
        }
    }

}
