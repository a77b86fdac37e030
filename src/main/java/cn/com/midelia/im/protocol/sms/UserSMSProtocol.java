/*
 * SMS message holding the text, the sender and single receiver numbers, a send time, a group id, a
 * guid, and arrays of receiver numbers and receiver ids, on top of BaseProtocol's fields. The
 * constructor calls initialize, so every field starts as an empty string, 0 or an empty array.
 * toJson writes the scalar fields, then adds each of the two arrays only when it is non-empty.
 * fromJson reads the same keys back, treating "groupid", "recemobilenumbers", "receids" and "guid"
 * as optional. UserSMSResultProtocol nests an instance of this class inside its own JSON.
 */
package cn.com.midelia.im.protocol.sms;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 短信协议
 *
 */
public class UserSMSProtocol extends BaseProtocol {

    private static final long serialVersionUID = 1L;

    /**
     * 短信内容
     */
    private String content;

    /**
     * 发送方手机号码
     */
    private String sendMobileNumber;

    /**
     * 接收方手机号码
     */
    private String receMobileNumber;

    /**
     * 接收方手机号码（多个）
     */
    private String[] receMobileNumbers;

    /**
     * 接收方ID
     */
    private int[] receIDS;

    /**
     * 短信发送时间
     */
    private String sendTime;

    /**
     * Written as "groupid"; it is 0 both by default and when the key is absent.
     */
    private int groupId;

    /**
     * Optional in JSON; it reads as an empty string when missing or unreadable.
     */
    private String guid;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSendMobileNumber() {
        return sendMobileNumber;
    }

    public void setSendMobileNumber(String sendMobileNumber) {
        this.sendMobileNumber = sendMobileNumber;
    }

    public String getReceMobileNumber() {
        return receMobileNumber;
    }

    public void setReceMobileNumber(String receMobileNumber) {
        this.receMobileNumber = receMobileNumber;
    }

    public String[] getReceMobileNumbers() {
        return receMobileNumbers;
    }

    public void setReceMobileNumbers(String[] receMobileNumbers) {
        this.receMobileNumbers = receMobileNumbers;
    }

    public int[] getReceIDS() {
        return receIDS;
    }

    public void setReceIDS(int[] receIDS) {
        this.receIDS = receIDS;
    }

    public UserSMSProtocol() {

        initialize();

    }

    public void initialize() {

        super.initialize();

        sendMobileNumber = "";

        receMobileNumber = "";

        content = "";

        sendTime = "";

        groupId = 0;

        receMobileNumbers = new String[0];

        receIDS = new int[0];

        guid = "";

    }

    public JSONObject toJson() {

        JSONObject jsonobject = super.toJson();

        // These five puts share one try block, so a failure skips the rest of this block, while
        // "groupid" and the arrays below are still attempted.
        try {

            jsonobject.put("sendmobilenumber", sendMobileNumber);

            jsonobject.put("recemobilenumber", receMobileNumber);

            jsonobject.put("content", content);

            jsonobject.put("sendtime", sendTime);

            jsonobject.put("guid", guid);

        } catch (JSONException e) {

            e.printStackTrace();
        }

        try {

            jsonobject.put("groupid", groupId);

        } catch (JSONException e) {

            e.printStackTrace();
        }

        // One variable is reused, but each list gets a fresh JSONArray, so the two arrays never
        // share contents.
        JSONArray jsonarray;

        // A null or empty array leaves its key out entirely, and fromJson turns a missing key back
        // into an empty array. For example, receIDS of {5, 9} becomes "receids":[5,9], while an
        // empty receIDS writes nothing.
        if (receMobileNumbers != null && receMobileNumbers.length > 0) {

            jsonarray = new JSONArray();

            for (int i = 0; i < receMobileNumbers.length; i++) {

                jsonarray.put(receMobileNumbers[i]);

            }

            try {

                jsonobject.put("recemobilenumbers", jsonarray);

            } catch (JSONException e) {

                e.printStackTrace();
            }

        }

        if (receIDS != null && receIDS.length > 0) {

            jsonarray = new JSONArray();

            for (int i = 0; i < receIDS.length; i++) {

                jsonarray.put(receIDS[i]);

            }

            try {

                jsonobject.put("receids", jsonarray);

            } catch (JSONException e) {

                e.printStackTrace();
            }

        }

        return jsonobject;

    }

    public void fromJson(JSONObject jsonobject) {

        if (jsonobject == null) {

            initialize();

        } else {

            super.fromJson(jsonobject);

            // The four required strings are read together: if any one is missing, all four are
            // reset to empty, including those already read. For example, a message lacking
            // "sendtime" also loses its content.
            try {

                sendMobileNumber = jsonobject.getString("sendmobilenumber");

                receMobileNumber = jsonobject.getString("recemobilenumber");

                content = jsonobject.getString("content");

                sendTime = jsonobject.getString("sendtime");

            } catch (JSONException e) {

                sendMobileNumber = "";

                receMobileNumber = "";

                content = "";

                sendTime = "";

                e.printStackTrace();
            }

            try {

                // A missing "groupid" gives 0, but a present value that is not an integer throws
                // and leaves groupId at whatever it held before this call.
                if (jsonobject.has("groupid")) {

                    groupId = jsonobject.getInt("groupid");
                } else {
                    groupId = 0;
                }

            } catch (JSONException e) {

                e.printStackTrace();
            }

            JSONArray jsonarray;

            if (jsonobject.has("recemobilenumbers")) {

                try {

                    jsonarray = jsonobject
                            .getJSONArray("recemobilenumbers");

                    // The array is sized from the JSON length before it is filled; if an element
                    // is bad, the partly filled array is replaced by an empty one in the catch.
                    receMobileNumbers = new String[jsonarray.length()];

                    for (int i = 0; i < jsonarray.length(); i++) {

                        receMobileNumbers[i] = jsonarray.getString(i);

                    }

                } catch (JSONException e) {

                    receMobileNumbers = new String[0];

                    e.printStackTrace();
                }

            } else {

                receMobileNumbers = new String[0];
            }

            if (jsonobject.has("receids")) {

                try {

                    jsonarray = jsonobject
                            .getJSONArray("receids");

                    receIDS = new int[jsonarray.length()];

                    for (int i = 0; i < jsonarray.length(); i++) {

                        // An element that cannot be read as an int empties the whole receIDS array
                        // instead of skipping just that entry.
                        receIDS[i] = jsonarray.getInt(i);

                    }

                } catch (JSONException e) {

                    receIDS = new int[0];

                    e.printStackTrace();
                }

            } else {

                receIDS = new int[0];
            }

            if (jsonobject.has("guid")) {

                try {

                    guid = jsonobject
                            .getString("guid");


                } catch (JSONException e) {

                    // Unlike the other fields, a bad "guid" is dropped without printing a stack
                    // trace.
                    guid = "";
                }

            } else {

                guid = "";
            }
        }

    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }


}
