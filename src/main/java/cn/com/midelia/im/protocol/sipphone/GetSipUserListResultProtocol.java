/*
 * Result message carrying a command id and an array of SipUserProtocol entries. toJson writes
 * "commandid", then serialises each entry through its own toJson into a "sipuserlist" JSON array.
 * fromJson reads the id, then builds a new array by creating one SipUserProtocol per element and
 * letting that entry parse itself. initialize sets the list to an empty array rather than null, so
 * toJson can loop over it.
 */
package cn.com.midelia.im.protocol.sipphone;

import cn.com.midelia.im.protocol.BaseProtocol;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetSipUserListResultProtocol extends BaseProtocol {

    private static final long serialVersionUID = 6519147421788430640L;

    /**
     * Sip用户列表
     */
    private SipUserProtocol[] sipUserList;

    private int commandID;

    public GetSipUserListResultProtocol() {

        initialize();
    }

    public void initialize() {

        super.initialize();

        sipUserList = new SipUserProtocol[0];

        commandID = -1;
    }

    public SipUserProtocol[] getSipUserList() {
        return sipUserList;
    }

    public void setSipUserList(SipUserProtocol[] sipUserList) {
        this.sipUserList = sipUserList;
    }

    public int getCommandID() {
        return commandID;
    }

    public void setCommandID(int commandID) {
        this.commandID = commandID;
    }

    public JSONObject toJson() {

        JSONObject jsonobject = super.toJson();

        try {

            jsonobject.put("commandid", commandID);

        } catch (JSONException e) {

            e.printStackTrace();
        }

        JSONArray jsonarray = new JSONArray();

        // Every element must be non-null, because each one's toJson is called; an empty list
        // writes an empty JSON array.
        for (int i = 0; i < sipUserList.length; i++) {

            jsonarray.put(sipUserList[i].toJson());

        }

        try {

            jsonobject.put("sipuserlist", jsonarray);

        } catch (JSONException e) {

            e.printStackTrace();
        }

        return jsonobject;

    }

    public void fromJson(JSONObject jsonobject) {

        if (jsonobject == null) {

            initialize();

        } else {

            super.fromJson(jsonobject);

            try {

                commandID = jsonobject.getInt("commandid");

            } catch (JSONException e) {

                commandID = -1;

                e.printStackTrace();
            }

            // Without a "sipuserlist" key the current list is kept as it is, not cleared.
            if (jsonobject.has("sipuserlist")) {

                try {

                    JSONArray jsonarray = jsonobject
                            .getJSONArray("sipuserlist");

                    int count = jsonarray.length();

                    // The parsed array is built in a local variable and assigned only after every
                    // element has parsed, so a failure partway through keeps the previous list
                    // instead of leaving a partly filled one.
                    SipUserProtocol[] list = new SipUserProtocol[count];

                    for (int i = 0; i < count; i++) {

                        list[i] = new SipUserProtocol();

                        list[i].fromJson(jsonarray.getJSONObject(i));

                    }

                    sipUserList = list;

                } catch (JSONException e) {

                    e.printStackTrace();
                }
            }

        }

    }

}
