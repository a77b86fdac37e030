/*
 * Reply to a request to delete a friend group, bundling a ResultProtocol with the
 * DeleteFriendBranchProtocol request it answers under "resultprotocol" and
 * "deletefriendbranchprotocol". Both children are created lazily by their getters and cleared in
 * place by initialize, so references taken from the getters stay attached. toJson nests each
 * child's own JSON output. fromJson passes each child its sub-object and resets that child to
 * defaults when the key is missing or not an object.
 */
package cn.com.midelia.im.protocol.friend;

import cn.com.midelia.im.protocol.BaseProtocol;
import cn.com.midelia.im.protocol.ResultProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除好友分组的结果
 */
public class DeleteFriendBranchResultProtocol extends BaseProtocol {

    //结果
    private ResultProtocol resultProtocol;

    /**
     * Recreates the child if setResultProtocol(null) was called, so serialization always has an
     * object to work on.
     */
    public ResultProtocol getResultProtocol() {

        if (resultProtocol == null) {
            resultProtocol = new ResultProtocol();
        }
        return resultProtocol;
    }

    public void setResultProtocol(ResultProtocol resultProtocol) {
        this.resultProtocol = resultProtocol;
    }

    //删除分组协议
    private DeleteFriendBranchProtocol deleteFriendBranchProtocol;

    public DeleteFriendBranchProtocol getDeleteFriendBranchProtocol() {

        if (deleteFriendBranchProtocol == null) {
            deleteFriendBranchProtocol = new DeleteFriendBranchProtocol();
        }
        return deleteFriendBranchProtocol;
    }

    public void setDeleteFriendBranchProtocol(DeleteFriendBranchProtocol deleteFriendBranchProtocol) {
        this.deleteFriendBranchProtocol = deleteFriendBranchProtocol;
    }

    public DeleteFriendBranchResultProtocol() {
        initialize();
    }

    @Override
    public void initialize() {
        super.initialize();

        // Clear existing children instead of replacing them, keeping earlier references from the
        // getters attached to this message.
        if (resultProtocol == null) {

            resultProtocol = new ResultProtocol();
        }
        else {

            resultProtocol.initialize();
        }

        if (deleteFriendBranchProtocol == null) {

            deleteFriendBranchProtocol = new DeleteFriendBranchProtocol();
        }
        else {

            deleteFriendBranchProtocol.initialize();
        }
    }

    @Override
    public JSONObject toJson() {

        JSONObject jsonObject = super.toJson();

        try {

            // Written as a nested object produced by the child's own toJson.
            jsonObject.put("resultprotocol", getResultProtocol().toJson());
        }
        catch (JSONException e) {

            e.printStackTrace();
        }

        try {

            jsonObject.put("deletefriendbranchprotocol", getDeleteFriendBranchProtocol().toJson());
        }
        catch (JSONException e) {

            e.printStackTrace();
        }

        return jsonObject;
    }

    @Override
    public void fromJson(JSONObject json) {

        if (json == null) {

            initialize();
        }
        else {

            super.fromJson(json);

            try {

                // The getter is evaluated before getJSONObject, so the field is non-null when the
                // lookup throws, and the catch can reset it through the field.
                getResultProtocol().fromJson(json.getJSONObject("resultprotocol"));
            }
            catch (JSONException e) {

                resultProtocol.initialize();
                e.printStackTrace();
            }

            try {

                getDeleteFriendBranchProtocol().fromJson(json.getJSONObject("deletefriendbranchprotocol"));
            }
            catch (JSONException e) {

                // Same reliance on the getter having run first: the child is reset rather than
                // left with data from an earlier message.
                deleteFriendBranchProtocol.initialize();
                e.printStackTrace();
            }
        }
    }

}
