/*
 * Base message record carrying sender id, receiver id, a description and a version, which converts
 * to and from a JSON object under the keys sendid, receid, describe and version. The fields start
 * at -1 and the empty string, and those values mean unset. toJson writes an id or the version only
 * when it is above zero, and the description only when it is not blank. fromJson restores the
 * unset value for any key that is absent or cannot be read. Each field has its own try block, so
 * one failure does not stop the others.
 */
package cn.com.midelia.im.protocol;

import java.io.Serializable;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseProtocol implements Serializable {
    private static final long serialVersionUID = 7900073083914653993L;
    protected int sendID;    //发送人ID
    protected int receID;    //接收人ID
    protected String describe;
    protected int version;

    public void initialize() {
        // toJson omits -1, so a round trip keeps these fields unset.
        sendID = -1;
        receID = -1;
        version = -1;
        describe = "";
    }

    public BaseProtocol() {
        initialize();
    }

    public int getSendID() {
        return sendID;
    }

    public void setSendID(int sendID) {
        this.sendID = sendID;
    }

    public int getReceID() {
        return receID;
    }

    public void setReceID(int receID) {
        this.receID = receID;
    }

    public String getDescribe() {
        // Turns a null description into the empty string, so callers never get null.
        if (describe == null) {
            describe = "";
        }
        return describe;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // Zero also counts as unset here, so an id of 0 is not written and reads back as -1.
            if (sendID > 0) {
                json.put("sendid", getSendID());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            if (receID > 0) {
                json.put("receid", getReceID());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // Blank means null, empty or only whitespace, so a description of spaces is dropped
            // and reads back as empty.
            if (StringUtils.isNotBlank(describe)) {
                json.put("describe", getDescribe());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            if (version > 0) {
                json.put("version", getVersion());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public void fromJson(JSONObject json) {
        // A null json leaves every field unchanged.
        if (json != null) {
            try {
                if (json.has("sendid")) {
                    setSendID(json.getInt("sendid"));
                } else {
                    setSendID(-1);
                }
            } catch (JSONException e) {
                setSendID(-1);
                e.printStackTrace();
            }
            try {
                if (json.has("receid")) {
                    setReceID(json.getInt("receid"));
                } else {
                    setReceID(-1);
                }
            } catch (JSONException e) {
                setReceID(-1);
                e.printStackTrace();
            }
            try {
                if (json.has("version")) {
                    setVersion(json.getInt("version"));
                } else {
                    setVersion(-1);
                }
            } catch (JSONException e) {
                setVersion(-1);
                e.printStackTrace();
            }
            try {
                if (json.has("describe")) {
                    describe = json.getString("describe");
                } else {
                    describe = "";
                }
            } catch (JSONException e) {
                describe = "";
                e.printStackTrace();
            }
        }
    }
}
